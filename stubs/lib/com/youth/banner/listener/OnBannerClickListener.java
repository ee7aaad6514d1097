package com.youth.banner.listener;

/**
 * Stand-in for the Banner's click listener: position counts from 1.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
