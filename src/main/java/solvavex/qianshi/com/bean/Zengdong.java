/*
 * Holds points-mall goods as a result list; each entry has an id, a name, an image, the points it
 * costs to exchange and its sales count.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * One page of the points mall.
 */
public class Zengdong {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String goods_id;
        private String goods_name;
        private String original_img;
        /**
         * exchange_integral and sales_sum are both strings, so any arithmetic or sorting needs the
         * caller to parse them first.
         */
        private String exchange_integral;
        private String sales_sum;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getExchange_integral() {
            return exchange_integral;
        }

        public String getSales_sum() {
            return sales_sum;
        }
    }
}
