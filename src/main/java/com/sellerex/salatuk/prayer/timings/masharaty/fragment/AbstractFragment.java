package com.sellerex.salatuk.prayer.timings.masharaty.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sellerex.salatuk.prayer.timings.masharaty.MainActivity_App;
import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;

/**
 * A screen shown by MainActivity_App. It says how it wants the location and gets each fix through
 * onLocationChanged; the activity's menu calls its share_app and rate_app.
 */
public abstract class AbstractFragment extends Fragment {

    public enum GEOLOCATION_TYPE {
        ONCE
    }

    public MainActivity_App getMainActivity() {
        return (MainActivity_App) getActivity();
    }

    public abstract GEOLOCATION_TYPE getGeolocationTypeNeeded();

    public abstract void onLocationChanged(MuslimLocation location);

    /**
     * The text shown when the location permission is asked for.
     */
    public abstract int getLocationDetailsTextResId();

    public abstract void share_app(View view);

    public abstract void rate_app(View view);
}
