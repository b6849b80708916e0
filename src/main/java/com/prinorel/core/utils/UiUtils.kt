/*
 * Provides small UI lookups and conversions shared across screens: dp to pixels, menu icon keys to
 * resources, social links to their colour and icon, tinted drawables, and status bar colouring.
 * Every function reads resources through the application context, so none of them needs an
 * activity.
 */
package com.prinorel.core.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.norlazo.models.SocialItem
import com.norlazo.models.SocialItemType
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp

/**
 * Converts dp to pixels using the screen density and truncates the result; for example, 10dp at
 * density 2.625 gives 26.25 and returns 26.
 */
fun getValueInDp(dp: Float): Int {
  val px = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, dp,
      RadioServersSkinsApp.applicationContext().resources.displayMetrics
  )

  return px.toInt()
}

/**
 * Maps a menu icon key to a resource. Some keys share an icon, such as icon_concert and
 * icon_events, and any unknown key falls back to the radio icon.
 */
@DrawableRes
fun menuIconResFromString(key: String): Int =
    when (key) {
      "icon_bible_verse"   -> R.mipmap.ic_bible
      "icon_notices"       -> R.mipmap.ic_notice
      "icon_concert",
      "icon_events"        -> R.mipmap.ic_tickets
      "ic_schedule",
      "icon_schedule"      -> R.mipmap.ic_schedule
      "icon_podcast"       -> R.mipmap.icon_podcast
      "icon_recent_songs"  -> R.mipmap.icon_recent_songs
      "icon_radio"         -> R.mipmap.icon_radio
      "icon_gift"          -> R.mipmap.icon_contest
      "icon_stations"      -> R.mipmap.icon_stations
      "icon_shoutout"      -> R.mipmap.icon_shoutout
      "icon_social"        -> R.mipmap.icon_social
      "icon_cassette"      -> R.mipmap.icon_cassette
      "icon_pray"          -> R.mipmap.icon_pray
      "icon_sms"           -> R.mipmap.icon_sms
      "icon_donate"        -> R.mipmap.ic_donate
      "icon_alarm"         -> R.mipmap.icon_alarm_clock
      "icon_sleep_timer"   -> R.drawable.ic_sleep_timer
      "icon_padlock"       -> R.mipmap.icon_padlock
      "icon_contact"       -> R.drawable.ic_contact
      "ic_program_guide"   -> R.mipmap.ic_program_guide
      "ic_staff"           -> R.mipmap.ic_staff
      else                 -> R.mipmap.icon_radio
    }

/**
 * Web pages are matched by a substring of moreInfo in the listed order, so the first brand found
 * wins. Any type other than web page, phone number or SMS gets the email colour.
 */
@ColorRes
fun getColorResFromType(
    socialItem: SocialItem
): Int =
    when (socialItem.type) {
      SocialItemType.WEB_PAGE ->
        when {
          socialItem.moreInfo.contains("facebook.com")    -> R.color.social_facebook
          socialItem.moreInfo.contains("twitter.com")     -> R.color.social_twitter
          socialItem.moreInfo.contains("instagram.com")   -> R.color.social_instagram
          socialItem.moreInfo.contains("youtube.com")     -> R.color.social_youtube
          socialItem.moreInfo.contains("spotify.com")     -> R.color.social_spotify
          socialItem.moreInfo.contains("soundcloud.com")  -> R.color.social_soundcloud
          else                                            -> R.color.social_website
        }
      SocialItemType.PHONE_NUMBER                         -> R.color.social_tel
      SocialItemType.SMS                                  -> R.color.social_sms
      else                                                -> R.color.social_email
    }

@DrawableRes
fun getIconResFromType(
    socialItem: SocialItem
): Int =
    when (socialItem.type) {
      // Uses the same substring order as the colour lookup, so each link gets a matching colour
      // and icon. Here EMAIL is explicit, and any other type gets the website icon.
      SocialItemType.WEB_PAGE ->
        when {
          socialItem.moreInfo.contains("facebook.com")    -> R.drawable.ic_social_facebook
          socialItem.moreInfo.contains("twitter.com")     -> R.drawable.ic_social_twitter
          socialItem.moreInfo.contains("instagram.com")   -> R.drawable.ic_social_instagram
          socialItem.moreInfo.contains("youtube.com")     -> R.drawable.ic_social_youtube
          socialItem.moreInfo.contains("spotify.com")     -> R.drawable.ic_social_spotify
          socialItem.moreInfo.contains("soundcloud.com")  -> R.drawable.ic_social_soundcloud
          else                                            -> R.drawable.ic_social_website
        }
      SocialItemType.PHONE_NUMBER                         -> R.drawable.ic_social_phone
      SocialItemType.SMS                                  -> R.drawable.ic_social_sms
      SocialItemType.EMAIL                                -> R.drawable.ic_social_email
      else                                                -> R.drawable.ic_social_website
    }

/**
 * Returns null when the resource cannot be loaded; otherwise the tint is set through
 * DrawableCompat so that it also works before API 21.
 */
fun getDrawableWithTint(@DrawableRes drawableResId: Int, @ColorInt color: Int): Drawable? {
  return AppCompatResources.getDrawable(RadioServersSkinsApp.applicationContext(), drawableResId)
    ?.apply {
      DrawableCompat.setTint(DrawableCompat.wrap(this), color)
    }
}

/**
 * A null window, or a version before Lollipop, leaves the status bar unchanged.
 */
fun configStatusBar(window: Window?) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    window?.let {
      // statusBarColor only takes effect when the window draws system bar backgrounds and the
      // status bar is not translucent, so these two flag changes come first.
      it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      it.statusBarColor = AppColorHelper.getPrimaryColor()
    }
  }
}
