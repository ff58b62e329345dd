/*
 * Assigns FireFragment's speed and brightness CommonCtrlView fields from views found by id under
 * the given root, and nulls them in unbind. The constructor fills the fields, and unbind clears
 * them. unbind works only once, because it nulls its target reference first.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class FireFragment_ViewBinding implements Unbinder {
  private FireFragment target;

  @UiThread
  public FireFragment_ViewBinding(FireFragment target, View source) {
    this.target = target;

    target.FireActivitySpeed = Utils.findRequiredViewAsType(source, R.id.FireActivitySpeed, "field 'FireActivitySpeed'", CommonCtrlView.class);
    target.FireActivityBrightness = Utils.findRequiredViewAsType(source, R.id.FireActivityBrightness, "field 'FireActivityBrightness'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FireFragment target = this.target;
    // A null target means bindings were already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FireActivitySpeed = null;
    target.FireActivityBrightness = null;
  }
}
