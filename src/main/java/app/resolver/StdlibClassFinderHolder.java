/*
 * Abstract holder for one static e_2 constant labelled StdlibClassFinder.
 */
package app.resolver;

import com.google.android.gms.internal.clearcut.e_2;

public abstract class StdlibClassFinderHolder {
    public static final e_2 STDLIB_CLASS_FINDER = new e_2("StdlibClassFinder", 1);
}
