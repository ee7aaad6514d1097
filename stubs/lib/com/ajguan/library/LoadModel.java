package com.ajguan.library;

/**
 * Stand-in for EasyRefreshLayout's load-more modes; only NONE (no load-more by the layout).
 */
public enum LoadModel {
    NONE
}
