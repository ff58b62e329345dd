/*
 * Assigns PocketSpecialInfoActivity's view fields from its window and clears them again on unbind.
 * findRequiredViewAsType fetches each id and casts it to the field's type. Once unbind has nulled
 * the fields and the target, a second call throws IllegalStateException.
 */
package com.android.bluetoothble.ui.pocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

public class PocketSpecialInfoActivity_ViewBinding implements Unbinder {
  private PocketSpecialInfoActivity target;

  @UiThread
  public PocketSpecialInfoActivity_ViewBinding(PocketSpecialInfoActivity target) {
    // Lookup starts at the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PocketSpecialInfoActivity_ViewBinding(PocketSpecialInfoActivity target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PocketSpecialInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.layout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
