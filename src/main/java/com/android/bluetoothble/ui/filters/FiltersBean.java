package com.android.bluetoothble.ui.filters;

/**
 * One gel filter read by Gson from assets/filters.json: the text shown on its tile (code), its
 * gel number (rosco, which names the tile image ic_&lt;rosco without R&gt;), its command byte as a
 * string that Integer.decode reads (firstState, e.g. "0x31") and whether its tile is selected.
 */
public class FiltersBean {
    private String code;
    private String rosco;
    private String firstState;
    private boolean check;

    public String getCode() {
        return code;
    }

    public String getRosco() {
        return rosco;
    }

    public String getFirstState() {
        return firstState;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
