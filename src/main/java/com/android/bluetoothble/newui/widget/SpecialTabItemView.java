package com.android.bluetoothble.newui.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.language.AppTextView;

/**
 * Custom view of one effect tab of the special-effects screens: the effect's icon over its name.
 * TabLayout passes the selected state to it, which switches the icon to the selected one.
 */
public class SpecialTabItemView extends LinearLayout {
    private ImageView mIcon;
    private LinearLayout mLayout;
    private AppTextView mTextView;

    public SpecialTabItemView(Context context) {
        this(context, null);
    }

    public SpecialTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_tab_bottom, this);
        mIcon = view.findViewById(R.id.img);
        mLayout = view.findViewById(R.id.itemLayout);
        mTextView = view.findViewById(R.id.tvTab);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIcon.setSelected(selected);
        mLayout.setSelected(selected);
        mTextView.setSelected(selected);
    }

    /**
     * The selected state is added first, since the empty state set matches every state.
     */
    public SpecialTabItemView initRes(@DrawableRes int normalResId, @DrawableRes int selectedResId, @StringRes int textId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(), selectedResId));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(getContext(), normalResId));
        mIcon.setImageDrawable(drawable);
        mTextView.setTextById(textId);
        return this;
    }
}
