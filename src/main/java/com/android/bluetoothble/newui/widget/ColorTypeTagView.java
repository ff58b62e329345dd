/*
 * Holds a row of icon-and-label tags that act as a single-choice selector. addImgTag inflates a
 * tag into the llTag container and records it in mTags, whose order defines each tag's index. A
 * tap selects only the tapped tag and reports its index to the listener. clearView empties both
 * the list and the container.
 */
package com.android.bluetoothble.newui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bluetoothble.R;

import java.util.ArrayList;
import java.util.List;

public class ColorTypeTagView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mTagParentView;
    private List<View> mTags = new ArrayList<>();
    private TagClickListener listener;
    private View mRootView;

    public ColorTypeTagView(Context context) {
        this(context, null);
    }

    public ColorTypeTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTypeTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mRootView = View.inflate(context, R.layout.layout_color_type, this);
        mTagParentView = mRootView.findViewById(R.id.llTag);
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    public void addImgTag(@DrawableRes int iconRes, @StringRes int strRes) {
        View view = View.inflate(getContext(), R.layout.item_color_img_tag, null);
        TextView tvTag = view.findViewById(R.id.tvTag);
        tvTag.setText(strRes);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(iconRes);
        mTags.add(view);
        mTagParentView.addView(view);
        view.setOnClickListener(this::onClick);
        // The layout params are read after addView because a view inflated with a null parent has
        // none until the LinearLayout supplies its defaults. That is why the cast to
        // LinearLayout.LayoutParams holds.
        LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        // The value 20 is in pixels, not dp.
        params.leftMargin = 20;
    }

    public void clearView() {
        mTags.clear();
        mTagParentView.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        for (View view : mTags) {
            view.setSelected(false);
        }
        v.setSelected(true);
        // The index is the position in add order; for example, the third addImgTag call gives 2.
        // It is -1 only if the view is not in mTags, and then nothing is reported.
        int index = mTags.indexOf(v);
        if (listener != null && index != -1)
            listener.onTagSelect(index);
    }

    public interface TagClickListener {
        void onTagSelect(int index);
    }
}
