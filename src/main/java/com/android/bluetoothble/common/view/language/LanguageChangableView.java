package com.android.bluetoothble.common.view.language;

import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;

public interface LanguageChangableView {
    /**
     * Namespace for reading the raw android:text and android:hint attribute values.
     */
    String ANDROIDXML = "http://schemas.android.com/apk/res/android";

    /**
     * 非多语言设置方式
     * 设置String
     *
     * @param text 要显示的文本
     */
    void setTextWithString(String text);

    /**
     * 多语言设置方式
     * 设置String
     *
     * @param resid 字符串的ID，与layout里面的值对应
     */
    void setTextById(@StringRes int resid);

    /**
     * 多语言设置方式
     * 设置Array中子项Text设置
     *
     * @param resid    数组资源ID
     * @param resIndex 数组子项坐标
     */
    void setTextByArrayAndIndex(@ArrayRes int resid, @StringRes int resIndex);

    /**
     * 语言切换时，调用该方法刷新语言
     */
    void reLoadLanguage();
}
