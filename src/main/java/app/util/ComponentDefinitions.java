/*
 * Declares the Firebase component that produces a ComponentFactoryImpl. The container must first
 * supply a ComponentHolder and a ValueProvider, both required and injected directly, and
 * DEFINITION_REGISTRAR builds the instance.
 */
package app.util;

import app.common.ValueProvider;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public abstract class ComponentDefinitions {
    public static final Component COMPONENT;

    static {
        Component.Builder builder = Component.builder(ComponentFactoryImpl.class);
        builder.add(new Dependency(ComponentHolder.class, 1, 0));
        HousingItem.addDependency(ValueProvider.class, 1, 0, builder);
        builder.factory = ComponentFactoryImpl.DEFINITION_REGISTRAR;
        COMPONENT = builder.build();
    }
}
