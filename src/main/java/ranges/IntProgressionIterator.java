/*
 * Yields ints from first toward last by step, in either direction, stopping after it returns last.
 */
package ranges;

import iterators.IntIteratorBase;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIteratorBase {
    public final int last;
    public boolean hasNext;
    public final int step;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        boolean z = false;
        // Non-empty when first lies on the step's side of last. Example: 5, 1, step -2 yields 5,
        // 3, 1, while 1, 5, step -1 yields nothing and the first nextInt throws.
        if (step > 0 ? first <= last : first >= last) {
            z = true;
        }
        this.hasNext = z;
        this.next = z ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // The end is found by equality with last, so last must be reachable from first in whole
        // steps; after last is returned, hasNext is false and another call throws.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = value + this.step;
        }
        return value;
    }
}
