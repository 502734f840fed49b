/*
 * Abstract holder for one static e_2 constant labelled ResolutionAnchorProvider.
 */
package app.resolver;

import com.google.android.gms.internal.clearcut.e_2;

public abstract class ResolutionAnchorProviderHolder {
    public static final e_2 RESOLUTION_ANCHOR_PROVIDER = new e_2("ResolutionAnchorProvider", 1);
}
