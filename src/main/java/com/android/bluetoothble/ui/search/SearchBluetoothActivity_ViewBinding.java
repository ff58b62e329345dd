/*
 * ButterKnife view binding for SearchBluetoothActivity: the constructor finds the list and the
 * search button under the given root view, assigns them to the activity's fields, and sends the
 * button's clicks to onclickSearchDevice. unbind clears those fields and the listener.
 */
package com.android.bluetoothble.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class SearchBluetoothActivity_ViewBinding implements Unbinder {
  private SearchBluetoothActivity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View view2131296648;

  @UiThread
  public SearchBluetoothActivity_ViewBinding(SearchBluetoothActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBluetoothActivity_ViewBinding(final SearchBluetoothActivity target, View source) {
    this.target = target;

    View view;
    target.bluetoothList = Utils.findRequiredViewAsType(source, R.id.bluetoothList, "field 'bluetoothList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_bluetooth, "field 'search_bluetooth' and method 'onclickSearchDevice'");
    target.search_bluetooth = Utils.castView(view, R.id.search_bluetooth, "field 'search_bluetooth'", Button.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickSearchDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBluetoothActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bluetoothList = null;
    target.search_bluetooth = null;

    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
