package com.android.bluetoothble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.bluetoothble.common.view.language.AppButton;
import com.android.bluetoothble.common.view.language.ClassEvent;
import com.android.bluetoothble.newui.LampType2Activity;
import com.android.bluetoothble.ui.launch.LampTypeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: resolves the manifest's launcher intent, starts that screen and writes a picture of
 * it to target/launch.png. README: mvn -B test -Dtest=LaunchActivityTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivityTest {

    private LaunchActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo first = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(LaunchActivity.class.getName(), first.activityInfo.name);
        launcher.setClassName(app, first.activityInfo.name);
        return Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
    }

    @Test
    public void startShowsBothPickersAndWritesScreen() throws Exception {
        LaunchActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launch screen written to " + png.getAbsolutePath());

        activity.findViewById(R.id.btn_conventional).performClick();
        assertEquals(LampTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_new).performClick();
        assertEquals(LampType2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsKeepTheirLastTextThroughALanguageSwitch() {
        LaunchActivity activity = start();
        AppButton conventional = activity.findViewById(R.id.btn_conventional);
        conventional.setTextByArrayAndIndex(android.R.array.phoneTypes, 1);
        AppButton fresh = activity.findViewById(R.id.btn_new);
        fresh.setTextByArrayAndIndex(android.R.array.phoneTypes, 1);
        fresh.setTextWithString("New");
        activity.onStringEvent(new ClassEvent());
        assertEquals(activity.getResources().getStringArray(android.R.array.phoneTypes)[1],
                conventional.getText().toString());
        assertEquals("New", fresh.getText().toString());
    }
}
