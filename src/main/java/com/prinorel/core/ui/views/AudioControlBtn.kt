/*
 * Round image button for player controls. Its background is tinted with the PlayerControlsTint
 * color, and the icon is picked from the player state. The perceived brightness of that tint
 * decides whether white or black icons are used and what color the spinner gets. One
 * CircularProgressDrawable is built and started in init, then reused each time the state is
 * Loading.
 */
package com.prinorel.core.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.norlazo.models.ColorsModel
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.models.view_models.PlayerState

class AudioControlBtn @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class BgTheme {
        White,
        Black
    }

    private lateinit var loadingDrawable: CircularProgressDrawable

    init {
        val audioCtrlTintColor = AppColorHelper.getColor(ColorsModel.Type.PlayerControlsTint)
        val bg = resources.getDrawable(R.drawable.audio_btn_bg) as GradientDrawable
        bg.setColor(audioCtrlTintColor)
        background = bg

        setImageResource(R.drawable.btn_play)

        setPadding(PADDING, PADDING, PADDING, PADDING)

        loadingDrawable = CircularProgressDrawable(context).apply {
            // bgTheme is a getter with no backing field, so reading it here, above its
            // declaration, still computes from the current tint.
            setColorSchemeColors(if (bgTheme == BgTheme.Black) Color.WHITE else Color.BLACK)
            centerRadius = 20f
            strokeWidth = 5f
        }
        loadingDrawable.start()
    }

    private val bgTheme: BgTheme
        get() {
            // Weighted luminance of the tint color decides light or dark icons
            val audioCtrlTintColor = AppColorHelper.getColor(ColorsModel.Type.PlayerControlsTint)
            val red = Color.red(audioCtrlTintColor)
            val green = Color.green(audioCtrlTintColor)
            val blue = Color.blue(audioCtrlTintColor)
            // Uses weighted RGB luminance. Pure red (255,0,0) gives about 54.2, which is Black, so
            // the icons are white. Pure green (0,255,0) gives about 182.4, which is White, so the
            // icons are black.
            val brightness = red * 0.2126 + green * 0.7152 + blue * 0.0722
            return if (brightness < 128) BgTheme.Black else BgTheme.White
        }

    fun update(state: PlayerState.State) {
        val resourceId = when (state) {
            // Loading and any other state fall to 0.
            PlayerState.State.Paused, PlayerState.State.Idle, PlayerState.State.Stopped -> if (bgTheme == BgTheme.Black) R.drawable.ic_play_arrow_white else R.drawable.ic_play_arrow_black
            PlayerState.State.Playing -> if (bgTheme == BgTheme.Black) R.drawable.ic_stop_white else R.drawable.ic_stop_black
            else -> 0
        }

        // A resource id of 0 clears the image.
        setImageResource(resourceId)

        // Loading first clears the image through id 0, then the spinner replaces it.
        if (state === PlayerState.State.Loading) {
            setImageDrawable(loadingDrawable)
        }
    }

    companion object {
        /**
         * setPadding takes raw pixels, so this is 4 px, not 4 dp.
         */
        const val PADDING = 4
    }
}
