/*
 * Shows DocumentIn records as cards listing the document number, date, container number, customer
 * name and customer code. Tapping a card passes that document's number to the callback given to
 * the constructor. The same list is handed to BaseRecyclerViewAdapter, so its add, edit and delete
 * methods change what onBindViewHolder reads by position.
 */
package my.com.jallevo.prackv2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.databinding.ListDocumentInBinding
import my.com.jallevo.prackv2.profiles.DocumentIn

class DocumentInRecyclerViewAdapter(
    private val dataset: ArrayList<DocumentIn> = arrayListOf(),
    private val callback: (String) -> Unit
) : BaseRecyclerViewAdapter<DocumentIn>(dataset) {
    private lateinit var ctx: Context
    private lateinit var activity: BaseActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        // Casting the parent's context to BaseActivity throws ClassCastException unless the list
        // is hosted in a BaseActivity.
        activity = ctx as BaseActivity
        val binding = ListDocumentInBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
        // onCreateViewHolder creates every holder as this ViewHolder, so the cast holds for every
        // holder this adapter binds.
        holder as ViewHolder
        holder.bind(callback, dataset[position])
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    class ViewHolder(binding: ListDocumentInBinding) : BaseViewHolder(binding) {
        private val cardView: MaterialCardView = binding.root
        private val documentNoText: TextView = binding.documentNo
        private val documentDateText: TextView = binding.documentDate
        private val containerNoText: TextView = binding.containerNo
        private val customerNameText: TextView = binding.customerName
        private val customerCodeText: TextView = binding.customerCode

        fun bind(callback: (String) -> Unit, document: DocumentIn) {
            documentNoText.text = document.documentNo
            documentDateText.text = document.documentDate
            containerNoText.text = document.containerNo
            customerNameText.text = document.customerName
            customerCodeText.text = document.customerCode
            // The listener is replaced on each bind, so a recycled card reports the document it
            // was most recently bound to.
            cardView.setOnClickListener {
                callback(document.documentNo)
            }
        }
    }
}
