/*
 * Runs the app's main screen: onCreate makes the same call RestOfDikr makes, loads the saved
 * location and shows or restores a prayer fragment, then gets a location at once or asks for
 * permission first. Every fix goes through onLocationChanged, which saves it and hands it to the
 * fragment in the fragment field. The options menu swaps fragments, opens the offset dialog or
 * calls the fragment's share and rate actions. The fragment field is dereferenced by fixes and
 * menu actions, so it has to be set before they arrive.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sellerex.salatuk.prayer.timings.masharaty.fragment.AbstractFragment;
import com.sellerex.salatuk.prayer.timings.masharaty.fragment.PrayerTimeFragment;
import com.sellerex.salatuk.prayer.timings.masharaty.fragment.PrayerTimeFragment_rmathan;
import com.sellerex.salatuk.prayer.timings.masharaty.fragment.PrayerTimeFragment_rmathan2;
import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;
import com.sellerex.salatuk.prayer.timings.masharaty.utils.SharedPreferencesUtils;

/**
 * The launcher. Shows one prayer screen at a time and keeps the location: the last saved one at
 * start, then one fix from the LocationManager once the permission is granted, which is saved and
 * handed to the shown screen.
 */
public class MainActivity_App extends AppCompatActivity implements LocationListener {
    /**
     * Request code matched in onRequestPermissionsResult to tell this request from any other.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Read from preferences at start and replaced by each fix; the dialog callback checks it for
     * null before use.
     */
    private MuslimLocation currentLocation;
    /**
     * The shown screen: showFragment sets it, and after a restore it is looked up in the
     * container.
     */
    private AbstractFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app);
        // Same call RestOfDikr makes when a reminder opens the app.
        com.gallalin.azker.RestOfDikr2.startw(this);
        currentLocation = SharedPreferencesUtils.getLastLocation(this);

        // A closed offset dialog has saved a new offset: the shown screen recomputes its times.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof DownloadDialog && !isFinishing() && currentLocation != null) {
                    fragment.onLocationChanged(currentLocation);
                }
            }
        }, false);

        // On a fresh start a new prayer screen is added; after recreation the FragmentManager has
        // already restored the old one into the container, so it is only looked up, and no second
        // copy is added.
        if (savedInstanceState == null) {
            showFragment(new PrayerTimeFragment());
        } else {
            fragment = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        // GEOLOCATION_TYPE has only ONCE, so a screen that returns a type passes this test.
        if (fragment.getGeolocationTypeNeeded() == AbstractFragment.GEOLOCATION_TYPE.ONCE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                // The message comes from the shown screen, and only the OK button asks for both
                // location permissions.
                new AlertDialog.Builder(this)
                        .setMessage(fragment.getLocationDetailsTextResId())
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(MainActivity_App.this, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[0] is the fine location result, the first permission asked for; a denied or
        // cancelled request (empty results) leaves the saved location in use.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    /**
     * One fix: the provider's last known location if it has one, otherwise its next update.
     */
    private void requestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // true limits the choice to enabled providers; with none enabled provider is null and no
        // fix is asked for.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider != null) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                onLocationChanged(location);
            } else {
                // A null Looper delivers the update on the calling thread's looper, here the main
                // thread.
                locationManager.requestSingleUpdate(provider, this, null);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only latitude and longitude are kept from the fix.
        currentLocation = new MuslimLocation(location.getLatitude(), location.getLongitude());
        // Saved so the next start begins from this fix.
        SharedPreferencesUtils.putLastLocation(this, currentLocation);
        fragment.onLocationChanged(currentLocation);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public MuslimLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setSubTitle(String subTitle) {
        getSupportActionBar().setSubtitle(subTitle);
    }

    private void showFragment(AbstractFragment screen) {
        fragment = screen;
        // Replacing rather than adding keeps a single screen in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_prayer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Offset items are told apart by their group before the single items are matched by id.
        if (item.getGroupId() == R.id.offsets) {
            // The item's name (t_fajer ... t_isha) is the key the dialog edits.
            Bundle args = new Bundle();
            args.putString("vid_data", getResources().getResourceEntryName(id));
            DownloadDialog dialog = new DownloadDialog();
            dialog.setArguments(args);
            // When this dialog is destroyed, the callback in onCreate hands the location to the
            // shown screen again.
            dialog.show(getSupportFragmentManager(), "offset");
        } else if (id == R.id.menu_salat) {
            showFragment(new PrayerTimeFragment());
        } else if (id == R.id.menu_ramadan) {
            showFragment(new PrayerTimeFragment_rmathan());
        } else if (id == R.id.menu_ramadan2) {
            showFragment(new PrayerTimeFragment_rmathan2());
        } else if (id == R.id.menu_share) {
            fragment.share_app(null);
        } else if (id == R.id.menu_rate) {
            fragment.rate_app(null);
        } else {
            // Unknown items go to the default handling and are not consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
