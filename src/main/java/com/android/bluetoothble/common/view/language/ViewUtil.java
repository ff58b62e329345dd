package com.android.bluetoothble.common.view.language;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies a language switch to a screen that is already shown.
 */
public class ViewUtil {

    /**
     * Walks the tree under view and calls reLoadLanguage on every language-aware view in it.
     */
    public static void updateViewLanguage(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof LanguageChangableView) {
            ((LanguageChangableView) view).reLoadLanguage();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateViewLanguage(group.getChildAt(i));
            }
        }
    }
}
