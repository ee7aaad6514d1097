/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package solvavex.qianshi.com;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="solvavex.qianshi.com.permission.JPUSH_MESSAGE";
  }
}
