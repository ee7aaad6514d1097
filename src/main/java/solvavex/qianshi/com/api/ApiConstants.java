/*
 * Holds the network constants: the shared base address for API and image requests, a debug-logging
 * flag, and getHost, which switches on HostType codes.
 */
package solvavex.qianshi.com.api;

public class ApiConstants {

    public static final String BASEURL = "https://www.shop.example/";
    public static final String BASEURLIMAGE = "https://www.shop.example/";

    public static final boolean LOG_DEBUG = true;


    public static String getHost(int hostType) {
        switch (hostType) {
            case HostType.HOME_NEW_LIST:
                return "";
            case HostType.PICTURE_NEW_LIST:
                return "";
            default:
                return "";
        }
    }
}
