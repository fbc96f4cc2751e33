package com.calrivik.taxi.ui

import androidx.compose.runtime.Composer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.ComposableLambdaImpl
import kotlin.jvm.functions.Function2

// classId picks the call: 0 = RideScreen's MapPin, 1 = LyftBooking's MapPin, 2 = Tag.
class RideScreenLambda15 private constructor(
    val classId: Byte,
    val first: Long,
    val second: Long,
    val payload: Any?,
) : Function2<Any?, Any?, Any?> {
    // The Int parameter of each constructor is not used.
    constructor(
        first: Long,
        second: Long,
        content: ComposableLambdaImpl,
        changed: Int,
        classId: Byte,
    ) : this(
        classId = classId,
        first = first,
        second = second,
        payload = content,
    )

    /**
     * Stores text in payload and fixes classId at 2, so Tag must read payload as a String.
     */
    constructor(
        text: String,
        first: Long,
        second: Long,
        changed: Int,
    ) : this(
        classId = 2,
        first = first,
        second = second,
        payload = text,
    )

    /**
     * The Long slots hold MapPin's offset and colour, or Tag's two colours, and are passed straight
     * through. Only payload changes type with classId.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // Ids 0 and 1 both call MapPin and differ only in the changed-flags value, 433 against
        // 385. Merging them would change what recomposition treats as already known.
        when (classId.toInt()) {
            0 -> MapPin(
                offset = first,
                color = second,
                content = payload as ComposableLambdaImpl,
                composer,
                Updater.updateChangedFlags(433),
            )
            1 -> MapPin(
                offset = first,
                color = second,
                content = payload as ComposableLambdaImpl,
                composer,
                Updater.updateChangedFlags(385),
            )
            else -> Tag(
                text = payload as String,
                color = first,
                textColor = second,
                composer,
                Updater.updateChangedFlags(1),
            )
        }
        return Unit
    }
}
