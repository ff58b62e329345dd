/*
 * Ties a text view's text and hint to resources so they can be shown again in another language.
 * init takes the ids from the layout, and each text setter records what produced the text.
 * reLoadLanguage then resolves the recorded string id, or else the array item, and the hint id
 * against the current resources.
 */
package com.android.bluetoothble.common.view.language;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that remembers the string resource of its text and hint, from the layout or from
 * setTextById, and sets them again in the current language in reLoadLanguage.
 */
public class AppTextView extends AppCompatTextView implements LanguageChangableView {
    //标志，该Text是使用R.string.xxx设置的
    private int textId;
    //标志，该Hint是使用R.string.xxx设置的
    private int hintId;
    //标志，该Text是使用数组中的Item设置的
    private int arrResId;
    //标志，数组中的Item对应的下标
    private int arrResIndex;

    public AppTextView(Context context) {
        super(context);
        init(null);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * A layout's "@string/x" reads as "@" plus the numeric id; literal text parses to 0 and is
     * not reloaded.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            String sourceText = attrs.getAttributeValue(ANDROIDXML, "text");
            if (sourceText != null && sourceText.length() >= 2) {
                textId = StringUtil.string2int(sourceText.substring(1));
            }
            sourceText = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (sourceText != null && sourceText.length() >= 2) {
                hintId = StringUtil.string2int(sourceText.substring(1));
            }
        }
    }

    @Override
    public void setTextById(@StringRes int resid) {
        // arrResId is left as it is because textId takes precedence in reLoadLanguage.
        textId = resid;
        setText(resid);
    }

    @Override
    public void setTextWithString(String text) {
        // With both ids cleared, reLoadLanguage leaves this literal text alone; hintId is kept.
        textId = 0;
        arrResId = 0;
        setText(text);
    }

    @Override
    public void setTextByArrayAndIndex(@ArrayRes int resid, int resIndex) {
        // textId is cleared so that reLoadLanguage restores the array item; an index outside the
        // array throws here.
        textId = 0;
        arrResId = resid;
        arrResIndex = resIndex;
        setText(getContext().getResources().getStringArray(resid)[resIndex]);
    }

    @Override
    public void reLoadLanguage() {
        // Any exception, such as a bad array index, is printed and the rest is skipped, so a
        // failed text reload also leaves the hint unchanged.
        try {
            if (textId > 0) {
                setText(textId);
            } else if (arrResId > 0) {
                setText(getContext().getResources().getStringArray(arrResId)[arrResIndex]);
            }
            if (hintId > 0) {
                setHint(hintId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
