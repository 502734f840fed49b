// Stand-in for android-maps-utils (not served): keeps a map's items and click listeners; with no clustering
// algorithm, cluster() hands the renderer each item as a cluster of its own.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import I1.c;
import a2.a_2;
import app.logbook.cluster.i_2;

/**
 * Keeps items and a renderer. cluster() puts each item in a cluster of its own and hands the
 * clusters straight to the renderer, unlike the library, which groups nearby items with an
 * algorithm away from the main thread.
 */
public class ClusterManager<T> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {
    private final List<T> items = new ArrayList<>();
    private i_2<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterInfoWindowClickListener<T> onClusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener;

    /**
     * Both arguments are ignored. The library's constructor builds a default renderer, but here
     * getRenderer() gives null until setRenderer is called.
     */
    public ClusterManager(Context context, GoogleMap map) {
    }

    public i_2<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(i_2<T> renderer) {
        this.renderer = renderer;
    }

    public void clearItems() {
        items.clear();
    }

    public boolean addItems(Collection<T> items) {
        return this.items.addAll(items);
    }

    public void cluster() {
        Set<a_2<T>> clusters = new LinkedHashSet<>();
        for (T item : items) {
            clusters.add(new a_2<>(Collections.singletonList(item)));
        }
        if (renderer != null) {
            renderer.a(clusters);
        }
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    /** The stand-in map draws no markers, so no click reaches a cluster or an item. */
    @Override
    public boolean onMarkerClick(c marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(c marker) {
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        onClusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        onClusterItemInfoWindowClickListener = listener;
    }

    public interface OnClusterClickListener<T> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T> {
        void onClusterItemInfoWindowClick(T item);
    }
}
