/*
 * ErrorHandler implementation whose Firebase component needs only a Context; CONTEXT_REGISTRAR
 * creates it and registers that Context with ContextRegistry.
 */
package app.util;

import android.content.Context;

import com.google.firebase.components.Component;

public final class ContextComponentRegistrar implements ErrorHandler {
    public static final Component COMPONENT;

    static {
        Class<Context> cls = Context.class;
        Component.Builder builder = Component.builder(ContextComponentRegistrar.class);
        HousingItem.addDependency(cls, 1, 0, builder);
        builder.factory = ComponentFactoryImpl.CONTEXT_REGISTRAR;
        COMPONENT = builder.build();
    }
}
