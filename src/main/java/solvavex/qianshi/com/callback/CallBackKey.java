/*
 * Callback that receives a single String result from the code that owns it.
 */
package solvavex.qianshi.com.callback;

public interface CallBackKey {
    public void getKey(String value);
}
