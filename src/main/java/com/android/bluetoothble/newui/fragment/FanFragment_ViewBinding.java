/*
 * Connects FanFragment's view fields to the views of its inflated layout, and later disconnects
 * them. The constructor looks up each of the nine ids in the source view and stores the cast
 * result in the matching field. unbind nulls the same nine fields so the fragment no longer holds
 * the views.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class FanFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so null means the bindings are already released.
     */
    private FanFragment target;

    @UiThread
    public FanFragment_ViewBinding(FanFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must hold all nine views.
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.ivSwitch, "field 'ivSwitch'", ImageView.class);
        target.llSwtich = Utils.findRequiredViewAsType(source, R.id.llSwtich, "field 'llSwtich'", LinearLayout.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.ivSpeed, "field 'ivSpeed'", ImageView.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.llSpeed, "field 'llSpeed'", LinearLayout.class);
        target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
        target.ivAuto = Utils.findRequiredViewAsType(source, R.id.ivAuto, "field 'ivAuto'", ImageView.class);
        target.llAuto = Utils.findRequiredViewAsType(source, R.id.llAuto, "field 'llAuto'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FanFragment target = this.target;
        // A second call to unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSwitch = null;
        target.ivSwitch = null;
        target.llSwtich = null;
        target.tvSpeed = null;
        target.ivSpeed = null;
        target.llSpeed = null;
        target.tvAuto = null;
        target.ivAuto = null;
        target.llAuto = null;
    }
}
