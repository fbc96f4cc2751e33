/*
 * Stores the arguments of one of three composable calls (ResultsSection, Checkbox or
 * BottomNavBarItem) and replays that call when invoked with a Composer. Each public constructor
 * fixes classId and puts its parameters into the generic slots first, second and third and the two
 * flags. invoke casts those slots back to the types its branch expects, so the slots must come
 * from the constructor that set classId. The second argument is ignored and the result is always
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.taxi.ui

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composer
import com.calrivik.library.compose.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.calrivik.library.ui.Checkbox
import com.calrivik.library.util.BottomNavBarItem
import kotlin.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// classId picks which composable is invoked: 0 = ResultsSection, 1 = Checkbox, 2 = BottomNavBarItem.
class RideScreenLambda13 private constructor(
    val classId: Byte,
    val first: Any?,
    val flagOne: Boolean,
    val flagTwo: Boolean,
    val second: Any?,
    val third: Any?,
) : Function2<Any?, Any?, Any?> {
    // The trailing Int parameter of each constructor is not used.
    constructor(
        map: Map<*, *>,
        flagOne: Boolean,
        flagTwo: Boolean,
        modifier: Modifier,
        function: Function2<*, *, *>,
        changed: Int,
    ) : this(
        classId = 0,
        first = map,
        flagOne = flagOne,
        flagTwo = flagTwo,
        second = modifier,
        third = function,
    )

    /**
     * Used for BottomNavBarItem: the click callback goes in first, the icon lambda in second and
     * the label in third.
     */
    constructor(
        flagOne: Boolean,
        function: Function0<*>,
        impl: ComposableLambdaImpl,
        text: String,
        flagTwo: Boolean,
        changed: Int,
    ) : this(
        classId = 2,
        first = function,
        flagOne = flagOne,
        flagTwo = flagTwo,
        second = impl,
        third = text,
    )

    /**
     * Used for Checkbox: flagOne becomes checked and flagTwo becomes enabled in invoke.
     */
    constructor(
        flagOne: Boolean,
        function: Function1<*, *>,
        modifier: Modifier,
        flagTwo: Boolean,
        colors: CheckboxColors,
        changed: Int,
    ) : this(
        classId = 1,
        first = function,
        flagOne = flagOne,
        flagTwo = flagTwo,
        second = modifier,
        third = colors,
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Throws ClassCastException if the caller passes anything other than a Composer.
        val composer = p1 as Composer
        // The constructors only set 0, 1 or 2, so else handles 2 and any other value.
        when (classId.toInt()) {
            // These casts only hold if the instance came from the Map/Modifier constructor; any
            // other slot contents fail here.
            0 -> ResultsSection(
                results = first as Map<*, *>,
                loading = flagOne,
                routeReady = flagTwo,
                modifier = second as Modifier,
                onSelect = third as Function2<*, *, *>,
                composer,
                Updater.updateChangedFlags(1),
            )
            1 -> Checkbox(
                checked = flagOne,
                onCheckedChange = first as Function1<*, *>,
                modifier = second as Modifier,
                enabled = flagTwo,
                colors = third as CheckboxColors,
                composer,
                Updater.updateChangedFlags(49),
            )
            else -> BottomNavBarItem(
                selected = flagOne,
                onClick = first as Function0<*>,
                icon = second as ComposableLambdaImpl,
                label = third as String,
                testTag = flagTwo,
                composer,
                Updater.updateChangedFlags(1),
            )
        }
        return Unit
    }
}
