/*
 * Builds one bottom-tab cell by inflating a layout into this LinearLayout and holding its icon,
 * inner layout and label. Callers chain initRes and initText to give the icon a normal and a
 * selected image, the label text and a normal and a selected colour. Selection pushed through
 * setSelected switches the icon and inner layout, and the label colour follows the selected state.
 */
package com.android.bluetoothble.newui.widget.tabview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.language.AppTextView;

public class HomeTabItemView extends LinearLayout {

    private ImageView mTabView;
    private LinearLayout mLayout;
    private Context mContext;
    private AppTextView mTextView;

    public HomeTabItemView(Context context) {
        this(context, null);
    }

    public HomeTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Passing this as root attaches the inflated children directly to this view. The three lookups
     * need the layout to contain img, itemLayout and tvTab, or later calls on these fields hit a
     * null reference.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.view_tab_bottom, this);
        mTabView = view.findViewById(R.id.img);
        mLayout = view.findViewById(R.id.itemLayout);
        mTextView = view.findViewById(R.id.tvTab);
    }

    /**
     * The selected flag is set on the icon and the inner layout explicitly, so their state-based
     * drawables switch together with this view.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTabView.setSelected(selected);
        mLayout.setSelected(selected);
    }


    /**
     * Returns this so setup can be chained, for example initRes(...).initText(...).
     */
    public HomeTabItemView initRes(int normalResId, int selectedResId,@StringRes int textId) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match. The empty state set on the
        // next line matches every state, so the selected entry must be added first or it would
        // never be chosen.
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(getContext(),selectedResId));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(getContext(),normalResId));
        mTabView.setImageDrawable(drawable);
        mTextView.setText(textId);
        mTextView.setTextById(textId);
        return this;
    }

    /**
     * Builds a two-entry colour list, entry 0 for not selected and entry 1 for selected, and gives
     * it to the tab's text.
     */
    public HomeTabItemView initText(int normalColorRes, int checkedColorRes) {
        int[] colors = new int[]{ContextCompat.getColor(mContext, normalColorRes), ContextCompat.getColor(mContext, checkedColorRes)};
        int[][] states = new int[2][];
        // The negative attribute matches when the view is not selected. A ColorStateList also
        // takes the first match, so entry 0 covers unselected and entry 1 covers selected.
        states[0] = new int[]{-android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_selected};
        ColorStateList color = new ColorStateList(states, colors);
        mTextView.setTextColor(color);
        return this;
    }

}
