/*
 * Connects an HSIFragment to its inflated layout using ButterKnife's helpers. The constructor
 * looks up five required views by id, casts them and stores them in the fragment's fields, then
 * finds the twelve swatch views and gives each a debouncing click listener that forwards to
 * HSIFragment.onClick. Each swatch view is also kept in a field so unbind can detach its listener.
 * unbind may run once per binding and clears both the fragment's fields and the swatch references.
 */
package com.android.bluetoothble.newui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;
import com.android.bluetoothble.newui.widget.LightGroupView;

import top.defaults.colorpicker.ColorPickerView;

public class HSIFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private HSIFragment target;

  /**
   * Swatch views held only so unbind can remove their click listeners.
   */
  private View color1View;
  private View color2View;
  private View color3View;
  private View color4View;
  private View color5View;
  private View color6View;
  private View color7View;
  private View color8View;
  private View color9View;
  private View color10View;
  private View color11View;
  private View color12View;

  /**
   * Must run on the UI thread; each lookup fails with an exception naming the quoted field or
   * method if the id is missing from source or the view has the wrong type.
   */
  @UiThread
  public HSIFragment_ViewBinding(final HSIFragment target, View source) {
    this.target = target;

    View view;
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ColorPickerView.class);
    target.sbInt = Utils.findRequiredViewAsType(source, R.id.sb_int, "field 'sbInt'", CommonSeekBar.class);
    // The layout id edt_hub supplies the hue field.
    target.edtHue = Utils.findRequiredViewAsType(source, R.id.edt_hub, "field 'edtHue'", EditText.class);
    target.edtSat = Utils.findRequiredViewAsType(source, R.id.edt_sat, "field 'edtSat'", EditText.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupLight, "field 'groupView'", LightGroupView.class);
    // Swatch 1 of 12; the same find, store and listen sequence repeats for each id through
    // color12.
    view = Utils.findRequiredView(source, R.id.color1, "method 'onClick'");
    color1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // this one, so a rapid double tap runs onClick once; the clicked view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color2, "method 'onClick'");
    color2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color3, "method 'onClick'");
    color3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color4, "method 'onClick'");
    color4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color5, "method 'onClick'");
    color5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color6, "method 'onClick'");
    color6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color7, "method 'onClick'");
    color7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color8, "method 'onClick'");
    color8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color9, "method 'onClick'");
    color9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color10, "method 'onClick'");
    color10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color11, "method 'onClick'");
    color11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color12, "method 'onClick'");
    color12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's views and listeners so the fragment no longer references the layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    HSIFragment target = this.target;
    // Calling unbind twice throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorPicker = null;
    target.sbInt = null;
    target.edtHue = null;
    target.edtSat = null;
    target.groupView = null;

    // Listeners are removed before the references are dropped; each captures the fragment, so
    // leaving them would keep it reachable from the views.
    color1View.setOnClickListener(null);
    color1View = null;
    color2View.setOnClickListener(null);
    color2View = null;
    color3View.setOnClickListener(null);
    color3View = null;
    color4View.setOnClickListener(null);
    color4View = null;
    color5View.setOnClickListener(null);
    color5View = null;
    color6View.setOnClickListener(null);
    color6View = null;
    color7View.setOnClickListener(null);
    color7View = null;
    color8View.setOnClickListener(null);
    color8View = null;
    color9View.setOnClickListener(null);
    color9View = null;
    color10View.setOnClickListener(null);
    color10View = null;
    color11View.setOnClickListener(null);
    color11View = null;
    color12View.setOnClickListener(null);
    color12View = null;
  }
}
