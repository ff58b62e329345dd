/*
 * Binds an HSI2Activity's picker and three slider fields to views found by id, and clears them
 * again. The one-argument constructor searches the window's decor view. unbind nulls every field
 * and may run only once, because a second call throws IllegalStateException.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.ColorPickerView;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class HSI2Activity_ViewBinding implements Unbinder {
  private HSI2Activity target;

  @UiThread
  public HSI2Activity_ViewBinding(HSI2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HSI2Activity_ViewBinding(HSI2Activity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, with the quoted field name in the
    // message.
    target.sediao = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewSeDiao2, "field 'sediao'", CommonCtrlView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.idColorSelectView2, "field 'colorPickerView'", ColorPickerView.class);
    target.baohe = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewBaoHeDu2, "field 'baohe'", CommonCtrlView.class);
    target.laingdu = Utils.findRequiredViewAsType(source, R.id.CommonCtrlViewLiangDu2, "field 'laingdu'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HSI2Activity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sediao = null;
    target.colorPickerView = null;
    target.baohe = null;
    target.laingdu = null;
  }
}
