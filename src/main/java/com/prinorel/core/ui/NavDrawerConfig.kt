/*
 * Builds the app's navigation from the current station's menu models in one of two layouts. The
 * first is a start-side drawer that holds every item. The second is a bottom bar showing the first
 * BOTTOM_NAV_ITEM_COUNT items plus a More tab that opens an end-side drawer with the rest. Each
 * drawer row carries its model as a tag, and each tab carries a page type id. Every click leads
 * back to processSelection, which turns the page type into a fragment swapped into the container
 * or into an external launch. The menu list is read once, at construction, so the current station
 * must already be set when this object is created.
 */
package com.prinorel.core.ui

import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlazo.models.ColorsModel.Type
import com.norlazo.models.OnDemandItem
import com.norlazo.models.menuItems.ExternalShareMenuItemModel
import com.norlazo.models.menuItems.ExternalWebMenuItemModel
import com.norlazo.models.menuItems.FeaturedWebMenuItemModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.models.menuItems.NoticesMenuItemModel
import com.norlazo.models.menuItems.OnDemandMenuItemModel
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.models.menuItems.SocialMenuItemModel
import com.norlazo.models.menuItems.StationsMenuItemModel
import com.norlazo.utils.AppColorHelper.getColor
import com.norlazo.utils.AppColorHelper.getPrimaryColor
import com.norlazo.utils.AppModelHelper.getMenuItemModelByType
import com.norlazo.utils.AppModelHelper.getMenuItemsByStation
import com.norlazo.utils.AppModelHelper.getStationCount
import com.norlazo.utils.AppModelHelper.hasOnlyFeaturedSocialItems
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.prinorel.core.FlavourSpecificHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.fragments.AlarmFragment
import com.prinorel.core.ui.fragments.BaseMenuFragment
import com.prinorel.core.ui.fragments.BibleVersesFragment
import com.prinorel.core.ui.fragments.CassetteFragment
import com.prinorel.core.ui.fragments.ContactFragment
import com.prinorel.core.ui.fragments.DeveloperFragment
import com.prinorel.core.ui.fragments.MultiStationsFragment
import com.prinorel.core.ui.fragments.NoticesFragment
import com.prinorel.core.ui.fragments.PodcastFragment
import com.prinorel.core.ui.fragments.RadioPlayerFragment
import com.prinorel.core.ui.fragments.RecentSongsFragment
import com.prinorel.core.ui.fragments.ShoutOutFragment
import com.prinorel.core.ui.fragments.SleepTimerFragment
import com.prinorel.core.ui.fragments.SocialFragment
import com.prinorel.core.ui.fragments.WebViewFragment
import com.prinorel.core.ui.views.CustomDrawerItem
import com.prinorel.core.ui.views.DrawerSocialButtonsView
import com.prinorel.core.ui.views.NavHeaderView
import com.prinorel.core.utils.configStatusBar
import com.prinorel.core.utils.launchExternalWebPage
import com.prinorel.core.utils.launchSmsApp
import com.prinorel.core.utils.menuIconResFromString
import timber.log.Timber

/**
 * bottomBarEnabled picks the layout in build, and it also decides whether configBottomNav fills
 * bottomNavView or hides it.
 */
class NavDrawerConfig(private val activity: AppCompatActivity,
                      private val bottomNavView: BottomNavigationView,
                      private val bottomBarEnabled: Boolean) {

  /**
   * Null until one of the build paths calls builder.build(). The More tab handler and the
   * preselection steps reach it through safe calls.
   */
  private var drawer: Drawer? = null

  /**
   * Holds Long.MAX_VALUE until a station selector row is created and its identifier is recorded
   * here.
   */
  private var stationSelectorMenuItemId = java.lang.Long.MAX_VALUE
  /**
   * Stays null when the menu has no Notices item, and then a launch from a notification selects no
   * row.
   */
  private var noticeMenuItemId: Long? = null

  /**
   * Evaluated once, for the station that is current when this object is made, and never
   * reassigned. If it is null, no menu rows are added to either drawer.
   */
  private var menuItems: List<MenuItemModel>? = getMenuItemsByStation(StationManager.getCurrentStation().stationInd)

  fun build() {

    // Both paths end in configBottomNav, which either fills the bar or hides it.
    if(bottomBarEnabled) {
      buildForBottomNavArch()
    } else {
      buildStandard()
    }
  }

  private fun buildStandard() {

    activity.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getPrimaryColor())

    // withFireOnInitialOnClick makes the listener also fire for the row that is selected when the
    // drawer is built, so the first page is shown without a tap.
    val builder: DrawerBuilder = DrawerBuilder()
        .withActivity(activity)
        .withToolbar(activity.findViewById(R.id.toolbar))
        .withActionBarDrawerToggle(!bottomBarEnabled)
        .withDrawerGravity(if(bottomBarEnabled) Gravity.END else Gravity.START)
        .withDisplayBelowStatusBar(true)
        .withHeader(NavHeaderView(activity))
        .withFireOnInitialOnClick(true)
        .withSliderBackgroundColor(getColor(Type.NavDrawerBackground))
        .withOnDrawerItemClickListener(object : Drawer.OnDrawerItemClickListener {
          // Returning false lets the drawer run its default click handling instead of consuming
          // the event.
          override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*>): Boolean {
            // Tags are either menu models or single on-demand sections, both set in the loop
            // below. Rows with no such tag, such as the expandable parents, do nothing here.
            if (drawerItem.tag is MenuItemModel) {
              (drawerItem.tag as? MenuItemModel)?.let { processSelection(it) }
            } else if (drawerItem.tag is OnDemandItem) {
              (drawerItem.tag as? OnDemandItem)?.let { processSelection(it) }
            }
            return false
          }
        })

    // This path runs only when bottomBarEnabled is false, so the index is 0 and every menu item
    // becomes a row. The same flag also gives the toggle and the START gravity chosen above.
    val startingIdx = if(bottomBarEnabled) { BOTTOM_NAV_ITEM_COUNT } else { 0 }

    this.menuItems?.let {
      for (i in startingIdx until it.size) {
        val menuItem = it[i]

        // An on-demand item with exactly one section becomes a flat row tagged with that section.
        // A click then opens the section directly through the OnDemandItem overload.
        if (menuItem is OnDemandMenuItemModel && menuItem.sections.size == 1) {
          builder.addDrawerItems(
              PrimaryDrawerItem()
                  .withName(menuItem.title)
                  .withIcon(menuIconResFromString(menuItem.iconKey))
                  .withIconColor(getColor(Type.NavDrawerText))
                  .withTextColor(getColor(Type.NavDrawerText))
                  .withIconTintingEnabled(true)
                  .withSelectedTextColor(getColor(Type.NavDrawerSelectedText))
                  .withSelectedIconColor(getColor(Type.NavDrawerSelectedText))
                  .withSelectedColor(getColor(Type.NavDrawerSelectedBg))
                  .withTag(menuItem.sections[0])
          )
        } else if (menuItem is OnDemandMenuItemModel) {

          // With zero or several sections, the item becomes an expandable parent. The parent is
          // not selectable, so tapping it only expands or collapses its children.
          val parentDrawerItem = ExpandableDrawerItem()
            .withName(menuItem.title)
            .withIcon(menuIconResFromString(menuItem.iconKey))
            .withIconTintingEnabled(true)
            .withIconColor(getColor(Type.NavDrawerText))
            .withTextColor(getColor(Type.NavDrawerText))
            .withSelectedTextColor(getColor(Type.NavDrawerSelectedText))
            .withSelectedIconColor(getColor(Type.NavDrawerSelectedText))
            .withSelectable(false)

          // The children reuse the parent's icon key, and each child is tagged with its own
          // section.
          val secondaryDrawerItems = menuItem.sections.map { menuSecondary ->
            SecondaryDrawerItem()
              .withName(menuSecondary.title)
              .withIcon(menuIconResFromString(menuItem.iconKey))
              .withLevel(2)
              .withIconColor(getColor(Type.NavDrawerText))
              .withTextColor(getColor(Type.NavDrawerText))
              .withIconTintingEnabled(true)
              .withSelectedTextColor(getColor(Type.NavDrawerSelectedText))
              .withSelectedIconColor(getColor(Type.NavDrawerSelectedText))
              .withSelectedColor(getColor(Type.NavDrawerSelectedBg))
              .withTag(menuSecondary
              )
          }

          // The children are attached before the parent is added to the builder.
          parentDrawerItem.subItems.addAll(secondaryDrawerItems as MutableCollection<IDrawerItem<*>>)
          builder.addDrawerItems(parentDrawerItem)
        } else if (menuItem is FeaturedWebMenuItemModel) {

          // Featured web items get a custom row with a background image taken from moreInfo. When
          // moreInfo is null, a null URL is passed.
          val customItem = CustomDrawerItem()
              .withBackgroundImageUrl(activity, menuItem.moreInfo?.featuredMenuBackgroundURL)
              .withTextColor(getColor(Type.FeaturedMenuItemTextColor))
              .withSelectedTextColor(getColor(Type.FeaturedMenuItemTextColor))
              .withTag(menuItem)

          // The title is shown only when moreInfo exists and its displayFeaturedMenuTitle flag is
          // set.
          menuItem.moreInfo?.let { fm ->
            if(fm.displayFeaturedMenuTitle) {
              customItem.withName(menuItem.title)
            }
          }

          builder.addDrawerItems(customItem)
        } else {
          val drawerItem = PrimaryDrawerItem()
              .withName(menuItem.title)
              .withIcon(menuIconResFromString(menuItem.iconKey))
              .withIconColor(getColor(Type.NavDrawerText))
              .withTextColor(getColor(Type.NavDrawerText))
              .withIconTintingEnabled(true)
              .withSelectedTextColor(getColor(Type.NavDrawerSelectedText))
              .withSelectedIconColor(getColor(Type.NavDrawerSelectedText))
              .withSelectedColor(getColor(Type.NavDrawerSelectedBg))
              .withTag(menuItem)


          builder.addDrawerItems(drawerItem)

          if(menuItem is NoticesMenuItemModel) {
            // Recorded so that a launch from a notification can select this row once the drawer is
            // built.
            noticeMenuItemId = drawerItem.identifier
          }

          // The match is on the exact, case-sensitive title text, not on the page type.
          if(menuItem.title == "Stations") {
            stationSelectorMenuItemId = drawerItem.identifier
          }

        }
      }
    }

    // Identifiers recorded above are used only after this call, because setSelection needs a built
    // drawer.
    drawer = builder.build()

    configStatusBar(activity.window)

    // The flag is cleared after one use, so the Notices row is selected only for the launch that
    // came from a notification.
    if(RadioServersSkinsApp.wasLaunchedFromNotification) {
      noticeMenuItemId?.let {
        // Passing true fires the click listener, so the Notices fragment is actually opened, not
        // just highlighted.
        drawer?.setSelection(it, true)
      }
      RadioServersSkinsApp.wasLaunchedFromNotification = false
    }

    //Opens the station selector when configured to do so and no station has been chosen yet.
    if(activity.resources.getBoolean(R.bool.first_launch_to_station_selector)
        && StationManager.getStationNotChosen()
    ) {
      drawer?.setSelection(stationSelectorMenuItemId, true)
    }

    // Runs last. With the bar disabled, it only hides bottomNavView.
    configBottomNav()
  }

  private fun buildForBottomNavArch() {

    activity.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(getPrimaryColor())


    // This drawer slides from the end, has social buttons as its footer, and has no header or
    // toggle, because it is opened from the More tab.
    val builder: DrawerBuilder = DrawerBuilder()
      .withActivity(activity)
      .withToolbar(activity.findViewById(R.id.toolbar))
      .withActionBarDrawerToggle(false)
      .withFooter(DrawerSocialButtonsView(activity))
      .withFooterDivider(false)
      .withDrawerGravity(Gravity.END)
      .withDisplayBelowStatusBar(true)
      .withSliderBackgroundColor(getColor(Type.MoreMenuBackgroundColor))
      .withOnDrawerItemClickListener(object : Drawer.OnDrawerItemClickListener {
        override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*>): Boolean {
          if (drawerItem.tag is MenuItemModel) {
            (drawerItem.tag as? MenuItemModel)?.let { processSelection(it) }
          } else if (drawerItem.tag is OnDemandItem) {
            (drawerItem.tag as? OnDemandItem)?.let { processSelection(it) }
          }
          return false
        }
      })

    this.menuItems?.let {
      // The first BOTTOM_NAV_ITEM_COUNT items are bar tabs, so the drawer starts after them. With
      // three or fewer items the loop does nothing and the drawer stays empty.
      for (i in BOTTOM_NAV_ITEM_COUNT until it.size) {
        val menuItem = it[i]

        // A social item gets no row when hasOnlyFeaturedSocialItems holds for the current station.
        if(
            menuItem is SocialMenuItemModel
            && hasOnlyFeaturedSocialItems(StationManager.getCurrentStation().stationInd)
        ) {
          continue
        }


        if (menuItem is OnDemandMenuItemModel && menuItem.sections.size == 1) {
          builder.addDrawerItems(
              PrimaryDrawerItem()
                  .withName(menuItem.title)
                  .withTextColor(getColor(Type.MoreMenuTextColor))
                  .withTag(menuItem.sections[0])
          )
        } else if (menuItem is OnDemandMenuItemModel) {

          val parentDrawerItem = ExpandableDrawerItem()
            .withName(menuItem.title)
            .withTextColor(getColor(Type.MoreMenuTextColor))
            .withSelectable(false)

          val secondaryDrawerItems = menuItem.sections.map { menuSecondary ->
            SecondaryDrawerItem()
              .withName(menuSecondary.title)
              .withLevel(2)
              .withTextColor(getColor(Type.MoreMenuTextColor))
              .withTag(menuSecondary
              )
          }

          parentDrawerItem.subItems.addAll(secondaryDrawerItems as MutableCollection<IDrawerItem<*>>)
          builder.addDrawerItems(parentDrawerItem)
        } else if (menuItem is FeaturedWebMenuItemModel) {

          val customItem = CustomDrawerItem()
              .withBackgroundImageUrl(activity, menuItem.moreInfo?.featuredMenuBackgroundURL)
              .withTextColor(getColor(Type.FeaturedMenuItemTextColor))
              .withTag(menuItem)

          menuItem.moreInfo?.let { fm ->
            if(fm.displayFeaturedMenuTitle) {
              customItem.withName(menuItem.title)
            }
          }

          builder.addDrawerItems(customItem)
        } else {
          val drawerItem = PrimaryDrawerItem()
            .withName(menuItem.title)
            .withTextColor(getColor(Type.MoreMenuTextColor))
            .withTag(menuItem)

          builder.addDrawerItems(drawerItem)

          if(menuItem is NoticesMenuItemModel) {
            noticeMenuItemId = drawerItem.identifier
          }
        }

        // When more than one station exists, a Stations row tagged PageType.STATIONS is added
        // right after the Player row, and it opens MultiStationsFragment. If Player is among the
        // first three items, it is a tab, never reaches this check, and no Stations row is added.
        if(menuItem is PlayerMenuItemModel && getStationCount() > 1) {

          val itemName = "Stations"
          val stationsDrawerItem =  PrimaryDrawerItem()
              .withName(itemName)
          .withIconTintingEnabled(true)
              .withTag(StationsMenuItemModel(itemName, PageType.STATIONS, "icon_stations"))
          builder.addDrawerItems(stationsDrawerItem)
          stationSelectorMenuItemId = stationsDrawerItem.identifier
        }
      }
    }



    drawer = builder.build()

    // Dividers are added once the list exists. deselect clears the initial selection so that no
    // More row looks active while a tab page is shown.
    drawer?.run {
      recyclerView?.run {
        addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
      }
      deselect()
    }

    configStatusBar(activity.window)

    // The Notices row lives in the More drawer, so selecting it replaces whatever tab page is
    // showing.
    if(RadioServersSkinsApp.wasLaunchedFromNotification) {
      noticeMenuItemId?.let {
        drawer?.setSelection(it, true)
      }
      RadioServersSkinsApp.wasLaunchedFromNotification = false
    }

    configBottomNav()
  }

  private fun configBottomNav() {

    if(bottomBarEnabled) {
      with(bottomNavView) {
        // Indexes items 0 to BOTTOM_NAV_ITEM_COUNT - 1 directly; a station with fewer items gets
        // fewer tabs.
        getMenuItemsByStation(StationManager.getCurrentStation().stationInd)?.let {
          for(i in 0 until minOf(BOTTOM_NAV_ITEM_COUNT, it.size)) {
            val menuItem = it[i]
            // Each tab's id is its page type id, which the listener turns back into a model
            // through PageType.getById.
            menu.add(Menu.NONE, menuItem.pageType.id, i, menuItem.title)
                .setIcon(menuIconResFromString(menuItem.iconKey))
          }

          // More takes the order slot after the last tab, even when fewer tabs were added, and it
          // is added only when the menu list is non-null.
          menu.add(Menu.NONE, PageType.MORE.id, BOTTOM_NAV_ITEM_COUNT, R.string.more)
              .setIcon(R.drawable.ic_more)
        }

        setBackgroundColor(getPrimaryColor())

        // Returning true marks the tapped tab as selected, while false leaves the previous tab
        // highlighted.
        setOnNavigationItemSelectedListener { item ->

          if(item.itemId == PageType.MORE.id) {
            // More opens or closes the drawer instead of opening a page.
            drawer?.run {
              if(isDrawerOpen) {
                closeDrawer()
              } else {
                openDrawer()
              }
            }
            return@setOnNavigationItemSelectedListener true
          }

          // An id with no page type, or with no model for the current station, falls through to
          // false.
          PageType.getById(item.itemId)?.let { pageType ->
            getMenuItemModelByType(StationManager.getCurrentStation().stationInd, pageType)?.let {
              processSelection(it)
              return@setOnNavigationItemSelectedListener true

            }
          }

          return@setOnNavigationItemSelectedListener false
        }
        // Opens the first tab's page at start when nothing, such as Notices, was selected before.
        if(drawer?.currentSelection == -1L) selectedItemId = menu.getItem(0).itemId
      }
    } else {
      // With the bar off, no tabs and no listener are set.
      bottomNavView.visibility = View.GONE
    }

  }

  /**
   * Each page type yields a new fragment instance. The external web, SMS and error cases return
   * early and leave the title and the container unchanged.
   */
  fun processSelection(menuItem: MenuItemModel) {

    val fragment: BaseMenuFragment? = when(menuItem.pageType) {
      PageType.PLAYER -> RadioPlayerFragment.newInstance()
      PageType.RECENT_SONGS -> RecentSongsFragment.newInstance()
      PageType.STATIONS -> MultiStationsFragment.newInstance()

      PageType.WEB_PAGE,
      PageType.FEATURED_WEB_PAGE-> WebViewFragment.newInstance()

      PageType.ALARM -> AlarmFragment.newInstance()
      PageType.SHOUTOUT -> ShoutOutFragment.newInstance()
      PageType.SOCIAL -> SocialFragment.newInstance()
      PageType.NOTICES -> NoticesFragment.newInstance()
      PageType.SLEEP_TIMER -> SleepTimerFragment.newInstance()
      PageType.BIBLE_VERSE -> BibleVersesFragment.newInstance()
      // The cast assumes that items of this page type are ExternalWebMenuItemModel. A null url
      // launches nothing.
      PageType.EXTERNAL_WEB_PAGE -> {
        (menuItem as ExternalWebMenuItemModel).url?.let {
          launchExternalWebPage(it)
        }
        return
      }
      PageType.DEVELOPER -> DeveloperFragment.newInstance()
      // On-demand content opens through OnDemandItem tags. A model of this type arriving here,
      // such as from a bottom tab, is only logged.
      PageType.ONDEMAND -> {
        errorInSelection(menuItem)
        return
      }
      PageType.CASSETTE_PAGE -> CassetteFragment.newInstance()
      PageType.CONTACT -> ContactFragment.newInstance()
      PageType.SMS -> {
        (menuItem as ExternalShareMenuItemModel).info?.let {
          launchSmsApp(it)
        }
        return
      }
      // If this returns null, no fragment is shown and the title stays as it was.
      PageType.CUSTOM -> FlavourSpecificHelper().getPageFragment(menuItem)
      else -> {
        errorInSelection(menuItem)
        return
      }
    }

    // The model is set on the fragment before the transaction, so it is already there when the
    // fragment starts.
    fragment?.run {
      this.menuItemModel = menuItem
      this@NavDrawerConfig.activity.title = menuItem.title
      switchFragment(this)
    }
  }

  /**
   * Every on-demand section opens as a PodcastFragment, titled with the section's title.
   */
  private fun processSelection(onDemandItem: OnDemandItem) {
    activity.title = onDemandItem.title
    switchFragment(PodcastFragment.newInstance(onDemandItem))
  }

  /**
   * replace drops the fragment currently in the container. No back stack entry is added, so Back
   * does not bring the earlier page back.
   */
  private fun switchFragment(fragmentToSwitchTo: Fragment) {
    activity.supportFragmentManager.beginTransaction()
        .replace(R.id.fragment_container, fragmentToSwitchTo)
        .commit()
  }

  companion object {
    /**
     * The number of leading menu items shown as tabs. The drawer's start index, the tab loop and
     * the More tab's order all depend on it.
     */
    val BOTTOM_NAV_ITEM_COUNT = 3
  }

  /**
   * Only logs the page type; the screen does not change.
   */
  private fun errorInSelection(menuItem: MenuItemModel) {
    Timber.e("errorInSelection, %s", menuItem.pageType)
  }
}
