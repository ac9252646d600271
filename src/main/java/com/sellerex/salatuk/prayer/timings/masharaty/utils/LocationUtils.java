package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /** The ISO country code of the mobile network, else of the SIM; null when neither is known. */
    public static String getCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = tm.getSimCountryIso();
        }
        return TextUtils.isEmpty(iso) ? null : iso;
    }

    /** {country ISO code, city name} of the location from the Geocoder, or null when it has none. */
    public static String[] getCountryIsoAndCityName(Context context, MuslimLocation location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLocationLatitude(), location.getLocationLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return new String[]{address.getCountryCode(), address.getLocality()};
        } catch (IOException e) {
            return null;
        }
    }
}
