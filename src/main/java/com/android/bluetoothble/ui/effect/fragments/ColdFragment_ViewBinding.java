/*
 * Assigns ColdFragment's speed and brightness views from an inflated layout by id and type, and
 * sets them to null again in unbind. unbind works once; a second call throws because target is
 * already cleared.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class ColdFragment_ViewBinding implements Unbinder {
  private ColdFragment target;

  @UiThread
  public ColdFragment_ViewBinding(ColdFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view is not a
    // CommonCtrlView.
    target.coldActivitySpeed = Utils.findRequiredViewAsType(source, R.id.coldActivitySpeed, "field 'coldActivitySpeed'", CommonCtrlView.class);
    target.coldActivityBrightness = Utils.findRequiredViewAsType(source, R.id.coldActivityBrightness, "field 'coldActivityBrightness'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coldActivitySpeed = null;
    target.coldActivityBrightness = null;
  }
}
