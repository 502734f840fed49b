// Stand-in for Google Maps SDK (not served): the settings of a marker to add to a map. Fields as the app's code sets
// them: b position, f icon, h and j the anchor's horizontal and vertical fraction of the icon.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng b;
    public BitmapDescriptor f;
    public float h = 0.5f;
    public float j = 1.0f;
}
