/*
 * Keeps one screen wake lock in a static field: acquire3 replaces any held lock with a new one,
 * and release lets it go.
 */
package com.sellerex.salatuk.prayer.timings.masharaty;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen for an alert screen and keeps it on until release.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire3(Context ctx) {
        // Releasing first keeps at most one lock held when two alerts open in turn.
        if (wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "MyApp::WakeLocker");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) wakeLock.release();
        // Cleared so a second release does nothing.
        wakeLock = null;
    }
}
