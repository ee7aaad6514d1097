package com.allenliu.versionchecklib.v2.callback;

/**
 * Stand-in for the AllenVersionChecker callback for a refused forced update.
 */
public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
