/*
 * Adapts a two-argument composable callback to RideOptionCard, passing the stored quote,
 * isCheapest and onClick with the composer taken from the first argument; the second argument is
 * ignored.
 */
package com.calrivik.taxi.ui

/**
 * changed is accepted but never read here.
 */
class RideScreenLambda32(val quote: com.calrivik.taxi.data.RideQuote, val isCheapest: kotlin.Boolean, val onClick: kotlin.jvm.functions.Function0<kotlin.Unit>, changed: Int) : kotlin.jvm.functions.Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {
    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): Any? {
        with(p1 as androidx.compose.runtime.Composer) {
            RideOptionCard(quote, isCheapest, onClick, this, com.calrivik.library.compose.Updater.updateChangedFlags(1))
        }
        return kotlin.Unit
    }
}
