/*
 * Handles clicks for several unrelated screens, choosing the action by the integer type given at
 * construction: opening a redirect URL, copying grammar-check text, forwarding an emoji tap,
 * leaving one-handed editing, closing a diversion dialog, or opening settings from a language
 * dialog. Each branch first casts target to the class it expects, so the type and the target must
 * be created as a matching pair.
 */
package app.click

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.minovik.business.data.sug.SugUtils
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.common.statistic.StatisticReporter
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateGrammarCheckView
import com.brirevel.kb.inputview.onehanded.OneHandedManager
import com.brirevel.kb.minovik.cpsbudget.CpsBudgetConstants
import com.brirevel.kb.settings.SettingsActivity
import com.brirevel.kb.util.DebugFlags
import com.brirevel.kb.util.ToastUtil
import app.suggest.RedirectInfo
import app.tasks.AppContext
import app.keyboard.ui2.InputViewSwitcher
import dialog.LanguageDialog
import emojitab.EmojiTabHolder
import adapter.EmojiItem
import clicks.EmojiClickHelper
import stats.StatisticsLogger
import cps.CpsDiversionDialog
import onehand.OneHandedConfig as OneHandedSettings
import launcher.ActivityLauncher
import launcher.LaunchCallback

/**
 * Any type other than the five scene codes, not just a specific one, falls through to the
 * language-dialog branch.
 */
class ActionClickListener(
    val target: Any,

    /**
     * 用于区分不同场景的业务标记。
     */
    val type: Int
) : View.OnClickListener {

    /**
     * Each `target as X` line smart-casts target for the rest of its branch and throws
     * ClassCastException if target has another class.
     */
    override fun onClick(v: View) {
        when (type) {
            SCENE_REDIRECT -> {
                target as RedirectInfo
                SugUtils.openUrl(target.redirectUrl)
            }

            SCENE_GRAMMAR -> {
                target as CandidateGrammarCheckView
                val tag = CandidateGrammarCheckView.VIEW_ID

                // Empty checked text does nothing at all: no event, no clipboard write and no
                // toast.
                if (target.checkedText.isNotEmpty()) {
                    val event = StatisticsLogger.create(
                        201590,
                        "grammar_check",
                        "function_type"
                    )
                    // The event carries the character count of the checked text, so "Hello wrold"
                    // records 11.
                    event.put(target.checkedText.length, "text_length")
                    event.send()

                    val clipboard =
                        target.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    // This replaces whatever primary clip the clipboard held with a plain-text
                    // clip labelled "grammar_check".
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "grammar_check",
                            target.checkedText
                        )
                    )
                    ToastUtil.getInstance().show(R.string.ai_writing_result_copy_toast, 0)
                }
            }

            SCENE_EMOJI -> {
                target as EmojiTabHolder
                val tag = v.tag

                if (DebugFlags.enabled) {
                    tag.toString()
                }

                // A view whose tag is null or not an EmojiItem is ignored, and then nothing is
                // reported either.
                if (tag is EmojiItem) {
                    EmojiClickHelper.onItemClick(
                        target.actionHandler,
                        tag.emojiId,
                        v,
                        "Tiktok",
                        false
                    )

                    StatisticReporter.report(201125, tag.emojiId)
                }
            }

            SCENE_ONE_HANDED -> {
                target as OneHandedManager
                // The editing flag is cleared before the state is applied and saved, so both steps
                // see editing as finished.
                OneHandedSettings.isEditing = false
                target.applyOneHandedState()
                OneHandedSettings.save()
            }

            SCENE_CPS -> {
                target as CpsDiversionDialog
                // The reference is nulled after dismissing, so a later click finds no dialog and
                // the safe call skips it.
                target.dialog?.dismiss()
                target.dialog = null
                val event = StatisticEvent(201467)
                // first() throws NoSuchElementException if PACKAGE_LIST is empty, and a null
                // jumpInfo puts a null id.
                event.put(CpsBudgetConstants.PACKAGE_LIST.first(), "package")
                event.put(target.jumpInfo?.id, "id")
                event.send()
            }

            else -> {
                target as LanguageDialog
                val transKey =
                    "SettingsActivity"

                val context = target.context
                val toSetting = Intent(context, SettingsActivity::class.java)
                val imeInfo =
                    InputViewSwitcher.INSTANCE?.latinIme?.currentInputEditorInfo?.packageName

                // If any link in the chain is null, imeInfo is null and the else branch runs. The
                // plain NEW_TASK flag is used only when the focused editor belongs to this app's
                // own package. Otherwise CLEAR_TASK is added, which clears the activity's existing
                // task before it starts.
                if (imeInfo == AppContext.getInstance().packageName) {
                    toSetting.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    toSetting.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }

                // These three extras name the starting fragment, the caller and an entry code for
                // the settings screen.
                toSetting.putExtra(transKey, "SettingsMainFragment")

                toSetting.putExtra("start_by_who", "lang_dialog")

                toSetting.putExtra("extra_entry_type", 1006)
                ActivityLauncher.start(context, toSetting, LaunchCallback())

                StatisticReporter.report(101430, null)

                // The dialog is dismissed only after the launch and the report. If dialogRef or
                // the value it returns is null, nothing is dismissed.
                target.dialogRef?.get()?.dismiss()
            }
        }
    }

    /**
     * Callers must pass these values as type, and the codes must stay distinct because the when
     * statement checks them in order.
     */
    private companion object {
        const val SCENE_REDIRECT = 0
        const val SCENE_GRAMMAR = 1
        const val SCENE_EMOJI = 2
        const val SCENE_ONE_HANDED = 3
        const val SCENE_CPS = 4
    }
}
