/*
 * Keeps one static constant, built from a fixed tag string and the number 1 when the class loads.
 */
package types;

public abstract class TypeRefinerLog {
    public static final com.google.android.gms.internal.clearcut.e_2 REFINER_LOG_TAG = new com.google.android.gms.internal.clearcut.e_2("KotlinTypeRefiner",
            1);
}
