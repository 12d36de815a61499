package h5

import java.util.Comparator

/**
 * Compares [Comparable] objects in reverse natural order.
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    /**
     * Returns the natural-order singleton, so reversing twice gives the original object.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
