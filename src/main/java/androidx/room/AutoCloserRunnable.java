/*
 * Defers a call to one of two static AutoCloser helpers until the Runnable is run; selector 0
 * calls a with the stored closer, and any other value calls b.
 */
package androidx.room;

public final class AutoCloserRunnable implements Runnable {
    public final int caseIndex;
    public final AutoCloser closer;

    public AutoCloserRunnable(AutoCloser autoCloser, int caseIndex) {
        this.caseIndex = caseIndex;
        this.closer = autoCloser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                AutoCloser.a(this.closer);
                return;
            default:
                AutoCloser.b(this.closer);
                return;
        }
    }
}
