/*
 * Models a store-street page as one message holding the store classes and a list of stores, where
 * each store carries a few goods previews under cartList. The class list and the store list are
 * independent, so a store row here does not say which class it belongs to. Only the class rows
 * have setters, so code can create and fill class rows of its own, while store rows stay as
 * received.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * One page of the store street with all store classes.
 */
public class ShoperData {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private List<StoreClassBean> store_class;
        private List<StoreListBean> store_list;

        public List<StoreClassBean> getStore_class() {
            return store_class;
        }

        public List<StoreListBean> getStore_list() {
            return store_list;
        }

        public static class StoreClassBean {
            private String sc_id;
            private String sc_name;

            public String getSc_id() {
                return sc_id;
            }

            /**
             * These setters exist only on class rows, so a row built locally must have both sc_id
             * and sc_name set, or they read null.
             */
            public void setSc_id(String sc_id) {
                this.sc_id = sc_id;
            }

            public String getSc_name() {
                return sc_name;
            }

            public void setSc_name(String sc_name) {
                this.sc_name = sc_name;
            }
        }

        public static class StoreListBean {
            private String store_id;
            private String store_name;
            private String city_name;
            private String store_count;
            private String store_logo;
            private List<CartListBean> cartList;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getStore_count() {
                return store_count;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public List<CartListBean> getCartList() {
                return cartList;
            }

            /**
             * Holds only an image and a price. It is unrelated to Shop's CartListBean of the same
             * simple name, so imports must pick the right one.
             */
            public static class CartListBean {
                private String original_img;
                private String shop_price;

                public String getOriginal_img() {
                    return original_img;
                }

                public String getShop_price() {
                    return shop_price;
                }
            }
        }
    }
}
