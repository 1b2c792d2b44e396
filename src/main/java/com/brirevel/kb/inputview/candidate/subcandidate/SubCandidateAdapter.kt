/*
 * Backs the RecyclerView of the secondary candidate page with a header row followed by one row per
 * entry of the inherited items list. Adapter position 0 is always the header, so items[i] is shown
 * at adapter position i + 1, and every notify call adds that one. Structural edits (remove, move,
 * restore, undo) are queued through the dispatcher, which must be a SettingsEntryDispatcher or
 * null, and are dropped when it is null. Clicks are handed to the listener view, and drag handling
 * is bound only while the custom toolbar preference is on.
 */
package com.brirevel.kb.inputview.candidate.subcandidate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.toolbar.NoOpTouchListener
import app.keyboard.ui2.InputViewSwitcher
import app.tasks.AppPrefs
import candidate.menu.BaseCandidateItem
import candidate.menu.EmptyMenuItem
import candidatecore.CandidateAdapterBase
import candidatecore.CandidateFlags
import candidatecore.CandidateStatistics
import events.CandidateListChangedEvent
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.StatisticReporter
import com.brirevel.kb.util.DebugFlags
import com.brirevel.kb.util.ToastUtil
import app.async.EventBus as EventPoster
import runnables.IndexedRunnable
import nh.StatisticSwitch
import theme.ThemeManager
import toolbar.ToolbarItemsKt
import translate.AudioSettings

// ==================== 1. 二级候选区外部接口 ====================
class SubCandidateAdapter(val context: Context) : CandidateAdapterBase() {

    interface ItemActionListener

    interface UpdateDispatcher

    @JvmField var listener: ItemActionListener? = null
    @JvmField var dispatcher: UpdateDispatcher? = null

    /**
     * Converts a child view into an index into items. With 3 items, itemCount is 4, and a child at
     * adapter position 2 yields 1. The header, or an unknown view, yields NO_POSITION.
     */
    override fun getChildPosition(view: View?): Int {
        if (view == null) return RecyclerView.NO_POSITION
        val pos = recyclerView?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
        // 第 0 项为头部提示，数据项位置需减 1
        val adjusted = pos - 1
        return if (adjusted in 0 until itemCount - 1) adjusted else RecyclerView.NO_POSITION
    }

    /**
     * The extra 1 is the header row, so an empty or null list still shows the header.
     */
    override fun getItemCount(): Int = (items?.size ?: 0) + 1

    /**
     * Type 2 is the header and 0 is an EmptyMenuItem. onCreateViewHolder inflates the same item
     * layout for types 0 and 1.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> 2
        items?.getOrNull(position - 1) is EmptyMenuItem -> 0
        else -> 1
    }

    /**
     * Takes an items index. The change event is posted even when the index is out of range, as
     * long as the list exists.
     */
    override fun disableItem(position: Int) {
        val list = items ?: return
        if (position in list.indices) {
            list[position].enabled = false
            if (position in 0 until itemCount) notifyItemChanged(position + 1)
            CandidateStatistics.reportItems(list, "from_candidate_item_page", true)
        }
        EventPoster.post(CandidateListChangedEvent(list))
    }

    override fun enableItem(position: Int) {
        val list = items ?: return
        if (position in list.indices) {
            list[position].enabled = true
            if (position in 0 until itemCount) notifyItemChanged(position + 1)
        }
    }

    /**
     * The mutation runs inside the dispatcher's post, so the list changes later. It changes
     * nothing when the dispatcher is null.
     */
    override fun undoMove(fromPosition: Int, toPosition: Int, item: BaseCandidateItem) {
        val list = items ?: return
        (dispatcher as SettingsEntryDispatcher?)?.post {
            list.removeAt(fromPosition)
            item.enabled = false
            list.add(toPosition, item)
            // A full refresh is used because removeAt followed by add shifts every row between the
            // two indices.
            notifyDataSetChanged()
        }
    }

    override fun removeItem(position: Int) {
        if (position !in 0 until itemCount) return
        val list = items ?: return
        (dispatcher as SettingsEntryDispatcher?)?.post {
            list.removeAt(position)
            if (position in 0 until itemCount) notifyItemRemoved(position + 1)
            // This is computed after removeAt, so itemCount already reflects the smaller list. The
            // range refreshes rows from the removed slot onward so that their bound positions
            // update.
            val consecutiveCount = itemCount - position
            if (position in 0 until itemCount) notifyItemRangeChanged(position + 1, consecutiveCount)
        }
    }

    /**
     * The bounds are checked against itemCount, which counts the header. The result is always
     * null, and the move itself happens later on the dispatcher.
     */
    override fun restoreItem(fromPosition: Int, toPosition: Int, item: BaseCandidateItem): BaseCandidateItem? {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= itemCount || toPosition >= itemCount) return null
        val list = items ?: return null
        (dispatcher as SettingsEntryDispatcher?)?.post {
            list.removeAt(fromPosition)
            item.enabled = false
            list.add(toPosition, item)
            notifyDataSetChanged()
        }
        return null
    }

    /**
     * A null item is treated as success with no change. The position may equal itemCount. When no
     * dispatcher, RecyclerView or grid layout manager is found, the item is still added but
     * nothing is notified.
     */
    override fun insertItem(position: Int, item: BaseCandidateItem?): Boolean {
        item ?: return true
        if (position !in 0..itemCount) return false
        item.enabled = true
        items?.add(position, item)

        val dispatcherObj = dispatcher ?: return true
        val settingsEntry = (dispatcherObj as SettingsEntryDispatcher).entryView
        val rv = settingsEntry.recyclerView ?: return true
        val layoutManager = rv.layoutManager as GridLayoutManager? ?: return true

        // The first fully visible row and its top edge are recorded before the insert, so the list
        // can be scrolled back and stays put instead of jumping.
        val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The offset is only measured when the first visible row is a data row. When the header
        // (position 0) is first, an offset of 0 is used.
        val topOffset = if (firstVisible >= 1) {
            val view = layoutManager.findViewByPosition(firstVisible)
            view?.let { layoutManager.getDecoratedTop(it) - layoutManager.getTopDecorationHeight(it) } ?: 0
        } else 0

        if (position in 0 until itemCount) notifyItemInserted(position + 1)
        if (firstVisible >= 0) layoutManager.scrollToPositionWithOffset(firstVisible, topOffset)
        return true
    }

    /**
     * Only tells the RecyclerView about the move. The backing list is not reordered here.
     */
    override fun moveItem(fromPosition: Int, toPosition: Int, extraIndex: Int, item: BaseCandidateItem?, syncy: Boolean): Boolean {
        if (fromPosition == toPosition) return false
        if (fromPosition !in 0 until itemCount || toPosition !in 0 until itemCount) return false
        (dispatcher as SettingsEntryDispatcher?)?.post {
            if (fromPosition in 0 until itemCount && toPosition in 0 until itemCount) {
                notifyItemMoved(fromPosition + 1, toPosition + 1)
            }
        }
        return true
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so that getChildPosition can map views to positions. It is cleared again on detach.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as CandidateAdapterBase.BaseViewHolder
        when (baseHolder) {
            is HeaderViewHolder -> baseHolder.bind(position)
            is ItemViewHolder -> {
                // Subtracts one for the header row.
                val actualPosition = position - 1
                baseHolder.bind(actualPosition)
                // Drag reordering is available only when this preference is on. Otherwise any
                // earlier drag listener is removed and touches go to a no-op listener, because
                // holders are recycled.
                if (AppPrefs.getBoolean("key_custom_toolbar_switch", false)) {
                    dragHelper?.let { helper ->
                        bindDrag(baseHolder.itemView, actualPosition, helper)
                    }
                } else {
                    baseHolder.itemView.setOnDragListener(null)
                    baseHolder.itemView.setOnTouchListener(NoOpTouchListener())
                }
                // The tag lets drag and other view-based code find the item from its view.
                items?.getOrNull(actualPosition)?.let { item ->
                    baseHolder.itemView.tag = item
                }
                baseHolder.itemView.post(IndexedRunnable(baseHolder, 2))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        2 -> {
            val headerView = LayoutInflater.from(context).inflate(
                R.layout.item_sub_candidate_header_drag_tips, parent, false
            )
            HeaderViewHolder(headerView)
        }
        else -> {
            val view = LayoutInflater.from(context).inflate(
                R.layout.item_sub_candidate, parent, false
            )
            ItemViewHolder(view)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Saves only each item's key, in list order, so that resetItems can rebuild the list later.
     */
    override fun backupItems() {
        val list = items ?: return
        val backup = this.backup
        backup.clear()
        list.forEach { backup.add(it.key) }
        if (DebugFlags.isDebug) {
            backup.toString()
        }
    }

    /**
     * Rebuilds the items from the saved keys and replaces the list's contents in place. When item
     * is true, the position must be a valid index in the rebuilt list.
     */
    override fun resetItems(position: Int, item: Boolean) {
        val list = items ?: return
        @Suppress("UNCHECKED_CAST") val restored = ToolbarItemsKt.toItemList(backup) as ArrayList<BaseCandidateItem>
        if (item) restored[position].enabled = true
        list.clear()
        list.addAll(restored)
        notifyDataSetChanged()
    }

    // ==================== 2. ViewHolder 内部类 ====================
    inner class HeaderViewHolder(view: View) : CandidateAdapterBase.BaseViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.header_text_view)

        /**
         * When the preference is on, the drag tip is shown and colored from the current theme.
         * Otherwise the header is collapsed to height 0 and GONE, but it still takes adapter
         * position 0.
         */
        override fun bind(position: Int) {
            val lp = titleView.layoutParams
            if (AppPrefs.getBoolean("key_custom_toolbar_switch", false)) {
                titleView.setText(R.string.string_subcandidate_top_drag_tips)
                // The title text color is used for white theme type 1 or for custom themes. Every
                // other theme uses the tab icon color.
                ThemeManager.getInstance().currentTheme?.let { config ->
                    val tabIconColor = config.getColor("convenient", "tab_icon_color")
                    titleView.setTextColor(
                        if (config.getInt("convenient", "white_miui_theme_type") == 1 || config.isCustomTheme())
                            config.getColor("convenient", "title_text_color") else tabIconColor
                    )
                }
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = lp
                titleView.visibility = View.VISIBLE
            } else {
                lp.height = 0
                itemView.layoutParams = lp
                titleView.visibility = View.GONE
            }
        }
    }

    inner class ItemViewHolder(view: View) : CandidateAdapterBase.BaseViewHolder(view), View.OnClickListener {

        val candidateView: SubCandidateItemView = view as SubCandidateItemView
        val contentLayout: RelativeLayout = view.findViewById(R.id.sub_candidate_layout)

        init {
            view.setOnClickListener(this)
        }

        /**
         * During a drag, enabled items are bound with null, so their rows appear blank. Disabled
         * items keep showing their content.
         */
        override fun bind(position: Int) {
            val item = items?.getOrNull(position)
            if (CandidateFlags.isDragging && item?.enabled == true) {
                candidateView.setCandidateItem(null)
            } else {
                candidateView.setCandidateItem(item)
            }
        }

        /**
         * Clicks are ignored during a drag. An unavailable item shows a toast and stops there.
         * Nothing else happens without a listener, which must be a
         * CandidateMushroomSettingsEntryView.
         */
        override fun onClick(view: View?) {
            if (CandidateFlags.isDragging) return
            val candidateItem = items?.getOrNull(adapterPosition - 1)
            if (candidateItem?.isUnavailable() == true) {
                ToastUtil.getInstance().show(R.string.candidate_feature_not_available, 0)
                return
            }
            listener?.let { listener ->
                val actualPos = adapterPosition - 1
                val kbView = listener as CandidateMushroomSettingsEntryView
                // Inside let, these returns leave onClick itself, so a missing view, item or IME
                // skips binding and reporting.
                if (view == null || candidateItem == null) return
                val switcher = InputViewSwitcher.INSTANCE
                val subKey = candidateItem.getSubKey()
                val mushroomEntrySetting = switcher.isEntryEnabled(0)
                val latinIme = switcher.latinIme ?: return
                // The item counts as launched from the mushroom entry only if the toolbar
                // preference and entry 0 of the switcher are both enabled.
                val isFromMushroom = AppPrefs.getBoolean("key_custom_toolbar_switch", false) && mushroomEntrySetting
                candidateItem.bindItem(view, latinIme.inputController.inputDispatcher, isFromMushroom)

                val key = candidateItem.key
                // For font and translate, the checked state is read back after bindItem and
                // written to the listener adapter's item at the same index. That adapter is then
                // refreshed at this holder's adapter position.
                if (key == "font" && !candidateItem.isUnavailable()) {
                    val fontAdapter = kbView.adapter
                    val statusFont = StatisticSwitch.getInstance().enabled
                    fontAdapter.items?.getOrNull(actualPos)?.let { fontItem ->
                        fontItem.setChecked(statusFont)
                        if (actualPos in 0 until fontAdapter.itemCount) fontAdapter.notifyItemChanged(adapterPosition)
                    }
                } else if (key == "translate" && !candidateItem.isUnavailable()) {
                    val translateAdapter = kbView.adapter
                    val isPlaySound = AudioSettings.INSTANCE.isEnabled()
                    translateAdapter.items?.getOrNull(actualPos)?.let { translateItem ->
                        translateItem.setChecked(isPlaySound)
                        if (actualPos in 0 until translateAdapter.itemCount) translateAdapter.notifyItemChanged(adapterPosition)
                    }
                }

                val ime = switcher.latinIme
                // The report is sent only when there is an active editor. It carries the sub key
                // and the target app's package, separated by a pipe.
                ime?.currentInputEditorInfo?.let { editorInfo ->
                    StatisticReporter.report(201128, "$subKey|${editorInfo.packageName}")
                }
                CandidateStatistics.record(candidateItem, "from_candidate_item_page")
            }
        }
    }
}
