/*
 * Binds a FanActivity's six view fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor does the
 * lookups. unbind nulls every field and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class FanActivity_ViewBinding implements Unbinder {
  private FanActivity target;

  @UiThread
  public FanActivity_ViewBinding(FanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanActivity_ViewBinding(FanActivity target, View source) {
    this.target = target;

    // The off and auto controls must be SwitchCompat in the layout and the three speeds
    // RadioButton, otherwise binding fails with an error naming the field.
    target.fanActivityOff = Utils.findRequiredViewAsType(source, R.id.fanActivityOff, "field 'fanActivityOff'", SwitchCompat.class);
    target.fanActivityLow = Utils.findRequiredViewAsType(source, R.id.fanActivityLow, "field 'fanActivityLow'", RadioButton.class);
    target.fanActivityMiddle = Utils.findRequiredViewAsType(source, R.id.fanActivityMiddle, "field 'fanActivityMiddle'", RadioButton.class);
    target.fanActivityHigh = Utils.findRequiredViewAsType(source, R.id.fanActivityHigh, "field 'fanActivityHigh'", RadioButton.class);
    target.fanActivityAuto = Utils.findRequiredViewAsType(source, R.id.fanActivityAuto, "field 'fanActivityAuto'", SwitchCompat.class);
    target.idFanShowText = Utils.findRequiredViewAsType(source, R.id.idFanShowText, "field 'idFanShowText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanActivity target = this.target;
    // target set to null marks the bindings as cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanActivityOff = null;
    target.fanActivityLow = null;
    target.fanActivityMiddle = null;
    target.fanActivityHigh = null;
    target.fanActivityAuto = null;
    target.idFanShowText = null;
  }
}
