package solvavex.qianshi.com.bean;

/**
 * Reply of the action endpoints: a status code and a message.
 */
public class User {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
