/*
 * Provides the ErrorHandler interface through a Firebase component that depends on
 * ContextComponentRegistrar, so the Context is registered before DEPENDENT_REGISTRAR creates this
 * handler.
 */
package app.util;

import com.google.firebase.components.Component;

public final class DependentComponentRegistrar implements ErrorHandler {
    public static final Component COMPONENT;

    static {
        Class<ContextComponentRegistrar> cls = ContextComponentRegistrar.class;
        Component.Builder builder = Component.builder(ErrorHandler.class);
        HousingItem.addDependency(cls, 1, 0, builder);
        builder.factory = ComponentFactoryImpl.DEPENDENT_REGISTRAR;
        COMPONENT = builder.build();
    }
}
