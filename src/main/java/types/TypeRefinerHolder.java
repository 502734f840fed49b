package types;

/**
 * Exposes the shared default TypeSystemHolder via {@link #DEFAULT_STATE}.
 */
public interface TypeRefinerHolder {
    TypeSystemHolder DEFAULT_STATE = createDefaultState();

    static TypeSystemHolder createDefaultState() {
        // getClass only reads SINGLETON, throwing NullPointerException if it is null.
        StateProvider.SINGLETON.getClass();
        return Singletons.DEFAULT_STATE_HOLDER;
    }
}
