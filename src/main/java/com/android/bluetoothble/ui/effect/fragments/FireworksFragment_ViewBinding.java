/*
 * Assigns the six view fields of FireworksFragment from views found by id under the given root:
 * the two CommonCtrlView sliders, the three AppCompatRadioButton colour choices and the
 * LinearLayout holding them. unbind sets all six fields back to null. The constructor must run
 * before unbind, and unbind may be called only once, since it nulls its own target first and a
 * second call throws.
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

public class FireworksFragment_ViewBinding implements Unbinder {
  private FireworksFragment target;

  @UiThread
  public FireworksFragment_ViewBinding(FireworksFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong class. A
    // layout without the radio row therefore fails here, even on screens where the fragment later
    // hides that row.
    target.CommonCtrlViewFrequency = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewFrequency, "field 'CommonCtrlViewFrequency'", CommonCtrlView.class);
    target.FireworksActivityBrightness = Utils.findRequiredViewAsType(source, R.id.FireworksActivityBrightness, "field 'FireworksActivityBrightness'", CommonCtrlView.class);
    target.idColorColour = Utils.findRequiredViewAsType(source, R.id.idColorColour, "field 'idColorColour'", AppCompatRadioButton.class);
    target.idColorWhite = Utils.findRequiredViewAsType(source, R.id.idColorWhite, "field 'idColorWhite'", AppCompatRadioButton.class);
    target.idColorColourWhite = Utils.findRequiredViewAsType(source, R.id.idColorColourWhite, "field 'idColorColourWhite'", AppCompatRadioButton.class);
    // fireworks_include_radio is the container that FireworksFragment hides when getPosition23()
    // is false.
    target.fireworks_include_radio = Utils.findRequiredViewAsType(source, R.id.fireworks_include_radio, "field 'fireworks_include_radio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FireworksFragment target = this.target;
    // Guards against a second unbind call after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views. Any fragment code that
    // touches them after unbind sees null.
    target.CommonCtrlViewFrequency = null;
    target.FireworksActivityBrightness = null;
    target.idColorColour = null;
    target.idColorWhite = null;
    target.idColorColourWhite = null;
    target.fireworks_include_radio = null;
  }
}
