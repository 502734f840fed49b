/*
 * Attaches a second throwable to a first as a suppressed exception unless the kind given at
 * construction is 0, in which case the call does nothing.
 */
package app.util;

import com.google.android.gms.internal.measurement.f1_2;

public final class AddSuppressedStrategy extends f1_2 {
    public final int kind;

    public AddSuppressedStrategy(int i) {
        super(2);
        this.kind = i;
    }

    private final void suppress(Throwable th, Throwable th2) {
    }

    @Override
    public final void I(Throwable th, Throwable th2) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Throws IllegalArgumentException when th2 is th and NullPointerException when th2
                // is null.
                th.addSuppressed(th2);
                return;
        }
    }
}
