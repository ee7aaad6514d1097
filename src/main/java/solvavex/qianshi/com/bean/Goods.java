/*
 * Holds one page of goods as a message wrapper around a goods list, so callers reach rows through
 * getMessage().getGoods_list(). Each row exposes read-only strings plus one mutable int. Every
 * getter returns the stored reference, so an unset message or list comes back null rather than
 * empty.
 */
package solvavex.qianshi.com.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One page of a goods list. itemType only picks the row layout.
 */
public class Goods {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private List<GoodsListBean> goods_list;

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Implementing MultiItemEntity lets a multi-type list adapter ask each row for getItemType
         * without knowing this class.
         */
        public static class GoodsListBean implements MultiItemEntity {
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String shop_price;
            private String sales_sum;
            /**
             * Reads 0 until setItemType is called. It is the only field in this file with a
             * setter, so callers can tag rows after the page is built.
             */
            private int itemType;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getSales_sum() {
                return sales_sum;
            }

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }
    }
}
