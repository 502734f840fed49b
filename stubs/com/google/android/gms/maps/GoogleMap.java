// Stand-in for Google Maps SDK (not served): a map with no renderer; it keeps where the camera is centred, its zoom
// within the zoom preferences, its markers and its listeners.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import I1.c;

public final class GoogleMap {
    private LatLng cameraTarget;
    private float cameraZoom = 2f;
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private final List<c> markers = new ArrayList<>();
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
        }
    }

    /** Adds a marker made from options and returns it. */
    public c addMarker(MarkerOptions options) {
        c marker = new c(options, markers);
        markers.add(marker);
        return marker;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(c marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(c marker);
    }
}
