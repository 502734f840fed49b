/*
 * Describes a closed range by its start and inclusive end, both given as Comparable.
 */
package ranges;

public interface ClosedComparableRange {
    Comparable getEndInclusive();

    Comparable getStart();
}
