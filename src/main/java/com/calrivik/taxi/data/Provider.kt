package com.calrivik.taxi.data

/** A ride provider whose quotes the app compares; [label] is the name the screens show. */
enum class Provider(val label: String) {
    /**
     * LYFT is the only constant, so a when over Provider needs one branch.
     */
    LYFT("Lyft"),
}
