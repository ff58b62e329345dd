/*
 * Binds five views of SpecialFragment's layout to its fields. The constructor looks up a tab
 * layout, a ColorTypeTagView and three NewSeekBar views by id in the given source view and assigns
 * them. unbind nulls those same fields so the fragment no longer holds them. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.newui.widget.ColorTypeTagView;
import com.android.bluetoothble.newui.widget.NewSeekBar;

public class SpecialFragment_ViewBinding implements Unbinder {
    private SpecialFragment target;

    @UiThread
    public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.colorTypeTagView = Utils.findRequiredViewAsType(source, R.id.colorTypeView, "field 'colorTypeTagView'", ColorTypeTagView.class);
        target.sb1 = Utils.findRequiredViewAsType(source, R.id.sb_1, "field 'sb1'", NewSeekBar.class);
        target.sb2 = Utils.findRequiredViewAsType(source, R.id.sb_2, "field 'sb2'", NewSeekBar.class);
        target.sb3 = Utils.findRequiredViewAsType(source, R.id.sb_3, "field 'sb3'", NewSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialFragment target = this.target;
        // A second unbind call finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.colorTypeTagView = null;
        target.sb1 = null;
        target.sb2 = null;
        target.sb3 = null;
    }
}
