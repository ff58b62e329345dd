/*
 * Binds DMXFragment's value text, seek bar and minus and plus buttons to its fields by view id;
 * findRequiredViewAsType throws if one is missing or has another type. unbind nulls the four
 * fields once and throws if it is called again.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class DMXFragment_ViewBinding implements Unbinder {
  private DMXFragment target;

  @UiThread
  public DMXFragment_ViewBinding(DMXFragment target, View source) {
    this.target = target;

    target.valueText = Utils.findRequiredViewAsType(source, R.id.DMXActivity_DMXAddress, "field 'valueText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.DMXAddressActivity_SeekBar, "field 'seekBar'", SeekBar.class);
    // The buttons are bound as TextViews, so any TextView with these ids passes the type check.
    target.reduce = Utils.findRequiredViewAsType(source, R.id.idDMXAddressActivityReduce, "field 'reduce'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.idDMXAddressActivityPlus, "field 'plus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueText = null;
    target.seekBar = null;
    target.reduce = null;
    target.plus = null;
  }
}
