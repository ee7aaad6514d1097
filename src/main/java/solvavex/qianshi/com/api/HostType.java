/*
 * Integer host codes read by ApiConstants.getHost; TYPE_COUNT counts them.
 */
package solvavex.qianshi.com.api;

public class HostType {
    public static final int HOME_NEW_LIST = 1;
    public static final int PICTURE_NEW_LIST = 2;
    public static final int TYPE_COUNT = 2;
}
