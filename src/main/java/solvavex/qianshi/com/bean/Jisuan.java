/*
 * Holds the calculator reply as status, message and a result string. An unset status reads 0.
 */
package solvavex.qianshi.com.bean;

/**
 * Result of the decoration-cost calculator.
 */
public class Jisuan {
    private int status;
    private String msg;
    private String result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
