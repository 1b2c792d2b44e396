/*
 * Shows the feedback screen: it records which entry point opened it, then puts a FeedbackFragment
 * into the container. The lateinit view model is set in initViewModel and passed to the layout
 * config, so initViewModel must run before getViewConfig.
 */
package com.brirevel.kb.feature.feedback.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.brirevel.kb.R
import kj.BaseActivity
import stats.StatisticsLogger as StatsLogger
import rj.FeedbackBinding
import vk.FeedbackFragment
import vk.FeedbackViewModel
import a8.ViewConfig

class FeedbackActivity : BaseActivity<FeedbackBinding>() {
    lateinit var mViewModel: FeedbackViewModel

    override fun getViewConfig() =
        ViewConfig(R.layout.activity_feedback, 0, mViewModel)

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val entryType = intent.getStringExtra("entry_type")
        // If the intent has no entry_type extra, the same event is logged with "settings" as the
        // entry type.
        entryType?.let {
            StatsLogger.log(
                201618, entryType, "entry_type"
            )
        } ?: let {
            StatsLogger.log(
                201618, "settings",
                "entry_type"
            )
        }
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the existing one.
        savedInstanceState ?: supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, FeedbackFragment()).commit()
    }

    override fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
