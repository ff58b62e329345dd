/*
 * Binds and unbinds PickerColorFragment's annotated view fields. The constructor looks up each id
 * in the source view and assigns it to the matching field, checking its type for all fields except
 * pvColor, which is a plain View. unbind nulls the same fields and the target reference. It can
 * run only once per binding instance: a second call throws IllegalStateException.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.widget.SeekBarPickerColor;

public class PickerColorFragment_ViewBinding implements Unbinder {
  private PickerColorFragment target;

  @UiThread
  public PickerColorFragment_ViewBinding(PickerColorFragment target, View source) {
    this.target = target;

    target.btnPickColor = Utils.findRequiredViewAsType(source, R.id.btnPickColor, "field 'btnPickColor'", TextView.class);
    target.selectColor = Utils.findRequiredViewAsType(source, R.id.selectColor, "field 'selectColor'", CardView.class);
    target.tvH = Utils.findRequiredViewAsType(source, R.id.tvH, "field 'tvH'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tvS, "field 'tvS'", TextView.class);
    // Assigned without a type check because the field is a plain View.
    target.pvColor = Utils.findRequiredView(source, R.id.pvColor, "field 'pvColor'");
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBarPickerColor.class);
    target.sbHue = Utils.findRequiredViewAsType(source, R.id.sb_hue, "field 'sbHue'", SeekBarPickerColor.class);
    target.sbSat = Utils.findRequiredViewAsType(source, R.id.sb_sat, "field 'sbSat'", SeekBarPickerColor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerColorFragment target = this.target;
    // A second unbind on the same instance fails here, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPickColor = null;
    target.selectColor = null;
    target.tvH = null;
    target.tvS = null;
    target.pvColor = null;
    target.sbLight = null;
    target.sbHue = null;
    target.sbSat = null;
  }
}
