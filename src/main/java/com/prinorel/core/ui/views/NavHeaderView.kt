/*
 * Builds a navigation drawer header that shows the current station's logo and, when a resource
 * flag allows, a two-position language toggle. The init block inflates the layout into this view
 * and subscribes to StationManager, so every station update re-binds the logo. When the context is
 * a LifecycleOwner, the init block disposes that subscription on ON_DESTROY. It then binds the
 * current station's logo directly.
 */
package com.prinorel.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.norlazo.models.ColorsModel
import com.norlazo.models.Station
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.services.LocaleService
import com.prinorel.core.services.StationManager
import com.prinorel.core.utils.bindImagePicasso
import io.reactivex.observers.DisposableObserver

class NavHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    init {
        // Inflating with this view as parent must come first, because setLogo and
        // configLocaleToggle look up children of the inflated layout.
        View.inflate(context, R.layout.view_nav_header, this)
        setBackgroundColor(AppColorHelper.getColor(ColorsModel.Type.NavDrawerLogoBackground))
        val observer = object : DisposableObserver<Station>() {
            override fun onNext(update: Station) = setLogo(update)
            override fun onError(e: Throwable) = e.printStackTrace()
            override fun onComplete() {}
        }
        StationManager.observerState(observer)
        // The station stream outlives the screen, so the observer goes when its activity is destroyed.
        (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) observer.dispose()
        })
        // Binds the logo for the station that is current at construction; later updates reach
        // setLogo through the observer above.
        setLogo(StationManager.getCurrentStation())
        configLocaleToggle()
    }

    private fun configLocaleToggle() {
        if (!resources.getBoolean(R.bool.lang_toggle_vis)) return
        findViewById<SegmentedButtonGroup>(R.id.locale_tgl_btn).visibility = View.VISIBLE
        // Spanish selects position 1 and any other locale selects 0. The listener is attached only
        // after this, so setting the first position does not call switchLocale.
        findViewById<SegmentedButtonGroup>(R.id.locale_tgl_btn)
            .setPosition(if (LocaleService.value == LocaleService.LANGUAGE_SPANISH) 1 else 0, false)
        findViewById<SegmentedButtonGroup>(R.id.locale_tgl_btn)
            .setOnPositionChangedListener { LocaleService.switchLocale(context) }
    }

    private fun setLogo(updatedStation: Station) {
        val logo = updatedStation.stationLogoImageURL
        bindImagePicasso(context, logo, findViewById<ImageView>(R.id.app_logo_imv), R.drawable.logo)
    }
}
