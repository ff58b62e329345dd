/*
 * Connects CandlelightFragment's six view fields to views found by id in an inflated layout, and
 * clears them again. The constructor assigns each field, and unbind sets them to null; unbind
 * works once, because a second call finds no target and throws.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class CandlelightFragment_ViewBinding implements Unbinder {
  private CandlelightFragment target;

  @UiThread
  public CandlelightFragment_ViewBinding(CandlelightFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts the view to the given class.
    // It fails with the quoted field name if the view is missing or of another type.
    target.candlelightActivitySpeed = Utils.findRequiredViewAsType(source, R.id.candlelightActivitySpeed, "field 'candlelightActivitySpeed'", CommonCtrlView.class);
    target.candlelightActivityBrightness = Utils.findRequiredViewAsType(source, R.id.candlelightActivityBrightness, "field 'candlelightActivityBrightness'", CommonCtrlView.class);
    target.idRadioWarn = Utils.findRequiredViewAsType(source, R.id.idRadioWarn, "field 'idRadioWarn'", AppCompatRadioButton.class);
    target.idRadioMid = Utils.findRequiredViewAsType(source, R.id.idRadioMid, "field 'idRadioMid'", AppCompatRadioButton.class);
    target.idRadioLeng = Utils.findRequiredViewAsType(source, R.id.idRadioLeng, "field 'idRadioLeng'", AppCompatRadioButton.class);
    target.candlelight_include_radio = Utils.findRequiredViewAsType(source, R.id.candlelight_include_radio, "field 'candlelight_include_radio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CandlelightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw instead of clearing
    // the fields twice.
    this.target = null;

    target.candlelightActivitySpeed = null;
    target.candlelightActivityBrightness = null;
    target.idRadioWarn = null;
    target.idRadioMid = null;
    target.idRadioLeng = null;
    target.candlelight_include_radio = null;
  }
}
