/*
 * Holds a status code and a list of favourite goods rows, each with ids, a name, a price and an
 * image.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The user's goods favourites.
 */
public class Collection {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Its fields have getters only; nothing in this class sets them.
     */
    public static class ResultBean {
        private String collect_id;
        private String goods_id;
        private String goods_name;
        /**
         * shop_price is a String, so any arithmetic on it needs parsing first.
         */
        private String shop_price;
        private String original_img;

        public String getCollect_id() {
            return collect_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}
