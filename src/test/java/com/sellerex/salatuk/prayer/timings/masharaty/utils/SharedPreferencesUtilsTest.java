/*
 * Tests SharedPreferencesUtils against the empty store Robolectric gives each test: defaults on a
 * fresh install, then values written through one accessor and read back through another under
 * shared keys. It also checks LocationUtils choosing a country code from the TelephonyManager
 * shadow, preferring the network ISO over the SIM one.
 */
package com.sellerex.salatuk.prayer.timings.masharaty.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sellerex.salatuk.prayer.timings.masharaty.models.MuslimLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshInstallDefaultsLetEveryJobRun() {
        // Prayer indices 1 to 6 all read true when nothing has been stored.
        for (int prayer = 1; prayer <= 6; prayer++) {
            assertTrue(SharedPreferencesUtils.get_su_en(context, prayer));
        }
        for (String key : new String[]{"akterb_fajer2", "akterb_fajer", "akterb_duhr", "akterb_asr", "akterb_maghrib", "akterb_isha"}) {
            assertTrue(SharedPreferencesUtils.get_chk_time_akterb(context, key));
        }
        assertTrue(SharedPreferencesUtils.get_chk_next_day(context));
        assertTrue(SharedPreferencesUtils.get__switch_akterb(context, "switch_akterb"));
        // The same getter defaults to true for switch_akterb but false for switch_eqamah, so its
        // default depends on the key.
        assertFalse(SharedPreferencesUtils.get__switch_akterb(context, "switch_eqamah"));
        assertFalse(SharedPreferencesUtils.get_switch_fajer(context));
        assertFalse(SharedPreferencesUtils.get_save_time_boolean(context, "get_save_time_boolean"));
        // Unset numbers read 0 and an unsaved location reads null.
        assertEquals(0, SharedPreferencesUtils.get_save_time_long(context, "fajer_Activity_amsak"));
        assertEquals(0, SharedPreferencesUtils.get_add_time_mag(context));
        assertEquals(0.0, SharedPreferencesUtils.getDouble(context, "time_mag_double", 0), 0);
        assertNull(SharedPreferencesUtils.getLastLocation(context));
    }

    @Test
    public void writesAreReadBackThroughTheCallersKeys() {
        // Next day's fajr written by puttimesalat is what get_save_time_long reads under the same key.
        SharedPreferencesUtils.puttimesalat(context, "fajer_next", 2000L);
        assertEquals(2000L, SharedPreferencesUtils.get_save_time_long(context, "fajer_next"));
        // The per-prayer getters read puttimesalat and put_save_time_long_* of the same prayer.
        SharedPreferencesUtils.puttimesalat(context, "fajer", 1L);
        SharedPreferencesUtils.puttimesalat(context, "duhr", 3L);
        SharedPreferencesUtils.puttimesalat(context, "asr", 4L);
        SharedPreferencesUtils.puttimesalat(context, "maghrib", 5L);
        SharedPreferencesUtils.puttimesalat(context, "isha", 6L);
        // Sunrise is written only through put_save_time_long_su; the other five go through
        // puttimesalat under their prayer names.
        SharedPreferencesUtils.put_save_time_long_su(context, 2L);
        assertEquals(1L, SharedPreferencesUtils.get_save_time_long_fajer(context));
        assertEquals(2L, SharedPreferencesUtils.get_save_time_long_su(context));
        assertEquals(3L, SharedPreferencesUtils.get_save_time_long_dah(context));
        assertEquals(4L, SharedPreferencesUtils.get_save_time_long_asr(context));
        assertEquals(5L, SharedPreferencesUtils.get_save_time_long_mag(context));
        assertEquals(6L, SharedPreferencesUtils.get_save_time_long_ish(context));
        // put_save_time_long_ish writes the "isha" key that puttimesalat used, and leaves
        // "fajer_next" untouched.
        SharedPreferencesUtils.put_save_time_long_ish(context, 60L);
        assertEquals(60L, SharedPreferencesUtils.get_save_time_long(context, "isha"));
        assertEquals(2000L, SharedPreferencesUtils.get_save_time_long(context, "fajer_next"));

        // Disabling prayer 4 leaves prayer 5 at its default.
        SharedPreferencesUtils.put_su_en(context, 4, false);
        assertFalse(SharedPreferencesUtils.get_su_en(context, 4));
        assertTrue(SharedPreferencesUtils.get_su_en(context, 5));
        SharedPreferencesUtils.put_chk_time_akterb(context, "akterb_asr", false);
        assertFalse(SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_asr"));
        assertTrue(SharedPreferencesUtils.get_chk_time_akterb(context, "akterb_isha"));
        // A negative minute offset is kept, while asr's offset does not change isha's.
        SharedPreferencesUtils.put_add_time_asr(context, -7);
        assertEquals(-7, SharedPreferencesUtils.get_add_time_asr(context));
        assertEquals(0, SharedPreferencesUtils.get_add_time_ish(context));
        SharedPreferencesUtils.put_time_ish(context, "7:45 PM");
        assertEquals("7:45 PM", SharedPreferencesUtils.get_time_ish(context));

        // The negative longitude checks that the sign survives; delta 0 requires an exact round
        // trip.
        SharedPreferencesUtils.putLastLocation(context, new MuslimLocation(21.4225, -39.8262));
        MuslimLocation last = SharedPreferencesUtils.getLastLocation(context);
        assertEquals(21.4225, last.getLocationLatitude(), 0);
        assertEquals(-39.8262, last.getLocationLongitude(), 0);
    }

    @Test
    public void countryFromNetworkThenSim() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With neither a SIM nor a network ISO set, no country is found.
        assertNull(LocationUtils.getCountryIso(context));
        shadowOf(tm).setSimCountryIso("eg");
        assertEquals("eg", LocationUtils.getCountryIso(context));
        // Once both are set, the network value "sa" is returned rather than the SIM's "eg".
        shadowOf(tm).setNetworkCountryIso("sa");
        assertEquals("sa", LocationUtils.getCountryIso(context));

        // The Geocoder here knows no address.
        assertNull(LocationUtils.getCountryIsoAndCityName(context, new MuslimLocation(21.4225, 39.8262)));
    }
}
