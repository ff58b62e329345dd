/*
 * Row data that is set once in the constructor and only read back through its getters.
 */
package com.android.bluetoothble.entity;

import com.android.bluetoothble.common.config.LampType;

/**
 * One row of the lamp-type lists: type, icon, Chinese and English name, and the screen a tap opens.
 */
public class LampTypeBean {
    private LampType lampType;
    private int icon;
    private String name_zh;
    private String name_en;
    /**
     * Raw Class of the activity that a tap on this row opens. LampType2Activity passes
     * ModelActivity for both of the types it lists.
     */
    private Class navigationClass;

    public LampTypeBean(LampType lampType, int icon, String name_zh, String name_en, Class navigationClass) {
        this.lampType = lampType;
        this.icon = icon;
        this.name_zh = name_zh;
        this.name_en = name_en;
        this.navigationClass = navigationClass;
    }

    public LampType getLampType() {
        return lampType;
    }

    public int getIcon() {
        return icon;
    }

    public String getName_zh() {
        return name_zh;
    }

    public String getName_en() {
        return name_en;
    }

    public Class getNavigationClass() {
        return navigationClass;
    }
}
