/*
 * Renders a card-entry form whose fields are bound to state holders the caller owns: card number,
 * expiry, CVC, ZIP and a default-card checkbox, plus an error line and a progress row. Each edit
 * writes straight back into those holders, so the caller reads the current values when it submits.
 * The form only formats expiry and caps the CVC length. isAdding disables every input and shows
 * the progress row.
 */
package com.calrivik.taxi.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calrivik.taxi.R

/**
 * The suppression covers the delegated locals below, whose assignments look unread locally because
 * they are read through the caller's holders.
 */
@Suppress("AssignedValueIsNeverRead")
@Composable
fun AddCardFieldsContent(
    isAdding: Boolean,
    errorMessage: String?,
    cardNumber: MutableState<String>,
    expiry: MutableState<String>,
    cvc: MutableState<String>,
    zip: MutableState<String>,
    defaultCard: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // Assigning one of these delegates sets the matching holder's value, so writes land in the
    // caller's state, not in a local copy.
    var cardNumberState by cardNumber
    var expiryState by expiry
    var cvcState by cvc
    var zipState by zip
    var defaultCardState by defaultCard

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The card number is stored exactly as typed, with no filtering or length limit. The
        // number keyboard is only an input hint.
        OutlinedTextField(
            value = cardNumberState,
            onValueChange = { cardNumberState = it },
            label = { Text(stringResource(R.string.card_number)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isAdding,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Expiry keeps at most four digits and drops all other characters. A slash goes after
            // the first two digits once a third exists, so typing "1227" yields "12/27" and "12"
            // stays "12". Backspacing from "12/2" gives "12/", which filters back to "12".
            OutlinedTextField(
                value = expiryState,
                onValueChange = { input ->
                    val digitsOnly = input.filter { it.isDigit() }.take(4)
                    expiryState = if (digitsOnly.length >= 3) {
                        "${digitsOnly.take(2)}/${digitsOnly.drop(2)}"
                    } else digitsOnly
                },
                label = { Text(stringResource(R.string.expiry)) },
                modifier = Modifier.weight(1f),
                enabled = !isAdding,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            // Only the length is capped, at four characters, and the characters themselves are
            // kept as entered.
            OutlinedTextField(
                value = cvcState,
                onValueChange = { cvcState = it.take(4) },
                label = { Text(stringResource(R.string.cvc)) },
                modifier = Modifier.weight(1f),
                enabled = !isAdding,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        }
        // ZIP is stored as typed, with no filtering or length limit.
        OutlinedTextField(
            value = zipState,
            onValueChange = { zipState = it },
            label = { Text(stringResource(R.string.zip_code)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isAdding,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )

        // Make default
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = defaultCardState,
                onCheckedChange = { defaultCardState = it },
                enabled = !isAdding,
            )
            Text(stringResource(R.string.card_set_default))
        }

        // The local error holder takes precedence over the errorMessage parameter. When both are
        // set, only the local one is shown, and nothing is shown when both are null.
        val headerErr = error.value ?: errorMessage
        if (headerErr != null) {
            Text(
                headerErr,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The progress row depends on the same isAdding flag that disables the inputs, so it
        // appears exactly while they are locked.
        if (isAdding) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                Spacer(Modifier.width(12.dp))
                Text(stringResource(R.string.adding_card))
            }
        }
    }
}
