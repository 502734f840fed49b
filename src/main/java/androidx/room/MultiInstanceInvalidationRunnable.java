/*
 * Wraps one MultiInstanceInvalidationClient and a selector, so that a call into one of its two
 * static helpers can be queued as a Runnable and made later.
 */
package androidx.room;

public final class MultiInstanceInvalidationRunnable implements Runnable {
    public final int caseIndex;
    public final MultiInstanceInvalidationClient client;

    public MultiInstanceInvalidationRunnable(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int caseIndex) {
        this.caseIndex = caseIndex;
        this.client = multiInstanceInvalidationClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Case 0 runs b; every other value, negatives included, runs a.
        switch (this.caseIndex) {
            case 0:
                MultiInstanceInvalidationClient.b(this.client);
                return;
            default:
                MultiInstanceInvalidationClient.a(this.client);
                return;
        }
    }
}
