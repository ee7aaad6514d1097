package solvavex.qianshi.com.bean;

/**
 * Referrer lookup: status 1 found or -1 not found, with the referrer name.
 */
public class Tuijianren {
    private int status;
    private String result;
    private int jiuye;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public int getJiuye() {
        return jiuye;
    }
}
