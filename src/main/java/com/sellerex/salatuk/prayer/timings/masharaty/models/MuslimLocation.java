package com.sellerex.salatuk.prayer.timings.masharaty.models;

/**
 * A place on earth in degrees: latitude north positive, longitude east positive.
 */
public class MuslimLocation {
    private final double locationLatitude;
    private final double locationLongitude;

    public MuslimLocation(double locationLatitude, double locationLongitude) {
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }
}
