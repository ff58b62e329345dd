/*
 * Assigns the three CommonCtrlView fields of a ColorRotationFragment from views looked up by id
 * under the given root view, and nulls them again in unbind. The constructor fills the fields, and
 * unbind clears them. unbind works only once because it nulls its own target reference first.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class ColorRotationFragment_ViewBinding implements Unbinder {
  private ColorRotationFragment target;

  @UiThread
  public ColorRotationFragment_ViewBinding(ColorRotationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // CommonCtrlView, so a layout missing any of these three controls fails here.
    target.colorRotationActivitySpeed = Utils.findRequiredViewAsType(source, R.id.colorRotationActivitySpeed, "field 'colorRotationActivitySpeed'", CommonCtrlView.class);
    target.colorRotationActivitySaturation = Utils.findRequiredViewAsType(source, R.id.colorRotationActivitySaturation, "field 'colorRotationActivitySaturation'", CommonCtrlView.class);
    target.colorRotationActivityBrightness = Utils.findRequiredViewAsType(source, R.id.colorRotationActivityBrightness, "field 'colorRotationActivityBrightness'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorRotationFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorRotationActivitySpeed = null;
    target.colorRotationActivitySaturation = null;
    target.colorRotationActivityBrightness = null;
  }
}
