package com.allenliu.versionchecklib.v2.builder;

/**
 * Stand-in for the AllenVersionChecker update notice: its title and text. The download address
 * is accepted and unused, as this stand-in downloads nothing.
 */
public class UIData {
    String title;
    String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        return this;
    }
}
