package com.android.bluetoothble.common.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state drawables in code, e.g. the image above a radio button that changes when it is
 * checked.
 */
public final class SelectorFactory {

    private SelectorFactory() {
    }

    /**
     * A builder whose drawable shows the checked image in the checked state and the default image
     * otherwise.
     */
    public static DrawableSelector newDrawableCheckedSelector() {
        return new DrawableSelector(android.R.attr.state_checked);
    }

    public static final class DrawableSelector {
        private final int state;
        private Drawable defaultDrawable;
        private Drawable stateDrawable;

        private DrawableSelector(int state) {
            this.state = state;
        }

        public DrawableSelector setDefaultDrawable(Drawable drawable) {
            defaultDrawable = drawable;
            return this;
        }

        public DrawableSelector setCheckedDrawable(Drawable drawable) {
            stateDrawable = drawable;
            return this;
        }

        /**
         * The state entry goes first: the empty state set matches every state, so the default
         * must come last.
         */
        public StateListDrawable create() {
            StateListDrawable drawable = new StateListDrawable();
            if (stateDrawable != null) {
                drawable.addState(new int[]{state}, stateDrawable);
            }
            if (defaultDrawable != null) {
                drawable.addState(new int[]{}, defaultDrawable);
            }
            return drawable;
        }
    }
}
