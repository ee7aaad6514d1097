/*
 * Models a team reply with three nested result levels. Team.result is a ResultBeanX holding the
 * recharge total and member count, and its own result holds result1, the member list. Reaching the
 * members takes getResult().getResult().getResult1(), and any step can be null.
 */
package solvavex.qianshi.com.bean;

import java.util.List;

/**
 * A team: its recharge total, member count and members; reg_time is unix seconds.
 */
public class Team {
    private int status;
    private ResultBeanX result;

    public int getStatus() {
        return status;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {
        /**
         * recharge_money is an int while members' user_money is a string, so totals and balances
         * need different handling. An absent total reads 0.
         */
        private int recharge_money;
        /**
         * count is a string, and nothing ties it to the size of result1, which holds only the
         * members in this reply.
         */
        private String count;
        private ResultBean result;

        public int getRecharge_money() {
            return recharge_money;
        }

        public String getCount() {
            return count;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            private List<Result1Bean> result1;

            public List<Result1Bean> getResult1() {
                return result1;
            }

            public static class Result1Bean {
                private String user_id;
                private String nickname;
                private String mobile;
                /**
                 * Multiply by 1000L before using java.util.Date; for example, 1500000000 becomes
                 * 1500000000000.
                 */
                private long reg_time;
                private String user_money;

                public String getUser_id() {
                    return user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getMobile() {
                    return mobile;
                }

                public long getReg_time() {
                    return reg_time;
                }

                public String getUser_money() {
                    return user_money;
                }
            }
        }
    }
}
