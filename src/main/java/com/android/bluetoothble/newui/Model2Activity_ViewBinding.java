/*
 * Binds Model2Activity's tube and pocket layout fields from the view tree for ButterKnife, and
 * clears them on unbind.
 */
package com.android.bluetoothble.newui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class Model2Activity_ViewBinding implements Unbinder {
  private Model2Activity target;

  @UiThread
  public Model2Activity_ViewBinding(Model2Activity target) {
    // Uses the window's decor view as the root to search, so both ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Model2Activity_ViewBinding(Model2Activity target, View source) {
    this.target = target;

    target.layoutModelTube = Utils.findRequiredViewAsType(source, R.id.layout_model_tube, "field 'layoutModelTube'", LinearLayout.class);
    target.layoutModelPocket = Utils.findRequiredViewAsType(source, R.id.layout_model_pocket, "field 'layoutModelPocket'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Model2Activity target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutModelTube = null;
    target.layoutModelPocket = null;
  }
}
