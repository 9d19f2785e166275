/*
 * Shows QIPEntry records with their header name and date-time, styled by the uploaded flag. An
 * uploaded entry gets a 1 dp stroke in the success colour and the uploaded icon. Any other entry
 * gets no stroke and the not-uploaded icon tinted black. Tapping a card opens ActivityQIPForm with
 * the entry and its photo list, launched through ActivityQIPList's activityLauncher.
 * onCreateViewHolder stores the context and the activity, and each bind reads them back.
 */
package my.com.jallevo.prackv2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import my.com.jallevo.prackv2.R
import my.com.jallevo.prackv2.activities.ActivityQIPForm
import my.com.jallevo.prackv2.activities.ActivityQIPList
import my.com.jallevo.prackv2.activities.BaseActivity
import my.com.jallevo.prackv2.databinding.ListQipFormBinding
import my.com.jallevo.prackv2.profiles.QIPEntry

class QIPEntryRecyclerViewAdapter(
    private val dataset: ArrayList<QIPEntry> = arrayListOf(),
) : BaseRecyclerViewAdapter<QIPEntry>(dataset) {
    private lateinit var ctx: Context
    private lateinit var activity: BaseActivity

    /**
     * These lateinit fields are set here and read in onBindViewHolder; a holder is always created
     * before it is bound, so they are already set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ctx = parent.context
        activity = ctx as BaseActivity
        val binding = ListQipFormBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
        holder as ViewHolder
        holder.bind(ctx, activity, dataset[position])
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    class ViewHolder(binding: ListQipFormBinding) : BaseViewHolder(binding) {
        private val cardView: MaterialCardView = binding.root
        private val nameText: TextView = binding.name
        private val timeText: TextView = binding.time
        private val statusIcon: ImageView = binding.statusIcon

        fun bind(ctx: Context, activity: BaseActivity, qipEntry: QIPEntry) {
            nameText.text = qipEntry.headerName
            timeText.text = qipEntry.dateTime
            if (qipEntry.uploaded) {
                // Converts 1 dp to pixels: a density of 2.0 gives 2 px, and a density of 1.5 gives
                // 1 px because toInt truncates.
                cardView.strokeWidth = (1 * activity.resources.displayMetrics.density).toInt()
                cardView.setStrokeColor(
                    ContextCompat.getColorStateList(ctx, R.color.success))
                statusIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_uploaded))
                statusIcon.setColorFilter(ContextCompat.getColor(ctx, R.color.success))
            } else {
                // Both branches set the stroke width, stroke colour, icon and tint, because a
                // recycled card would otherwise keep styling from an entry bound to it earlier.
                cardView.strokeWidth = 0
                cardView.setStrokeColor(
                    ContextCompat.getColorStateList(ctx, R.color.transparent))
                statusIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icon_not_uploaded))
                statusIcon.setColorFilter(ContextCompat.getColor(ctx, R.color.black))
            }
            cardView.setOnClickListener {
                // The entry and its photoList go as separate extras under "qip_entry" and
                // "photo_list". The cast to ActivityQIPList throws if the host is any other
                // BaseActivity.
                activity.navigateToClass<ActivityQIPForm>(
                    hashMapOf(
                        "qip_entry" to qipEntry,
                        "photo_list" to qipEntry.photoList
                    ),
                    launcher = (activity as ActivityQIPList).activityLauncher
                )
            }
        }
    }
}
