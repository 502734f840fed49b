/*
 * Factory shared by the Firebase component definitions in this package: each static instance
 * carries a type code, and create switches on it to build one kind of object from what the
 * container supplies. Type 1 makes a ContextComponentRegistrar and registers the Context, type 2
 * makes the DependentComponentRegistrar that serves ErrorHandler, type 3 makes a ComponentHolder
 * and starts two background tasks, and every other type returns a fresh ComponentFactoryImpl. Each
 * branch asks the container for its dependencies, so the container builds those first: a
 * ComponentHolder request runs the Context and ErrorHandler factories before its own.
 */
package app.util;

import app.common.ContextInitializer;
import app.common.TaskRunner;
import app.common.ValueProvider;
import app.startup.ContextRegistry;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.HashMap;

public final class ComponentFactoryImpl implements ComponentFactory {
    public static final ComponentFactoryImpl CONTEXT_REGISTRAR = new ComponentFactoryImpl(1);
    public static final ComponentFactoryImpl DEFINITION_REGISTRAR = new ComponentFactoryImpl(4);
    public static final ComponentFactoryImpl DEPENDENT_REGISTRAR = new ComponentFactoryImpl(2);
    public static final ComponentFactoryImpl HOLDER_REGISTRAR = new ComponentFactoryImpl(3);
    /**
     * Selects the branch that create takes; it is set once by the constructor.
     */
    public final int type;

    public ComponentFactoryImpl(int i) {
        this.type = i;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            case 1:
                Component component = ContextComponentRegistrar.COMPONENT;
                Context context = (Context) componentContainer.get(Context.class);
                ContextComponentRegistrar contextComponentRegistrar = new ContextComponentRegistrar();
                ContextRegistry.register(context);
                return contextComponentRegistrar;
            case 2:
                Component component2 = DependentComponentRegistrar.COMPONENT;
                // Requesting the registrar makes the container create it first, which registers
                // the Context before the dependent registrar exists.
                ContextComponentRegistrar contextComponentRegistrar2 = (ContextComponentRegistrar) componentContainer.get(ContextComponentRegistrar.class);
                return new DependentComponentRegistrar();
            case 3:
                Component component3 = ComponentHolder.COMPONENT;
                Context context2 = (Context) componentContainer.get(Context.class);
                ValueProvider valueProvider = (ValueProvider) componentContainer.get(ValueProvider.class);
                ErrorHandler errorHandler = (ErrorHandler) componentContainer.get(ErrorHandler.class);
                ComponentHolder componentHolder = new ComponentHolder();
                new HashMap();
                new HashMap();
                context2.getPackageName();
                ContextInitializer.initialize(context2);
                TaskRunner runner = TaskRunner.getInstance();
                CommonInfoCallable commonInfoCallable = CommonInfoCallable.INSTANCE;
                runner.getClass();
                // Queues the lookup of the common library information; the returned future is not
                // kept.
                TaskRunner.submit(commonInfoCallable);
                TaskRunner runner2 = TaskRunner.getInstance();
                // Kind 0 makes the task return valueProvider.getValue() on the runner.
                SwitchCallable switchCallable = new SwitchCallable(valueProvider, 0);
                runner2.getClass();
                TaskRunner.submit(switchCallable);
                return componentHolder;
            default:
                Component component4 = ComponentDefinitions.COMPONENT;
                ComponentHolder componentHolder2 = (ComponentHolder) componentContainer.get(ComponentHolder.class);
                ValueProvider valueProvider2 = (ValueProvider) componentContainer.get(ValueProvider.class);
                // Type 0 matches no case, so calling create on this new instance also takes the
                // default branch.
                ComponentFactoryImpl componentFactoryImpl = new ComponentFactoryImpl(0);
                new HashMap();
                return componentFactoryImpl;
        }
    }
}
