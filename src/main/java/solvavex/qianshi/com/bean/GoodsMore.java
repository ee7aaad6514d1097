/*
 * Models a goods detail reply as one message that bundles four parts: the goods itself, its store,
 * an image gallery and a comment list. Callers start from getMessage() and pick the part they
 * need, because the nested types are reached only through their owning MessageBean. Prices,
 * discount and counts are all held as strings, so display code can show them as sent but must
 * parse them before doing any math.
 */
package solvavex.qianshi.com.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail with its store, gallery and comments. goods_spec_list is absent for goods without
 * specs; item and item_id of a spec run in parallel.
 */
public class GoodsMore {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private GoodsBean goods;
        private StoreBean store;
        private List<GalleryBean> gallery;
        private List<CommentBean> comment;

        public GoodsBean getGoods() {
            return goods;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * Inside GoodsMore this nested type shadows the top-level GoodsBean of the same package,
         * so the simple name here always means this class.
         */
        public static class GoodsBean {
            private String goods_info;
            private String original_img;
            private String goods_name;
            private String shop_price;
            private String market_price;
            /**
             * discount, sale_num and comment_count are text like the prices, so compare or sum
             * them only after parsing.
             */
            private String discount;
            private String sale_num;
            private String comment_count;
            private String exchange_integral;
            /**
             * Declared as ArrayList rather than List, so callers get a concrete type they can hand
             * on directly. Callers must null-check it before iterating.
             */
            private ArrayList<GoodsSpecListBean> goods_spec_list;

            public String getGoods_info() {
                return goods_info;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getDiscount() {
                return discount;
            }

            public String getSale_num() {
                return sale_num;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getExchange_integral() {
                return exchange_integral;
            }

            public ArrayList<GoodsSpecListBean> getGoods_spec_list() {
                return goods_spec_list;
            }

            /**
             * Serializable so that spec groups can be passed as a whole. The enclosing GoodsBean
             * is not Serializable, so only the spec list can travel that way, not the full goods.
             */
            public static class GoodsSpecListBean implements Serializable {
                private String spec_name;
                /**
                 * Index i of item pairs with index i of item_id. For example, item ["Red","Blue"]
                 * with item_id ["11","12"] maps Blue to id "12", so the two lists only make sense
                 * at equal length.
                 */
                private List<String> item;
                private List<String> item_id;

                public String getSpec_name() {
                    return spec_name;
                }

                public List<String> getItem() {
                    return item;
                }

                public List<String> getItem_id() {
                    return item_id;
                }
            }
        }

        /**
         * Every store field, the id included, is a string returned as stored.
         */
        public static class StoreBean {
            private String store_id;
            private String store_name;
            private String store_logo;
            private String sg_name;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getSg_name() {
                return sg_name;
            }
        }

        /**
         * Wraps one image URL. The gallery list keeps its entries in the order held in the list.
         */
        public static class GalleryBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }

        /**
         * Holds a comment's author avatar, author nickname and text. No rating or time is carried.
         */
        public static class CommentBean {
            private String head_pic;
            private String nickname;
            private String content;

            public String getHead_pic() {
                return head_pic;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
