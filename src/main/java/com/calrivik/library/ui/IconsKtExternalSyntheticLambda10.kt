package com.calrivik.library.ui

class IconsKtExternalSyntheticLambda10(
    val function: () -> Any?,
    // Selects which of the merged lambda bodies runs.
    val variant: Byte
) : () -> Any {

    override fun invoke(): Any {
        return when (variant.toInt()) {
            0 -> {
                // The result of the call is discarded and Unit is returned in its place.
                function.invoke()
                Unit
            }
            else -> {
                // Clamps the supplied value to the range 0..1
                var value = (function.invoke() as Number).toFloat()
                // For example, -0.3 becomes 0 and 1.7 becomes 1, while 0.4 is returned unchanged.
                if (value < 0.0f) {
                    value = 0.0f
                }
                if (value > 1.0f) 1.0f else value
            }
        }
    }
}
