/*
 * Models a list of return request records; each ResultBean has the goods name, an image string,
 * the reason, shipping company and number, and an add time. Only getters exist, so every field is
 * read here and never assigned.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The user's return requests; imgs is an absolute URL, addtime unix seconds.
 */
public class Tuihuo {
    /**
     * Nothing here assigns it, so it stays null unless it is set from outside; callers should
     * check before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String goods_name;
        private String imgs;
        private String reason;
        private String shipping_name;
        private String shipping_number;
        /**
         * Unlike the other fields it is a long, so a time value larger than an int can hold still
         * fits.
         */
        private long addtime;

        public String getGoods_name() {
            return goods_name;
        }

        public String getImgs() {
            return imgs;
        }

        public String getReason() {
            return reason;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public String getShipping_number() {
            return shipping_number;
        }

        public long getAddtime() {
            return addtime;
        }
    }
}
