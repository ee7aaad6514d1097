package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the BRVAH adapter library's multi-layout item: its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
