package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * Stand-in for the AllenVersionChecker mission: excuteMission shows the notice's title and text in
 * a plain dialog that the user closes. Nothing is downloaded, and since the update is never
 * refused here, the force-update listener is never called.
 */
public class DownloadBuilder {
    private final UIData uiData;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        return this;
    }

    public void excuteMission(Context context) {
        new AlertDialog.Builder(context).setTitle(uiData.title).setMessage(uiData.content)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
