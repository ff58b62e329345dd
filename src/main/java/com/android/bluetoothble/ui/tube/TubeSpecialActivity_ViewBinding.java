/*
 * Connects TubeSpecialActivity's rvList field to the RecyclerView with id rv_list. Without a given
 * root, the lookup searches from the window's decor view. The content view must be set before
 * binding, and unbind, which nulls the field, may run only once.
 */
package com.android.bluetoothble.ui.tube;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

/**
 * Binds the effect grid rv_list of TubeSpecialActivity; unbind clears it again.
 */
public class TubeSpecialActivity_ViewBinding implements Unbinder {
  private TubeSpecialActivity target;

  @UiThread
  public TubeSpecialActivity_ViewBinding(TubeSpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TubeSpecialActivity_ViewBinding(TubeSpecialActivity target, View source) {
    this.target = target;

    // Throws, with field 'rvList' in the message, if the id is missing or the view is not a
    // RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TubeSpecialActivity target = this.target;
    // target is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
