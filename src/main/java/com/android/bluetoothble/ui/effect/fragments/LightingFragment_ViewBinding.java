/*
 * Assigns LightingFragment's frequency and bright CommonCtrlView fields from views under the given
 * root, and nulls them in unbind. unbind throws on a second call, because it nulls its target
 * first.
 */
package com.android.bluetoothble.ui.effect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class LightingFragment_ViewBinding implements Unbinder {
  private LightingFragment target;

  @UiThread
  public LightingFragment_ViewBinding(LightingFragment target, View source) {
    this.target = target;

    // Field names differ from the layout ids: frequency comes from idLightingFragmentFrequency,
    // and bright from idLightingFragmentBright.
    target.frequency = Utils.findRequiredViewAsType(source, R.id.idLightingFragmentFrequency, "field 'frequency'", CommonCtrlView.class);
    target.bright = Utils.findRequiredViewAsType(source, R.id.idLightingFragmentBright, "field 'bright'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightingFragment target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frequency = null;
    target.bright = null;
  }
}
