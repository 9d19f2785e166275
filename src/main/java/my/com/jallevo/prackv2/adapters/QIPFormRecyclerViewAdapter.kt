/*
 * Shows a list of QIPHeader entries as cards that display only the header name, and tapping a card
 * opens ActivityQIPList with that header under the key "qip_header". onCreateViewHolder takes the
 * parent's context as the hosting BaseActivity and keeps it, and onBindViewHolder passes it to
 * each ViewHolder's bind, so the list must sit inside a BaseActivity.
 */
package my.com.jallevo.prackv2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import my.com.jallevo.prackv2.activities.ActivityQIPList
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.databinding.ListQipFormBinding
import my.com.jallevo.prackv2.profiles.QIPHeader
import java.io.Serializable

class QIPFormRecyclerViewAdapter(private val dataset: ArrayList<QIPHeader> = arrayListOf()) :
        BaseRecyclerViewAdapter<QIPHeader>(dataset) {

    private lateinit var activity: BaseActivity
    private lateinit var ctx: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        // The cast throws ClassCastException if the list is inflated in a context that is not a
        // BaseActivity.
        activity = ctx as BaseActivity
        val binding: ListQipFormBinding =
                ListQipFormBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    /**
     * activity is lateinit and set only in onCreateViewHolder, which RecyclerView runs for a
     * holder before binding it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as ViewHolder).bind(activity, dataset[position])
    }

    override fun getItemCount() = dataset.size

    class ViewHolder(binding: ListQipFormBinding) : BaseViewHolder(binding) {
        private val cardView: MaterialCardView = binding.root
        private val nameText: TextView = binding.name
        private val timeText: TextView = binding.time
        private val statusIcon: ImageView = binding.statusIcon

        fun bind(activity: BaseActivity, qipHeader: QIPHeader) {
            nameText.text = qipHeader.name

            // Every row hides time and status, so the layout's extra views never appear in this
            // list.
            timeText.visibility = View.GONE
            statusIcon.visibility = View.GONE

            cardView.strokeWidth = 0
            cardView.setOnClickListener {
                // The map is typed to Serializable, so QIPHeader has to implement it for this to
                // compile.
                val data: HashMap<String, Serializable> = hashMapOf("qip_header" to qipHeader)
                activity.navigateToClass<ActivityQIPList>(data)
            }
        }
    }
}
