/*
 * Finds the six views FocusFanActivity declares with @BindView inside a root view: the three level
 * buttons, the auto switch, the radio group and the fanTemp button. It checks each view's type,
 * stores it in the matching field, and unbind sets those fields to null. The one-argument
 * constructor searches the activity's decor view, so the layout must already be set.
 */
package com.android.bluetoothble.ui.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class FocusFanActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; unbind throws when it is already null, so a
     * binding can be released only once.
     */
    private FocusFanActivity target;

    @UiThread
    public FocusFanActivity_ViewBinding(FocusFanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FocusFanActivity_ViewBinding(FocusFanActivity target, View source) {
        this.target = target;

        // Each call throws, naming the field, when the id is absent or the view is not the stated
        // type.
        target.fanActivityLow = Utils.findRequiredViewAsType(source, R.id.fanActivityLow, "field 'fanActivityLow'", RadioButton.class);
        target.fanActivityMiddle = Utils.findRequiredViewAsType(source, R.id.fanActivityMiddle, "field 'fanActivityMiddle'", RadioButton.class);
        target.fanActivityHigh = Utils.findRequiredViewAsType(source, R.id.fanActivityHigh, "field 'fanActivityHigh'", RadioButton.class);
        target.fanActivityAuto = Utils.findRequiredViewAsType(source, R.id.fanActivityAuto, "field 'fanActivityAuto'", SwitchCompat.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.fanTemp = Utils.findRequiredViewAsType(source, R.id.fanTemp, "field 'fanTemp'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FocusFanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields so the activity no longer holds its views after unbinding.
        target.fanActivityLow = null;
        target.fanActivityMiddle = null;
        target.fanActivityHigh = null;
        target.fanActivityAuto = null;
        target.radioGroup = null;
        target.fanTemp = null;
    }
}
