/*
 * Carries the checkout reply: a status and msg, plus a ResultBean with the stores to order from,
 * the delivery address, and the buyer's nickname and mobile. Each store row lists its cart lines
 * and the coupons and shipping methods on offer. It also has setters for the chosen coupon and
 * shipping, so the screen can write a choice back into the same object. Only ResultBean and its
 * nested types implement Serializable; the outer GoBean does not.
 */
package solvavex.qianshi.com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Checkout data for the selected cart lines. ResultBean travels in extras and prefs, so it is
 * Serializable down to the leaves; the address holds region ids.
 */
public class GoBean {
    private int status;
    private String msg;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * No serialVersionUID is declared, so the id is computed from the class shape. After fields
     * are added or changed, a copy written to prefs under the old shape fails to read back with
     * InvalidClassException.
     */
    public static class ResultBean implements Serializable {
        /**
         * The list has one entry per store in the order, and each entry holds its own cart lines.
         */
        private List<StoreListBean> storeList;
        private AddressListBean addressList;
        private UserInfoBean userInfo;

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public AddressListBean getAddressList() {
            return addressList;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Adding a field of a non-Serializable type here, or putting such objects in its lists,
         * makes writing ResultBean throw NotSerializableException.
         */
        public static class StoreListBean implements Serializable {
            private int store_id;
            private String store_name;
            /**
             * coupon (a String) and couponid (an int) have separate setters, so a caller choosing
             * a coupon must set both to keep them matching.
             */
            private String coupon;
            private int couponid;
            /**
             * shipping and shippingid are likewise set separately.
             */
            private String shipping;
            private int shippingid;
            private List<CouponListBean> couponList;
            private List<ShippingListBean> shippingList;
            private List<CartListBean> cartList;

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public int getCouponid() {
                return couponid;
            }

            public void setCouponid(int couponid) {
                this.couponid = couponid;
            }

            public String getShipping() {
                return shipping;
            }

            public void setShipping(String shipping) {
                this.shipping = shipping;
            }

            public void setShippingid(int shippingid) {
                this.shippingid = shippingid;
            }

            public List<CouponListBean> getCouponList() {
                return couponList;
            }

            public List<ShippingListBean> getShippingList() {
                return shippingList;
            }

            public List<CartListBean> getCartList() {
                return cartList;
            }

            /**
             * One coupon on offer for this store; every field, type included, is a String.
             */
            public static class CouponListBean implements Serializable {
                private String id;
                private String name;
                private String code;
                private String type;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }

                public String getType() {
                    return type;
                }
            }

            /**
             * A shipping option carries only its name.
             */
            public static class ShippingListBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * Price and quantity are Strings, so a line total needs both parsed; for example,
             * "12.50" times "2" gives 25.00.
             */
            public static class CartListBean implements Serializable {
                private String img;
                private String goods_name;
                private String goods_price;
                private String goods_num;

                public String getImg() {
                    return img;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public String getGoods_num() {
                    return goods_num;
                }
            }
        }

        /**
         * Setters allow every field to be replaced in place, so the same ResultBean can carry a
         * different address onward. Set address_id along with the others to keep them consistent.
         */
        public static class AddressListBean implements Serializable {
            private String province;
            private String city;
            private String district;
            private String address;
            private String address_id;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }
        }

        /**
         * These fields are read-only here: there are only getters and no setters.
         */
        public static class UserInfoBean implements Serializable {
            private String nickname;
            private String mobile;

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
