package com.gallalin.azker;

import com.sellerex.salatuk.prayer.timings.masharaty.WakeLocker;

/**
 * The reminder screen's name for WakeLocker: acquire3 and release are the same static members.
 */
public abstract class Azker_WakeLocker extends WakeLocker {
}
