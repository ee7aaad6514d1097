package solvavex.qianshi.com.bean;

/**
 * Reply of a recharge request: a status code and a message.
 */
public class Users {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
