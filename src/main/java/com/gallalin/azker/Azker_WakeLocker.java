package com.gallalin.azker;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen for the reminder screen and holds it on until release().
 */
public abstract class Azker_WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire3(Context ctx) {
        release();
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE, "azker:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) wakeLock.release();
        wakeLock = null;
    }
}
