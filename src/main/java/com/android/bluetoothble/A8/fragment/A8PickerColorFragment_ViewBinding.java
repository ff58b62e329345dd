/*
 * Assigns each @BindView field of A8PickerColorFragment from the layout by view id, and clears the
 * fields again on unbind. The fragment creates this through ButterKnife.bind in onCreateView and
 * calls unbind from onDestroyView.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.widget.SeekBarPickerColor;

public class A8PickerColorFragment_ViewBinding implements Unbinder {
  private A8PickerColorFragment target;

  @UiThread
  public A8PickerColorFragment_ViewBinding(A8PickerColorFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time with a message naming the field if the id is missing; the
    // typed variant also checks the view's class.
    target.btnPickColor = Utils.findRequiredViewAsType(source, R.id.btnPickColor, "field 'btnPickColor'", TextView.class);
    target.selectColor = Utils.findRequiredViewAsType(source, R.id.selectColor, "field 'selectColor'", CardView.class);
    target.tvH = Utils.findRequiredViewAsType(source, R.id.tvH, "field 'tvH'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tvS, "field 'tvS'", TextView.class);
    target.pvColor = Utils.findRequiredView(source, R.id.pvColor, "field 'pvColor'");
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBarPickerColor.class);
    target.sbHue = Utils.findRequiredViewAsType(source, R.id.sb_hue, "field 'sbHue'", SeekBarPickerColor.class);
    target.sbSat = Utils.findRequiredViewAsType(source, R.id.sb_sat, "field 'sbSat'", SeekBarPickerColor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A8PickerColorFragment target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so the fields are
    // cleared once.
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
