/*
 * Binds FocusSpecialInfoActivity's six view fields to views found by id and sets them back to null
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches a given root. unbind may be called only once, and the fields are null after it.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;

public class FocusSpecialInfoActivity_ViewBinding implements Unbinder {
    private FocusSpecialInfoActivity target;

    @UiThread
    public FocusSpecialInfoActivity_ViewBinding(FocusSpecialInfoActivity target) {
        // Uses the window's decor view as the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FocusSpecialInfoActivity_ViewBinding(FocusSpecialInfoActivity target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has another type, so the layout must contain
        // all six ids, including the speed and temperature sliders that initView may hide.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.cctLight = Utils.findRequiredViewAsType(source, R.id.cct_light, "field 'cctLight'", CommonSeekBar.class);
        target.sbSpd = Utils.findRequiredViewAsType(source, R.id.sb_spd, "field 'sbSpd'", CommonSeekBar.class);
        target.sbCCT = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'sbCCT'", CommonSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusSpecialInfoActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of setting the fields to null
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.tvName = null;
        target.layout = null;
        target.cctLight = null;
        target.sbSpd = null;
        target.sbCCT = null;
    }
}
