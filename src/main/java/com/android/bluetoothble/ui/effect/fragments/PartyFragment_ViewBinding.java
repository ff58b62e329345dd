/*
 * Assigns PartyFragment's speed, saturation and brightness CommonCtrlView fields from views found
 * by id under the given root, and nulls them in unbind. The constructor must run first. unbind may
 * run once, since it clears its target reference before the fields.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class PartyFragment_ViewBinding implements Unbinder {
  private PartyFragment target;

  @UiThread
  public PartyFragment_ViewBinding(PartyFragment target, View source) {
    this.target = target;

    // Each field name differs from its layout id, e.g. speed is read from partyActivitySpeed. A
    // missing id or a non-CommonCtrlView view throws.
    target.speed = Utils.findRequiredViewAsType(source, R.id.partyActivitySpeed, "field 'speed'", CommonCtrlView.class);
    target.saturation = Utils.findRequiredViewAsType(source, R.id.partyActivitySaturation, "field 'saturation'", CommonCtrlView.class);
    target.brightness = Utils.findRequiredViewAsType(source, R.id.partyActivityBrightness, "field 'brightness'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartyFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speed = null;
    target.saturation = null;
    target.brightness = null;
  }
}
