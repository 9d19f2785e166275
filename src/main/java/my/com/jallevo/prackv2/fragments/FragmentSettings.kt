/*
 * Runs the settings screen's three QIP actions: syncing forms from the server, deleting entries
 * already marked uploaded along with their photo rows, and uploading entries not yet uploaded.
 * Delete and upload first ask for confirmation through DialogWarning. Both bulk actions read
 * entries on the IO dispatcher and then act inside invokeOnCompletion, so UI updates are sent
 * through runOnUiThread. activity.loading(true) is turned back off by each branch that ends the
 * work.
 */
package my.com.jallevo.prackv2.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.databinding.FragmentSettingsBinding
import my.com.jallevo.prackv2.dialogs.DialogWarning
import my.com.jallevo.prackv2.enums.ApiStatus
import my.com.jallevo.prackv2.profiles.QIPEntry

@Suppress("DEPRECATION")
class FragmentSettings:BaseFragment() {

    /**
     * Assigned from the binding in onCreateView before any listener is attached, so the listeners
     * can rely on them.
     */
    private lateinit var syncQIPButton: MaterialButton
    private lateinit var deleteQIPButton: MaterialButton
    private lateinit var uploadQIPButton: MaterialButton

    companion object {
        const val TAG = "Settings"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentSettingsBinding.inflate(inflater, container, false).run {
            syncQIPButton = syncQipButton
            deleteQIPButton = deleteQipButton
            uploadQIPButton = uploadQipButton

            syncQIPButton.setOnClickListener {
                // The network check comes before the spinner is shown, so an offline tap only
                // shows the no-network toast.
                if(handlerUtilities.isNetworkConnected()) {
                    activity.loading(true)
                    // The callback hides the spinner whatever the outcome, but the success toast
                    // appears only when synced is true.
                    activity.retrieveQIPForms { synced ->
                        if (synced) handlerAlert.setToast("Sync Successful")
                        activity.loading(false)
                    }
                } else {
                    handlerAlert.setToast(getString(R.string.no_network_error))
                }
            }

            deleteQIPButton.setOnClickListener {
                // Deletion runs only from the yes button; the no button passes a null listener.
                DialogWarning("Are you sure you want to delete all uploaded QIP entries?", Pair(getString(R.string.yes), DialogInterface.OnClickListener { dialog, _ ->
                    deleteAllQIPEntries()
                    dialog.dismiss()
                }), Pair(getString(R.string.no), null)).show(fm, "Dialog Warning")
            }

            uploadQIPButton.setOnClickListener {
                DialogWarning("Are you sure you want to upload all un-uploaded QIP entries to the server?", Pair(getString(R.string.yes), DialogInterface.OnClickListener { dialog, _ ->
                    uploadAllQIPEntries()
                    dialog.dismiss()
                }), Pair(getString(R.string.no), null)).show(fm, "Dialog Warning")
            }

            return root
        }
    }

    /**
     * Works in two phases: the first coroutine loads entries with uploaded = 1 and their photos,
     * and its completion handler either reports that nothing was found or starts the delete phase.
     * qipEntryArray is filled inside the coroutine and read only after it completes.
     */
    private fun deleteAllQIPEntries() {
        activity.loading(true)
        val qipEntryArray = ArrayList<QIPEntry>()

        lifecycleScope.launch(Dispatchers.IO) {
            qipEntryArray.addAll(activity.database.qipEntryDao().getWithQuery("where uploaded = 1 order by datetime(date_time)"))
            qipEntryArray.forEach {
                it.photoList.addAll(activity.database.qipPhotoDao().getWithQuery("where entry_id = '${it.id}'"))
            }
        }.invokeOnCompletion {
            // The completion handler also runs if the load coroutine is cancelled or throws, so an
            // empty list reaches this branch in those cases too.
            if(qipEntryArray.isEmpty()) {
                activity.runOnUiThread {
                    handlerAlert.setToast("No QIP entry to delete")
                    activity.loading(false)
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Each entry is deleted in its own async child, entry row first and then its
                    // photo rows by entry_id. awaitAll keeps the outer coroutine open until every
                    // child ends, so the final toast follows all deletes.
                    qipEntryArray.map {
                        async {
                            activity.database.qipEntryDao().delete(it)
                            activity.database.qipPhotoDao().deleteWithQuery("WHERE entry_id = '${it.id}'")
                        }
                    }.awaitAll()
                }.invokeOnCompletion {
                    activity.runOnUiThread {
                        handlerAlert.setToast("All uploaded QIP entries had been deleted")
                        activity.loading(false)
                    }
                }
            }
        }
    }

    /**
     * The spinner is shown before the network check, so the offline branch below has to hide it
     * again.
     */
    private fun uploadAllQIPEntries() {
        activity.loading(true)

        if(handlerUtilities.isNetworkConnected()) {
            val qipEntryArray = ArrayList<QIPEntry>()

            lifecycleScope.launch(Dispatchers.IO) {
                // Loads entries with uploaded = 0, oldest first by date_time, so uploads go out in
                // chronological order.
                qipEntryArray.addAll(activity.database.qipEntryDao().getWithQuery("where uploaded = 0 order by datetime(date_time)"))
                qipEntryArray.forEach {
                    it.photoList.addAll(activity.database.qipPhotoDao().getWithQuery("where entry_id = '${it.id}'"))
                }
            }.invokeOnCompletion {
                if(qipEntryArray.isEmpty()) {
                    activity.runOnUiThread {
                        handlerAlert.setToast("No QIP entry to upload")
                        activity.loading(false)
                    }
                }
                else {
                    // Captured by the nested function below and advanced only after a SUCCESS, so
                    // it always points at the next entry to send.
                    var index = 0 // Index to keep track of the current position

                    // Create a function to upload QIP entries sequentially
                    fun uploadNextQIPEntry() {
                        // Each upload starts from the previous upload's callback, so entries are
                        // sent strictly one after another. With three entries, calls run at index
                        // 0, 1 and 2, and then index 3 equals size and falls through to the done
                        // branch.
                        if (index < qipEntryArray.size) {
                            val qipEntry = qipEntryArray[index]
                            activity.uploadQIPEntry(qipEntry) { apiStatus, result ->
                                val isSuccess = when(apiStatus) {
                                    ApiStatus.ERROR, ApiStatus.EXPIRED -> {
                                        activity.runOnUiThread {
                                            // Shows the server's error text, or its message if the
                                            // error is empty.
                                            handlerAlert.setToast(result.error.ifEmpty { result.message })
                                        }
                                        false
                                    }
                                    ApiStatus.SUCCESS -> {
                                        // The uploaded flag is saved on IO without waiting, so the
                                        // next upload can start before this row is written. It is
                                        // written even when the user has left this screen.
                                        lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
                                            qipEntry.uploaded = true
                                            activity.database.qipEntryDao().edit(qipEntry)
                                        }
                                        true
                                    }
                                }

                                // A failure stops the whole batch. Later entries keep uploaded =
                                // 0, so the next upload tap sends them again.
                                if (isSuccess) {
                                    index++ // Move to the next entry
                                    uploadNextQIPEntry() // Recursively upload the next entry
                                } else {
                                    activity.runOnUiThread {
                                        handlerAlert.setToast("Unexpected error occurred")
                                        activity.loading(false)
                                    }
                                }
                            }
                        } else {
                            // Reached only when every entry has returned SUCCESS, or at once if
                            // the list was empty (the list is checked for emptiness before this).
                            activity.runOnUiThread {
                                handlerAlert.setToast("All QIP entries had been uploaded")
                                activity.loading(false)
                            }
                        }
                    }

                    // Start the upload process
                    uploadNextQIPEntry()
                }
            }
        } else {
            // When offline, nothing is read from the database; the user only sees the toast.
            handlerAlert.setToast(getString(R.string.no_network_error))
            activity.loading(false)
        }
    }
}
