/*
 * Holds a list of coupon rows, each with a name, send and expiry times, money and a condition.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The user's coupons; times are unix seconds.
 */
public class Coupon {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        /**
         * This is a long in seconds; multiply by 1000 for a millisecond time, so 60 becomes 60000.
         */
        private long send_time;
        private long use_end_time;
        /**
         * money and condition are Strings and must be parsed before any numeric comparison.
         */
        private String money;
        private String condition;

        public String getName() {
            return name;
        }

        public long getSend_time() {
            return send_time;
        }

        public long getUse_end_time() {
            return use_end_time;
        }

        public String getMoney() {
            return money;
        }

        public String getCondition() {
            return condition;
        }
    }
}
