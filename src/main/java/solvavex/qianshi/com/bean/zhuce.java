package solvavex.qianshi.com.bean;

/**
 * Reply of registration: a status code and a message.
 */
public class zhuce {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
