/*
 * Debug screen for editing the one config value named by the "key" extra. Stored JSON objects are
 * shown pretty-printed and compacted again on save. A switch is stored separately under
 * "LOCAL_CONFIGS_SP_" plus the key. Saving writes the config, calls that key's listeners, stores
 * the switch state, returns isUpdate true with RESULT_OK, and closes the screen.
 */
package com.brirevel.kb.debug

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.tasks.AppContext
import app.tasks.AppPrefs
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.brirevel.kb.R
import com.brirevel.kb.util.ToastUtil
import app.errorlog.ExceptionReporter
import app.skin.util.PrefUtils
import app.debug.SwitchEditTextWatcher

class SwitchEditActivity : AppCompatActivity() {

    private lateinit var key: String
    private var isJsonMode: Boolean = false
    private var content: String = ""

    private val saveButtonView: TextView by lazy { findViewById(R.id.save_btn) }

    private val switchView: Switch by lazy { findViewById(R.id.switch_btn) }

    private val backButton by lazy { findViewById<ImageView>(R.id.back_btn) }

    private val keyNameView: TextView by lazy { findViewById(R.id.key_name) }

    private val editTextView: EditText by lazy { findViewById(R.id.edittext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_edit)
        backButton.setOnClickListener { finish() }

        val keyIntent = intent.getStringExtra("key")
        // If the extra is missing, the key becomes the string "null".
        key = keyIntent.toString()
        keyNameView.text = key

        // 内容为空时使用空字符串
        val defaultContent = AppPrefs.getConfig(key)?.takeIf { it.isNotEmpty() } ?: ""
        content = defaultContent

        // 首先检测是否为json
        isJsonMode = isJson(content)
        // 如果是json，将内容重新格式化
        if (isJsonMode) {
            // Pretty printing is only for editing; saveConfig turns the text back into compact
            // JSON.
            val gson = GsonBuilder().setPrettyPrinting().create()
            val jsonElement = JsonParser().parse(content)
            content = gson.toJson(jsonElement)
        }

        editTextView.setText(content)
        getSaveButton().isSelected = false

        val appContext = AppContext.getApplication().applicationContext
        val newJson = "LOCAL_CONFIGS_SP_" + this@SwitchEditActivity.key
        // The switch state lives in a different preference store from the config value, under the
        // prefixed key.
        switchView.isChecked = PrefUtils.getBoolean(appContext, newJson, false)

        editTextView.addTextChangedListener(SwitchEditTextWatcher(this))
        // Tapping the switch saves and closes the screen at once, just like the save button;
        // passing false keeps whatever state the user toggled.
        switchView.setOnClickListener { saveConfig(false) }
        getSaveButton().setOnClickListener { saveConfig(false) }
    }

    fun getSaveButton(): TextView = saveButtonView


    /**
     * When needChecked is true, the switch is forced on before its state is stored.
     */
    fun saveConfig(needChecked: Boolean) {
        if (needChecked) {
            switchView.isChecked = true
        }

        val text = editTextView.text.toString()
        // 针对json，进行格式化
        val formattedText = if (isJsonMode) {
            try {
                // Parsing and then calling toString compacts the text, e.g. a pretty "{ "a": 1 }"
                // across lines is stored as {"a":1}. A parse error shows a toast and returns
                // before anything is written, so the screen stays open.
                JsonParser().parse(text).toString()
            } catch (e: Exception) {
                ToastUtil.getInstance().show(0, "JSON格式错误")
                return
            }
        } else text

        AppPrefs.putConfig(key, formattedText)
        // Listeners registered for this key run synchronously, right after the new value is
        // stored.
        AppPrefs.keyListeners[key]?.forEach { it() }

        val applicationContext = AppContext.getApplication().applicationContext
        val newJson = "LOCAL_CONFIGS_SP_" + this@SwitchEditActivity.key
        val isChecked = switchView.isChecked
        PrefUtils.putBoolean(applicationContext, newJson, isChecked)

        ToastUtil.getInstance().show(0, "保存成功")
        val intent = Intent().apply {
            putExtra("isUpdate", true)
        }
        // SwitchToolsActivity.onActivityResult looks for this result and extra to reload its list.
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Returns true only when the text parses to a JSON object. Parse errors are reported and
         * treated as not JSON.
         */
        private fun isJson(content: String): Boolean {
            return try {
                JsonParser().parse(content).isJsonObject
            } catch (e: Exception) {
                ExceptionReporter.report("com/brirevel/kb/debug/SwitchEditActivity", "isJson", e)
                false
            }
        }
    }
}
