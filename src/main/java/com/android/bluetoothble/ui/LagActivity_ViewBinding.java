/*
 * Binds LagActivity's two language TextViews by id, using the window decor view as root unless
 * another root is given. Unbind nulls both fields and may run only once.
 */
package com.android.bluetoothble.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class LagActivity_ViewBinding implements Unbinder {
  private LagActivity target;

  @UiThread
  public LagActivity_ViewBinding(LagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LagActivity_ViewBinding(LagActivity target, View source) {
    this.target = target;

    target.idLangCh = Utils.findRequiredViewAsType(source, R.id.idLangCh, "field 'idLangCh'", TextView.class);
    target.idLangEn = Utils.findRequiredViewAsType(source, R.id.idLangEn, "field 'idLangEn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LagActivity target = this.target;
    // Throws when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLangCh = null;
    target.idLangEn = null;
  }
}
