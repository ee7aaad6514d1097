/*
 * Models the home page reply as one message holding several independent lists (banners, promotion,
 * new, hot and quality goods, and categories) plus two plain strings. Each list getter returns the
 * stored list, so any section absent from the reply reads as null and must be checked before use.
 * Hot and high-quality rows subclass NewGoodsBean, so code that handles one NewGoodsBean row also
 * accepts a row of either kind.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The home page. advert and ad rows carry the goods id they link to; only high_quality_goods is
 * paged.
 */
public class MainData {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private List<AdvertBean> advert;
        /**
         * Shares AdvertBean with advert, so both banner lists expose the same id and ad_code pair.
         */
        private List<AdvertBean> ad;
        private List<PromotionGoodsBean> promotion_goods;
        private List<NewGoodsBean> new_goods;
        private List<HotGoodsBean> hot_goods;
        private List<GoodsCates> goodsCates;
        private List<HighQualityGoodsBean> high_quality_goods;
        /**
         * verson and url are plain strings read as sent, with no parsing here.
         */
        private String verson;
        private String url;

        public List<AdvertBean> getAdvert() {
            return advert;
        }

        public List<AdvertBean> getAd() {
            return ad;
        }

        public List<PromotionGoodsBean> getPromotion_goods() {
            return promotion_goods;
        }

        public List<NewGoodsBean> getNew_goods() {
            return new_goods;
        }

        public List<HotGoodsBean> getHot_goods() {
            return hot_goods;
        }

        public List<GoodsCates> getGoodsCates() {
            return goodsCates;
        }

        public List<HighQualityGoodsBean> getHigh_quality_goods() {
            return high_quality_goods;
        }

        public String getVerson() {
            return verson;
        }

        public String getUrl() {
            return url;
        }

        public static class AdvertBean {
            private String id;
            private String ad_code;

            public String getId() {
                return id;
            }

            public String getAd_code() {
                return ad_code;
            }
        }

        public static class PromotionGoodsBean {
            private String original_img;
            private String goods_name;
            private String shop_price;
            /**
             * end_time is kept as a string, so a countdown must parse it first, in whatever format
             * the reply uses.
             */
            private String end_time;

            public String getOriginal_img() {
                return original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * Base row for new, hot and high-quality goods. Among the rows in MessageBean, only this
         * one has setters, and the subclasses inherit them, so any of the three kinds can be
         * edited after it arrives.
         */
        public static class NewGoodsBean {
            private String goods_id;
            private String goods_name;
            private String shop_price;
            private String original_img;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }
        }

        /**
         * Adds no fields. It only gives hot_goods rows a type of their own while keeping
         * NewGoodsBean's shape.
         */
        public static class HotGoodsBean extends NewGoodsBean {
        }

        public static class GoodsCates {
            private String id;
            private String name;
            private String image;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }

        /**
         * Adds nothing to NewGoodsBean, so appending another page of these rows needs no extra
         * fields.
         */
        public static class HighQualityGoodsBean extends NewGoodsBean {
        }
    }
}
