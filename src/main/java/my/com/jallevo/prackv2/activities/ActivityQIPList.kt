/*
 * Lists the QIP entries of one header passed in the launching intent, newest first, filtered by
 * upload state from the toolbar menu, and opens a form screen to create entries. populateEntries
 * empties the adapter, loads entries and their photos on the IO dispatcher, then hands the result
 * to the adapter on the UI thread only if no newer load has started. The filter set in
 * onOptionsItemSelected is read both by populateEntries and by onCreateOptionsMenu, which redraws
 * the radio icons. When the form screen returns RESULT_OK, the list is loaded again.
 */
package my.com.jallevo.prackv2.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.adapters.QIPEntryRecyclerViewAdapter
import my.com.jallevo.prackv2.databinding.ActivityQipListBinding
import my.com.jallevo.prackv2.profiles.QIPEntry
import my.com.jallevo.prackv2.profiles.QIPHeader
import my.com.jallevo.prackv2.views.ShimmerImageView
import java.io.Serializable

class ActivityQIPList: BaseActivity() {

    /**
     * Filter states, compared by string equality in the menu and the query builder.
     */
    companion object {
        private const val ALL = "All"
        private const val UPLOADED = "Uploaded"
        private const val NOT_UPLOADED = "Not Uploaded"
    }

    private lateinit var companyLogo: ShimmerImageView
    private lateinit var createFormButton: FloatingActionButton
    private lateinit var toolbar: MaterialToolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var qipHeader: QIPHeader
    /**
     * Starts at ALL, so the first load shows every entry of the header; it is read on the IO
     * thread inside populateEntries.
     */
    private var currentFilter = ALL

    private lateinit var recyclerViewAdapter: QIPEntryRecyclerViewAdapter
    /**
     * The list that the newest populateEntries call fills.
     */
    private var latestEntries = arrayListOf<QIPEntry>()

    internal lateinit var activityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityQipListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handlerUtilities.setInset(binding.root)
        toolbar = binding.toolbar
        recyclerView = binding.recyclerView
        companyLogo = binding.companyLogo
        createFormButton = binding.createFormButton
        setSupportActionBar(toolbar)
        recyclerViewAdapter = QIPEntryRecyclerViewAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = recyclerViewAdapter
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // API 33 and up use the typed getSerializableExtra overload, older ones cast; without a
        // qip_header extra the !! throws, so callers must always supply it.
        qipHeader = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("qip_header", QIPHeader::class.java)
        else intent.getSerializableExtra("qip_header") as QIPHeader)!!
        supportActionBar?.title = qipHeader.name
        toolbar.overflowIcon = ContextCompat.getDrawable(this, R.drawable.icon_more)
        companyLogo.startAnimation()
        populateEntries()
        // Registered during onCreate because AndroidX requires registration before the activity is
        // started; the same launcher is handed to the form screen so its OK result triggers a
        // reload.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            if (result.resultCode == Activity.RESULT_OK){
                populateEntries()
            }
        }

        createFormButton.setOnClickListener {
            loading(true)
            // Filled on the IO thread and read only after that job completes, when navigation
            // passes it to the form screen.
            val data = hashMapOf<String, Serializable>()
            // Online, retrieveQIPForms runs first and the form lookup happens in its callback;
            // offline, the form is read straight from the local database.
            if (handlerUtilities.isNetworkConnected()){
                retrieveQIPForms {
                    lifecycleScope.launch(Dispatchers.IO){
                        val qipForm = database.qipFormDao().getForm(qipHeader.id)
                        data["qip_form"] = qipForm
                    }.invokeOnCompletion {
                        runOnUiThread {
                            loading(false)
                            navigateToClass<ActivityQIPForm>(data, launcher = activityLauncher)
                        }
                    }
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO){
                    val qipForm = database.qipFormDao().getForm(qipHeader.id)
                    data["qip_form"] = qipForm
                }.invokeOnCompletion {
                    runOnUiThread {
                        loading(false)
                        navigateToClass<ActivityQIPForm>(data, launcher = activityLauncher)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qip_list_menu, menu)
        // Lets the overflow menu show item icons, which carry the radio marks.
        if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)
        // Runs again after each invalidateOptionsMenu, so the checked icon always follows
        // currentFilter.
        menu.findItem(R.id.all).icon = ContextCompat.getDrawable(this, if (currentFilter == ALL) R.drawable.icon_radio_checked else R.drawable.icon_radio_unchecked)
        menu.findItem(R.id.uploaded).icon = ContextCompat.getDrawable(this, if (currentFilter == UPLOADED) R.drawable.icon_radio_checked else R.drawable.icon_radio_unchecked)
        menu.findItem(R.id.not_uploaded).icon = ContextCompat.getDrawable(this, if (currentFilter == NOT_UPLOADED) R.drawable.icon_radio_checked else R.drawable.icon_radio_unchecked)
        return true
    }

    /**
     * Each filter item sets the state, reloads the list and invalidates the menu to redraw the
     * radio icons; other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.all -> {
                currentFilter = ALL
                populateEntries()
                invalidateOptionsMenu()
            }
            R.id.uploaded -> {
                currentFilter = UPLOADED
                populateEntries()
                invalidateOptionsMenu()
            }
            R.id.not_uploaded -> {
                currentFilter = NOT_UPLOADED
                populateEntries()
                invalidateOptionsMenu()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each call makes a new list and records it in latestEntries; that identity decides whether
     * its result is shown.
     */
    private fun populateEntries() {
        recyclerViewAdapter.clearList()
        val qipEntryArray = arrayListOf<QIPEntry>()
        latestEntries = qipEntryArray
        lifecycleScope.launch(Dispatchers.IO){
            // Extra condition for the selected upload filter
            val uploadParameter =
                when (currentFilter) {
                    UPLOADED -> {
                        "and uploaded = 1"
                    }
                    NOT_UPLOADED -> {
                        "and uploaded = 0"
                    }
                    else -> {
                        ""
                    }
                }
            val query = "where header_id = '${qipHeader.id}'$uploadParameter " +
                    "order by datetime(date_time) DESC"
            qipEntryArray.addAll(database.qipEntryDao().getWithQuery(query))

            // Photos are fetched with one query per entry and appended to that entry's photoList
            // before the list reaches the adapter.
            for (qipEntry in qipEntryArray){
                val qipPhotoArray = database.qipPhotoDao().getWithQuery("where entry_id = '" +
                        "${qipEntry.id}'")
                qipEntry.photoList.addAll(qipPhotoArray)
            }
        }.invokeOnCompletion {
            runOnUiThread {
                // Only the latest load fills the list; an earlier one that ends later is dropped.
                if (qipEntryArray !== latestEntries) return@runOnUiThread
                recyclerViewAdapter.addItem(qipEntryArray)
                // Shows the empty state when the chosen filter matches no entries.
                setNoItem(recyclerViewAdapter.itemCount == 0)
            }
        }
    }
}
