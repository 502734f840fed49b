/*
 * Holds one shared Singletons instance and one default TypeSystemHolder, both created when the
 * class loads.
 */
package types;

public final class Singletons {
    public static final Singletons INSTANCE = new Singletons();
    public static final TypeSystemHolder DEFAULT_STATE_HOLDER = new TypeSystemHolder();
}
