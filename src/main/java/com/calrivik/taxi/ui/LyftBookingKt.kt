package com.calrivik.taxi.ui

/**
 * The composables of the booking flow, the accounts, sign-in and ride tracking screens in the
 * compiled form that their callers use (explicit composer and changed flags), and the composable
 * lambdas (`lambda$N`) that the compiled-form code hands on as content.
 */
object LyftBookingKt {
}
