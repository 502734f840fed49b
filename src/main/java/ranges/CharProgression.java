/*
 * Base for a char sequence with step 1 that yields values from start to endInclusive through a
 * CharProgressionIterator.
 */
package ranges;

import markers.IterableMarker;
import progressions.ProgressionStep;

import java.util.Iterator;

public abstract class CharProgression implements Iterable, IterableMarker {
    public final char endInclusive;
    public final char start;
    public final int step = 1;

    public CharProgression(char start, char endInclusive) {
        this.start = start;
        // The stored end is the value getLastElement returns for step 1, narrowed to char, not the
        // argument as passed.
        this.endInclusive = (char) ProgressionStep.getLastElement(start, endInclusive, 1);
    }

    @Override
    public final Iterator iterator() {
        return new CharProgressionIterator(this.start, this.endInclusive, this.step);
    }
}
