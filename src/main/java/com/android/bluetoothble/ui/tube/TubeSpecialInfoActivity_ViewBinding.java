/*
 * Binds the four views of TubeSpecialInfoActivity by id into its fields and clears them again on
 * unbind. The constructor looks each view up in the given source, defaulting to the window's decor
 * view, and findRequiredViewAsType fails if a view is missing or of another type. unbind nulls the
 * same four fields and may run only once.
 */
package com.android.bluetoothble.ui.tube;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;
import com.android.bluetoothble.common.view.CommonSeekBar;

public class TubeSpecialInfoActivity_ViewBinding implements Unbinder {
  private TubeSpecialInfoActivity target;

  @UiThread
  public TubeSpecialInfoActivity_ViewBinding(TubeSpecialInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TubeSpecialInfoActivity_ViewBinding(TubeSpecialInfoActivity target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.cctLight = Utils.findRequiredViewAsType(source, R.id.cct_light, "field 'cctLight'", CommonSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TubeSpecialInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.layout = null;
    target.cctLight = null;
  }
}
