package solvavex.qianshi.com.bean;

/**
 * Placeholder rows of the static business lists.
 */
public class MainBean {

    public static class BusinessBean {
    }
}
