/*
 * Robolectric tests for the sura reader. The first test drives the list screen: a tap is captured
 * as an Intent, and that Intent is replayed to launch the reader. This checks that the tapped
 * row's data reaches the reader. The second test starts the reader with no Intent and checks that
 * moving the seek bar resizes the reading text.
 */
package com.w22.quran_wal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.w22.quran_wal.list.list_sura;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    @Test
    public void surahListOpensTheTappedSurah() {
        list_sura list = Robolectric.buildActivity(list_sura.class).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        assertEquals(4, listView.getAdapter().getCount());

        // Position 1 is the second row, with id 1. A null view is enough because only the list's
        // item-click listener reacts to it.
        listView.performItemClick(null, 1, 1);
        // Robolectric records the started Intent instead of launching it. This call takes that
        // Intent so it can be checked and reused.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity_Quran.class.getName(), opened.getComponent().getClassName());

        // The reader is built from the captured Intent, so any extras the list put in it decide
        // which sura is loaded.
        MainActivity_Quran reader = Robolectric.buildActivity(MainActivity_Quran.class, opened).setup().get();
        assertEquals("الإخلاص", ((TextView) reader.findViewById(R.id.sor_name)).getText().toString());
        String text = ((TextView) reader.findViewById(R.id.qr)).getText().toString();
        // Al-Ikhlas: four ayahs, each followed by its number; a line break after the first.
        assertTrue(text, text.matches("(?s)[^()\\n]+\\n\\(1\\)[^()]+\\(2\\)[^()]+\\(3\\)[^()]+\\(4\\)"));
    }

    @Test
    public void seekBarSetsTextSize() {
        MainActivity_Quran reader = Robolectric.buildActivity(MainActivity_Quran.class).setup().get();
        TextView qr = reader.findViewById(R.id.qr);
        SeekBar seekBar = reader.findViewById(R.id.seekBar);
        seekBar.setProgress(40);
        // Idling the main looper runs any posted work, so the text size is applied before it is
        // read.
        ShadowLooper.idleMainLooper();
        // The progress value is read as sp and turned into pixels by the display metrics. At a
        // scale of 1.0, 40 sp becomes 40 px.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                reader.getResources().getDisplayMetrics());
        assertEquals(expected, qr.getTextSize(), 0.01f);
        assertEquals("الفاتحة", ((TextView) reader.findViewById(R.id.sor_name)).getText().toString());
    }
}
