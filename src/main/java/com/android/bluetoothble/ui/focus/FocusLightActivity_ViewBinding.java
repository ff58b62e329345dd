/*
 * Binds FocusLightActivity's slider field to its view by id and sets it back to null on unbind.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;

public class FocusLightActivity_ViewBinding implements Unbinder {
    private FocusLightActivity target;

    @UiThread
    public FocusLightActivity_ViewBinding(FocusLightActivity target) {
        // With no root given, the lookup searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FocusLightActivity_ViewBinding(FocusLightActivity target, View source) {
        this.target = target;

        // ButterKnife fails here if the layout has no sb_light view or it is not a CommonSeekBar.
        target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", CommonSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusLightActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbLight = null;
    }
}
