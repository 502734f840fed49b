/*
 * Single-method callback that hands an untyped Object result to its implementer.
 */
package app.glide;

public interface ResultCallback {
    void onResult(Object result);
}
