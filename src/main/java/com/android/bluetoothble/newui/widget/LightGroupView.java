/*
 * Presents six numbered group toggles plus an All toggle, and turns their selection into a
 * comma-separated string and back. mViews puts All at position 0 and groups 1 to 6 after it, so a
 * view's list position equals its group number. setInitStr relies on that when it restores
 * selection from a string, and getCheckStr builds the string from the current states. onClick
 * toggles one view and tells the listener which index changed.
 */
package com.android.bluetoothble.newui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.bluetoothble.R;

import java.util.ArrayList;
import java.util.List;

public class LightGroupView extends LinearLayout implements View.OnClickListener {
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tvAll;
    private List<TextView> mViews;
    private OnChangeListener listener;

    public LightGroupView(Context context) {
        this(context, null);
    }

    public LightGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.lighting_group_layout, this);
        tv1 = root.findViewById(R.id.tv1);
        tv2 = root.findViewById(R.id.tv2);
        tv3 = root.findViewById(R.id.tv3);
        tv4 = root.findViewById(R.id.tv4);
        tv5 = root.findViewById(R.id.tv5);
        tv6 = root.findViewById(R.id.tv6);
        tvAll = root.findViewById(R.id.tvAll);
        // The order of these adds matters: setInitStr reports each view to the listener using its
        // position here as the index.
        mViews = new ArrayList<>();
        mViews.add(tvAll);
        mViews.add(tv1);
        mViews.add(tv2);
        mViews.add(tv3);
        mViews.add(tv4);
        mViews.add(tv5);
        mViews.add(tv6);
        for (TextView textView : mViews) {
            textView.setOnClickListener(this::onClick);
        }
    }

    /**
     * With All selected the result is always "0,1,2,3,4,5,6", whatever the groups show. Otherwise
     * groups are listed in ascending order: groups 2 and 5 give "2,5", and none gives an empty
     * string. Selecting all six groups one by one does not select All, so that case yields
     * "1,2,3,4,5,6".
     */
    public String getCheckStr() {
        if (tvAll.isSelected()) {
            return "0,1,2,3,4,5,6";
        } else {
            String result = "";
            if (tv1.isSelected()) {
                result += "1,";
            }
            if (tv2.isSelected()) {
                result += "2,";
            }
            if (tv3.isSelected()) {
                result += "3,";
            }
            if (tv4.isSelected()) {
                result += "4,";
            }
            if (tv5.isSelected()) {
                result += "5,";
            }
            if (tv6.isSelected()) {
                result += "6,";
            }
            // Drops the trailing comma left by the last appended group; an empty result has none
            // to drop.
            if (result.endsWith(",")) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        }
    }

    public void setInitStr(String checkStr) {
        String[] strings;
        // Null or empty input leaves no tokens, so every toggle ends up deselected.
        if (TextUtils.isEmpty(checkStr)) {
            strings = new String[]{};
        } else {
            strings = checkStr.split(",");
        }
        int index = 0;
        for (TextView view : mViews) {
            boolean selected = false;
            for (String s : strings) {
                // Matches by substring, so the view at position 1 is selected if any token
                // contains "1". For example, input "0,3" selects All and group 3.
                if (s.contains(String.valueOf(index))) {
                    selected = true;
                    break;
                }
            }
            view.setSelected(selected);
            // The listener hears about all seven views, selected or not, each with its position as
            // the index.
            if (listener != null) {
                listener.onCheckChange(index, selected);
            }
            index++;
        }
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for the All toggle, so the listener receives index 0 for All and 1 to 6 for the
        // groups.
        int index = 0;
        boolean newState = !v.isSelected();
        v.setSelected(newState);
        switch (v.getId()) {
            case R.id.tv1:
                index = 1;
                break;
            case R.id.tv2:
                index = 2;
                break;
            case R.id.tv3:
                index = 3;
                break;
            case R.id.tv4:
                index = 4;
                break;
            case R.id.tv5:
                index = 5;
                break;
            case R.id.tv6:
                index = 6;
                break;
            // All pushes its new state onto every toggle, itself included. Turning a single group
            // off turns All off too; turning one on leaves All as it was.
            case R.id.tvAll:
                for (TextView textView : mViews) {
                    textView.setSelected(newState);
                }
                break;
        }
        if (index != 0 && !newState) {
            tvAll.setSelected(false);
        }
        if (listener != null) {
            listener.onCheckChange(index, newState);
        }
    }

    public interface OnChangeListener {
        void onCheckChange(int index, boolean isChecked);
    }
}
