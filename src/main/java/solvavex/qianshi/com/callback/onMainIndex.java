/*
 * Callback that receives a single int index from the code that owns it.
 */
package solvavex.qianshi.com.callback;

public interface onMainIndex {
    public void  onindex(int index);
}
