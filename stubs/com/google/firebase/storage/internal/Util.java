// Stand-in for Firebase Storage (not served): parses a gs://bucket/path address.
package com.google.firebase.storage.internal;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class Util {
    private Util() {
    }

    /** The gs:// address as a Uri, its path decoded; null for an empty address. */
    public static Uri c(String address) throws UnsupportedEncodingException {
        if (address == null || address.isEmpty()) {
            return null;
        }
        if (!address.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("The storage Uri must start with gs://");
        }
        String rest = address.substring(5);
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : URLDecoder.decode(rest.substring(slash + 1), "UTF-8");
        return new Uri.Builder().scheme("gs").authority(bucket).path(path).build();
    }
}
