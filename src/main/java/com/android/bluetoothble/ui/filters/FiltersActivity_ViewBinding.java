/*
 * Finds the four views FiltersActivity marks with @BindView inside a root view and writes them
 * into its fields, checking each view's type; unbind clears those fields. The one-argument
 * constructor uses the window's decor view as the root, so the layout must already be set.
 */
package com.android.bluetoothble.ui.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonCtrlView;

public class FiltersActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private FiltersActivity target;

    @UiThread
    public FiltersActivity_ViewBinding(FiltersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FiltersActivity_ViewBinding(FiltersActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the view has another type; the string names the field in
        // that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.idFilters2ActivityRv, "field 'recyclerView'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.Filters2ActivitySeekBar, "field 'seekBar'", CommonCtrlView.class);
        target.cctSwitch = Utils.findRequiredViewAsType(source, R.id.Filters2ActivityCCT, "field 'cctSwitch'", SwitchCompat.class);
        target.colSwitch = Utils.findRequiredViewAsType(source, R.id.Filters2ActivityCOL, "field 'colSwitch'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FiltersActivity target = this.target;
        // A binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.seekBar = null;
        target.cctSwitch = null;
        target.colSwitch = null;
    }
}
