package com.calrivik.taxi.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.calrivik.library.ui.IconButton
import com.calrivik.library.ui.IconSearch
import com.calrivik.library.ui.TextButton

// Confirm button, only enabled once there is a value to act on.
@Composable
internal fun LyftBookingConfirmButton(text: String?, action: () -> Unit) {
    // Only null disables the button; an empty string still enables it, so callers pass null when
    // there is nothing to book.
    TextButton(action, enabled = text != null) { Text("Book") }
}

// Trailing icon of a search field: a clear button while there is input, a search icon otherwise.
@Composable
internal fun LyftBookingTrailingIcon(text: String, action: () -> Unit) {
    // Whitespace-only input counts as non-empty and still shows the clear button.
    if (text.isNotEmpty()) {
        IconButton(action) {
            // Null content description: the icon itself is not announced by accessibility
            // services.
            Icon(Icons.Default.Close, null)
        }
    } else {
        IconSearch(tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
