/*
 * Small working replacement for an outside library that is not served (package
 * com.chad.library.adapter.base), written from this app's calls.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
