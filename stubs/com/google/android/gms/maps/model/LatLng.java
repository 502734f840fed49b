// Stand-in for Google Maps SDK (not served): a point on the earth. Fields b and d are the names the app's code reads
// latitude and longitude by.
package com.google.android.gms.maps.model;

public final class LatLng {
    /** latitude in degrees, -90 to 90 */
    public final double b;
    /** longitude in degrees, -180 (inclusive) to 180 (exclusive) */
    public final double d;

    public LatLng(double latitude, double longitude) {
        this.b = Math.max(-90.0, Math.min(90.0, latitude));
        this.d = longitude >= -180.0 && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).b == b && ((LatLng) o).d == d;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(b) * 31 + Double.hashCode(d);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + b + "," + d + ")";
    }
}
