/*
 * Wraps a status code, a message and a single profile result that holds six string fields. Only
 * getters exist, so it is a read-only view of the reply for the screens that use it.
 */
package solvavex.qianshi.com.bean;

/**
 * The profile fields the settings and recharge screens edit or prefill.
 */
public class UserSetting {
    private int status;
    private String msg;
    /**
     * This is a single object, not a list, unlike the list-shaped beans in this package, and it
     * stays null until it is set.
     */
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * All six fields are plain strings with no format checks here, so any validation falls to the
     * caller.
     */
    public static class ResultBean {
        private String nickname;
        private String shenfenzheng;
        private String yinhangka;
        private String kaihuhang;
        private String mobile;
        private String email;

        public String getNickname() {
            return nickname;
        }

        public String getShenfenzheng() {
            return shenfenzheng;
        }

        public String getYinhangka() {
            return yinhangka;
        }

        public String getKaihuhang() {
            return kaihuhang;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }
    }
}
