/*
 * Extends TypeRefinerHolder and exposes Singletons.INSTANCE as the constant SINGLETON.
 */
package types;

public interface StateProvider extends TypeRefinerHolder {
    Singletons SINGLETON = Singletons.INSTANCE;
}
