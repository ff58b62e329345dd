/*
 * Wires PocketRGBActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root, and
 * findRequiredViewAsType finds each id and casts it to the field's type. unbind nulls every field
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.android.bluetoothble.ui.pocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.common.view.RectColorPickerView;

public class PocketRGBActivity_ViewBinding implements Unbinder {
  private PocketRGBActivity target;

  @UiThread
  public PocketRGBActivity_ViewBinding(PocketRGBActivity target) {
    // Lookup starts at the decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketRGBActivity_ViewBinding(PocketRGBActivity target, View source) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketRGBActivity target = this.target;
    // Clearing target first makes each binding unbindable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
