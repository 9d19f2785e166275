/*
 * Shows the app's main screen. It restores the signed-in user from a JSON preference and waits for
 * the shared-element enter transition, or for a recreation, before loading the QIP forms screen
 * and filling the drawer header. After that, drawer selections replace the fragment in the
 * container: most items close the drawer and switch 350 ms later, while logout restores the
 * previous highlight and calls logout. Back closes an open drawer first, then lets a web view step
 * back, and otherwise needs a second press within 2 seconds before finishAffinity ends the
 * activities. previousCheckedItemId is shared by switchFragment and the logout branch to skip
 * reselection and keep the highlight.
 */
package my.com.jallevo.prackv2.activities

import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson

import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.ActivityMainBinding
import my.com.jallevo.prackv2.fragments.BaseFragment
import my.com.jallevo.prackv2.fragments.FragmentQIPForms
import my.com.jallevo.prackv2.fragments.FragmentSettings
import my.com.jallevo.prackv2.fragments.FragmentWebView
import my.com.jallevo.prackv2.profiles.User
import my.com.jallevo.prackv2.views.ShimmerImageView

/**
 * Hosts the navigation drawer and swaps the content fragment. The drawer cannot be opened until
 * the shared-element enter transition has finished (at once when the activity is recreated).
 */
class ActivityMain : BaseActivity() {

    private lateinit var toolbar: MaterialToolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var companyLogo: ShimmerImageView
    /**
     * Id of the item switchFragment last loaded; 0 matches no resource id, so the first switch
     * always proceeds.
     */
    private var previousCheckedItemId = 0
    private lateinit var headerView: View
    /**
     * Set when the enter transition ends (or at once after a recreation), and gates opening the
     * drawer.
     */
    private var isReady = false
    private lateinit var user:User
    private var currentItemTag = ""
    /**
     * True for 2 seconds after a first back press; a second press inside that window exits.
     */
    private var doubleBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handlerUtilities.setInset(binding.root)

        toolbar = binding.toolbar
        drawerLayout = binding.drawerLayout
        navigationView = binding.navigationView
        headerView = navigationView.getHeaderView(0)
        companyLogo = binding.companyLogo

        setSupportActionBar(toolbar)

        val userKey = getString(R.string.user)
        val userJson = getFromPreference(userKey)
        val gson = Gson()
        // initHeader and the rack movement URL both read from this user.
        user = gson.fromJson(userJson,User::class.java)
        toolbar.setNavigationOnClickListener {
            // Until isReady, taps on the navigation icon do nothing.
            if (isReady){
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        navigationView.setNavigationItemSelectedListener { menuItem ->
            when(menuItem.itemId){
                R.id.logout ->{
                    // Returning true marks the tapped item as selected, so this posted call runs
                    // afterwards and moves the highlight back to the screen that is still showing.
                    handler.post {
                        navigationView.setCheckedItem(previousCheckedItemId)
                    }
                    logout(companyLogo = companyLogo)
                }

                else -> {
                    drawerLayout.closeDrawer(GravityCompat.START)
                    // The drawer starts closing now, and the fragment swap follows 350 ms later.
                    handler.postDelayed({
                        switchFragment(menuItem.itemId)
                    }, 350)
                }
            }



            true
        }

        addTransitionListener(savedInstanceState != null)

        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START)

                } else {
                    val currentFragment = fm.findFragmentById(R.id.fragment_container)
                    // back() returns true when the web view consumed the press by going back in
                    // its own history.
                    if (currentFragment is FragmentWebView && currentFragment.back()) {
                        // Webview can go back internally
                        return
                    }
                    // A second press within the 2 second window closes this activity and those
                    // below it in the task that share its affinity.
                    if (doubleBack) finishAffinity()
                    else {
                        doubleBack = true
                        handlerAlert.setToast(getString(R.string.back_message))

                        // The window closes after 2000 ms, so a later press starts the count
                        // again.
                        handler.postDelayed({
                            doubleBack = false
                        },2000)
                    }
                }
            }
        })
    }

    private fun addTransitionListener(recreated: Boolean) {
        val transition = window.sharedElementEnterTransition

        val listener = object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}

            override fun onTransitionEnd(transition: Transition) {
                toolbar.title = "Retrieving Data..."
                loading(true)
                switchFragment(R.id.qip_inspection)
                isReady = true
                initHeader()

                // Removing the listener keeps a later run of the same transition from loading the
                // first screen again.
                transition.removeListener(this) // Clean up
                companyLogo.startAnimation()
            }

            override fun onTransitionCancel(transition: Transition) {
                transition.removeListener(this)
            }

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionResume(transition: Transition) {}
        }
        // A recreated activity (rotation, process restore) runs no enter transition, so the first
        // screen is loaded once it has started (after the window title is applied to the toolbar).
        if (recreated) handler.post { listener.onTransitionEnd(transition) } else transition.addListener(listener)
    }


    private fun initHeader(){
        val profileName = headerView.findViewById<TextView>(R.id.profile_name)
        val profileEmail = headerView.findViewById<TextView>(R.id.profile_email)
        profileName.text = user.name
        profileEmail.text = user.email
    }
    private fun switchFragment(itemId:Int){
        // Reselecting the item already shown returns early, so the same screen is not pushed onto
        // the back stack twice.
        if (itemId == previousCheckedItemId){
            return
        }
        loading(true)
        val fragment: BaseFragment
        var title = ""

        when(itemId){
            R.id.qip_inspection -> {
                fragment = FragmentQIPForms()
                title = "Select QIP Forms"
            }
            R.id.rack_movement -> {
                // The URL is server_url + server_api + this path; for example, user id 7 gives a
                // URL ending in html_rack_movement.php?id=7.
                val htmlType = "html_rack_movement.php?id=${user.id}"
                val url = getString(R.string.server_url) + getString(R.string.server_api) + htmlType
                fragment = FragmentWebView(url)
                title = getString(R.string.rack_movement)
            }
            R.id.settings -> {
                fragment = FragmentSettings()
                title = "Settings"
            }

            else -> {fragment = BaseFragment()}
        }

        val transaction = fm.beginTransaction()
        // The title also serves as the fragment's tag.
        transaction.replace(R.id.fragment_container, fragment, title)
        transaction.addToBackStack(null)
        // The drawer's delayed switch can land after the state was saved (the user left the app).
        transaction.commitAllowingStateLoss()
        toolbar.title = title
        // Recording the id makes the next switch to the same item a no-op, and the drawer checks
        // it to match.
        previousCheckedItemId = itemId
        currentItemTag = title
        navigationView.setCheckedItem(itemId)
        // The options menu is rebuilt for the screen just loaded.
        invalidateOptionsMenu()
    }

}
