/*
 * Hosts the main screen. It builds the navigation through NavDrawerConfig, sets up the toolbar
 * menu with optional cast and language buttons, and drives playback through the fire*Action calls.
 * The lifecycle hooks inherited from BaseActivity forward pause and resume to
 * ChromeCastPlayerService. When the activity is destroyed they send a Stop unless
 * ignoreStopOnDestroy is set. Radio playback starts either at launch, when the play_on_launch flag
 * is set, or once a pre-roll finishes.
 */
package com.prinorel.core.ui

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.ChromeCastPlayerService
import com.prinorel.core.services.LocaleService
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.fireRadioAction

class MainActivity : BaseActivity() {

    var navigationConfig: NavDrawerConfig? = null
    /**
     * When true, destroying this activity leaves playback running; otherwise onActivityDestroyed
     * sends a Stop.
     */
    var ignoreStopOnDestroy: Boolean = false

    //	<editor-fold desc="Life-cycle methods">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        val drawerConfig =
        	NavDrawerConfig(
        		this,
        		findViewById<BottomNavigationView>(R.id.btmNavBar),
				resources.getBoolean(R.bool.config_bottom_nav)
			)
        // The config must be built before it is exposed through navigationConfig.
        drawerConfig.build()

        navigationConfig = drawerConfig

        findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.main_menu)

        // This start goes straight to the player without asking attemptPreRoll first.
        if (resources.getBoolean(R.bool.play_on_launch)) {
			fireRadioAction(PlayerAction.Play)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // The menu (locale switches, cast item) is always inflated; the route button is set up only
        // when the app model enables casting and the device supports it.
        menuInflater.inflate(R.menu.main_menu, menu)
        if (AppModelHelper.hasChromeCast() && ChromeCastPlayerService.isSupported()) {
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Only the switch for the language that is not active is made visible; for example, with
        // Spanish active, locale_switch_en is shown.
        if (resources.getBoolean(R.bool.lang_toggle_vis)) {
            if (LocaleService.value == LocaleService.LANGUAGE_SPANISH) {
                menu?.findItem(R.id.locale_switch_en)?.isVisible = true
            } else {
                menu?.findItem(R.id.locale_switch_es)?.isVisible = true
            }

            // Clicks are handled on the image inside each item's action view, so both menu items
            // must define an action view that contains these ids; a missing action view throws
            // here.
            menu?.findItem(R.id.locale_switch_en)?.apply {
                actionView.findViewById<AppCompatImageView>(R.id.action_btn_en).setOnClickListener {
                    LocaleService.changeLocale(this@MainActivity, LocaleService.LANGUAGE_ENGLISH)
                }
            }
            menu?.findItem(R.id.locale_switch_es)?.apply {
                actionView.findViewById<AppCompatImageView>(R.id.action_btn_es).setOnClickListener {
                    LocaleService.changeLocale(this@MainActivity, LocaleService.LANGUAGE_SPANISH)
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityPaused() {
        super.onActivityPaused()

        // Casting is told about every pause of this screen, in step with onActivityResumed.
        ChromeCastPlayerService.onActivityPaused()
    }

    override fun onActivityResumed() {
        super.onActivityResumed()
        ChromeCastPlayerService.onActivityResumed()
    }

    override fun onActivityDestroyed() {
        // super runs first so the subscriptions are disposed even when the Stop is skipped.
        super.onActivityDestroyed()

        if (ignoreStopOnDestroy) {
            return
        }

        val action = PlayerAction.Stop
        // The tag records where this Stop came from.
        action.tag = "MainActivity"
        fireContentAgnosticAction(action)
    }

    override fun preRollComplete() {
        // super dismisses the dialog and notifies PreRollHelper before playback is started.
        super.preRollComplete()
        fireRadioAction(PlayerAction.Play)
    }
}
