/*
 * Binds HSIActivity's five view fields to views found by id under a root view, and clears them
 * again on unbind. With only the activity given, the window's decor view is the root. Unbind may
 * run once; after it, the target reference is dropped.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ColorPickerView;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class HSIActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private HSIActivity target;

  @UiThread
  public HSIActivity_ViewBinding(HSIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HSIActivity_ViewBinding(HSIActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.sediao = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewSeDiao, "field 'sediao'", CommonCtrlView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.idColorSelectView, "field 'colorPickerView'", ColorPickerView.class);
    target.baohe = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewBaoHeDu, "field 'baohe'", CommonCtrlView.class);
    target.laingdu = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewLiangDu, "field 'laingdu'", CommonCtrlView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.idCommonRadioGroup, "field 'groupView'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HSIActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sediao = null;
    target.colorPickerView = null;
    target.baohe = null;
    target.laingdu = null;
    target.groupView = null;
  }
}
