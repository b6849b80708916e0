package com.prinorel.core

import android.content.res.Resources
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Test shadow for every test (robolectric.properties, so no Resources object carries another
 * shadow from an earlier test of the same sandbox): Resources.getString and getBoolean
 * answer from [strings] and [bools] where a value is set there, else from the app's own resources,
 * with the stand-in server's address in them replaced by [host] when set. Lets a test switch a
 * setting the app reads from its resources, such as recent_songs_format or config_bottom_nav.
 */
@Implements(Resources::class)
class ResourceOverrides : ShadowResources() {
    @RealObject
    private lateinit var res: Resources

    /**
     * An entry in strings wins. Otherwise the real value is read, and only that value has the
     * local address swapped for host.
     */
    @Implementation
    fun getString(id: Int): String = strings[id]
        ?: reflector(Real::class.java, res).getString(id).let { s -> host?.let { s.replace("http://localhost:8765", it) } ?: s }

    @Implementation
    fun getBoolean(id: Int): Boolean = bools[id] ?: reflector(Real::class.java, res).getBoolean(id)

    @ForType(Resources::class)
    interface Real {
        @Direct
        fun getString(id: Int): String

        @Direct
        fun getBoolean(id: Int): Boolean
    }

    /**
     * This is static state shared by every test in the process. A test that sets any of it must
     * call clear, or the next test inherits the value.
     */
    companion object {
        val strings = mutableMapOf<Int, String>()
        val bools = mutableMapOf<Int, Boolean>()
        var host: String? = null

        /** Called after each test that sets a value. */
        fun clear() {
            strings.clear()
            bools.clear()
            host = null
        }
    }
}
