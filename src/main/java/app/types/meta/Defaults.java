/*
 * Exposes the single SharedHolder instance as an interface constant.
 */
package app.types.meta;

public interface Defaults {
    SharedHolder DEFAULT_INSTANCE = SharedHolder.INSTANCE;
}
