/*
 * Drives MainActivity_App end to end under Robolectric at a fixed latitude and longitude. The
 * expected prayer times come from a fresh PrayerTimesUtils for today at the same place, using the
 * Muslim World League convention, the non-Hanafi school and the device's country when one is
 * known. They are compared as DateUtils short times against the screen's labels. launch grants
 * location permission and simulates a fix before building the launcher activity, and select drives
 * the options menu; both then idle the main looper for a second so timers and location callbacks
 * run.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.sellerex.salatuk.prayer.timings.masharaty.fragment.PrayerTimeFragment;
import com.sellerex.salatuk.prayer.timings.masharaty.fragment.PrayerTimeFragment_rmathan;
import com.sellerex.salatuk.prayer.timings.masharaty.fragment.PrayerTimeFragment_rmathan2;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.DateUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.LocationUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.PrayerTimesUtils;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

import me.torrivio.analogclock.ArcSlice_wal;
import me.torrivio.analogclock.SharedPreferencesUtils_Clock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrayerAppTest {
    private static final double LAT = 21.42, LON = 39.83;
    /**
     * Time-label ids in the order fajr, sunrise, dhuhr, asr, maghrib, isha, the same order as the
     * timestamp arrays the tests build.
     */
    private static final int[] TIMES = {R.id.lbl_time_fajr, R.id.lbl_time_sunrise, R.id.lbl_time_dhuhr,
            R.id.lbl_time_asr, R.id.lbl_time_maghrib, R.id.lbl_time_isha};

    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LON);
        return location;
    }

    /** The app started from its launcher intent on a device that knows where it is. */
    private ActivityController<MainActivity_App> launch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is simulated before the activity exists, so it is the last known location when
        // the activity asks.
        shadowOf(locationManager).simulateLocation(fix());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to MainActivity_App, which also checks the manifest.
        assertEquals(MainActivity_App.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity_App> controller = Robolectric.buildActivity(MainActivity_App.class, intent).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // One second of main-looper time, enough for countdown ticks and posted location work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private PrayerTimesUtils today() {
        Calendar c = Calendar.getInstance();
        PrayerTimesUtils utils = new PrayerTimesUtils(app, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                LAT, LON, PrayerTimesUtils.Convention.MUSLIM_WORLD_LEAGUE, PrayerTimesUtils.School.NOT_HANAFI);
        String iso = LocationUtils.getCountryIso(app);
        // The country is applied only when LocationUtils reports one, which the activity's times
        // are expected to follow.
        if (iso != null) {
            utils.changeCountry(iso);
        }
        return utils;
    }

    private static String text(MainActivity_App activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<MenuItem> menuItems(MainActivity_App activity) {
        // A fresh MenuBuilder is filled by the activity; submenu items are listed in place of
        // their parent, one level deep.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    items.add(item.getSubMenu().getItem(j));
                }
            } else {
                items.add(item);
            }
        }
        return items;
    }

    private static void select(MainActivity_App activity, int id) {
        for (MenuItem item : menuItems(activity)) {
            if (item.getItemId() == id) {
                // Every item with the id is selected; the idle lets fragment transactions and
                // dialogs settle.
                activity.onOptionsItemSelected(item);
            }
        }
        idle();
    }

    @Test
    public void launcherShowsTheSixTimesAndHighlightsTheNextPrayer() {
        MainActivity_App activity = launch().get();
        PrayerTimesUtils utils = today();
        long now = System.currentTimeMillis();
        long[] times = {utils.getFajrTimestamp(), utils.getSunriseTimestamp(), utils.getDhuhrTimestamp(),
                utils.getAsrTimestamp(), utils.getMaghribTimestamp(), utils.getIshaTimestamp()};
        int next = 0;
        // next is the first time still ahead; once all six are past it reaches 6, and % 6 makes
        // fajr the highlighted row.
        while (next < 6 && times[next] <= now) {
            next++;
        }
        next %= 6;
        for (int i = 0; i < 6; i++) {
            TextView time = activity.findViewById(TIMES[i]);
            assertEquals(DateUtils.getShortTime(app, times[i]), time.getText().toString());
            // Only the next prayer's row is white.
            assertEquals("row " + i, i == next, time.getCurrentTextColor() == activity.getColor(R.color.White));
        }
        String subtitle = activity.getSupportActionBar().getSubtitle().toString();
        int[] hijri = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(utils.getYear(), utils.getMonth(), utils.getDay()));
        // The subtitle must carry the Gregorian year and the first number of the Hijri date
        // computed from today's Julian day.
        assertTrue(subtitle, subtitle.contains(String.valueOf(utils.getYear())) && subtitle.contains(String.valueOf(hijri[0])));
        assertEquals(activity.getString(R.string.salat), activity.getTitle().toString());
        assertNotEquals("", text(activity, R.id.diff_time));
    }

    @Test
    public void withoutPermissionItAsksWithTheScreensTextThenUsesAndKeepsTheFix() {
        // Built without permission and without the launcher intent, so there is no location yet.
        MainActivity_App activity = Robolectric.buildActivity(MainActivity_App.class).setup().get();
        assertNull(activity.getCurrentLocation());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.location_details_salat), shadowOf(ask).getMessage().toString());
        // The positive button leads to a permission request.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is reported with request code 1 and only the fine permission granted.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(locationManager).simulateLocation(fix());
        idle();
        assertEquals(LAT, activity.getCurrentLocation().getLocationLatitude(), 1e-9);
        assertEquals(DateUtils.getShortTime(app, today().getAsrTimestamp()), text(activity, R.id.lbl_time_asr));

        // The next start begins from the saved location, before any fix.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine permission denied, the new activity must take the location the first one saved
        // and show the same Asr time.
        MainActivity_App again = Robolectric.buildActivity(MainActivity_App.class).setup().get();
        idle();
        assertEquals(LON, again.getCurrentLocation().getLocationLongitude(), 1e-9);
        assertEquals(text(activity, R.id.lbl_time_asr), text(again, R.id.lbl_time_asr));
    }

    @Test
    public void soundToggleFlipsItsIconAndIsKept() {
        ActivityController<MainActivity_App> controller = launch();
        ImageView asr = controller.get().findViewById(R.id.su_asr);
        // The icon is a GradientDrawable whose fill colour tells on from off.
        int on = ((GradientDrawable) asr.getDrawable()).getColor().getDefaultColor();
        asr.performClick();
        assertNotEquals(on, ((GradientDrawable) asr.getDrawable()).getColor().getDefaultColor());

        // After recreate the flipped colour must persist, while Isha keeps the starting colour.
        controller.recreate();
        idle();
        asr = controller.get().findViewById(R.id.su_asr);
        assertNotEquals(on, ((GradientDrawable) asr.getDrawable()).getColor().getDefaultColor());
        ImageView isha = controller.get().findViewById(R.id.su_isha);
        assertEquals(on, ((GradientDrawable) isha.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void adhanAndReminderAreArmedForTheNextPrayer() {
        launch();
        PrayerTimesUtils utils = today();
        long now = System.currentTimeMillis();
        long[] times = {utils.getFajrTimestamp(), utils.getDhuhrTimestamp(), utils.getAsrTimestamp(),
                utils.getMaghribTimestamp(), utils.getIshaTimestamp(), utils.getFajrTimestampOfNextDay()};
        // Request codes paired with the times above; both fajr entries use 1331, and next-day fajr
        // ends the array so the search stops there.
        int[] ids = {1331, 1333, 1334, 1335, Constants_all.id_isha, 1331};
        int next = 0;
        while (times[next] <= now) {
            next++;
        }
        // Times are floored to the minute to match trigger times; reminder 211 sits five minutes
        // before the adhan.
        long minute = times[next] / 60000 * 60000;
        boolean adhan = false, reminder = false;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            int code = shadowOf(alarm.operation).getRequestCode();
            adhan |= code == ids[next] && alarm.getTriggerAtMs() == minute;
            reminder |= code == 211 && alarm.getTriggerAtMs() == minute - 5 * 60000;
        }
        assertTrue("adhan", adhan);
        assertTrue("reminder", reminder);
    }

    @Test
    public void ramadanImsakPickerSavesTheTimeAndArmsAlarm777() {
        MainActivity_App activity = launch().get();
        // An imsak time days past does not sound on the screen's ticks.
        SharedPreferencesUtils.put_save_time_long(activity, System.currentTimeMillis() - 2 * 24 * 3600_000L, "fajer_Activity_amsak");
        SharedPreferencesUtils.put_switch_fajer(activity, true);
        select(activity, R.id.menu_ramadan);
        idle();
        // No broadcast with id 777 may have been sent while the Ramadan screen ticked.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals(777, sent.getIntExtra("id", 0));
        }

        // A time already past today is taken for tomorrow.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, -1);
        activity.findViewById(R.id.pb1).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(expected.get(Calendar.HOUR_OF_DAY), expected.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // Example: at 14:20:35 the picker is set to 13:20, giving 13:20:00 today, which is past,
        // so tomorrow 13:20:00 is expected.
        if (expected.getTimeInMillis() <= System.currentTimeMillis()) {
            expected.add(Calendar.DATE, 1);
        }
        assertEquals(expected.getTimeInMillis(), SharedPreferencesUtils.get_save_time_long(activity, "fajer_Activity_amsak"));
        List<Long> armed = new ArrayList<>();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == 777) {
                armed.add(alarm.getTriggerAtMs());
            }
        }
        // Exactly one 777 alarm, at the saved time.
        assertEquals(List.of(expected.getTimeInMillis()), armed);
    }

    /** Each prayer screen sizes its countdown in pixels and ticks only while it is shown. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void countdownsStopOnPauseAndRestartOnResume() {
        ActivityController<MainActivity_App> controller = launch();
        MainActivity_App activity = controller.get();
        for (int screen : new int[]{R.id.menu_salat, R.id.menu_ramadan, R.id.menu_ramadan2}) {
            select(activity, screen);
            TextView countdown = activity.findViewById(R.id.diff_time);
            // At xhdpi the countdown's text size must equal the dimension's pixel size.
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.design_name_clack_size2), countdown.getTextSize(), 0.01f);
            controller.pause();
            countdown.setText("paused");
            idle();
            idle();
            // Two seconds idle while paused must leave the overwritten text, so no tick runs while
            // paused.
            assertEquals("paused", countdown.getText().toString());
            controller.resume();
            idle();
            // After resume a tick must have rewritten the text.
            assertNotEquals("paused", countdown.getText().toString());
        }
    }

    @Test
    public void anImsakCountdownAWholeDayAwayIsNotOver() {
        long saved = System.currentTimeMillis();
        SharedPreferencesUtils_Clock.put_save_time_long(app, saved, "fajer_amsak");
        Date now = new Date();
        new ArcSlice_wal().printDifference(app, now, new Date(now.getTime() + 24 * 3600_000L));
        // A target 24 hours away leaves res_true false and the saved fajer_amsak time unchanged.
        assertFalse(ArcSlice_wal.res_true);
        assertEquals(saved, SharedPreferencesUtils_Clock.get_save_time_long(app, "fajer_amsak"));
    }

    @Test
    public void offsetDialogUpAndOkMovesThatPrayersTime() {
        MainActivity_App activity = launch().get();
        String before = text(activity, R.id.lbl_time_asr);
        select(activity, R.id.t_asr);
        View dialog = ((DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("offset")).getView();
        dialog.findViewById(R.id.upButton).performClick();
        dialog.findViewById(R.id.upButton).performClick();
        // t_asr opens the DownloadDialog tagged "offset"; two up clicks show 2.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.numberEditText)).getText().toString());
        dialog.findViewById(R.id.t_ok).performClick();
        idle();

        assertEquals(2, SharedPreferencesUtils.get_add_time_asr(activity));
        // The saved 2 must show in the label, which matches a fresh computation and differs from
        // before.
        assertEquals(DateUtils.getShortTime(app, today().getAsrTimestamp()), text(activity, R.id.lbl_time_asr));
        assertNotEquals(before, text(activity, R.id.lbl_time_asr));
    }

    @Test
    public void eachMenuItemOpensItsScreen() {
        MainActivity_App activity = launch().get();
        for (MenuItem item : menuItems(activity)) {
            int id = item.getItemId();
            activity.onOptionsItemSelected(item);
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            if (id == R.id.menu_salat) {
                assertEquals(PrayerTimeFragment.class, shown.getClass());
            } else if (id == R.id.menu_ramadan) {
                assertEquals(PrayerTimeFragment_rmathan.class, shown.getClass());
            } else if (id == R.id.menu_ramadan2) {
                assertEquals(PrayerTimeFragment_rmathan2.class, shown.getClass());
            } else if (id == R.id.menu_share) {
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                // The shared text ends with the package name.
                assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
            } else if (id == R.id.menu_rate) {
                assertEquals(activity.getString(R.string.rate1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            } else {
                // Every other item opens the offset dialog, whose vid_data argument is the item's
                // resource entry name; it is dismissed so the next item starts clean.
                DownloadDialog dialog = (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("offset");
                assertEquals(activity.getResources().getResourceEntryName(id), dialog.getArguments().getString("vid_data"));
                dialog.dismiss();
                idle();
            }
        }
    }

    @Test
    public void secondRamadanScreenShowsTheRowsAndTheHijriDate() {
        MainActivity_App activity = launch().get();
        select(activity, R.id.menu_ramadan2);
        assertEquals(PrayerTimeFragment_rmathan2.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        PrayerTimesUtils utils = today();
        long[] times = {utils.getFajrTimestamp(), utils.getSunriseTimestamp(), utils.getDhuhrTimestamp(),
                utils.getAsrTimestamp(), utils.getMaghribTimestamp(), utils.getIshaTimestamp()};
        for (int i = 0; i < 6; i++) {
            assertEquals(DateUtils.getShortTime(app, times[i]), text(activity, TIMES[i]));
        }
        int[] hijri = DateUtils.getHijriFromJulianDay(DateUtils.dateToJulian(utils.getYear(), utils.getMonth(), utils.getDay()));
        String subtitle = activity.getSupportActionBar().getSubtitle().toString();
        // Three parts separated by " / ", the last containing the first Hijri number.
        assertTrue(subtitle, subtitle.matches(".+ / .+ / .*" + hijri[0] + ".*"));
    }

    @Test
    public void ramadanButtonsOpenDeclaredScreens() {
        MainActivity_App activity = launch().get();
        int[] buttons = {R.id.name, R.id.misbaha, R.id.zk_quran, R.id.zk_azan, R.id.zk_food, R.id.zk_home, R.id.zk_kaaba,
                R.id.zk_sala, R.id.zk_travel, R.id.zk_nature, R.id.zk_wthoo, R.id.zk_masgad, R.id.zk_sbah, R.id.zk_masa, R.id.zk_sick};
        // The first Ramadan screen opens a screen from each button, the second from its first three.
        for (int[] screen : new int[][]{{R.id.menu_ramadan, 15}, {R.id.menu_ramadan2, 3}}) {
            select(activity, screen[0]);
            List<String> opened = new ArrayList<>();
            for (int i = 0; i < screen[1]; i++) {
                activity.findViewById(buttons[i]).performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // Each button's intent must resolve to a declared activity.
                assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
                opened.add(intent.getComponent().getClassName());
            }
            // No two buttons of one screen may open the same class.
            assertEquals(screen[1], opened.stream().distinct().count());
        }
    }
}
