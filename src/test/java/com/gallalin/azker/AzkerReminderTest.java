/*
 * Tests the dhikr reminder chain under Robolectric. RestOfDikr2.startw arms the day's slot alarms
 * plus a daily re-arm. A delivered slot alarm starts AzkerActivity_wal, or posts a full-screen
 * notification when overlays are refused, and that screen shows a text and plays a sound. Each
 * test sets the default zone to UTC and moves Robolectric's clock forward before calling startw,
 * so which slots are armed depends on that time. Media players are collected as they are created,
 * and an asset's playback is recognised by the asset's offset in the package.
 */
package com.gallalin.azker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.gallalin.azker.waleed.Azker_AlarmUtils;
import com.gallalin.azker.waleed.Azker_ScheduledReceiver;
import com.sellerex.salatuk.prayer.timings.masharaty.MainActivity_App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

// RestOfDikr2 and Azker_AlarmUtils read System.currentTimeMillis(): instrumenting their package
// hands them Robolectric's clock, which the tests move forward.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.gallalin.azker")
public class AzkerReminderTest {
    private static final long DAY0 = 1710028800000L; // 2024-03-10 00:00 UTC
    /**
     * Millisecond units; every expected trigger time below is DAY0 plus a count of these.
     */
    private static final long MIN = 60000L, HOUR = 60 * MIN;
    // The popup's two lists as (text, sound) pairs: sN is adkarsabahN, mN is adkarmassaaN.
    private static final String MORNING = "s1:sabah5 s2:sabah8 s3:sabah10 s4:sabah12 s5:sabah13"
            + " s6:sabah14 s7:sabah17 s8:sabah19 s9:sabah20 s10:sabah9 s12:sabah11 s13:sabah6"
            + " s14:sabah15 s15:sabah16 s16:sabah7 s17:sabah18 s18:sabah26 s19:mo14 s22:sabah21"
            + " s24:sabah22 s25:sabah23 s26:sabah24 s27:sabah25 s28:sabah1 s29:sabah2 s30:sabah3 s31:sabah4";
    /**
     * Pairs with an s prefix reuse morning texts, and some reuse a morning sound such as sabah14,
     * so assertShowsOneOf accepts a screen only when its text and its sound match the same pair.
     */
    private static final String EVENING = "m1:massa18 m2:massa6 m3:massa9 m4:massa19 s3:massa12"
            + " s6:sabah14 s7:massa13 m5:massa8 s9:massa14 s12:massa15 s13:massa7 s14:massa10"
            + " s15:massa11 s16:massa16 s17:massa17 s21:massa20 s25:sabah23 s26:massa23 s28:massa1"
            + " s29:massa2 s30:massa3 s31:massa4";

    private Application app;
    private AlarmManager am;
    private TimeZone zone;
    /**
     * Filled by the create listener set in setUp; open clears it so playing() only sees players
     * made by the screen just opened.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Saved so tearDown can restore it; the expected trigger times are UTC wall-clock hours.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = RuntimeEnvironment.getApplication();
        am = app.getSystemService(AlarmManager.class);
        // An asset played from the package is known by its offset in it.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every data source reports a 1000 ms duration, so any asset the screen picks can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Normal ringer by default; the silent-popup test switches it to silent.
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The popup comes over the lock screen.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static void clock(long ms) {
        // Tests only move the clock forward, and the assertion fails if the clock does not take
        // the new time.
        assertTrue(SystemClock.setCurrentTimeMillis(ms));
    }

    /** Armed alarms by request code. */
    private Map<Integer, ScheduledAlarm> alarms() {
        // Keyed by each alarm's PendingIntent request code; keySet compares equal to any Set with
        // the same codes, such as those from set(), and a second alarm with one code would replace
        // the first here.
        Map<Integer, ScheduledAlarm> byCode = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms())
            byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        return byCode;
    }

    private static Set<Integer> set(Integer... codes) {
        return new HashSet<>(Arrays.asList(codes));
    }

    private void deliver(int code) throws Exception {
        // Throws NullPointerException when no alarm with the code is armed; idling the main looper
        // runs the broadcast the PendingIntent sends.
        alarms().get(code).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers a slot's alarm and opens the screen the receiver starts. */
    private AzkerActivity_wal open(int code) throws Exception {
        deliver(code);
        // Takes the started activity off the queue and checks that it is the popup.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AzkerActivity_wal.class.getName(), started.getComponent().getClassName());
        players.clear();
        // After setup the screen has chosen its dhikr and started its sound, which playing() and
        // assertShowsOneOf rely on.
        return Robolectric.buildActivity(AzkerActivity_wal.class, started).setup().get();
    }

    private ShadowMediaPlayer playing() {
        // The first player in STARTED state wins; a screen with no started player fails the test.
        for (ShadowMediaPlayer player : players)
            if (player.getState() == ShadowMediaPlayer.State.STARTED) return player;
        throw new AssertionError("nothing plays");
    }

    private void assertShowsOneOf(String list, AzkerActivity_wal screen) throws Exception {
        String shown = ((TextView) screen.findViewById(R.id.athan_label)).getText().toString();
        DataSource played = playing().getDataSource();
        for (String entry : list.split(" ")) {
            String[] pair = entry.split(":");
            // "s19" gives the string adkarsabah19 and "m4" gives adkarmassaa4; the second half
            // names sound/<name>.aac, whose start offset is what the fd transform from setUp
            // writes into the played data source.
            String name = (pair[0].charAt(0) == 's' ? "adkarsabah" : "adkarmassaa") + pair[0].substring(1);
            String text = app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
            long offset = app.getAssets().openFd("sound/" + pair[1] + ".aac").getStartOffset();
            // Text and sound must match within one pair, so a correct text paired with the other
            // list's sound still fails.
            if (text.equals(shown) && DataSource.toDataSource("asset@" + offset).equals(played)) return;
        }
        throw new AssertionError(shown + " / " + played + " is not in " + list);
    }

    @Test
    public void startwArmsTheSlotsStillAheadAndCancelsTheRest() {
        clock(DAY0 + 4 * HOUR);
        // At 04:00 the whole day is ahead: ten slot alarms, 661 to 670, plus 777999 make eleven.
        RestOfDikr2.startw(app);
        assertEquals(11, alarms().size());

        clock(DAY0 + 8 * HOUR + 30 * MIN);
        RestOfDikr2.startw(app);
        Map<Integer, ScheduledAlarm> armed = alarms();
        // At 08:30 the second startw leaves only 664 to 670 and the daily alarm; 661 to 663 are
        // gone from the alarm manager rather than left to fire.
        assertEquals(set(664, 665, 666, 667, 668, 669, 670, 777999), armed.keySet());
        // Hours of 664 to 670 in order, so for example 666 must trigger at DAY0 + 13 h.
        int[] hours = {9, 10, 13, 17, 19, 21, 22};
        for (int i = 0; i < hours.length; i++) {
            ScheduledAlarm slot = armed.get(664 + i);
            assertEquals(DAY0 + hours[i] * HOUR, slot.getTriggerAtMs());
            Intent sent = shadowOf(slot.operation).getSavedIntent();
            assertEquals(664 + i, sent.getIntExtra("id", 0));
            // Slots at 10:00 or earlier carry act_azn true and later ones false; the default is
            // the opposite of the expected value, so a missing extra also fails.
            assertEquals("hour " + hours[i], hours[i] <= 10, sent.getBooleanExtra("act_azn", !(hours[i] <= 10)));
        }
        // The daily re-arm: from tomorrow 01:01, once a day, armed once.
        ScheduledAlarm daily = armed.get(777999);
        assertEquals(DAY0 + 25 * HOUR + MIN, daily.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
    }

    @Test
    public void slotShowsADhikrOfItsListAndPlaysItsSound() throws Exception {
        // Overlays are allowed, so the receiver starts the popup itself instead of posting a
        // notification.
        ShadowSettings.setCanDrawOverlays(true);
        clock(DAY0 + 4 * HOUR);
        RestOfDikr2.startw(app);
        // The pick is random: a few deliveries each.
        for (int i = 0; i < 3; i++) {
            // 661 is the 05:00 slot; 666 is the 13:00 slot, which already shows the evening list.
            assertShowsOneOf(MORNING, open(661));
            assertShowsOneOf(EVENING, open(666));
        }
    }

    @Test
    public void stopOpensTheAppAndArmsTheSlotsAgain() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        clock(DAY0 + 12 * HOUR);
        // Arming at noon leaves 666 to 670; at 17:30 the 17:00 slot, 667, is delivered.
        RestOfDikr2.startw(app);
        clock(DAY0 + 17 * HOUR + 30 * MIN);
        AzkerActivity_wal screen = open(667);
        ShadowMediaPlayer player = playing();

        screen.findViewById(R.id.stop_athan).performClick();
        // The stop button must stop the very player that was playing.
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity_App.class.getName(), main.getComponent().getClassName());
        // The main screen is opened with act_app1 set to 4.
        assertEquals(4, main.getIntExtra("act_app1", 0));
        assertTrue(screen.isFinishing());
        // 13:00 and 17:00 are past now.
        assertEquals(set(668, 669, 670, 777999), alarms().keySet());
    }

    @Test
    public void aSilentPopupStoppedEarlyDoesNotReopenTheAppLater() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        clock(DAY0 + 4 * HOUR);
        RestOfDikr2.startw(app);
        Azker_ScheduledReceiver receiver = new Azker_ScheduledReceiver();
        // The receiver is called directly with the alarm's saved intent, so the same instance can
        // then be asked to wake the screen.
        receiver.onReceive(app, shadowOf(alarms().get(661).operation).getSavedIntent());
        // The receiver that took the alarm can wake the screen.
        receiver.turnOnScreen();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        ActivityController<AzkerActivity_wal> screen =
                Robolectric.buildActivity(AzkerActivity_wal.class, shadowOf(app).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.stop_athan).performClick();
        // The screen is torn down before time advances, so any activity started later comes from
        // work that outlived it.
        screen.pause().stop().destroy();
        // Drains the started-activity queue so the final assertNull only sees starts made during
        // the idle.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the app, opened by the stop button
        }
        // Runs every delayed message due within the next four minutes of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dailyAlarmReachesAzker_AlarmUtilsAndArmsTheNewDay() throws Exception {
        // At 23:00 every slot of the day is past, so only the daily alarm stays armed.
        clock(DAY0 + 23 * HOUR);
        RestOfDikr2.startw(app);
        assertEquals(set(777999), alarms().keySet());

        clock(DAY0 + 25 * HOUR + MIN);
        // 01:01 on the next day, the daily alarm's trigger time.
        deliver(777999);
        boolean reached = false;
        // The daily alarm must have sent "MyAction" explicitly to Azker_AlarmUtils; any one
        // matching broadcast is enough.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            reached |= "MyAction".equals(sent.getAction())
                    && Azker_AlarmUtils.class.getName().equals(sent.getComponent().getClassName());
        assertTrue(reached);
        Map<Integer, ScheduledAlarm> armed = alarms();
        // Re-arming at 01:01 of day 1 puts all ten slots ahead again: 661 at 05:00 (DAY0 + 29 h)
        // and 670 at 22:00 (DAY0 + 46 h).
        assertEquals(11, armed.size());
        assertEquals(DAY0 + 29 * HOUR, armed.get(661).getTriggerAtMs());
        assertEquals(DAY0 + 46 * HOUR, armed.get(670).getTriggerAtMs());
    }

    @Test
    public void inTheBackgroundTheSlotPostsNotificationsAndRestOfDikrOpensTheApp() throws Exception {
        ShadowSettings.setCanDrawOverlays(false); // the screen may not start from the background
        clock(DAY0 + 4 * HOUR + 30 * MIN);
        RestOfDikr2.startw(app);
        // Arming at 04:30 keeps every slot; 661, the 05:00 slot, is delivered while the screen may
        // not start.
        deliver(661);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The full-screen notification is posted under the slot's request code as its id.
        Notification full = shadowOf(nm).getNotification(661);
        Intent screen = shadowOf(full.fullScreenIntent).getSavedIntent();
        assertEquals(AzkerActivity_wal.class.getName(), screen.getComponent().getClassName());
        assertTrue(screen.getBooleanExtra("act_azn", false));

        clock(DAY0 + 9 * HOUR + 30 * MIN);
        // Notification 2222, also posted by the delivery, is tapped at 09:30; its content intent
        // must open RestOfDikr.
        shadowOf(nm).getNotification(2222).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RestOfDikr.class.getName(), opened.getComponent().getClassName());
        // Only create is run: RestOfDikr must already open the main screen and finish there.
        RestOfDikr rest = Robolectric.buildActivity(RestOfDikr.class, opened).create().get();
        Intent main = shadowOf(rest).getNextStartedActivity();
        assertEquals(MainActivity_App.class.getName(), main.getComponent().getClassName());
        assertTrue(rest.isFinishing());
        // The slots are re-armed from 09:30, so 665, the 10:00 slot, is the first one left.
        assertEquals(set(665, 666, 667, 668, 669, 670, 777999), alarms().keySet());
    }
}
