// Stand-in for Google Maps SDK (not served): a map with no renderer; it keeps where the camera is centred.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    private LatLng cameraTarget;

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }
}
