/*
 * Starts the app's launcher activity under Robolectric on a device with a simulated GPS fix and
 * prints the resulting screen, so no assertion can fail. It first grants fine and coarse location
 * permission and sets the location from the lat and lon system properties, falling back to 21.42
 * and 39.83. It then builds the activity named by the package's launch intent and runs the main
 * looper for a second. Finally it reads the title, the action bar subtitle, six prayer rows and
 * two status views.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way a launcher does, on a device whose location is -Dlat / -Dlon, and prints
 * what the screen shows. Not a test: run it with
 * mvn -q test -Dtest=StartApp -Dlat=21.42 -Dlon=39.83
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so any permission check made while it starts
        // already finds both permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(System.getProperty("lat", "21.42")));
        location.setLongitude(Double.parseDouble(System.getProperty("lon", "39.83")));
        // The fix is set before launch, so it is already there when the activity reads or listens
        // for location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        // The launch intent is resolved from the package's launcher entry; if there is none, the
        // next line fails on a null intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, resume and visible; the cast is needed for
        // getSupportActionBar below and fails if the launcher is a plain Activity.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper's clock by one second and runs what falls due, so work posted
        // during startup shows before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println(activity.getTitle());
        System.out.println(activity.getSupportActionBar().getSubtitle());
        int[][] rows = {{R.id.lbl_prayer_fajr, R.id.lbl_time_fajr}, {R.id.lbl_prayer_sunrise, R.id.lbl_time_sunrise},
                {R.id.lbl_prayer_dhuhr, R.id.lbl_time_dhuhr}, {R.id.lbl_prayer_asr, R.id.lbl_time_asr},
                {R.id.lbl_prayer_maghrib, R.id.lbl_time_maghrib}, {R.id.lbl_prayer_isha, R.id.lbl_time_isha}};
        // The upcoming prayer is recognised only by its time label having the White colour.
        int next = activity.getResources().getColor(R.color.White);
        for (int[] row : rows) {
            TextView name = activity.findViewById(row[0]);
            TextView time = activity.findViewById(row[1]);
            // Rows are marked independently: none is marked if no label is White, and several are
            // if more than one is.
            System.out.println((time.getCurrentTextColor() == next ? "> " : "  ") + name.getText() + "  " + time.getText());
        }
        System.out.println(((TextView) activity.findViewById(R.id.name_time_azn)).getText() + " "
                + ((TextView) activity.findViewById(R.id.diff_time)).getText());
    }
}
