package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the BRVAH adapter library's section item: either a section title (isHeader,
 * header) or a content row wrapping t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
