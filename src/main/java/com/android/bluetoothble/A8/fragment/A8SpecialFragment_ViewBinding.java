/*
 * Looks up the tab layout, the color type tag view and three seek bars in the given root view and
 * stores them in the matching fields of the given A8SpecialFragment; unbind later sets those
 * fields and the held fragment back to null.
 */
package com.android.bluetoothble.A8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.widget.ColorTypeTagView;
import com.android.bluetoothble.newui.widget.NewSeekBar;

public class A8SpecialFragment_ViewBinding implements Unbinder {
  private A8SpecialFragment target;

  @UiThread
  public A8SpecialFragment_ViewBinding(A8SpecialFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids, or with a view of another
    // type under it, makes construction throw instead of leaving a null field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.colorTypeTagView = Utils.findRequiredViewAsType(source, R.id.colorTypeView, "field 'colorTypeTagView'", ColorTypeTagView.class);
    target.sb1 = Utils.findRequiredViewAsType(source, R.id.sb_1, "field 'sb1'", NewSeekBar.class);
    target.sb2 = Utils.findRequiredViewAsType(source, R.id.sb_2, "field 'sb2'", NewSeekBar.class);
    target.sb3 = Utils.findRequiredViewAsType(source, R.id.sb_3, "field 'sb3'", NewSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    A8SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the held fragment first is what makes the check above reject a second unbind with
    // IllegalStateException.
    this.target = null;

    target.tabLayout = null;
    target.colorTypeTagView = null;
    target.sb1 = null;
    target.sb2 = null;
    target.sb3 = null;
  }
}
