package com.android.bluetoothble.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.bluetoothble.entity.SavePresetBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * User presets, one list per product model and preset type ("cct", "color", ...), kept as Gson
 * JSON in the preferences.
 */
public class SavePresetUtil {

    private static String getKey(String model, String type) {
        return "preset_" + model + "_" + type;
    }

    /**
     * The saved list, or a new empty one; the caller may change it and save it back.
     */
    public static List<SavePresetBean> getList(Context context, String model, String type) {
        String json = PreferenceUtil.getString(context, getKey(model, type), "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<SavePresetBean> list = GsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<SavePresetBean>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Replaces the saved list of this model and type.
     */
    public static void savePreset(Context context, String model, String type, List<SavePresetBean> list) {
        PreferenceUtil.putString(context, getKey(model, type), GsonUtils.getInstance().toJson(list));
    }
}
