/*
 * Holds the balance log as a status and a list of entries, each with a description, an amount as
 * text and a time as a long.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * The user's balance log; change_time is unix seconds.
 */
public class Money {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String desc;
        private String user_money;
        /**
         * Reads 0 when absent. Multiply by 1000L before handing it to java.util.Date, which
         * expects milliseconds; for example, 1700000000 becomes 1700000000000.
         */
        private long change_time;

        public String getDesc() {
            return desc;
        }

        public String getUser_money() {
            return user_money;
        }

        public long getChange_time() {
            return change_time;
        }
    }
}
