package com.android.bluetoothble.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The UI language the user chose: 1 Chinese, 2 English (BaseActivity.LANGUAGE_CH / LANGUAGE_EN).
 * The value is also the language key of assets/filters_type.json.
 */
public class PreferencesUtil {
    private static final String PREFERENCE_NAME = "language";
    private static final String KEY_LANGUAGE = "select_language";
    private static final int LANGUAGE_CH = 1;
    private static final int LANGUAGE_EN = 2;

    private static PreferencesUtil instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private PreferencesUtil(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application Context (a new Application, as in each test, gets a new one).
     */
    public static synchronized PreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferencesUtil(appContext);
        }
        return instance;
    }

    public void saveLanguage(int language) {
        preferences.edit().putInt(KEY_LANGUAGE, language).apply();
    }

    /**
     * Before any choice is saved, the language follows the system: Chinese for a Chinese locale,
     * otherwise English.
     */
    public int getSelectLanguage() {
        int language = preferences.getInt(KEY_LANGUAGE, 0);
        if (language == LANGUAGE_CH || language == LANGUAGE_EN) {
            return language;
        }
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? LANGUAGE_CH : LANGUAGE_EN;
    }
}
