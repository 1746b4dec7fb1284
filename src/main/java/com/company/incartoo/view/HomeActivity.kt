/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs swap fragments in frame_layout,
 * a side drawer with an expandable category menu, and a toolbar with search and cart icons. Tab
 * changes flow from bottom_nav into onNavigationItemSelected, then changeFragment, then
 * loadFragment, and the cart icon and the launch intent reuse this path by setting the selected
 * item. Each onResume restores the stored user into sessionController, rebuilds the drawer menu
 * from sessionController.sideMenus and refreshes the cart badge. Back closes an open drawer first
 * and otherwise asks for confirmation before exiting. Public methods let other code switch tabs,
 * show or hide the toolbar icons, set the badge and open the drawer.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.company.incartoo.R
import com.company.incartoo.adapter.MenuListAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.fragments.CartFragment
import com.company.incartoo.fragments.HomeFragment
import com.company.incartoo.fragments.ProfileFragment
import com.company.incartoo.fragments.SavedFragment
import com.company.incartoo.listeners.InterfaceDialog
import com.company.incartoo.model.MenuModel
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView

import kotlinx.android.synthetic.main.activity_home.*

import java.util.ArrayList
import java.util.HashMap

class HomeActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener {


    private var moveFragment = false
    private var headerList: ArrayList<MenuModel> = ArrayList()
    private var childList: HashMap<MenuModel, ArrayList<MenuModel>> = HashMap()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash flag is cleared before the base class's onCreate, and checkStatusAPI runs if
        // it is still false afterwards.
        sessionController.splash = false
        super.onCreate(savedInstanceState)
        if (!sessionController.splash) {
            checkStatusAPI()
        }
        setContentView(R.layout.activity_home)

        setSupportActionBar(home_toolbar)
        init()
    }

    private fun init() {
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawer_layout,
            home_toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        search_icon_iv.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java));
        }
        cart_iv.setOnClickListener {
            // Setting the tab instead of loading CartFragment directly keeps the bar's highlighted
            // item in step with the fragment shown.
            setBottomTab(R.id.cart_menu);
        }
        bottom_nav.setOnNavigationItemSelectedListener(this)
        // A launch with MoveFragment opens the given bottom tab; setting the selected item fires
        // onNavigationItemSelected, which loads that tab's fragment. The home tab is already
        // selected, so its fragment is loaded directly.
        moveFragment = intent.getBooleanExtra("MoveFragment", false);
        // Example: MoveFragment true with MoveFragmentPosition set to R.id.cart_menu selects the
        // cart tab, and the listener loads CartFragment. If the position equals the selected home
        // tab, or MoveFragment is false, HomeFragment is loaded instead.
        if (moveFragment && intent.getIntExtra("MoveFragmentPosition", 0) != bottom_nav.selectedItemId) {
            setBottomTab(intent.getIntExtra("MoveFragmentPosition", 0));
        } else {
            loadFragment(HomeFragment());
        }

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // While this runs, selectedItemId still holds the previous tab, so picking the tab already
        // shown loads nothing again. Returning true lets the bar mark the item as selected.
        if (item.itemId != bottom_nav.selectedItemId) {
            changeFragment(item.itemId)
        }

        return true
    }

    private fun changeFragment(itemId: Int) {
        var fragment: Fragment? = null
        // The search icon is visible only on the home tab.
        when (itemId) {
            R.id.home_menu -> {
                search_icon_iv.visibility = View.VISIBLE
                fragment = HomeFragment()
            }
            R.id.cart_menu -> {
                search_icon_iv.visibility = View.GONE
                fragment = CartFragment()
            }
            R.id.save_menu -> {
                search_icon_iv.visibility = View.GONE
                fragment = SavedFragment()
            }
            R.id.profile_menu -> {
                search_icon_iv.visibility = View.GONE
                fragment = ProfileFragment()
            }

        }
        // An id that matches none of the four tabs leaves fragment null, and the !! throws.
        loadFragment(fragment!!)

    }

    /**
     * Each side menu entry becomes a header with its name, image URL and category id. An entry
     * with a non-empty child list is marked as both group and parent, and its children, with name
     * and id only, are stored in childList under that header. headerList is rebuilt on each call,
     * which happens on every onResume.
     */
    fun prepareMenuData() {
        val menuModels = sessionController.sideMenus
        headerList = ArrayList<MenuModel>()
        var menuModel: MenuModel
        var childMenuModel: ArrayList<MenuModel>
        var submenuModel: MenuModel
        for (i in menuModels!!.indices) {
            menuModel = MenuModel()
            menuModel.menuName = menuModels[i].categoryName
            menuModel.url = menuModels[i].tinyImage
            menuModel.categoryID = menuModels[i].categoryID!!
            if (menuModels[i].childCategories != null && menuModels[i].childCategories!!.size > 0) {
                menuModel.hasChildren = true
                menuModel.isGroup = true
            }
            headerList.add(menuModel)
            childMenuModel = ArrayList()
            val childCategories = menuModels[i].childCategories
            // A null childCategories list throws here; an empty one adds no children.
            for (j in childCategories!!.indices) {
                submenuModel = MenuModel()
                submenuModel.menuName = childCategories[j].categoryName
                submenuModel.categoryID = childCategories[j].categoryID
                childMenuModel.add(submenuModel)
            }
            if (menuModel.hasChildren!!)
                childList[menuModel] = childMenuModel
        }
        populateExpandableList()
    }

    private fun populateExpandableList() {
        val expandableListAdapter = MenuListAdapter(this, headerList, childList)
        expandable_list_view.setAdapter(expandableListAdapter)
        // Only a header that is neither a group nor a parent opens the product list, with the
        // category id sent as a string. Returning false lets the list expand or collapse groups as
        // usual.
        expandable_list_view.setOnGroupClickListener { parent, v, groupPosition, id ->
            val model = headerList[groupPosition]
            if (!model.isGroup!!) {
                if (!model.hasChildren!!) {
                    val intent = Intent(this, ProductListingActivity::class.java)
                    intent.putExtra("product_name", model.menuName)
                    intent.putExtra("product_id", model.categoryID!!.toString())
                    startActivity(intent)
                    // With the drawer open, this back press only closes the drawer and does not
                    // show the exit dialog.
                    onBackPressed()
                }
            }
            false
        }

        // A child click opens the product list for that sub-category and then closes the drawer
        // the same way as a header click.
        expandable_list_view.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            if (childList[headerList[groupPosition]] != null) {
                val model = childList[headerList[groupPosition]]!![childPosition]
                val intent = Intent(this, ProductListingActivity::class.java)
                intent.putExtra("product_name", model.menuName)
                intent.putExtra("product_id", model.categoryID!!.toString())
                startActivity(intent)
                onBackPressed()
            }
            false
        }
    }


    private fun loadFragment(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // A newly made fragment has no tag yet, so the replacement is added without one.
        transaction.replace(R.id.frame_layout, fragment, fragment.tag)
        transaction.commit()
    }

    fun setBottomTab(itemId: Int) {
        bottom_nav.selectedItemId = itemId
    }

    fun hideCartToolBar() {
        cart_iv.visibility = View.GONE
    }

    fun showSearchToolbar() {
        search_icon_iv.visibility = View.VISIBLE
    }

    fun hideSearchToolbar() {
        search_icon_iv.visibility = View.GONE
    }

    fun showCartToolBar() {
        cart_iv.visibility = View.VISIBLE
    }

    /**
     * The cart icon is made visible before the badge count is set, so any badge update also shows
     * the icon.
     */
    fun setCartBadgeToolbar(count: Int) {
        showCartToolBar()
        Utils.badgeView(badge_view, count)
    }

    fun openDrawer() {
        drawer_layout.openDrawer(GravityCompat.START);
    }

    /**
     * An open drawer takes the back press first; only a closed drawer leads to the exit prompt.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // The user is restored before the menu and badge are built from sessionController.
        setActiveUser()
        prepareMenuData()
        setCartBadgeToolbar(sessionController.items)
    }

    private fun setActiveUser() {
        val userId =
            MyPreferences(this).getLongPrefrence(MyPreferences.USER_ID, 0L)
        // A user id of 0, or one with no stored row, means nobody is logged in, and the session is
        // left as it is.
        if (userId != 0L) {
            val userModel =
                AppDatabase.getDatabase(this).userDao().getUserById(userId) ?: return
            sessionController.userModel = userModel
            sessionController.userLogin = true;
            // The stored token is copied to preferences on each resume; a null token in the user
            // row throws.
            MyPreferences(applicationContext).saveStringInPrefrence(
                MyPreferences.TOKEN, userModel.token!!
            )
        }
    }

    private fun showExitDialog() {
        Utils.infoDialog(this,
            "Warning!",
            "Are you sure you want to exit?",
            false,
            true,
            object : InterfaceDialog {
                // Confirming finishes the activity; cancelling leaves it as it is.
                override fun okResponse() {
                    finish()
                }

                override fun cancelResponse() {

                }

            })
    }
}
