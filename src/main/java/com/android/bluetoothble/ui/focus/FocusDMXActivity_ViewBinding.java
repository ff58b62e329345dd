/*
 * Finds the seek bar and three text views of FocusDMXActivity inside a root view, checking each
 * view's type, and clears them on unbind. The one-argument form searches the window's decor view.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class FocusDMXActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null target means the bindings are already released, and a second
     * unbind throws.
     */
    private FocusDMXActivity target;

    @UiThread
    public FocusDMXActivity_ViewBinding(FocusDMXActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FocusDMXActivity_ViewBinding(FocusDMXActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type; the string names
        // the field in that error.
        target.valueText = Utils.findRequiredViewAsType(source, R.id.DMXActivity_DMXAddress, "field 'valueText'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.DMXAddressActivity_SeekBar, "field 'seekBar'", SeekBar.class);
        target.reduce = Utils.findRequiredViewAsType(source, R.id.idDMXAddressActivityReduce, "field 'reduce'", TextView.class);
        target.plus = Utils.findRequiredViewAsType(source, R.id.idDMXAddressActivityPlus, "field 'plus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusDMXActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.valueText = null;
        target.seekBar = null;
        target.reduce = null;
        target.plus = null;
    }
}
