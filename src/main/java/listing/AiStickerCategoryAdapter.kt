/*
 * Shows each AI sticker category as a padded, centred TextView chip and keeps track of one
 * selected position. A tap moves the selection, rebinds the old and new chips so that only one
 * looks selected, and then calls onSelected with the tapped category. Binding names the chip in
 * the app's current language. Once theme is set, binding paints the selected chip in the theme's
 * cursor color with white text and the others in the theme's text color.
 */
package listing

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirevel.kb.aisticker.data.model.AiStickerCategory
import com.brirevel.kb.aisticker.view.AiStickerGeneratorView
import com.brirevel.kb.util.AppInfoUtil
import app.tracking.DisplayMetricsHelper

/**
 * The AI sticker generator's row of categories, one chip each, named in the app's language. A tap
 * selects the chip and hands its category to onSelected; the chips take their colors from theme.
 */
class AiStickerCategoryAdapter(private val onSelected: (AiStickerCategory) -> Unit) :
    RecyclerView.Adapter<AiStickerCategoryAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    val categories = ArrayList<AiStickerCategory>()
    /**
     * It starts at 0, so the first category shows as selected before any tap. Code that changes
     * categories or this value from outside must notify the adapter itself.
     */
    var selectedPosition = 0
    var theme: AiStickerGeneratorView.StickerTheme? = null

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        // Padding and the end margin are given in dp and converted to pixels for the screen.
        val padH = DisplayMetricsHelper.dpToPx(parent.context, 14f)
        val padV = DisplayMetricsHelper.dpToPx(parent.context, 6f)
        text.setPadding(padH, padV, padH, padV)
        text.gravity = Gravity.CENTER
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { marginEnd = DisplayMetricsHelper.dpToPx(parent.context, 8f) }
        val holder = Holder(text)
        text.setOnClickListener {
            // The position is read at tap time rather than captured at creation, because a holder
            // is reused for other rows. NO_POSITION means the row is not bound to an item, so the
            // tap is ignored.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val previous = selectedPosition
            selectedPosition = position
            // Both rows are rebound so the old chip loses its highlight. Tapping the chip that is
            // already selected rebinds it twice and calls onSelected again.
            notifyItemChanged(previous)
            notifyItemChanged(position)
            onSelected(categories[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = categories[position].getName(AppInfoUtil.getCurrentLanguage())
        val selected = position == selectedPosition
        holder.text.isSelected = selected
        // Without a theme, only the name and the selected state are set.
        val t = theme ?: return
        if (selected) {
            holder.text.background = t.createRoundedDrawable(t.cursorColor, 33)
            holder.text.setTextColor(Color.WHITE)
        } else {
            holder.text.background = null
            holder.text.setTextColor(t.textColor)
        }
    }
}
