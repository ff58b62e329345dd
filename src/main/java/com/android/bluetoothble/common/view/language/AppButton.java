/*
 * A button that records where its text and hint came from (a string resource id, an item of a
 * string array, or a literal string) so reLoadLanguage can resolve them again against the current
 * resources after a language switch. The constructors read ids from the layout's text and hint
 * attributes. The three setters record the source before setting the text, and reLoadLanguage
 * reads those fields back.
 */
package com.android.bluetoothble.common.view.language;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class AppButton  extends AppCompatButton implements LanguageChangableView {
    //标志，该Text是使用R.string.xxx设置的
    private int textId;
    //标志，该Hint是使用R.string.xxx设置的
    private int hintId;
    //标志，该Text是使用数组中的Item设置的
    private int arrResId;
    //标志，数组中的Item对应的下标
    private int arrResIndex;

    public AppButton(Context context) {
        super(context);
        init(context, null);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            String sourceText = attrs.getAttributeValue(ANDROIDXML, "text");
            if (sourceText != null && sourceText.length() >= 2) {
                // Drops the first character and parses the rest as an integer id. Literal layout
                // text fails to parse, so string2int yields 0, which reLoadLanguage treats as
                // having no resource.
                textId = StringUtil.string2int(sourceText.substring(1, sourceText.length()));
            }
            sourceText = attrs.getAttributeValue(ANDROIDXML, "hint");
            if (sourceText != null && sourceText.length() >= 2) {
                hintId = StringUtil.string2int(sourceText.substring(1, sourceText.length()));
            }
        }
    }
    @Override
    public void setTextById(@StringRes int resid) {
        textId = resid;
        setText(resid);
    }

    @Override
    public void setTextWithString(String text) {
        // Clearing the ids keeps reLoadLanguage from replacing this literal text with the earlier
        // resource or array item.
        textId = 0;
        arrResId = 0;
        setText(text);
    }

    @Override
    public void setTextByArrayAndIndex(@ArrayRes int resid, @StringRes int resIndex) {
        // Clearing textId lets reLoadLanguage reach the array branch, which it checks only when
        // textId is not positive.
        textId = 0;
        arrResId = resid;
        arrResIndex = resIndex;
        setText(getContext().getResources().getStringArray(resid)[resIndex]);
    }
    @Override
    public void reLoadLanguage() {
        // textId wins over the array source. Any exception, such as a missing resource or an
        // out-of-range index, is printed and swallowed, and a failure on the text also skips the
        // hint.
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
