/*
 * Debug list of stored config keys. It reads the comma-separated key list in "SAVES_KET_SP" and
 * builds one SwitchItem per key, holding whether its value is empty and its local switch state. It
 * then filters by the search text, sorts, and publishes the list to the view model on the main
 * thread. Tapping an editable item opens SwitchEditActivity, and the list reloads on the apply
 * button, on a returned update, and on an AppPrefs update callback. That callback is registered in
 * initView and removed in onDestroy.
 */
package com.brirevel.kb.debug

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.tasks.AppContext
import app.tasks.AppPrefs
import com.brirevel.kb.R
import com.brirevel.kb.util.ToastUtil
import databinding.SwitchToolsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvvm.BaseBindingActivity
import mvvm.DataBindingConfig
import app.skin.util.PrefUtils
import recycler.ItemBinder
import recycler.MultiTypeAdapter
import switchtools.SwitchItem
import switchtools.SwitchItemComparator
import app.debug.SwitchToolsResetClickListener
import switchtools.SwitchToolsViewModel

class SwitchToolsActivity : BaseBindingActivity<SwitchToolsBinding>() {

    private lateinit var viewModel: SwitchToolsViewModel
    private lateinit var adapter: MultiTypeAdapter

    /**
     * viewModel and adapter are lateinit: initViewModel must run before this method and this
     * method before initView, or the access throws UninitializedPropertyAccessException.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        adapter = MultiTypeAdapter(this).apply {
            // Every SwitchItem in the list is drawn with this row layout.
            itemBinders[SwitchItem::class.java] = ItemBinder(R.layout.layout_item_switch_tool)
        }
        return DataBindingConfig(R.layout.activity_switch_tool, viewModel).apply {
            // 绑定参数 1 尚未设置时绑定 adapter
            if (bindingParams.get(1) == null) {
                bindingParams.put(1, adapter)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter.onItemClick = { _, item, _ ->
            if (item is SwitchItem) {
                // 值为空的项不支持编辑
                if (item.isValueEmpty) {
                    ToastUtil.getInstance()
                        .show(
                            0,
                            "老弹窗不支持编辑"
                        )
                } else {
                    // Request code 10086 is the one onActivityResult checks before reloading.
                    Intent(SwitchToolsActivity@ this, SwitchEditActivity::class.java).also {
                        it.putExtra("key", item.key)
                        startActivityForResult(it, 10086)
                    }
                }
            }
        }

        // If binding is null, none of these listeners are set, but the list still loads with an
        // empty query.
        binding?.apply {
            resetBtn.setOnClickListener(SwitchToolsResetClickListener(this@SwitchToolsActivity))

            clearBtn.setOnClickListener { editText.setText("") }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button shows only while the search field has text.
                    clearBtn.visibility =
                        if (s.isNullOrEmpty())
                            View.GONE
                        else
                            View.VISIBLE
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })

            // The search filter is applied only when apply is tapped, not on every keystroke.
            applyBtn.setOnClickListener { loadSwitches() }
        }

        loadSwitches()

        AppPrefs.updateListeners.add(::onUpdateFinish)
    }

    override fun initViewModel() {
        viewModel = SwitchToolsViewModel()
    }

    fun loadSwitches() {
        // The query is read on the main thread before the work moves to the IO dispatcher, so no
        // view is touched off the UI thread.
        val queryKey = binding?.editText?.text?.toString() ?: ""
        lifecycleScope.launch(Dispatchers.IO) {

            // Example: "a,,b" splits into "a", "" and "b", and the empty entry is dropped, leaving
            // two keys; an empty config yields no items.
            val keys = AppPrefs.getConfig("SAVES_KET_SP")
                .split(",")
                .filter { it.isNotEmpty() }
                .map {
                    SwitchItem(
                        it,
                        AppPrefs
                            .getConfig(it)
                            .isEmpty(),
                        PrefUtils.getBoolean(
                            AppContext.getApplication().applicationContext,
                            "LOCAL_CONFIGS_SP_" + it,
                            false
                        )
                    )
                }

            // 根据搜索内容过滤
            val switchItems = keys
                .filter { it.key.contains(queryKey) }
                .toMutableList()
                .also { it.sortWith(SwitchItemComparator()) }

            // The LiveData value is assigned back on the main thread, because setting value from
            // the IO thread is not allowed.
            withContext(Dispatchers.Main) {
                viewModel.switchItems.value = switchItems
            }
        }

    }

    private fun onUpdateFinish() {
        // The update listener may be called off the main thread, so the reload is posted to the UI
        // thread (ActionRunnable kind 2 reloads, then toasts).
        runOnUiThread(app.gardatec.ui.ActionRunnable(this, 2))
    }

    /**
     * A reload needs all three: a true isUpdate extra, RESULT_OK and request 10086. When data is
     * null, isUpdate is null and nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 可能会返回null，针对性兼容
        val isUpdate: Boolean? = data?.getBooleanExtra("isUpdate", false)
        if (isUpdate == true) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 10086) {
                    loadSwitches()
                }
            }
        }
    }

    // 在Activity销毁时取消订阅
    override fun onDestroy() {
        super.onDestroy()
        // Removes the update callback so AppPrefs stops calling into this activity once it is
        // destroyed.
        AppPrefs.updateListeners.remove(::onUpdateFinish)
    }

    companion object {

        const val DEFAULT_FLAG = 0
    }
}
