/*
 * Connects PocketSpecialActivity's rvList field to the RecyclerView with id rv_list. Without a
 * given root, the search covers the activity's whole window through its decor view. Binding needs
 * the content view already set; unbind nulls the field and works once only.
 */
package com.android.bluetoothble.ui.pocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

/**
 * Binds the effect grid rv_list of PocketSpecialActivity; unbind clears it again.
 */
public class PocketSpecialActivity_ViewBinding implements Unbinder {
  private PocketSpecialActivity target;

  @UiThread
  public PocketSpecialActivity_ViewBinding(PocketSpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketSpecialActivity_ViewBinding(PocketSpecialActivity target, View source) {
    this.target = target;

    // Throws, naming field 'rvList', when no view has this id or it is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketSpecialActivity target = this.target;
    // Clearing target before the field makes any repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
