package com.android.bluetoothble.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One saved preset of a control tab: the name the user gave it, its type ("cct", "color" or
 * "rgb") and the tab's values as strings, e.g. cct=30, gn=100, light=50, group="0,1,2,3,4,5,6".
 * It is passed to the name dialog in a Bundle, so it is Serializable, and it is stored as JSON
 * with Gson, so it keeps plain fields.
 */
public class SavePresetBean implements Serializable {
    private String name;
    private String type;
    private HashMap<String, String> data = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void addData(String key, String value) {
        data.put(key, value);
    }

    /**
     * The stored value as an int; negative values, such as an ARGB colour, parse too. A key that
     * was never added reads as 0, like a missing value in the tabs' own saved state.
     */
    public int getDataInt(String key) {
        String value = data.get(key);
        if (value == null) {
            return 0;
        }
        return Integer.parseInt(value);
    }
}
