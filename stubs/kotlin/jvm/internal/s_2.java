// Stand-in for merged kotlin stdlib internals (not served under this name): a mutable property reference of one receiver, made from its owner class, name and JVM signature; subclasses read and write the property.
package kotlin.jvm.internal;

import androidx.annotation.NonNull;

public abstract class s_2 extends MutablePropertyReference1Impl {
    public s_2(Class<?> owner, String name, String signature) {
        super(owner, name, signature, 0);
    }

    @Override
    public abstract Object get(@NonNull Object receiver);

    @Override
    public abstract void set(@NonNull Object receiver, Object value);
}
