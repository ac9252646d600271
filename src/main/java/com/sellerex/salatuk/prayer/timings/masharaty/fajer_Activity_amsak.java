package com.sellerex.salatuk.prayer.timings.masharaty;

/**
 * Imsak alert (alarm Constants_all.id_fajer_amsak): the eqamah screen with the imsak label.
 */
public class fajer_Activity_amsak extends Eqamah_adhan {

    @Override
    protected int getLabel() {
        return R.string.fajer_amsak_athen;
    }
}
