/*
 * Lists QIP form headers read from the database. onCreateView attaches an empty adapter and
 * returns the view at once. It also starts a coroutine on the IO dispatcher that reads every
 * header and posts each one to the UI thread, where it is added and the no-item state is
 * refreshed.
 */
package my.com.jallevo.prackv2.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.jallevo.prackv2.adapters.QIPFormRecyclerViewAdapter
import my.com.jallevo.prackv2.databinding.FragmentQipFormsBinding

class FragmentQIPForms : BaseFragment() {

    companion object {
        const val TAG = "Select QIP Forms"
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerViewAdapter: QIPFormRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentQipFormsBinding.inflate(inflater, container, false)

        // The base class holds binding under a broader type, so it is cast here to reach the list
        // view.
        recyclerView = (binding as FragmentQipFormsBinding).recyclerView
        recyclerViewAdapter = QIPFormRecyclerViewAdapter()
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = recyclerViewAdapter

        // Load the form headers off the main thread, then add them on the UI thread
        lifecycleScope.launch(Dispatchers.IO) {
            with(activity.database.qipFormDao()) {
                for (form in getAllFormHeaders()) {
                    // Each header gets its own UI post, so rows appear one by one; when there are
                    // no headers the loop never runs and setNoItem is not called from here.
                    activity.runOnUiThread {
                        recyclerViewAdapter.addItem(form)

                        setNoItem(binding.root, recyclerViewAdapter.itemCount == 0)
                    }
                }
            }
        }

        return binding.root
    }
}
