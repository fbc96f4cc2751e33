package com.calrivik.taxi.ui

import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.Provider
import com.calrivik.taxi.data.QuoteResult
import com.calrivik.taxi.data.RideQuote

// Other names the screens give the data types.
typealias ProviderKind = Provider
typealias ProviderResult = QuoteResult
typealias QuoteRide = RideQuote
typealias RideDetails = ActiveRide
typealias PaymentAccountProfile = ChargeAccount
typealias LyftChallenge = com.calrivik.taxi.network.lyft.LyftChallenge
