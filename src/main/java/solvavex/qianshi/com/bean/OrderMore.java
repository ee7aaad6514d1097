/*
 * Defines only the nested row types, since OrderMore itself has no fields. Callers therefore work
 * with ResultBean directly, and each ResultBean pairs a store name with its goods lines.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * Order detail rows: a store with its goods lines.
 */
public class OrderMore {

    public static class ResultBean {
        private String store_name;
        private List<GoodsListBean> goods_list;

        public String getStore_name() {
            return store_name;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * A slimmer goods line than the one in Order: it has no id or spec and is not
         * Serializable, so it cannot be passed where a Serializable is required.
         */
        public static class GoodsListBean {
            private String original_img;
            private String goods_name;
            private String goods_price;
            private String goods_num;

            public String getOriginal_img() {
                return original_img;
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
}
