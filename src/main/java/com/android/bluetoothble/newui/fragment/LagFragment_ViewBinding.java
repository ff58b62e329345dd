/*
 * Binds LagFragment's two language rows from the inflated layout with ButterKnife, failing with an
 * exception if either id is missing or is not a TextView; unbind clears both fields and throws if
 * called a second time.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class LagFragment_ViewBinding implements Unbinder {
  private LagFragment target;

  @UiThread
  public LagFragment_ViewBinding(LagFragment target, View source) {
    this.target = target;

    target.idLangCh = Utils.findRequiredViewAsType(source, R.id.idLangCh, "field 'idLangCh'", TextView.class);
    target.idLangEn = Utils.findRequiredViewAsType(source, R.id.idLangEn, "field 'idLangEn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLangCh = null;
    target.idLangEn = null;
  }
}
