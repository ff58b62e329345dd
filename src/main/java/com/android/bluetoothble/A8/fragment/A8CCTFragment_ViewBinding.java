/*
 * Butter Knife binding for A8CCTFragment. The constructor looks up eight views by id in the source
 * view and assigns them to the fragment's fields, and each lookup requires the view to exist with
 * the field's type. unbind nulls those fields and drops the target reference, so it can run only
 * once per binding.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ArcSeekBar;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.newui.widget.LightGroupView;

public class A8CCTFragment_ViewBinding implements Unbinder {
    private A8CCTFragment target;

    @UiThread
    public A8CCTFragment_ViewBinding(A8CCTFragment target, View source) {
        this.target = target;

        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'arcSeekBar'", ArcSeekBar.class);
        target.cctGn = Utils.findRequiredViewAsType(source, R.id.cct_gn, "field 'cctGn'", CommonSeekBar.class);
        target.cctLiangdu = Utils.findRequiredViewAsType(source, R.id.cct_liangdu, "field 'cctLiangdu'", CommonSeekBar.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
        target.tvCctProgress = Utils.findRequiredViewAsType(source, R.id.tv_cct_progress, "field 'tvCctProgress'", TextView.class);
        target.tvSpinner = Utils.findRequiredViewAsType(source, R.id.tvSpinner, "field 'tvSpinner'", TextView.class);
        // The layout id groupLight is bound to the field groupView, so here the id and the field
        // name differ.
        target.groupView = Utils.findRequiredViewAsType(source, R.id.groupLight, "field 'groupView'", LightGroupView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        A8CCTFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field releases the fragment's references to the view hierarchy.
        target.arcSeekBar = null;
        target.cctGn = null;
        target.cctLiangdu = null;
        target.tvMin = null;
        target.tvMax = null;
        target.tvCctProgress = null;
        target.tvSpinner = null;
        target.groupView = null;
    }
}
