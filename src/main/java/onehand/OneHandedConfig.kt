/*
 * Keeps the one-handed keyboard's position and scale in a model object that is loaded from
 * preferences on first use and written back as JSON after each change. update changes only the
 * fields it is given and then saves. reset and resetStatus replace the whole model, and parse
 * turns any empty or unreadable JSON into a default model. The size listeners live in
 * OneHandedRegistry and are exposed here as the same list.
 */
package onehand

import android.text.TextUtils
import app.skin.util.PrefUtils
import app.tasks.AppContext
import com.brirevel.kb.inputview.onehanded.OneHandedKbdModel
import com.google.gson.Gson
import zk.OneHandedRegistry

/**
 * The saved one-handed layout (OneHandedKbdModel, kept as JSON in
 * "key_one_handed_keyboard_status_json") and whether its drag-and-scale controller is being edited.
 */
object OneHandedConfig {
    private const val KEY_STATUS = "key_one_handed_keyboard_status_json"
    private val gson = Gson()

    /**
     * Read once, when the object is first used, and an empty saved string gives the defaults
     * without calling Gson.
     */
    @JvmField
    var model: OneHandedKbdModel = parse(PrefUtils.getString(AppContext.context, KEY_STATUS, ""))

    /** The controller is shown and the bar buttons are locked while this is set. */
    @JvmField
    var isEditing: Boolean = false

    /** Told when the keyboard was moved or scaled; the same list as OneHandedRegistry.sizeListeners. */
    @JvmStatic
    val listeners: ArrayList<KeyboardSizeCallback>
        get() = OneHandedRegistry.sizeListeners

    /** Changes the given values of the model and saves it. */
    @JvmStatic
    fun update(left: Int? = null, bottom: Int? = null, scale: Float? = null, isKbdLeft: Boolean? = null) {
        left?.let { model.transX = it }
        // Setting the bottom also sets isHasSetBottomTransY, which stays true until the model is
        // replaced.
        bottom?.let {
            model.bottomTransY = it
            model.isHasSetBottomTransY = true
        }
        scale?.let { model.scale = it }
        isKbdLeft?.let { model.isKbdLeft = it }
        // Saves even when every argument is null, which writes the same JSON again.
        save()
    }

    @JvmStatic
    fun save() {
        PrefUtils.putString(AppContext.context, KEY_STATUS, gson.toJson(model))
    }

    /** Replaces the model with the saved JSON; an empty or broken one gives the defaults. */
    fun resetStatus(json: String?) {
        // Unlike reset, this does not write the new model back to preferences.
        model = parse(json)
    }

    /** Back to the default layout, saved. */
    @JvmStatic
    fun reset() {
        model = OneHandedKbdModel()
        save()
    }

    private fun parse(json: String?): OneHandedKbdModel {
        if (TextUtils.isEmpty(json)) return OneHandedKbdModel()
        return try {
            // Gson returns null for input such as the literal null, so the elvis operator falls
            // back to a default model.
            gson.fromJson(json, OneHandedKbdModel::class.java) ?: OneHandedKbdModel()
        } catch (e: RuntimeException) {
            OneHandedKbdModel()
        }
    }
}
