/*
 * Binds the views of an A8RGBFragment layout to the fragment's fields and later clears them. The
 * constructor looks up each view by id in source and assigns it to the matching target field;
 * findRequiredViewAsType throws when a view is absent or of the wrong type. unbind nulls the same
 * fields and can run only once, because a second call finds target already null and throws.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.RectColorPickerView;
import com.android.bluetoothble.newui.widget.LightGroupView;

public class A8RGBFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null as the sign that
   * bindings were already cleared.
   */
  private A8RGBFragment target;

  @UiThread
  public A8RGBFragment_ViewBinding(A8RGBFragment target, View source) {
    this.target = target;

    target.viewColorPicker = Utils.findRequiredViewAsType(source, R.id.view_color_picker, "field 'viewColorPicker'", RectColorPickerView.class);
    target.sbR = Utils.findRequiredViewAsType(source, R.id.sb_r, "field 'sbR'", CommonSeekBar.class);
    target.sbG = Utils.findRequiredViewAsType(source, R.id.sb_g, "field 'sbG'", CommonSeekBar.class);
    target.sbB = Utils.findRequiredViewAsType(source, R.id.sb_b, "field 'sbB'", CommonSeekBar.class);
    target.sbA = Utils.findRequiredViewAsType(source, R.id.sb_a, "field 'sbA'", CommonSeekBar.class);
    target.tvR = Utils.findRequiredViewAsType(source, R.id.tv_r, "field 'tvR'", TextView.class);
    target.tvG = Utils.findRequiredViewAsType(source, R.id.tv_g, "field 'tvG'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupLight, "field 'groupView'", LightGroupView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A8RGBFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    target.viewColorPicker = null;
    target.sbR = null;
    target.sbG = null;
    target.sbB = null;
    target.sbA = null;
    target.tvR = null;
    target.tvG = null;
    target.tvB = null;
    target.tvA = null;
    target.groupView = null;
  }
}
