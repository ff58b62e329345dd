package com.android.bluetoothble.common.view.language;

/**
 * 字符工具类
 */

public class StringUtil {

    /**
     * 字符串转成int
     *
     * @param s 字符串
     * @return int
     */
    public static int string2int(String s) {
        return string2int(s, 0);
    }

    /**
     * 字符串转成int 如未能转成则返回默认值
     *
     * @param s            字符串
     * @param defaultValue 默认值
     * @return int
     */
    public static int string2int(String s, int defaultValue) {
        int ret = defaultValue;
        try {
            // Any failure gives the default, including null, "abc" or "2147483648", which exceeds
            // int range.
            ret = Integer.parseInt(s);
        } catch (Exception e) {
        }
        return ret;
    }

}
