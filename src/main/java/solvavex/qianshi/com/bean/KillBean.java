/*
 * Holds one page of flash-sale rows whose prices are strings, while the sold share is an int.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * One page of flash-sale goods; per is the sold share in percent.
 */
public class KillBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String goods_id;
        private String goods_name;
        private String original_img;
        private String price;
        private String market_price;
        /**
         * Reads 0 when absent. In percent units, 35 means 35 of every 100 units are sold.
         */
        private int per;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getPrice() {
            return price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public int getPer() {
            return per;
        }
    }
}
