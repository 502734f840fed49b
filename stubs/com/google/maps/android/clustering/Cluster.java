// Stand-in for android-maps-utils (not served): a group of items drawn as one marker (a2.a_2 is the cluster).
package com.google.maps.android.clustering;

public interface Cluster<T> {
}
