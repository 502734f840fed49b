// Stand-in for merged kotlin stdlib internals (not served under this name): the reflection factory that makes class objects.
package kotlin.jvm.internal;

public class A_2 {
    public static final A_2 a = new A_2();

    public a3.d_2 b(Class<?> jClass) {
        return new a3.d_2(jClass);
    }
}
