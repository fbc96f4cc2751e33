/*
 * Turns raw text field values into a validated card (id 0) or starts a ride cancellation (id 1),
 * with the constructor choosing `$r8$classId`. Validation strips non-digits, then checks number
 * length and Luhn sum, expiry format and date, and CVC length in that order, and stops at the
 * first failure. The failure's localized message is stored in the error state. On success the
 * error is cleared, and the card and the save flag are passed to the submit callback. The cancel
 * path changes its flags synchronously before launching CancelRideAction on the given scope.
 */
package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.calrivik.taxi.R
import com.calrivik.taxi.data.NewCard
import com.calrivik.taxi.network.lyft.LyftProvider
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import com.calrivik.library.compose.DelayKt

/**
 * Two entry points share this class. Id 0 validates card input, and id 1 starts cancelling the ride
 * in the background. The secondary constructors reuse the `f$n` slots with different meanings for each
 * id.
 */
class `AccountsScreenKt$$ExternalSyntheticLambda24` : Function0<Any?> {
    /**
     * The value is 0 for the validation constructor and 1 for the cancel constructor, and invoke
     * branches on it.
     */
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$6`: Any?
    @JvmField val `f$1`: MutableState<Any?>
    @JvmField val `f$2`: MutableState<Any?>
    @JvmField val `f$7`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$0`: Context
    @JvmField val `f$3`: MutableState<Any?>
    @JvmField val `f$4`: MutableState<Any?>

    /**
     * The cancel constructor puts the scope in f$6, the provider in f$7 and the nullable ride id
     * in f$5, which the else branch of invoke casts back to those types.
     */
    constructor(
        context: Context,
        shownState: MutableState<Any?>,
        busyState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        rideState: MutableState<Any?>,
        provider: LyftProvider,
        rideId: String?,
        scope: CoroutineScope,
    ) {
        `$r8$classId` = 1
        `f$6` = scope
        `f$1` = shownState
        `f$2` = busyState
        `f$7` = provider
        `f$5` = rideId
        `f$0` = context
        `f$3` = errorState
        `f$4` = rideState
    }

    /**
     * The four text states go into f$1 to f$4 in number, expiry, cvc, zip order, which is the
     * order invoke reads them back.
     */
    constructor(
        context: Context,
        numberState: MutableState<Any?>,
        expiryState: MutableState<Any?>,
        cvcState: MutableState<Any?>,
        zipState: MutableState<Any?>,
        onSubmit: Function2<*, *, *>,
        errorState: MutableState<*>,
        saveCardState: MutableState<*>,
    ) {
        `$r8$classId` = 0
        `f$0` = context
        `f$1` = numberState
        `f$2` = expiryState
        `f$3` = cvcState
        `f$4` = zipState
        `f$5` = onSubmit
        `f$6` = errorState
        `f$7` = saveCardState
    }

    override fun invoke(): Any? {
        val unit = Unit
        when (`$r8$classId`.toInt()) {
            // Validate the entered card and hand it on
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onSubmit = `f$5` as Function2<Any?, Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val errorState = `f$6` as MutableState<Any?>
                val saveCardState = `f$7` as State<*>
                val number = `f$1`.value as String
                val expiry = `f$2`.value as String
                val cvc = `f$3`.value as String
                val zip = `f$4`.value as String
                // Only digits are kept, so spaces and dashes are accepted: "4111 1111-1111 1111"
                // becomes "4111111111111111".
                val numberBuilder = StringBuilder()
                for (i in 0 until number.length) {
                    val ch = number[i]
                    if (Character.isDigit(ch)) {
                        numberBuilder.append(ch)
                    }
                }
                val numberDigits = numberBuilder.toString()
                val context = `f$0`
                val result: Result<NewCard> = run {
                    val length = numberDigits.length
                    // The number must have 13 to 19 digits. A length outside that range, like a
                    // failed checksum, falls through to the invalid-number failure at the end of
                    // the block.
                    if (13 <= length && length < 20) {
                        // Luhn checksum
                        var sum = 0
                        var doubled = false
                        // The loop walks from the rightmost digit, doubling every second digit and
                        // subtracting 9 when the result is above 9 (7 gives 14, then 5). For
                        // 4111111111111111, the eight undoubled 1s give 8, the doubled 4 gives 8
                        // and the seven doubled 1s give 14, for a total of 30, which passes.
                        var index = numberDigits.length - 1
                        while (index >= 0) {
                            var digit = numberDigits[index] - '0'
                            if (doubled) {
                                digit *= 2
                                if (digit > 9) {
                                    digit -= 9
                                }
                            }
                            sum += digit
                            doubled = !doubled
                            index--
                        }
                        if (sum % 10 == 0) {
                            val expiryBuilder = StringBuilder()
                            for (i in 0 until expiry.length) {
                                val ch = expiry[i]
                                if (Character.isDigit(ch)) {
                                    expiryBuilder.append(ch)
                                }
                            }
                            val expiryDigits = expiryBuilder.toString()
                            // The expiry must reduce to exactly four digits, read as MMYY: "12/27"
                            // becomes "1227", giving month 12 and year 2027. A month outside 1..12
                            // or any other digit count gives null.
                            val expiryPair: Pair<Int, Int>? = if (expiryDigits.length == 4) {
                                val month = expiryDigits.substring(0, 2).toIntOrNull()
                                val year = if (month != null) expiryDigits.substring(2, 4).toIntOrNull() else null
                                if (month != null && year != null && 1 <= month && month < 13) {
                                    Pair(month, year + 2000)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            if (expiryPair == null) {
                                return@run Result.failure(
                                    IllegalArgumentException(context.getString(R.string.card_invalid_expiry))
                                )
                            }
                            val month = expiryPair.first
                            val year = expiryPair.second
                            val calendar = Calendar.getInstance()
                            val currentYear = calendar.get(Calendar.YEAR)
                            // Calendar.MONTH counts from 0, so 1 is added to match the entered
                            // month.
                            val currentMonth = calendar.get(Calendar.MONTH) + 1
                            // The card stays valid through its whole expiry month: if today is in
                            // June 2027, 06/27 passes and 05/27 fails as expired.
                            if (year >= currentYear && (year != currentYear || month >= currentMonth)) {
                                val cvcBuilder = StringBuilder()
                                for (i in 0 until cvc.length) {
                                    val ch = cvc[i]
                                    if (Character.isDigit(ch)) {
                                        cvcBuilder.append(ch)
                                    }
                                }
                                val cvcDigits = cvcBuilder.toString()
                                val cvcLength = cvcDigits.length
                                // The CVC must have 3 or 4 digits. The ZIP is only trimmed and
                                // never checked.
                                if (3 <= cvcLength && cvcLength < 5) {
                                    return@run Result.success(
                                        NewCard(month, year, numberDigits, cvcDigits, zip.trim())
                                    )
                                }
                                return@run Result.failure(
                                    IllegalArgumentException(context.getString(R.string.card_invalid_cvc))
                                )
                            }
                            return@run Result.failure(
                                IllegalArgumentException(context.getString(R.string.card_expired))
                            )
                        }
                    }
                    Result.failure(IllegalArgumentException(context.getString(R.string.card_invalid_number)))
                }
                val error = result.exceptionOrNull()
                if (error == null) {
                    val card = result.getOrThrow()
                    // Clearing the error before submitting removes any message left over from an
                    // earlier failed attempt.
                    errorState.value = null
                    val saveCard = saveCardState.value as Boolean
                    onSubmit.invoke(card, saveCard)
                } else {
                    // Only the message is stored, and the typed field values are left unchanged.
                    errorState.value = error.message
                }
                return unit
            }
            // Start cancelling the ride in the background
            else -> {
                val scope = `f$6` as CoroutineScope
                val provider = `f$7` as LyftProvider
                val rideId = `f$5` as String?
                `f$1`.value = false
                // shownState is cleared and the busy flag is set before the coroutine starts, so
                // both changes are visible at once. CancelRideAction receives busyState along with
                // the context, error state and ride state.
                val busyState = `f$2`
                busyState.value = true
                DelayKt.`launch$default`(
                    scope, null,
                    CancelRideAction(provider, rideId, `f$0`, `f$3`, busyState, `f$4`, null, 3.toByte()), 3
                )
                return unit
            }
        }
    }
}
