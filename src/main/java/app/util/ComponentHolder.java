/*
 * Declares the Firebase component that produces a ComponentHolder. It needs a Context, a
 * ValueProvider and an ErrorHandler, and it is created by HOLDER_REGISTRAR, which also starts the
 * startup background tasks.
 */
package app.util;

import app.common.ValueProvider;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class ComponentHolder {
    public static final Component COMPONENT;

    static {
        Component.Builder builder = Component.builder(ComponentHolder.class);
        builder.add(new Dependency(Context.class, 1, 0));
        builder.add(new Dependency(ValueProvider.class, 1, 0));
        HousingItem.addDependency(ErrorHandler.class, 1, 0, builder);
        builder.factory = ComponentFactoryImpl.HOLDER_REGISTRAR;
        COMPONENT = builder.build();
    }
}
