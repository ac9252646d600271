/*
 * Robolectric tests for the adhkar screens. They check each screen's row count and its first and
 * last row texts. They check that a row's play button replaces the shared static player and that
 * back stops it. They also check that a banner ad appears only with a network, and that a missing
 * sound shows a toast. Because the player is static, it is reset before and after each test.
 */
package com.gallalin.azker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.gallalin.azker.AdhanDikr.AdhanDikrActivity;
import com.gallalin.azker.fadl.Fadl2;
import com.gallalin.azker.fadl.FadlAdapter2;
import com.gallalin.azker.food.FoodDikrActivity;
import com.gallalin.azker.hajjOmraDikrActivity.HajjOmraDikrActivity;
import com.gallalin.azker.home.HomeDikrActivity;
import com.gallalin.azker.mosque.MosqueDikrActivity;
import com.gallalin.azker.natureDikrActivity.NatureDikrActivity;
import com.gallalin.azker.sabah_massaa.AdkarMassaa;
import com.gallalin.azker.sabah_massaa.AdkarSabah;
import com.gallalin.azker.salatdikractivity.SalatDikrActivity;
import com.gallalin.azker.sickDikrActivity.SickDikrActivity;
import com.gallalin.azker.travelDikrActivity.TravelDikrActivity;
import com.gallalin.azker.wuduudikractivity.WuduuDikrActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdhkarScreensTest {

    @Before
    public void setUp() {
        Constants_all_azker.mediaPlayer = null;
        // Every data source gets default media info, so the shadow player accepts and prepares any
        // asset it is given.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // Assets are read from the resource package: a player's data source is named by the
        // asset's offset there, which tells the assets apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void tearDown() {
        // Restores the default file-descriptor naming so it does not carry over into other test
        // classes.
        DataSource.reset();
        Constants_all_azker.mediaPlayer = null;
    }

    /**
     * Measures the list at exactly 480 by 4000 and lays it out, because RecyclerView creates view
     * holders only during layout. The tall height lets many rows bind at once.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // asking for such a row throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachScreenListsItsRowsInOrder() {
        // screen, row count, first row text and label, last row text and label
        Object[][] screens = {
                {AdkarSabah.class, 31, R.string.adkarsabah1, R.string.time1, R.string.adkarsabah31, R.string.time3},
                {AdkarMassaa.class, 30, R.string.adkarmassaa1, R.string.time1, R.string.adkarsabah31, R.string.time3},
                {SalatDikrActivity.class, 12, R.string.salat1, R.string.time1, R.string.salat7, R.string.time1},
                {FoodDikrActivity.class, 3, R.string.food1, R.string.food1e, R.string.food3, R.string.food3e},
                {HomeDikrActivity.class, 2, R.string.home1, R.string.home1e, R.string.home2, R.string.home2e},
                {MosqueDikrActivity.class, 3, R.string.mosque1, R.string.mosque1e, R.string.mosque3, R.string.mosque3e},
                {NatureDikrActivity.class, 5, R.string.nature1, R.string.nature1e, R.string.nature5, R.string.nature5e},
                {SickDikrActivity.class, 6, R.string.sick1, R.string.sick1e, R.string.sick6, R.string.sick6e},
                {TravelDikrActivity.class, 5, R.string.travel1, R.string.travel1e, R.string.travel5, R.string.travel5e},
                {HajjOmraDikrActivity.class, 15, R.string.hajj1, R.string.hajj1e, R.string.hajj15, R.string.hajj15e},
                {WuduuDikrActivity.class, 3, R.string.wuduu1, R.string.wuduu1e, R.string.wuduu3, R.string.wuduu3e},
                {AdhanDikrActivity.class, 3, R.string.adhandikr1, R.string.adhandikr1e, R.string.adhandikr3, R.string.adhandikr3e},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) s[0];
            // setup runs create, start and resume, so the adapter is filled before the list is
            // laid out.
            Activity a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
            RecyclerView rv = list(a);
            int count = (Integer) s[1];
            String name = cls.getSimpleName();
            assertEquals(name, count, rv.getAdapter().getItemCount());
            View first = row(rv, 0);
            assertEquals(name, a.getString((Integer) s[2]), text(first, R.id.fadl_thought));
            assertEquals(name, a.getString((Integer) s[3]), text(first, R.id.fadl_subtitle));
            // Long screens may not bind the last position at first, so the test scrolls to it and
            // lays the list out again before reading that row.
            rv.scrollToPosition(count - 1);
            list(a);
            View last = row(rv, count - 1);
            assertEquals(name, a.getString((Integer) s[4]), text(last, R.id.fadl_thought));
            assertEquals(name, a.getString((Integer) s[5]), text(last, R.id.fadl_subtitle));
        }
    }

    @Test
    public void playButtonPlaysTheRowsSoundAndBackStopsIt() throws Exception {
        Activity a = Robolectric.buildActivity(AdkarSabah.class).setup().get();
        RecyclerView rv = list(a);

        row(rv, 0).findViewById(R.id.fadl_play).performClick();
        MediaPlayer first = Constants_all_azker.mediaPlayer;
        // The second row (adkarsabah2) plays sound/sabah8.aac, and the first row's sound stops.
        row(rv, 1).findViewById(R.id.fadl_play).performClick();
        MediaPlayer player = Constants_all_azker.mediaPlayer;
        assertNotSame(first, player);
        // Any state other than STARTED passes, such as stopped, paused or released, as long as the
        // first row's sound is no longer playing.
        assertFalse(shadowOf(first).getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(player.isPlaying());
        AssetFileDescriptor afd = a.getAssets().openFd("sound/sabah8.aac");
        // With the transform from setUp, both data sources are named by the asset's offset, so
        // they are equal only if they point to the same asset.
        DataSource expected = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        assertEquals(expected, shadowOf(player).getDataSource());
        // No toast means the sound file opened without error.
        assertNull(ShadowToast.getLatestToast());

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Runs the work posted to the main looper by the back press, so the player's stop is done
        // before the state is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerIsAddedOnlyWithANetwork() {
        // The default shadow connectivity reports an active network, so this first screen should
        // get exactly one AdView.
        Activity online = Robolectric.buildActivity(HomeDikrActivity.class).setup().get();
        LinearLayout banner = online.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager belongs to the application, so a network cleared here is
        // also missing for the next activity built.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(HomeDikrActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) offline.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void rowWhoseSoundCannotBeOpenedShowsMsgFile() {
        Activity a = Robolectric.buildActivity(HomeDikrActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        ArrayList<Fadl2> data = new ArrayList<>();
        data.add(new Fadl2("x", "y", "sound/none.aac", false));
        // Swapping in an adapter with one row whose sound path matches no packaged asset tests the
        // failure path without changing the screen's own data.
        rv.setAdapter(new FadlAdapter2(data));
        list(a);

        row(rv, 0).findViewById(R.id.fadl_play).performClick();
        assertEquals(a.getString(R.string.msg_file), ShadowToast.getTextOfLatestToast());
        // After the failed open the static player still exists, and it must not be playing.
        assertFalse(Constants_all_azker.mediaPlayer.isPlaying());
    }
}
