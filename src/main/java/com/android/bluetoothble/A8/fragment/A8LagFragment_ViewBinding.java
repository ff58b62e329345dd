/*
 * Binds the Chinese and English rows of A8LagFragment by id and type, failing at bind time if
 * either is missing. unbind clears them and the target once, and a second call throws
 * IllegalStateException.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class A8LagFragment_ViewBinding implements Unbinder {
  private A8LagFragment target;

  @UiThread
  public A8LagFragment_ViewBinding(A8LagFragment target, View source) {
    this.target = target;

    target.idLangCh = Utils.findRequiredViewAsType(source, R.id.idLangCh, "field 'idLangCh'", TextView.class);
    target.idLangEn = Utils.findRequiredViewAsType(source, R.id.idLangEn, "field 'idLangEn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A8LagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLangCh = null;
    target.idLangEn = null;
  }
}
