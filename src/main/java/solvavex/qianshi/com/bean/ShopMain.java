/*
 * Models a store page reply as one message holding store header fields and three goods lists. All
 * three lists reuse the top-level GoodsBean, so the same getters and setters apply to recommended,
 * hot and new goods. Credit scores and goods_count are strings, and any absent list reads null.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * A store page: header data and its recommended, hot and new goods.
 */
public class ShopMain {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private String store_name;
        private String store_state;
        private String store_banner;
        private String store_logo;
        private String goods_count;
        /**
         * The three credit fields are strings, so parse values such as "4.8" before any numeric
         * comparison.
         */
        private String store_desccredit;
        private String store_servicecredit;
        private String store_deliverycredit;
        private List<GoodsBean> recomend_goods;
        private List<GoodsBean> hot_goods;
        private List<GoodsBean> new_goods;

        public String getStore_name() {
            return store_name;
        }

        public String getStore_state() {
            return store_state;
        }

        public String getStore_banner() {
            return store_banner;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getStore_desccredit() {
            return store_desccredit;
        }

        public String getStore_servicecredit() {
            return store_servicecredit;
        }

        public String getStore_deliverycredit() {
            return store_deliverycredit;
        }

        public List<GoodsBean> getRecomend_goods() {
            return recomend_goods;
        }

        public List<GoodsBean> getHot_goods() {
            return hot_goods;
        }

        public List<GoodsBean> getNew_goods() {
            return new_goods;
        }
    }
}
