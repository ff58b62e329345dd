package com.android.bluetoothble.common.record;

import android.content.Context;

import com.android.bluetoothble.common.config.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Record of every frame written to a lamp: one line per frame, time and hex, appended to
 * record/ble_record.txt in the app's external files folder (the internal one when there is no
 * external storage). Neither needs a permission.
 */
public class RecordUtils {
    public static final String RECORD_FOLDER = "record";
    public static final String RECORD_FILE = "ble_record.txt";

    /**
     * The record file, or null before the Application exists.
     */
    public static File getRecordFile() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(new File(base, RECORD_FOLDER), RECORD_FILE);
    }

    /**
     * Appends one line; returns false when it could not be written.
     */
    public static synchronized boolean writeFile(String hex) {
        File file = getRecordFile();
        if (file == null) {
            return false;
        }
        File folder = file.getParentFile();
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"))) {
            writer.write(time + " " + hex + "\n");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
