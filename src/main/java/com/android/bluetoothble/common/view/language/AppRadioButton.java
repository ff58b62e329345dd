/*
 * A radio button that keeps the resource id, or the array id and index, behind its text, plus a
 * hint id. This lets reLoadLanguage re-read them from the current resources when the language
 * changes. The ids come from the layout attributes at construction and from the setters
 * afterwards. A literal string clears them so that it stays as set.
 */
package com.android.bluetoothble.common.view.language;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class AppRadioButton  extends AppCompatRadioButton implements LanguageChangableView {
    //标志，该Text是使用R.string.xxx设置的
    private int textId;
    //标志，该Hint是使用R.string.xxx设置的
    private int hintId;
    //标志，该Text是使用数组中的Item设置的
    private int arrResId;
    //标志，数组中的Item对应的下标
    private int arrResIndex;

    public AppRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            String sourceText = attrs.getAttributeValue(ANDROIDXML, "text");
            if (sourceText != null && sourceText.length() >= 2) {
                // Skips the first character and parses the remainder as an int. If parsing fails,
                // the value is 0, meaning no resource to reload.
                textId = StringUtil.string2int(sourceText.substring(1, sourceText.length()));
            }
            sourceText = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (sourceText != null && sourceText.length() >= 2) {
                hintId = StringUtil.string2int(sourceText.substring(1, sourceText.length()));
            }
        }
    }
    @Override
    public void setTextById(int resid) {
        textId = resid;
        setText(resid);
    }

    @Override
    public void setTextWithString(String text) {
        // Reset so a later reload does not restore the previous resource text or array item.
        textId = 0;
        arrResId = 0;
        setText(text);
    }

    @Override
    public void setTextByArrayAndIndex(int resid, int resIndex) {
        // Zeroing textId is required because reLoadLanguage consults arrResId only when textId is
        // 0 or negative.
        textId = 0;
        arrResId = resid;
        arrResIndex = resIndex;
        setText(getContext().getResources().getStringArray(resid)[resIndex]);
    }
    @Override
    public void reLoadLanguage() {
        // A positive textId takes precedence over the array item. Exceptions are logged and
        // ignored, and one thrown while setting the text also prevents the hint from being
        // reloaded.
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
