/*
 * A RecyclerView adapter whose rows are plain TextViews built in code. Callers fill items, set
 * colorSet (which rebinds everything) and set itemClickListener. Each bind sets the word and a
 * leading search icon, and adds a tinted rounded background when colours exist. The click lambda
 * reads the listener at the moment the chip is tapped.
 */
package app.valmevo.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tracking.DisplayMetricsHelper

/**
 * Adapter of the ValmeVo row: one chip per fetched completion, a search icon before its text, in
 * the colours the row got from the theme. A click hands the item to [itemClickListener].
 */
class ShowEventDispatcher(private val context: Context) : RecyclerView.Adapter<ShowEventDispatcher.Holder>() {

    /** One completion of the typed word. */
    data class Item(val word: String)

    /** bgColor is the theme's plain text colour; textColor the items' text; iconColor their icon. */
    data class ColorSet(val bgColor: Int, val textColor: Int, val iconColor: Int, val backgroundColor: Int)

    /**
     * A fun interface, so Kotlin callers can pass a lambda; ItemClickHandler implements it from
     * Java.
     */
    fun interface OnItemClickListener {
        fun onItemClick(item: Item)
    }

    /**
     * The row's view is the TextView itself, with no inflated layout.
     */
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * Changing this list redraws nothing by itself; the caller must notify the adapter.
     */
    val items = ArrayList<Item>()
    var itemClickListener: OnItemClickListener? = null

    /** Setting new colours redraws the items. */
    var colorSet: ColorSet? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Horizontal padding is 10dp, and the icon gap is half of it in whole pixels, so a 25 px
        // padding gives a 12 px gap.
        val pad = DisplayMetricsHelper.dpToPx(context, 10f)
        val textView = TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            setPadding(pad, 0, pad, 0)
            compoundDrawablePadding = pad / 2
            // Wraps its text in width and fills the row's height.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val textView = holder.textView
        textView.text = item.word
        // Placed at the relative start, so the icon sits left of the text in left-to-right layouts
        // and right of it in right-to-left ones.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0)
        // With no colours set, the view keeps the colours it already has.
        colorSet?.let { colors ->
            textView.setTextColor(colors.textColor)
            textView.compoundDrawableTintList = ColorStateList.valueOf(colors.iconColor)
            // A fresh drawable per bind, with 16dp corners, filled with backgroundColor.
            textView.background = GradientDrawable().apply {
                cornerRadius = DisplayMetricsHelper.dpToPx(context, 16f).toFloat()
                setColor(colors.backgroundColor)
            }
        }
        // Captures the item of this bind. The listener is read at tap time, so a listener set
        // later still applies.
        textView.setOnClickListener { itemClickListener?.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
