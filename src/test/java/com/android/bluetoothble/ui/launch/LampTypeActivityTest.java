/*
 * Checks the lamp-type launch screen end to end: the version label, the six rows with their names
 * and icons in a fixed order, and a tap on a row. The tap must both store the chosen type in
 * BaseApplication's static LAMP_TYPE and start ModelActivity.
 */
package com.android.bluetoothble.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bluetoothble.BuildConfig;
import com.android.bluetoothble.R;
import com.android.bluetoothble.common.config.BaseApplication;
import com.android.bluetoothble.common.config.LampType;
import com.android.bluetoothble.ui.model.ModelActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LampTypeActivityTest {

    @Test
    public void listsTheSixTypesAndATapPicksOneAndOpensTheModels() {
        // LAMP_TYPE is static and shared by every test, so it is set to something other than Tube
        // first; that way the later assertion proves the tap changed it.
        BaseApplication.LAMP_TYPE = LampType.Foucs;
        LampTypeActivity activity = Robolectric.buildActivity(LampTypeActivity.class).setup().get();
        assertEquals("v" + BuildConfig.VERSION_NAME, ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_type);
        // Robolectric does not lay out a RecyclerView by itself, so it would have no child rows;
        // 480 by 2000 pixels is enough room for all six rows to be bound as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + shadowOf(((ImageView) row.findViewById(R.id.img_icon)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("聚光灯   Focus " + R.mipmap.icon_focus, "平板灯   Huescape-panel " + R.mipmap.icon_panel,
                "口袋灯   Huescape-pocket " + R.mipmap.icon_pocket, "轻便灯   Flaglite " + R.mipmap.icon_flaglite,
                "折叠灯   Flaglite-foldable " + R.mipmap.icon_foldable, "棒  灯   Tube 360° " + R.mipmap.icon_tube), rows);

        // Position 5 is the sixth row, "Tube 360°", which is why the type expected next is Tube.
        list.getChildAt(5).performClick();
        assertEquals(LampType.Tube, BaseApplication.LAMP_TYPE);
        assertEquals(ModelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
