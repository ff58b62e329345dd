package com.android.bluetoothble.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Knows which Activity of this app is in front: BaseApplication calls trackForeground, whose
 * callbacks record the resumed Activity and forget it when it pauses.
 */
public class CommonUtil {
    private static volatile String foregroundClassName;

    private static final Application.ActivityLifecycleCallbacks FOREGROUND_TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            foregroundClassName = activity.getClass().getName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.getClass().getName().equals(foregroundClassName)) {
                foregroundClassName = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void trackForeground(Application application) {
        foregroundClassName = null;
        application.registerActivityLifecycleCallbacks(FOREGROUND_TRACKER);
    }

    /**
     * True when the Activity in front is of the class named className.
     */
    public static boolean isForeground(Context context, String className) {
        return className != null && className.equals(foregroundClassName);
    }
}
