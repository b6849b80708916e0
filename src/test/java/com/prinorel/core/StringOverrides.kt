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
 * Test shadow (@Config(shadows = [StringOverrides::class])): Resources.getString answers from
 * [values] where a string is set there, else from the app's own resources. Lets a test switch a
 * setting the app reads from strings.xml, such as recent_songs_format or app_feed_url.
 */
@Implements(Resources::class)
class StringOverrides : ShadowResources() {
    @RealObject
    private lateinit var res: Resources

    @Implementation
    fun getString(id: Int): String = values[id] ?: reflector(Real::class.java, res).getString(id)

    @ForType(Resources::class)
    interface Real {
        @Direct
        fun getString(id: Int): String
    }

    companion object {
        val values = mutableMapOf<Int, String>()
    }
}
