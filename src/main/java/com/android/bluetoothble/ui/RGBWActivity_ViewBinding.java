/*
 * Binds RGBWActivity's five slider views and the preset RadioGroup by id, using the window decor
 * view as root unless another root is given. Unbind nulls all six fields. A missing id or a wrong
 * view type fails at construction, and unbind may be called only once.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class RGBWActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind. Null then means the bindings are already released.
   */
  private RGBWActivity target;

  @UiThread
  public RGBWActivity_ViewBinding(RGBWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RGBWActivity_ViewBinding(RGBWActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain every id with a matching view type, or
    // construction throws.
    target.rgbw_red = Utils.findRequiredViewAsType(source, R.id.rgbw_red, "field 'rgbw_red'", CommonCtrlView.class);
    target.rgbw_green = Utils.findRequiredViewAsType(source, R.id.rgbw_green, "field 'rgbw_green'", CommonCtrlView.class);
    target.rgbw_blue = Utils.findRequiredViewAsType(source, R.id.rgbw_blue, "field 'rgbw_blue'", CommonCtrlView.class);
    target.rgbw_white = Utils.findRequiredViewAsType(source, R.id.rgbw_white, "field 'rgbw_white'", CommonCtrlView.class);
    target.idWarnColor = Utils.findRequiredViewAsType(source, R.id.idWarnColor, "field 'idWarnColor'", CommonCtrlView.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.idCommonRadioGroup, "field 'groupView'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RGBWActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgbw_red = null;
    target.rgbw_green = null;
    target.rgbw_blue = null;
    target.rgbw_white = null;
    target.idWarnColor = null;
    target.groupView = null;
  }
}
