/*
 * Wraps the profile reply as a status and a single result holding display fields, counters, order
 * badges and account fields. Every value except status is a string, so a counter such as waitPay
 * is shown as sent and must be parsed before it is compared with zero. An absent value reads null,
 * not "0".
 */
package solvavex.qianshi.com.bean;

/**
 * The user's profile, counters and order badges.
 */
public class Person {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String nickname;
        private String order_count;
        /**
         * user_money is text. Parse it as a number before comparing, because as text "9.00" sorts
         * after "12.30".
         */
        private String user_money;
        private String comment_count;
        private String collect_count;
        private String head_pic;
        /**
         * Each of the four wait fields is a separate count, and none of them is derived from
         * order_count.
         */
        private String waitPay;
        private String waitSend;
        private String waitReceive;
        private String waitComment;
        private String kaihuhang;
        private String shenfenzheng;
        private String yinhangka;
        private String jiuye_status;

        public String getNickname() {
            return nickname;
        }

        public String getOrder_count() {
            return order_count;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getWaitPay() {
            return waitPay;
        }

        public String getWaitSend() {
            return waitSend;
        }

        public String getWaitReceive() {
            return waitReceive;
        }

        public String getWaitComment() {
            return waitComment;
        }

        public String getKaihuhang() {
            return kaihuhang;
        }

        public String getShenfenzheng() {
            return shenfenzheng;
        }

        public String getYinhangka() {
            return yinhangka;
        }

        public String getJiuye_status() {
            return jiuye_status;
        }
    }
}
