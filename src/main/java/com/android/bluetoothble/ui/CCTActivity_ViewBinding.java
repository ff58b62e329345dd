/*
 * Connects CCTActivity's three CommonCtrlView fields and its RadioGroup to the views with matching
 * ids under a root view, and unbind clears all four fields.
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

public class CCTActivity_ViewBinding implements Unbinder {
  private CCTActivity target;

  @UiThread
  public CCTActivity_ViewBinding(CCTActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCTActivity_ViewBinding(CCTActivity target, View source) {
    this.target = target;

    target.cct_sewen = Utils.findRequiredViewAsType(source, R.id.cct_sewen, "field 'cct_sewen'", CommonCtrlView.class);
    target.cct_liangdu = Utils.findRequiredViewAsType(source, R.id.cct_liangdu, "field 'cct_liangdu'", CommonCtrlView.class);
    target.cct_gn = Utils.findRequiredViewAsType(source, R.id.cct_gn, "field 'cct_gn'", CommonCtrlView.class);
    // The RadioGroup is bound with the same required-view check, which throws if the id is absent
    // or the view is not a RadioGroup.
    target.groupView = Utils.findRequiredViewAsType(source, R.id.idCommonRadioGroup, "field 'groupView'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCTActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cct_sewen = null;
    target.cct_liangdu = null;
    target.cct_gn = null;
    target.groupView = null;
  }
}
