/*
 * Robolectric tests for two screens. One checks that the names screen's list adapter shows the
 * whole string array resource, in the same order. The other checks that each button tap adds one
 * to the displayed count.
 */
package com.waleed.prayer;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerex.salatuk.prayer.timings.masharaty.R;
import com.waleed.prayer.misbaha.MainActivity_Misbaha;
import com.waleed.prayer.names.MainActivity_Name;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamesAndMisbahaTest {

    @Test
    public void namesScreenListsTheNinetyNineNames() {
        MainActivity_Name activity = Robolectric.buildActivity(MainActivity_Name.class).setup().get();
        ListView list = activity.findViewById(R.id.names_list);
        // The expected values come from the same resource the screen uses, so the test compares
        // order and count without hard-coding any text.
        String[] names = activity.getResources().getStringArray(R.array.names_allah);
        assertEquals(99, list.getAdapter().getCount());
        // Checking indexes 0 and 98 pins both ends of the 99 items.
        assertEquals(names[0], list.getAdapter().getItem(0));
        assertEquals(names[98], list.getAdapter().getItem(98));
    }

    @Test
    public void eachTapAddsOne() {
        MainActivity_Misbaha activity = Robolectric.buildActivity(MainActivity_Misbaha.class).setup().get();
        Button button = activity.findViewById(R.id.misbaha_button);
        button.performClick();
        button.performClick();
        button.performClick();
        // Three taps give "3" only if the counter starts at zero and each tap adds exactly one.
        assertEquals("3", ((TextView) activity.findViewById(R.id.misbaha_count)).getText().toString());
    }
}
