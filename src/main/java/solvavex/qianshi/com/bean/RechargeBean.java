/*
 * Holds one page of recharge rows, each with an account, a time, a payment name and a status.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * One page of the recharge log; ctime is unix seconds, pay_status is "0", "1" or "2".
 */
public class RechargeBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String account;
        /**
         * Reads 0 when absent. Multiply by 1000L for millisecond APIs; for example, 1600000000
         * becomes 1600000000000.
         */
        private long ctime;
        private String pay_name;
        /**
         * pay_status is text, so test it with equals or a String switch. A null value would throw
         * in a switch.
         */
        private String pay_status;

        public String getAccount() {
            return account;
        }

        public long getCtime() {
            return ctime;
        }

        public String getPay_name() {
            return pay_name;
        }

        public String getPay_status() {
            return pay_status;
        }
    }
}
