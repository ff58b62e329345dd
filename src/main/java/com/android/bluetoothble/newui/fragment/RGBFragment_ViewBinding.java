/*
 * Butter Knife binding that fills an RGBFragment's view fields from a root view and clears them
 * again. The constructor looks up each field's view by id and expected class, and unbind nulls the
 * same ten fields. One binding can be unbound only once.
 */
package com.android.bluetoothble.newui.fragment;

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

public class RGBFragment_ViewBinding implements Unbinder {
  private RGBFragment target;

  @UiThread
  public RGBFragment_ViewBinding(RGBFragment target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is absent from source or the view is not of the
    // given class. The quoted field name goes into that error message.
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
    RGBFragment target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its views while it lives on. This set must stay
    // the same as the one the constructor fills.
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
