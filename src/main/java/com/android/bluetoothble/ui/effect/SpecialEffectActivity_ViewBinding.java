/*
 * Binds the activity's idEffect2RC field to the RecyclerView with that id. With no source given,
 * it looks the view up in the window's decor view. unbind clears the field again.
 */
package com.android.bluetoothble.ui.effect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class SpecialEffectActivity_ViewBinding implements Unbinder {
  private SpecialEffectActivity target;

  @UiThread
  public SpecialEffectActivity_ViewBinding(SpecialEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialEffectActivity_ViewBinding(SpecialEffectActivity target, View source) {
    this.target = target;

    target.idEffect2RC = Utils.findRequiredViewAsType(source, R.id.idEffect2RC, "field 'idEffect2RC'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialEffectActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idEffect2RC = null;
  }
}
