/*
 * Butter Knife binding for FiltersFragment. Each of the four lookups is required and also checks
 * the view's class, so a missing id or a view of the wrong type fails here, at construction, and
 * not later when the field is used. The binding keeps its target until unbind, which may be called
 * at most once.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.widget.NewSeekBar;

/**
 * Fills FiltersFragment's view fields from the inflated layout and clears them again on unbind.
 */
public class FiltersFragment_ViewBinding implements Unbinder {
  private FiltersFragment target;

  @UiThread
  public FiltersFragment_ViewBinding(FiltersFragment target, View source) {
    this.target = target;

    target.tv32K = Utils.findRequiredViewAsType(source, R.id.tv32K, "field 'tv32K'", TextView.class);
    target.tv56K = Utils.findRequiredViewAsType(source, R.id.tv56K, "field 'tv56K'", TextView.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", NewSeekBar.class);
    // The id idFilters2ActivityRv differs from the field name. The quoted field text is used only
    // in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.idFilters2ActivityRv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.tv32K = null;
    target.tv56K = null;
    target.sbLight = null;
    target.recyclerView = null;
  }
}
