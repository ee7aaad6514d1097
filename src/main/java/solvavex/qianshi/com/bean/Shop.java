/*
 * Models the cart reply: result holds the stores, each store holds its cart lines, and a separate
 * object carries the total fee. Display code walks storeList and then each store's cartList.
 * goods_num and is_check are the only line fields with setters, so only those two can change
 * locally, while total_fee stays as received until a new reply replaces the object.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The cart grouped by store, with the total of the selected lines.
 */
public class Shop {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<StoreListBean> storeList;
        private TotalPriceBean total_price;

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public TotalPriceBean getTotal_price() {
            return total_price;
        }

        public static class TotalPriceBean {
            /**
             * Held as a double, unlike the string prices of the lines. Because 0.1 + 0.2 in double
             * gives 0.30000000000000004, format the value before display.
             */
            private double total_fee;

            public double getTotal_fee() {
                return total_fee;
            }
        }

        public static class StoreListBean {
            private String store_name;
            private List<CartListBean> cartList;

            public String getStore_name() {
                return store_name;
            }

            public List<CartListBean> getCartList() {
                return cartList;
            }

            public static class CartListBean {
                private String id;
                private String goods_name;
                private String goods_price;
                private String market_price;
                /**
                 * goods_num is edited as text, so callers parse it, change it and write the text
                 * back, for example "2" to "3".
                 */
                private String goods_num;
                private String spec_key;
                private String spec_key_name;
                private String img;
                /**
                 * Defaults to false. Its getter is named isIs_check because the boolean is-prefix
                 * is added to a field already named is_check.
                 */
                private boolean is_check;

                public String getId() {
                    return id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(String goods_num) {
                    this.goods_num = goods_num;
                }

                public String getSpec_key() {
                    return spec_key;
                }

                public String getSpec_key_name() {
                    return spec_key_name;
                }

                public String getImg() {
                    return img;
                }

                public boolean isIs_check() {
                    return is_check;
                }

                public void setIs_check(boolean is_check) {
                    this.is_check = is_check;
                }
            }
        }
    }
}
