/*
 * Connects CCT2Activity's three CommonCtrlView fields to the views with matching ids under a root
 * view, and unbind clears them again.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class CCT2Activity_ViewBinding implements Unbinder {
  private CCT2Activity target;

  @UiThread
  public CCT2Activity_ViewBinding(CCT2Activity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCT2Activity_ViewBinding(CCT2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.cct2_sewen = Utils.findRequiredViewAsType(source, R.id.cct2_sewen, "field 'cct2_sewen'", CommonCtrlView.class);
    target.cct2_liangdu = Utils.findRequiredViewAsType(source, R.id.cct2_liangdu, "field 'cct2_liangdu'", CommonCtrlView.class);
    target.cct2_gn = Utils.findRequiredViewAsType(source, R.id.cct2_gn, "field 'cct2_gn'", CommonCtrlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCT2Activity target = this.target;
    // target is cleared right after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cct2_sewen = null;
    target.cct2_liangdu = null;
    target.cct2_gn = null;
  }
}
