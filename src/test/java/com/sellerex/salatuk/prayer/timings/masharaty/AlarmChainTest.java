/*
 * Tests the prayer-alarm chain of Alarm_waleed, ScheduledReceiver and AlarmUtils under Robolectric
 * with a UTC default zone. Alarms are armed through Alarm_waleed, their saved broadcast intents
 * are handed straight to a new ScheduledReceiver, and the screen it starts is built and inspected.
 * Alarms are looked up by PendingIntent request code: alarm() skips cancelled ones and armed()
 * does not. The daily re-arm tests set the default zone and the saved location together, so the
 * device's local hour and the local solar noon are both under control.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.AlarmUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.DateUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.Alarm_waleed;
import com.sellerex.salatuk.prayer.timings.masharaty.waleed.ScheduledReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmChainTest {
    /**
     * Milliseconds, as used by System.currentTimeMillis and alarm trigger times.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener; the last entry is the newest player any screen made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Overlays allowed, so ScheduledReceiver starts screens directly; the background test
        // turns this off.
        ShadowSettings.setCanDrawOverlays(true);
        // The alert screens come over the lock screen.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // A player's data source is named by its offset in the package, so an asset can be told.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
        // Every data source reports a 60 000 ms duration so any asset can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ScheduledAlarm alarm(int id) {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Returns the first alarm with the code whose PendingIntent is not cancelled, or null,
            // which callers dereference.
            if (shadowOf(a.operation).getRequestCode() == id && !shadowOf(a.operation).isCanceled()) return a;
        }
        return null;
    }

    /**
     * Delivers the broadcast of the armed alarm id to the receiver it names, as Android does at
     * its time, and returns the screen it started, or null. (Robolectric would also hand an
     * explicit broadcast to every other receiver whose filter has its action.)
     */
    private Intent fire(int id) {
        // The saved intent is what the PendingIntent would broadcast; it must name
        // ScheduledReceiver explicitly.
        Intent sent = shadowOf(alarm(id).operation).getSavedIntent();
        assertEquals(ScheduledReceiver.class.getName(), sent.getComponent().getClassName());
        new ScheduledReceiver().onReceive(app, sent);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Whether the manifest hands broadcasts of this action to the receiver. */
    private boolean declared(String action, Class<?> receiver) {
        // The query is limited to this package and matched by class name, so only this app's
        // manifest entry counts.
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0)) {
            if (r.activityInfo.name.equals(receiver.getName())) return true;
        }
        return false;
    }

    private String label(Intent screen, Class<? extends android.app.Activity> type) {
        // The started intent must name the expected screen before that screen is built and its
        // label read.
        assertEquals(type.getName(), screen.getComponent().getClassName());
        android.app.Activity a = Robolectric.buildActivity(type, screen).setup().get();
        return ((TextView) a.findViewById(R.id.athan_label)).getText().toString();
    }

    /** Whether the alarm manager still holds an alarm with this request code. */
    private boolean armed(int id) {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Unlike alarm(), cancelled PendingIntents still count, so false means no alarm with
            // the code is left in the alarm manager.
            if (shadowOf(a.operation).getRequestCode() == id) return true;
        }
        return false;
    }

    private Notification posted(int id) {
        // Null when nothing is posted under that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void adhanOpensTheScreenPlaysTheAdhanArmsEqamahAndStopReturnsToTheApp() throws Exception {
        long dhuhr = System.currentTimeMillis() + HOUR;
        // The 3 is the prayer number that comes back as azn_eqamah_id; 1333 is the request code
        // fire uses.
        Alarm_waleed.startAlert(app, app.getString(R.string.duhr), 3, 1333, dhuhr, true);
        // fire bypasses the manifest, so the manifest route for the adhan action is checked
        // separately.
        assertTrue(declared(Alarm_waleed.ACTION_PLAY_AZAN_SOUND, ScheduledReceiver.class));
        Intent screen = fire(1333);

        assertEquals(AthanActivity_wal.class.getName(), screen.getComponent().getClassName());
        AthanActivity_wal athan = Robolectric.buildActivity(AthanActivity_wal.class, screen).setup().get();
        assertEquals("حان الآن موعد أذان الظهر", ((TextView) athan.findViewById(R.id.athan_label)).getText().toString());
        // The adhan screen's player is the last one created.
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        // The fd transform turns the played file into "at <offset>", so the source must be this
        // asset's offset in the package.
        assertEquals(DataSource.toDataSource("at " + app.getAssets().openFd("ali_ben_ahmed_mala.mp3").getStartOffset()),
                shadowOf(player).getDataSource());

        // The eqamah alert ten minutes after the adhan, carrying the prayer's number.
        ScheduledAlarm eqamah = alarm(444);
        // The eqamah time is dhuhr floored to the minute plus ten minutes: a dhuhr at 12:34:56.789
        // gives 12:44:00.000.
        assertEquals(dhuhr - dhuhr % MINUTE + 10 * MINUTE, eqamah.triggerAtTime);
        assertEquals(3, shadowOf(eqamah.operation).getSavedIntent().getIntExtra("azn_eqamah_id", 0));

        athan.findViewById(R.id.stop_athan).performClick();
        assertTrue(athan.isFinishing());
        // Stop finishes the screen and opens MainActivity_App.
        assertEquals(MainActivity_App.class.getName(), shadowOf(athan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alertScreensLeftInSilentModeDoNotReopenTheAppLater() {
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Both the adhan screen and the reminder screen are checked under the silent ringer.
        for (Class<? extends Activity> type : List.of(AthanActivity_wal.class, Akterb_adhan.class)) {
            // Built directly with id 1333 instead of through a fired alarm.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(app, type).putExtra("id", 1333)).setup();
            screen.get().findViewById(R.id.stop_athan).performClick();
            screen.pause().stop().destroy();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the app, opened by the stop button
            }
            // Runs thirty seconds of looper time; no activity may start in it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertNull(type.getSimpleName(), shadowOf(app).getNextStartedActivity());
        }
    }

    /** Forgets the alarms Alarm_waleed keeps in memory, as a new process does. */
    private static void newProcess() throws Exception {
        // field.set with a null target only works on static fields; afterwards the cancels cannot
        // use a PendingIntent kept in memory and must rebuild it from the id.
        for (Field field : Alarm_waleed.class.getDeclaredFields()) {
            if (field.getType() == AlarmManager.class || field.getType() == PendingIntent.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    @Test
    public void eachCancelReachesTheAlarmItNames() throws Exception {
        long later = System.currentTimeMillis() + HOUR;
        Alarm_waleed.startAlert(app, "", 1, 1331, later, true);
        Alarm_waleed.startAlert(app, "", 3, 1333, later, true);
        Alarm_waleed.cancelAlarm(app, 1331);
        // Cancelling 1331 must leave 1333 armed, so cancels are told apart by request code.
        assertTrue(!armed(1331) && armed(1333));

        Alarm_waleed.startAlert_akterb(app, "", 3, 211, later, -5, true);
        Alarm_waleed.startAlert_fajer_amsak(app, 777, later, true);
        Alarm_waleed.Day_setNotificationAlarmMainPrayer(app, true, 999, 1, 1);
        Alarm_waleed.Day_set_fajer_amsak_AlarmMainPrayer(app, true, 778, 1, 1);
        // Reminder 211, imsak 777 and the two daily alarms 999 and 778 are armed, then the
        // in-memory handles are dropped.
        newProcess();
        Alarm_waleed.cancelAlarm(app, 211);
        Alarm_waleed.cancelAlarm(app, 1333);
        Alarm_waleed.cancelAlarm(app, 999);
        Alarm_waleed.fajer_amsak_cancel2(app, 777);
        Alarm_waleed.Day_set_fajer_amsak_AlarmMainPrayer_cancel(app, true, 778, 1, 1);
        // Every cancel above must have found its alarm from the id alone.
        for (int id : new int[]{211, 1333, 999, 777, 778}) {
            assertTrue("id " + id, !armed(id));
        }

        Alarm_waleed.startAlert_fajer_amsak(app, 777, later, true);
        newProcess();
        // The other imsak cancel is checked the same way.
        Alarm_waleed.fajer_amsak_cancel(app, 777);
        assertTrue(!armed(777));
    }

    @Test
    public void reminderEqamahAndImsakOpenTheirScreensAndAnUnknownIdNothing() {
        long now = System.currentTimeMillis();
        String dhuhr = app.getString(R.string.duhr);

        Alarm_waleed.startAlert_akterb(app, dhuhr, 3, 211, now + HOUR, -5, true);
        // A fired reminder, 211, starts Akterb_adhan.
        assertEquals(Akterb_adhan.class.getName(), fire(211).getComponent().getClassName());

        Alarm_waleed.startAlert_eqamah(app, dhuhr, 3, 1333, 444, now, 10, true);
        // The eqamah alarm 444, armed from now with 10, opens Eqamah_adhan with the dhuhr eqamah
        // label.
        assertEquals("حان موعد إقامة صلاة الظهر", label(fire(444), Eqamah_adhan.class));

        long imsak = now + 3 * HOUR;
        SharedPreferencesUtils.put_save_time_long(app, imsak, "fajer_Activity_amsak");
        Alarm_waleed.startAlert_fajer_amsak(app, Constants_all.id_fajer_amsak, imsak, true);
        assertEquals("حان موعد الإمساك", label(fire(777), fajer_Activity_amsak.class));
        // Firing imsak moves both the saved time and the 777 alarm on by one day, to imsak + DAY.
        assertEquals(imsak + DAY, SharedPreferencesUtils.get_save_time_long(app, "fajer_Activity_amsak"));
        assertEquals(imsak + DAY, alarm(777).triggerAtTime);

        Alarm_waleed.startAlert(app, dhuhr, 3, 5, now + HOUR, true);
        // Request code 5 starts no screen and posts no notification 2222.
        assertNull(fire(5));
        assertNull(posted(2222));
    }

    @Test
    public void aScreenThatMayNotStartFromTheBackgroundIsPostedFullScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        Alarm_waleed.startAlert(app, app.getString(R.string.asr), 4, 1334, System.currentTimeMillis() + HOUR, true);
        // With overlays refused nothing starts; the screen travels in notification 2222 as a
        // full-screen intent carrying the alarm's id.
        assertNull(fire(1334));

        Notification n = posted(2222);
        Intent screen = shadowOf(n.fullScreenIntent).getSavedIntent();
        assertEquals(AthanActivity_wal.class.getName(), screen.getComponent().getClassName());
        assertEquals(1334, screen.getIntExtra("id", 0));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With notifications cleared, switchAcitivty_waleed2 called directly posts its full-screen
        // notification under id 0.
        ScheduledReceiver.switchAcitivty_waleed2(app, new Intent(app, AthanActivity_wal.class));
        assertEquals(AthanActivity_wal.class.getName(),
                shadowOf(posted(0).fullScreenIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Sets the device's zone so that it is now the given local hour, with the sun's noon at 12. */
    private void localHour(int hour) {
        long now = System.currentTimeMillis();
        // The offset lies in [-12 h, +12 h) and is floored to whole minutes, so local time lands
        // up to a minute before the hour. Example: now%DAY = 3 h and hour 10 give (10 - 3 + 12)
        // mod 24 = 19 h, minus 12 h = +7 h, so the local time is 10:00.
        long offset = Math.floorMod(hour * HOUR - now % DAY + 12 * HOUR, DAY) / MINUTE * MINUTE - 12 * HOUR;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        // 15 degrees of longitude per hour of offset: +7 h gives 105 degrees, putting solar noon
        // near 12:00 local.
        SharedPreferencesUtils.putLastLocation(app, new MuslimLocation(21.4, offset * 15.0 / HOUR));
    }

    private void dailyRearm() {
        // AlarmUtils is called directly with the "MyAction" action the tests use for the daily
        // re-arm.
        new AlarmUtils().onReceive(app, new Intent(app, AlarmUtils.class).setAction("MyAction"));
    }

    @Test
    public void dailyRearmArmsTheNextPrayerAndPostsItsTime() {
        // A boot must reach AlarmUtils through the manifest.
        assertTrue(declared(Intent.ACTION_BOOT_COMPLETED, AlarmUtils.class));
        localHour(10);
        dailyRearm();

        long dhuhr = SharedPreferencesUtils.get_save_time_long_dah(app);
        // At local 10:00 the next prayer is dhuhr: 1333 at its minute and reminder 211 five
        // minutes earlier.
        assertEquals(dhuhr - dhuhr % MINUTE, alarm(1333).triggerAtTime);
        assertEquals(dhuhr - dhuhr % MINUTE - 5 * MINUTE, alarm(211).triggerAtTime);
        assertNotNull(posted(657));
        // Notification 657's title is w1 followed by dhuhr's short time.
        assertEquals(app.getString(R.string.w1) + DateUtils.getShortTime(app, dhuhr),
                posted(657).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void bootOnANewDayArmsTheNextPrayerFromTodaysTimes() {
        localHour(10);
        for (String key : new String[]{"fajer_next", "fajer", "duhr", "asr", "maghrib", "isha"}) {
            // Times a day old, as left by yesterday's run; the boot must still arm today's dhuhr,
            // so the times are computed anew.
            SharedPreferencesUtils.puttimesalat(app, key, System.currentTimeMillis() - DAY); // yesterday's run
        }
        new AlarmUtils().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        long dhuhr = SharedPreferencesUtils.get_save_time_long_dah(app);
        assertEquals(dhuhr - dhuhr % MINUTE, alarm(1333).triggerAtTime);
    }

    @Test
    public void dailyRearmAfterIshaArmsTomorrowsFajr() {
        localHour(22);
        dailyRearm();

        long fajr = SharedPreferencesUtils.get_save_time_long(app, "fajer_next");
        long now = System.currentTimeMillis();
        // At local 22:00, after isha, the saved next fajr lies within twelve hours and 1331 is
        // armed at its minute.
        assertTrue(fajr > now && fajr < now + 12 * HOUR);
        assertEquals(fajr - fajr % MINUTE, alarm(1331).triggerAtTime);
    }
}
