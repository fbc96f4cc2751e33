package com.calrivik.library.map

/** A place on the map in degrees: longitude first, then latitude. */
data class GeoPoint(val longitude: Double, val latitude: Double)

/** Where the camera looks: the map's centre and its web-Mercator zoom (fractions allowed). */
data class CameraPosition(val center: GeoPoint, val zoom: Double)

/** What a laid-out map shows: the camera's centre and zoom over a view of [widthDp] × [heightDp]. */
data class Projection(val center: GeoPoint, val zoom: Double, val widthDp: Float, val heightDp: Float)
