package com.android.bluetoothble.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A section title in the group edit list (type 0, shown with item_a8_title).
 */
public class A8Note implements MultiItemEntity {
    private String title;

    public A8Note(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
