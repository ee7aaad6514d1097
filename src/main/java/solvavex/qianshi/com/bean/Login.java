/*
 * Wraps a login reply in which status and message describe the outcome and result carries the
 * token. An unset result is null, so check it before calling getToken.
 */
package solvavex.qianshi.com.bean;

/**
 * Reply of login, carrying the session token.
 */
public class Login {
    private int status;
    private String msg;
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

    public static class ResultBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
