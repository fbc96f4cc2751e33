package com.calrivik.library.util

import android.content.Context

/**
 * The app's settings: string resources, each of which a Java system property of the same name
 * overrides (the start command and the tests point them at the stand-ins in stubs/).
 */
object Settings {
    /**
     * Any set property, even a blank one, wins over the resource.
     */
    @JvmStatic
    fun string(context: Context, id: Int, name: String): String = System.getProperty(name) ?: context.getString(id)
}
