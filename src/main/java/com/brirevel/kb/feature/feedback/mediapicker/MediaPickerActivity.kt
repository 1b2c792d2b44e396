/*
 * Hosts a two-page media chooser whose pages are an album list and a media grid, and returns one
 * chosen photo or video to the caller. On each fresh resume it clears both lists and asks for
 * storage permission; a granted result runs loadMedia, which fills the activity's lists and both
 * fragments. Paging moves the tab underline and sets tabState, and updateTabs reads tabState to
 * pick the enabled tab and the empty view. finishWithMedia checks the size limit, sends a
 * statistic event and returns the item's uri and details as RESULT_OK; back presses and the back
 * icon go through handleBack.
 */
package com.brirevel.kb.feature.feedback.mediapicker

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.tasks.AppContext
import base.BaseActivity
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.util.DebugFlags
import compat.PermissionCompat
import display.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.AlbumItem
import media.MediaItem
import media.PermissionCallback
import permission.PermissionDialogManager
import permission.PermissionHelper
import app.skin.util.PrefUtils
import com.brirevel.kb.common.statistic.StatisticUtil
import storage.StoragePermissions
import ui.MediaAlbumsFragment
import ui.MediaImagesFragment

/**
 * 媒体选择Activity
 *
 * 支持选择照片或视频，带有相册视图
 */
class MediaPickerActivity : BaseActivity(), View.OnClickListener {

    val mediaList = ArrayList<MediaItem>()
    val albumList = ArrayList<AlbumItem>()
    /**
     * Upper size limit for a chosen item, compared against MediaItem.size in the same unit;
     * onCreate replaces it from the launching intent when that extra is present.
     */
    var maxFileSize: Long = 60000000

    /**
     * Main-thread scope with a SupervisorJob, so a failing child does not cancel the scope itself;
     * onDestroy cancels it.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    var screenWidth = 0

    // 1: 相簿页, 2: 媒体页, 3: 列表覆盖在页面上
    var tabState = 1

    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var layoutTabs: RelativeLayout
    lateinit var tvTabAlbum: TextView
    lateinit var tvTabMedia: TextView
    var recyclerView: RecyclerView? = null
    lateinit var viewPager: ViewPager
    lateinit var layoutEmpty: View
    lateinit var layoutPermission: View
    lateinit var btnPermissionOpen: Button
    lateinit var progressBar: ProgressBar
    lateinit var ivTabLine: ImageView

    lateinit var mediaImagesFragment: MediaImagesFragment
    lateinit var mediaAlbumsFragment: MediaAlbumsFragment

    lateinit var permissionDialogManager: PermissionDialogManager
    /**
     * Guards onResume: true means the next resume clears the lists and requests permission, false
     * means that resume is skipped once and the flag is set back to true.
     */
    var skipNextResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHelper?.init()
        
        setContentView(R.layout.activity_media_picker)

        // Must be read before initFragments, which copies this value into the media fragment.
        maxFileSize = intent.getLongExtra("extra_max_file_size", 60000000L)

        // Order matters: initFragments uses viewPager.id from initViews, and the adapter built in
        // setupViewPager returns the fragments created in initFragments.
        initViews()
        initFragments()
        setupViewPager()
        setupTabs()
        setupListeners()
        
        permissionDialogManager = PermissionDialogManager()
        // Makes the first onResume after creation request permission and load media.
        skipNextResume = true

        StatisticUtil.onEvent(201629)
    }

    private fun initViews() {
        ivBack = findViewById(R.id.iv_back)
        tvTitle = findViewById(R.id.tv_title)
        layoutTabs = findViewById(R.id.layout_tabs)
        tvTabAlbum = findViewById(R.id.tv_tab_album)
        tvTabMedia = findViewById(R.id.tv_tab_media)
        ivTabLine = findViewById(R.id.iv_tab_line)
        viewPager = findViewById(R.id.view_pager)
        layoutEmpty = findViewById(R.id.layout_empty)
        layoutPermission = findViewById(R.id.layout_permission)
        progressBar = findViewById(R.id.progress_bar)

        // The button is found inside the permission layout, not the activity root.
        btnPermissionOpen = layoutPermission.findViewById(R.id.btn_permission_open)

        screenWidth = DisplayUtils.getScreenWidth()
        val layoutParams = ivTabLine.layoutParams as RelativeLayout.LayoutParams
        // The underline spans half the screen because there are exactly two tabs, e.g. 540 px on a
        // 1080 px screen.
        layoutParams.width = screenWidth / 2
        ivTabLine.layoutParams = layoutParams
    }

    private fun initFragments() {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so after
        // recreation the existing fragment is reused and a new one is built only when none is
        // found.
        mediaImagesFragment = ((supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:1")
                as? MediaImagesFragment) ?: MediaImagesFragment()).apply {
            this.maxFileSize = this@MediaPickerActivity.maxFileSize
            // A picked item goes straight to finishWithMedia, which may reject it for size instead
            // of finishing.
            listener = { item ->
                finishWithMedia(this@MediaPickerActivity, item)
            }
        }

        mediaAlbumsFragment = ((supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:0")
                as? MediaAlbumsFragment) ?: MediaAlbumsFragment()).apply {
            // Choosing an album switches to the media page and shows the empty view when the media
            // fragment has no items.
            listener = {
                showMediaTab()
                viewPager.currentItem = 1
                layoutEmpty.visibility = if (mediaImagesFragment.items.isNotEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setupViewPager() {
        viewPager.adapter = MediaPagerAdapter()
    }

    private fun setupTabs() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moves the underline by half a screen per page, e.g. screenWidth 1080, position
                // 0, offset 0.5 gives x = 270; duration 0 makes it follow the finger with no lag.
                val targetX = (screenWidth / 2.0f) * positionOffset + (screenWidth / 2.0f) * position
                ivTabLine.animate().x(targetX).setDuration(0).start()

                // Pages 0 and 1 map to tabState 1 (albums) and 2 (media), which updateTabs turns
                // back into an index.
                val uiPosition = position + 1
                tabState = uiPosition.toByte().toInt()
                updateTabs(this@MediaPickerActivity)
            }
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupListeners() {
        ivBack.setOnClickListener(this)
        btnPermissionOpen.setOnClickListener(this)
        tvTabAlbum.setOnClickListener {
            viewPager.currentItem = 0
        }
        tvTabMedia.setOnClickListener {
            viewPager.currentItem = 1
        }
    }

    override fun onResume() {
        super.onResume()
        // After the permission result, skipNextResume is false, so the resume that follows the
        // system dialog does not clear data or ask again.
        if (skipNextResume) {
            mediaList.clear()
            // The adapter may be null, so submitList is skipped then while items is still reset.
            mediaImagesFragment.items = emptyList()
            mediaImagesFragment.adapter?.submitList(emptyList())
            
            albumList.clear()
            mediaAlbumsFragment.items = emptyList()
            mediaAlbumsFragment.adapter?.submitList(emptyList())

            PermissionHelper.getInstance()
                .requestPermissions(this, PermissionCallback(this, true), StoragePermissions.REQUEST_PERMISSIONS)
        } else {
            skipNextResume = true
        }
    }

    /**
     * Shows the progress bar until one of the three loader callbacks hides it.
     */
    fun loadMedia() {
        progressBar.visibility = View.VISIBLE
        
        scope.launch {
            withContext(Dispatchers.IO) {
                // Long.MAX_VALUE is passed as the loader's first argument; onLoaded, onLoadEmpty
                // and onLoadFailed each hide the progress bar.
                MediaLoader.fetchMedia(Long.MAX_VALUE, object : MediaLoader.MediaLoadCallback {
                    override fun onLoaded(mediaList: List<MediaItem>, albumList: List<AlbumItem>) {
                        progressBar.visibility = View.GONE

                        // The activity lists are cleared and refilled rather than replaced,
                        // because they are vals read later by handleBack and updateTabs.
                        this@MediaPickerActivity.mediaList.clear()
                        this@MediaPickerActivity.mediaList.addAll(mediaList)

                        this@MediaPickerActivity.albumList.clear()
                        this@MediaPickerActivity.albumList.addAll(albumList)
                        
                        mediaImagesFragment.items = mediaList
                        mediaImagesFragment.adapter?.submitList(mediaList)
                        
                        mediaAlbumsFragment.items = albumList
                        mediaAlbumsFragment.adapter?.submitList(albumList)
                        
                        // Resets tabState to 1 and makes the pager and tabs visible again.
                        showMediaTab()
                    }

                    override fun onLoadEmpty() {
                        progressBar.visibility = View.GONE
                        layoutEmpty.visibility = View.VISIBLE
                    }

                    override fun onLoadFailed(e: Exception) {
                        progressBar.visibility = View.GONE
                        layoutEmpty.visibility = View.VISIBLE
                        if (com.brirevel.kb.util.DebugFlags.enabled) e.message
                    }
                })
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> handleBack()

            // Asks again from the permission layout's button; this callback is built with false,
            // while onResume builds it with true.
            R.id.btn_permission_open -> {
                PermissionHelper.getInstance()
                    .requestPermissions(this, PermissionCallback(this, false), StoragePermissions.REQUEST_PERMISSIONS)
            }
        }
    }

    fun handleBack() {
        // State 3 returns to the album page and sets the empty view from albumList; states 1 and 2
        // leave the picker with RESULT_CANCELED.
        when (tabState) {
            3 -> {
                showMediaTab()

                viewPager.currentItem = 0

                layoutEmpty.visibility = if (albumList.isNotEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            else -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Shows the pager and tabs, hides the optional recyclerView, resets the title and sets
     * tabState to 1.
     */
    fun showMediaTab() {
        this.tabState = 1
        viewPager.visibility = View.VISIBLE
        layoutTabs.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE

        tvTitle.text = getString(R.string.media_picker_title)
    }

    override fun onPause() {
        super.onPause()
        val dialogFragment = permissionDialogManager.dialogFragment
        // Only a dialog still attached to an activity is dismissed; allowing state loss avoids
        // failing after state has been saved, and the reference is cleared so it is not dismissed
        // twice.
        if (dialogFragment != null && dialogFragment.activity != null) {
            permissionDialogManager.dialogFragment.dismissAllowingStateLoss()
            permissionDialogManager.dialogFragment = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 105 with at least one result is handled, and only the first grant
        // result decides the outcome.
        if (requestCode == 105 && grantResults.isNotEmpty()) {
            skipNextResume = false
            permissionDialogManager.requesting = false

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                layoutPermission.visibility = View.GONE
                loadMedia()
            } else {
                // On denial only the permission layout stays visible, so the user can ask again
                // with its button.
                layoutPermission.visibility = View.VISIBLE
                layoutEmpty.visibility = View.GONE
                viewPager.visibility = View.GONE
                layoutTabs.visibility = View.GONE

                // When the system says no rationale should be shown, a preference flag is stored
                // under no_storage_permission_warning.
                if (!PermissionCompat.shouldShowRationale(this@MediaPickerActivity, StoragePermissions.RATIONALE_PERMISSIONS)) {
                    PrefUtils.putBoolean(
                        AppContext.getContext(),
                        "no_storage_permission_warning",
                        true
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Only the visible page's fragment is moved to RESUMED; the other page stays STARTED.
     */
    inner class MediaPagerAdapter : FragmentPagerAdapter(
        supportFragmentManager,
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getCount(): Int = 2

        /**
         * Returns the prebuilt fragments instead of new ones, so listeners and maxFileSize set in
         * initFragments stay in place.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> mediaAlbumsFragment // 相簿
                1 -> mediaImagesFragment // 媒体
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }
    }

    companion object {
        /**
         * 完成选择并返回结果
         */
        fun finishWithMedia(
            activity: MediaPickerActivity, 
            mediaItem: MediaItem
        ) {
            // The limit is exclusive: an item whose size equals maxFileSize is rejected with a
            // toast and the picker stays open.
            if (mediaItem.size >= activity.maxFileSize) {
                Toast.makeText(
                    activity, 
                    R.string.feedback_file_too_large, 
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            
            val mediaType = if (mediaItem.isVideo) "video" else "image"
            val event = StatisticEvent(201630)
            event.put(mediaType, "type")
            event.put(mediaItem.size, "size")
            event.send()
            
            // The uri goes in the intent data and the other details go in extras, which the caller
            // reads from the RESULT_OK intent.
            val resultIntent = Intent().apply {
                data = mediaItem.uri
                putExtra("extra_is_video", mediaItem.isVideo)
                putExtra("extra_duration", mediaItem.duration)
                putExtra("extra_file_size", mediaItem.size)
                putExtra("extra_mime_type", mediaItem.mimeType)
                putExtra("extra_file_path", mediaItem.filePath)
                putExtra("extra_file_name", mediaItem.fileName)
            }
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }

        /**
         * 更新标签状态
         */
        fun updateTabs(activity: MediaPickerActivity) {
            // tabState 1 and 2 give index 0 (albums) and 1 (media); other values match no branch,
            // so neither the tabs nor the empty view change.
            val selectedTabIndex = activity.tabState - 1
            
            when (selectedTabIndex) {
                0 -> {
                    // The current page's tab is disabled and the other is enabled, and the empty
                    // view follows that page's list.
                    activity.tvTabMedia.isEnabled = true
                    activity.tvTabAlbum.isEnabled = false
                    activity.layoutEmpty.visibility = if (activity.albumList.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                1 -> {
                    activity.tvTabMedia.isEnabled = false
                    activity.tvTabAlbum.isEnabled = true
                    activity.layoutEmpty.visibility = if (activity.mediaList.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }
}
