/*
 * Closed int range from first to last that exposes its ends as boxed Integers and treats every
 * range with first greater than last as the same empty value. EMPTY is 1..0 with step 1.
 */
package ranges;

public final class IntRange extends IntProgressionBase implements ClosedComparableRange {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public final Comparable getStart() {
        return Integer.valueOf(this.first);
    }

    @Override
    public final Comparable getEndInclusive() {
        return Integer.valueOf(this.last);
    }

    /**
     * Only the bounds are checked, never the step, so 1..5 contains 2 even when its step is 2.
     */
    public final boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal, so 5..1 equals 1..0; the step is never compared.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            IntRange intRange = (IntRange) other;
            if (this.first == intRange.first && this.last == intRange.last) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1 to agree with equals; a non-empty 2..7 hashes to
            // 2*31+7 = 69.
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final String toString() {
        // Shows the bounds only, so EMPTY prints as 1..0 and the step is not included.
        return this.first + ".." + this.last;
    }
}
