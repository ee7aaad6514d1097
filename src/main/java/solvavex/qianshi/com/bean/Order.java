/*
 * Models one page of orders as a status and a list of orders, where each order carries its store,
 * a status code, an amount and a list of goods lines. Only the goods-line type is Serializable, so
 * a single line or a serializable list of lines can be passed on, but an order or a whole page
 * cannot.
 */
package solvavex.qianshi.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders. A goods line is passed in extras, so it is Serializable.
 */
public class Order {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String order_id;
        private String order_sn;
        private String store_name;
        /**
         * Held as a code string, so compare it with equals rather than ==.
         */
        private String order_status_code;
        /**
         * add_time is a string, unlike the long times in other beans, so it must be parsed before
         * any date math.
         */
        private String add_time;
        private String order_amount;
        private List<GoodsListBean> goods_list;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getOrder_status_code() {
            return order_status_code;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class GoodsListBean implements Serializable {
            private String goods_id;
            private String goods_name;
            private String original_img;
            /**
             * Price and count are both strings, so a line total needs both parsed. For example,
             * "9.90" and "3" give 29.70.
             */
            private String goods_price;
            private String goods_num;
            private String spec_key;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public String getSpec_key() {
                return spec_key;
            }
        }
    }
}
