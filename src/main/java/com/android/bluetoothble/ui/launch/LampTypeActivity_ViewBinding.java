/*
 * Connects LampTypeActivity's two view fields to views in its layout and clears them again on
 * unbind. ButterKnife.bind(this) in the activity's onCreate creates this binding.
 */
package com.android.bluetoothble.ui.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

        public class LampTypeActivity_ViewBinding implements Unbinder {
            private LampTypeActivity target;

            @UiThread
            public LampTypeActivity_ViewBinding(LampTypeActivity target) {
                // Searches from the window's decor view, so any view in the activity's layout can
                // be found.
                this(target, target.getWindow().getDecorView());
            }

            @UiThread
            public LampTypeActivity_ViewBinding(LampTypeActivity target, View source) {
                this.target = target;

                // findRequiredViewAsType throws if the id is missing or the view is of a different
                // type. The quoted field name is used in that error message.
                target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
                target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
            }

            @Override
            @CallSuper
            public void unbind() {
                LampTypeActivity target = this.target;
                // target is cleared on the first call, so a second unbind fails here.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                target.rvType = null;
                target.tvVersion = null;
            }
        }
