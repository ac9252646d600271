package com.gallalin.azker;

import android.content.Context;

import com.sellerex.salatuk.prayer.timings.masharaty.Constants_all;

/**
 * The adhkar screens' name for Constants_all: mediaPlayer, stopAthan, show_bnr and playAthan_not
 * are the same static members, so a sound started here is stopped by either class.
 */
public class Constants_all_azker extends Constants_all {

    // The adhkar screens show their interstitial with the adhkar placement.
    public static boolean show_full(Context context) {
        return show_full(context, context.getString(R.string.face_Prayer_Timings_full_adkar));
    }
}
