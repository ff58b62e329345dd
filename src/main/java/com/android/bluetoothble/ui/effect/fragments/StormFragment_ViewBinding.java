/*
 * Binds StormFragment's frequency and bright slider fields from the layout, and clears them on
 * unbind.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class StormFragment_ViewBinding implements Unbinder {
  private StormFragment target;

  @UiThread
  public StormFragment_ViewBinding(StormFragment target, View source) {
    this.target = target;

    target.frequency = Utils.findRequiredViewAsType(source, R.id.idStormFragmentFrequency, "field 'frequency'", CommonCtrlView.class);
    target.bright = Utils.findRequiredViewAsType(source, R.id.idStormFragmentBright, "field 'bright'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StormFragment target = this.target;
    // Unbinding twice throws IllegalStateException; after the first call the binder no longer
    // refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frequency = null;
    target.bright = null;
  }
}
