/*
 * Launches a search coroutine in the captured scope when invoked, in one of two forms chosen by
 * subtype. Both forms pass the same captured context, focus owner, camera state and mutable states
 * to RideScreenKt$RideScreen$runSearch$1, each through a different constructor argument order.
 * Subtype 1 first reads pickupQuery as a RouteField and launches nothing when it is null. Each
 * constructor fixes the subtype, so the constructor a caller picks decides the behavior.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import com.calrivik.library.map.CameraState
import kotlinx.coroutines.CoroutineScope
import com.calrivik.library.compose.DelayKt

// Two lambda bodies share this class; subtype selects which one runs.
class RideScreenLambda4 : Function0<Unit> {
    /**
     * 0 always launches a search; 1 launches only when a RouteField is present.
     */
    @JvmField
    val subtype: Byte

    @JvmField
    val scope: CoroutineScope

    @JvmField
    val context: Context

    @JvmField
    val focusOwner: FocusOwner

    /**
     * Subtype 1 reads its value as RouteField?; subtype 0 passes the state on without reading it.
     */
    @JvmField
    val pickupQuery: MutableState<*>

    @JvmField
    val searchState1: MutableState<*>

    @JvmField
    val searchState2: MutableState<*>

    @JvmField
    val searchState3: MutableState<*>

    @JvmField
    val searchState4: MutableState<*>

    @JvmField
    val searchState5: MutableState<*>

    /**
     * Passed through unchanged to the search coroutine in both forms.
     */
    @JvmField
    val cameraState: CameraState

    @JvmField
    val searchState6: MutableState<*>

    @JvmField
    val searchState7: MutableState<*>

    constructor(scope: CoroutineScope, context: Context, focusOwner: FocusOwner,
            pickupQuery: MutableState<*>, searchState1: MutableState<*>, searchState2: MutableState<*>,
            searchState3: MutableState<*>, searchState4: MutableState<*>, searchState5: MutableState<*>,
            cameraState: CameraState, searchState6: MutableState<*>, searchState7: MutableState<*>) {
        // Parameter order here differs from the subtype 1 constructor. Many parameters share the
        // type MutableState, so swapping two of them would still compile, and callers must follow
        // each list exactly.
        this.subtype = 0
        this.scope = scope
        this.context = context
        this.focusOwner = focusOwner
        this.pickupQuery = pickupQuery
        this.searchState1 = searchState1
        this.searchState2 = searchState2
        this.searchState3 = searchState3
        this.searchState4 = searchState4
        this.searchState5 = searchState5
        this.cameraState = cameraState
        this.searchState6 = searchState6
        this.searchState7 = searchState7
    }

    public override fun invoke() {
        when (this.subtype.toInt()) {
            0 -> {
                // The search runs asynchronously; invoke returns right after launching and does
                // not wait for the result.
                DelayKt.`launch$default`(this.scope, null,
                        `RideScreenKt$RideScreen$runSearch$1`(this.context, this.focusOwner, this.pickupQuery,
                                this.searchState1, this.searchState2, this.searchState3, this.searchState4, this.scope,
                                this.searchState5, this.cameraState, this.searchState6, this.searchState7, null), 3)
            }
            else -> {
                // The field is read once, when invoke runs, so a later change to pickupQuery does
                // not affect this launch.
                val field = this.pickupQuery.value as RouteField?
                if (field != null) {
                    DelayKt.`launch$default`(this.scope, null,
                            `RideScreenKt$RideScreen$runSearch$1`(field, this.context, this.searchState1,
                                    this.searchState2, this.searchState3, this.searchState4, this.searchState5,
                                    this.focusOwner, this.pickupQuery, this.scope, this.cameraState, this.searchState6,
                                    this.searchState7, null), 3)
                }
            }
        }
    }

    constructor(scope: CoroutineScope, pickupQuery: MutableState<*>, context: Context,
            searchState1: MutableState<*>, searchState2: MutableState<*>, searchState3: MutableState<*>,
            searchState4: MutableState<*>, searchState5: MutableState<*>, focusOwner: FocusOwner,
            cameraState: CameraState, searchState6: MutableState<*>, searchState7: MutableState<*>) {
        // Selects the form that checks for a RouteField before launching.
        this.subtype = 1
        this.scope = scope
        this.pickupQuery = pickupQuery
        this.context = context
        this.searchState1 = searchState1
        this.searchState2 = searchState2
        this.searchState3 = searchState3
        this.searchState4 = searchState4
        this.searchState5 = searchState5
        this.focusOwner = focusOwner
        this.cameraState = cameraState
        this.searchState6 = searchState6
        this.searchState7 = searchState7
    }
}
