/*
 * Assigns the five CommonCtrlView fields of RGBWTActivity from a root view, by default the
 * window's decor view, and clears them in unbind. findRequiredViewAsType throws if an id is absent
 * or not a CommonCtrlView, so the layout must contain all five ids. A second unbind finds target
 * already null and throws IllegalStateException.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class RGBWTActivity_ViewBinding implements Unbinder {
  private RGBWTActivity target;

  @UiThread
  public RGBWTActivity_ViewBinding(RGBWTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RGBWTActivity_ViewBinding(RGBWTActivity target, View source) {
    this.target = target;

    // Ids carry a 2 suffix that the field names lack; for example, rgbw_red2 fills rgbw_red.
    target.rgbw_red = Utils.findRequiredViewAsType(source, R.id.rgbw_red2, "field 'rgbw_red'", CommonCtrlView.class);
    target.rgbw_green = Utils.findRequiredViewAsType(source, R.id.rgbw_green2, "field 'rgbw_green'", CommonCtrlView.class);
    target.rgbw_blue = Utils.findRequiredViewAsType(source, R.id.rgbw_blue2, "field 'rgbw_blue'", CommonCtrlView.class);
    target.rgbw_white = Utils.findRequiredViewAsType(source, R.id.rgbw_white2, "field 'rgbw_white'", CommonCtrlView.class);
    target.idWarnColor = Utils.findRequiredViewAsType(source, R.id.idWarnColor2, "field 'idWarnColor'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RGBWTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgbw_red = null;
    target.rgbw_green = null;
    target.rgbw_blue = null;
    target.rgbw_white = null;
    target.idWarnColor = null;
  }
}
