/*
 * Renders one of two Compose bodies through a single three-argument function object, chosen by
 * classId, which each public constructor fixes to 0 or 1. invoke takes the layout scope or
 * PaddingValues as its first argument, a Composer as its second and an Int of change flags as its
 * third, and runs the chosen body with them. Body 0 lists charge accounts as PaymentRow entries,
 * each with two remembered callbacks built over the same shared states, scope and provider. Body 1
 * layers a TrackingMap under a bottom-anchored Surface inside a padded Box. Each body reads only
 * fields that its own constructor fills.
 */
package com.calrivik.taxi.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.taxi.data.ActiveRide
import com.calrivik.taxi.data.ChargeAccount
import com.calrivik.taxi.data.DriverLocation
import com.calrivik.taxi.network.lyft.LyftProvider
import kotlinx.coroutines.CoroutineScope

/**
 * The primary constructor is private, so classId is always 0 or 1, set by one of the two
 * constructors below.
 */
class AccountsScreenLambda15 private constructor(private val classId: Byte, private val accounts: MutableState<List<ChargeAccount>>?, private val selectedAccountId: MutableState<String?>, private val scope: CoroutineScope?, private val provider: LyftProvider?, private val editState: MutableState<ChargeAccount?>, private val tipState: MutableState<ChargeAccount?>, private val errorState: MutableState<ChargeAccount?>, private val activeRideState: MutableState<ActiveRide?>?, private val location: DriverLocation?, private val context: Context?) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any> {
  /**
   * Arguments are stored by position, so busyAccount lands in selectedAccountId, loadingPayments
   * in editState, paymentError in tipState and signedIn in errorState; the field names do not
   * follow the caller's names.
   */
  constructor(accounts: MutableState<List<ChargeAccount>>, busyAccount: MutableState<String?>, loadingPayments: MutableState<ChargeAccount?>, paymentError: MutableState<ChargeAccount?>, signedIn: MutableState<ChargeAccount?>, provider: LyftProvider, scope: CoroutineScope) : this(0, accounts, busyAccount, scope, provider, loadingPayments, paymentError, signedIn, null, null, null)

  /**
   * Body 1 never reads accounts, scope or provider, so they stay null here; the !! uses in body 0
   * depend on the other constructor.
   */
  constructor(location: DriverLocation, activeRideState: MutableState<ActiveRide?>, context: Context, done: MutableState<String?>, cancelling: MutableState<ChargeAccount?>, confirm: MutableState<ChargeAccount?>, error: MutableState<ChargeAccount?>) : this(1, null, done, null, null, cancelling, confirm, error, activeRideState, location, context)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
    // 0 selects the account list; any other value, in practice 1, selects the map screen.
    when(classId.toInt()) {
      0 -> {
        val columnScope = p1 as ColumnScope
        val content: @Composable ColumnScope.() -> Unit = {
          accounts!!.value.forEachIndexed { i, account ->
                    val busy = selectedAccountId.value == account.id
                    // Keyed on account, scope and provider, the callback is kept across
                    // recompositions and rebuilt only when one of those keys changes, for example
                    // after a busy-flag change.
                    val onSetDefault = remember(account, scope, provider) {
                        // The trailing 0 makes the account the default; the sibling with 1
                        // removes it.
                        AccountsScreenLambda28(account, scope!!, selectedAccountId, provider!!, editState, tipState, accounts, errorState, 0) as () -> Unit
                    }
                    val onRemove = remember(account, scope, provider) {
                        AccountsScreenLambda28(account, scope!!, selectedAccountId, provider!!, editState, tipState, accounts, errorState, 1) as () -> Unit
                    }
                    PaymentRow(
                        account,
                        busy,
                        onSetDefault,
                        onRemove,
                    )

                    // Dividers go only between rows: with three accounts, lastIndex is 2, so
                    // dividers follow rows 0 and 1, and an empty list draws nothing.
                    if (i < accounts.value.lastIndex) HorizontalDivider()
                }
        }
        // Runs the composable body with the composer and change flags handed to this lambda
        content.erased<(ColumnScope, Composer, Int) -> Unit>()(columnScope, p2 as Composer, p3 as Int)
        // Function3 must return Any, so Unit is returned once the body has run.
        return Unit
      }
      else -> {
        val paddingValues = p1 as PaddingValues
        // Only the top inset is applied to the Box, while the whole PaddingValues is passed on to
        // the sheet's content.
        val content: @Composable (PaddingValues) -> Unit = { padding ->
          Box(modifier =
                        Modifier.fillMaxSize().padding(top = padding.calculateTopPadding()),
                contentAlignment = Alignment.TopStart,
            ) {
                // Because it is declared first in the Box, the map is drawn underneath, and the
                // Surface declared after it is drawn on top at the bottom edge.
                TrackingMap(activeRideState!!.value, location, Modifier.fillMaxSize())

                // Floating bottom sheet
                Surface(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                    tonalElevation = 3.dp,
                    shadowElevation = 12.dp,
                    content = `AccountsScreenKt$$ExternalSyntheticLambda2`(padding, context!!, activeRideState, selectedAccountId, editState, tipState, errorState, 1) as @Composable () -> Unit,
                )
            }
        }
        content.erased<(PaddingValues, Composer, Int) -> Unit>()(paddingValues, p2 as Composer, p3 as Int)
        return Unit
      }
    }
  }
}
