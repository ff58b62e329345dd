/*
 * Connects ModelActivity's radio buttons, radio group and model layouts to views in its layout,
 * and clears them on unbind. ButterKnife.bind(this) in the activity's onCreate creates this
 * binding through the two-argument constructor, searching from the window's decor view. Every
 * field uses a required lookup, so the layout must contain each id with the matching view type.
 * After unbind, the activity's view fields are null and this binding holds no target.
 */
package com.android.bluetoothble.ui.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.bluetoothble.R;

        public class ModelActivity_ViewBinding implements Unbinder {
            /**
             * The activity whose fields are written; it is set to null by unbind, and that null
             * also marks the binding as spent.
             */
            private ModelActivity target;

            @UiThread
            public ModelActivity_ViewBinding(ModelActivity target) {
                // Delegates with the decor view, so ids anywhere in the activity's window can be
                // found.
                this(target, target.getWindow().getDecorView());
            }

            @UiThread
            public ModelActivity_ViewBinding(ModelActivity target, View source) {
                this.target = target;

                // Each required lookup throws if the id is absent or the view is not of the stated
                // class, naming the quoted field in the error. The lookups are independent of one
                // another, so their order has no effect.
                target.idChineseRB = Utils.findRequiredViewAsType(source, R.id.idChineseRB, "field 'idChineseRB'", RadioButton.class);
                target.idEnglishRB = Utils.findRequiredViewAsType(source, R.id.idEnglishRB, "field 'idEnglishRB'", RadioButton.class);
                target.layoutModel1 = Utils.findRequiredViewAsType(source, R.id.layout_model_1, "field 'layoutModel1'", LinearLayout.class);
                target.layoutModelPocket = Utils.findRequiredViewAsType(source, R.id.layout_model_pocket, "field 'layoutModelPocket'", LinearLayout.class);
                target.layoutModelFocus = Utils.findRequiredViewAsType(source, R.id.layout_model_foucs, "field 'layoutModelFocus'", LinearLayout.class);
                target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
                target.layoutModelFox1 = Utils.findRequiredViewAsType(source, R.id.layout_model_fox1, "field 'layoutModelFox1'", LinearLayout.class);
                target.layoutModelFox2 = Utils.findRequiredViewAsType(source, R.id.layout_model_fox2, "field 'layoutModelFox2'", LinearLayout.class);
                target.layoutModelFox3 = Utils.findRequiredViewAsType(source, R.id.layout_model_fox3, "field 'layoutModelFox3'", LinearLayout.class);
                target.layoutModelTube = Utils.findRequiredViewAsType(source, R.id.layout_model_tube, "field 'layoutModelTube'", LinearLayout.class);
                target.layoutModelPanel = Utils.findRequiredViewAsType(source, R.id.layout_model_panel, "field 'layoutModelPanel'", LinearLayout.class);
                target.layoutModelFlaglite = Utils.findRequiredViewAsType(source, R.id.layout_model_flaglite, "field 'layoutModelFlaglite'", LinearLayout.class);
                target.layoutModelFlodable = Utils.findRequiredViewAsType(source, R.id.layout_model_flodable, "field 'layoutModelFlodable'", LinearLayout.class);
                // The last lookup; every field declared with @BindView in ModelActivity is filled
                // by this point.
                target.layoutModelGenaray = Utils.findRequiredViewAsType(source, R.id.layout_model_genaray, "field 'layoutModelGenaray'", LinearLayout.class);
            }

            @Override
            @CallSuper
            public void unbind() {
                ModelActivity target = this.target;
                // Ensures unbind runs only once; a second call throws instead of silently doing
                // nothing.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                // Cleared before the fields, so a repeat call made afterwards fails at the check
                // above.
                this.target = null;

                // Nulling each field lets the activity drop its references to the views; touching
                // them after unbind gives a NullPointerException.
                target.idChineseRB = null;
                target.idEnglishRB = null;
                target.layoutModel1 = null;
                target.layoutModelPocket = null;
                target.layoutModelFocus = null;
                target.radioGroup = null;
                target.layoutModelFox1 = null;
                target.layoutModelFox2 = null;
                target.layoutModelFox3 = null;
                target.layoutModelTube = null;
                target.layoutModelPanel = null;
                target.layoutModelFlaglite = null;
                target.layoutModelFlodable = null;
                target.layoutModelGenaray = null;
            }
        }
