/*
 * Connects A8HSIFragment to its inflated layout. The constructor looks up the wheel, the intensity
 * bar, the two number fields and the group view by id and type, and gives each of the twelve
 * swatches a click listener that forwards to target.onClick. unbind undoes both parts and may run
 * only once after the constructor. Lookups go through findRequiredView and findRequiredViewAsType,
 * so a missing or mistyped view fails at bind time, and the quoted field or method name appears in
 * the error message.
 */
package com.android.bluetoothble.A8.fragment;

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

public class A8HSIFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private A8HSIFragment target;

  /**
   * Each of the twelve view fields keeps one swatch so that unbind can remove its listener; the
   * field each swatch goes into is assigned right after its lookup below.
   */
  private View view2131296393;

  private View view2131296394;

  private View view2131296395;

  private View view2131296396;

  private View view2131296397;

  private View view2131296398;

  private View view2131296399;

  private View view2131296400;

  private View view2131296401;

  private View view2131296402;

  private View view2131296403;

  private View view2131296404;

  @UiThread
  public A8HSIFragment_ViewBinding(A8HSIFragment target, View source) {
    this.target = target;

    // Reused for each swatch lookup before the reference is copied into that swatch's own field.
    View view;
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.colorPicker, "field 'colorPicker'", ColorPickerView.class);
    target.sbInt = Utils.findRequiredViewAsType(source, R.id.sb_int, "field 'sbInt'", CommonSeekBar.class);
    target.edtHue = Utils.findRequiredViewAsType(source, R.id.edt_hub, "field 'edtHue'", EditText.class);
    target.edtSat = Utils.findRequiredViewAsType(source, R.id.edt_sat, "field 'edtSat'", EditText.class);
    target.groupView = Utils.findRequiredViewAsType(source, R.id.groupLight, "field 'groupView'", LightGroupView.class);
    view = Utils.findRequiredView(source, R.id.color1, "method 'onClick'");
    view2131296393 = view;
    // DebouncingOnClickListener routes clicks through doClick and drops further clicks until the
    // main thread runs the re-enable it posts after the first one, so a fast double tap on the
    // swatches applies only one color.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining swatches are wired the same way; all of them forward to the one onClick, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.color2, "method 'onClick'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color3, "method 'onClick'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color4, "method 'onClick'");
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color5, "method 'onClick'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color6, "method 'onClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color7, "method 'onClick'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color8, "method 'onClick'");
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color9, "method 'onClick'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color10, "method 'onClick'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color11, "method 'onClick'");
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.color12, "method 'onClick'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and clears it first, so a second call throws instead of touching the views
    // again.
    A8HSIFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the bound fields are nulled and the swatch listeners removed, the views no longer call
    // into the fragment and the fragment no longer refers to them.
    target.colorPicker = null;
    target.sbInt = null;
    target.edtHue = null;
    target.edtSat = null;
    target.groupView = null;

    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
  }
}
