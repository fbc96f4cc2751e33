/*
 * Handles text typed into the pickup or destination field. It stores the new String, records which
 * field is being edited, and clears the chosen place and results once the text stops matching that
 * place's name. The states are shared with the caller, so these writes recompose whatever reads
 * them.
 */
package com.calrivik.taxi.ui

import androidx.compose.runtime.MutableState
import com.calrivik.taxi.data.Place
import kotlin.jvm.functions.Function1

// classId 0 edits the pickup field, any other value the destination field.
class RideScreenLambda2(
    val textState: MutableState<String>,
    val routeField: MutableState<RouteField>,
    val selectedPlace: MutableState<Place?>,
    val results: MutableState<Map<String, Place>>,
    val classId: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val value = p1 as String
        val emptyMap = emptyMap<String, Place>()
        when (classId.toInt()) {
            0 -> {
                textState.value = value
                routeField.value = RouteField.PICKUP
                // For example, with "Central Station" selected, typing "Central Statio" clears the
                // selection and results. With no selection the name is null, so the selection and
                // results are always cleared.
                if (value != selectedPlace.value?.name) {
                    selectedPlace.value = null
                    results.value = emptyMap
                }
            }
            else -> {
                textState.value = value
                routeField.value = RouteField.DESTINATION
                if (value != selectedPlace.value?.name) {
                    selectedPlace.value = null
                    results.value = emptyMap
                }
            }
        }
        return Unit
    }
}
