/*
 * Binds a DMXActivity's view fields to views found by id, and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument constructor assigns the address
 * text, the seek bar and the reduce and plus texts. unbind nulls all four fields and may run only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class DMXActivity_ViewBinding implements Unbinder {
  private DMXActivity target;

  @UiThread
  public DMXActivity_ViewBinding(DMXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DMXActivity_ViewBinding(DMXActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent from source or the view has another type,
    // and the quoted string names the field in that error.
    target.valueText = Utils.findRequiredViewAsType(source, R.id.DMXActivity_DMXAddress, "field 'valueText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.DMXAddressActivity_SeekBar, "field 'seekBar'", SeekBar.class);
    target.reduce = Utils.findRequiredViewAsType(source, R.id.idDMXAddressActivityReduce, "field 'reduce'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.idDMXAddressActivityPlus, "field 'plus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMXActivity target = this.target;
    // Clearing target first is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.seekBar = null;
    target.reduce = null;
    target.plus = null;
  }
}
