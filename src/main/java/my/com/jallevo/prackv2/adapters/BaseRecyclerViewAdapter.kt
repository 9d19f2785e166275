/*
 * Wraps a caller-supplied ArrayList and pairs each change to it with the matching RecyclerView
 * notification, so the list and the displayed rows stay in step. Subclasses create holders that
 * extend BaseViewHolder and read the same list when binding.
 */
package my.com.jallevo.prackv2.adapters

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRecyclerViewAdapter<T>(
    private val dataset: ArrayList<T>
) : RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder>() {
    open class BaseViewHolder(binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun clearList() {
        /**
         * The size is captured before clear; reading it afterwards would give 0 and report no
         * removed rows.
         */
        val size: Int = dataset.size
        dataset.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun addItem(item: T) {
        dataset.add(item)
        // Relies on the subclass's itemCount being the list size, so the new row is reported at
        // the last index.
        notifyItemInserted(itemCount - 1)
    }

    fun addItem(itemList: List<T>) {
        // The old size is where the insertion starts: with 3 rows and 2 new items, rows 3 and 4
        // are reported as inserted.
        val size: Int = dataset.size
        dataset.addAll(itemList)
        notifyItemRangeInserted(size, itemList.size)
    }

    fun editItem(item: T, position: Int) {
        dataset[position] = item
        notifyItemChanged(position)
    }

    fun deleteItem(position: Int) {
        dataset.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every remaining row so that click listeners holding old positions are refreshed.
        notifyItemRangeChanged(0, itemCount)
    }
}
