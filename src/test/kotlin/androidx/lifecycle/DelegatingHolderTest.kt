/*
 * Checks that DelegatingHolder.tryUpdate returns the state it keeps, keeps Data with a higher last
 * argument over Data with a lower one, and, once it holds a Final, keeps that Final against any
 * later Data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import org.junit.Assert.assertSame
import org.junit.Test

class DelegatingHolderTest {
    @Test
    fun dataStoreStateKeepsTheNewestVersionAndNeverReplacesAFinalState() {
        val holder = DelegatingHolder(7.toByte())
        val first = Data("a", "a".hashCode(), 2)
        assertSame(first, holder.tryUpdate(first))
        // A last argument of 1 is below the held 2, so this Data is refused and first stays held.
        assertSame(first, holder.tryUpdate(Data("old", "old".hashCode(), 1)))
        val newer = Data("b", "b".hashCode(), 3)
        assertSame(newer, holder.tryUpdate(newer))
        val closed = Final<Any?>(IllegalStateException("closed"))
        assertSame(closed, holder.tryUpdate(closed))
        assertSame(closed, holder.tryUpdate(Data("c", "c".hashCode(), 9)))
        assertSame(closed, holder.currentState)
    }
}
