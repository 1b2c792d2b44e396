/*
 * Handles taps on keyboard candidate-bar views by branching on type. The branches close the
 * function bar, forward to the AI text generator, copy rewritten text to the clipboard, or drive
 * translation. Translation mode 1 checks the network and a daily use limit, then posts a
 * TranslateTask through EventBus with a callback bound to the view, and switches the view to mode
 * 2. Mode 3 replaces the typed text with the stored source text, returns the view to mode 1 and
 * reports the edit.
 */
package app.lanlarex

import android.content.ClipData
import android.content.ClipboardManager
import session.AccountSession
import theme.ItemBindListener
import app.async.EventBus
import provider.ImeNameProvider
import app.keyboard.ui2.InputViewSwitcher
import network.NetworkUtils
import app.skin.util.PrefUtils
import stats.StatisticsLogger
import app.tasks.AppContext
import app.tracking.TextSnapshotScheduler
import com.brirevel.kb.R
import com.brirevel.kb.common.statistic.StatisticEvent
import com.brirevel.kb.common.statistic.StatisticReporter
import com.brirevel.kb.inputview.candidate.aiassistant.view.AiTextGeneratorView
import com.brirevel.kb.inputview.candidate.subcandidate.CandidateRewriteView
import com.brirevel.kb.util.ToastUtil
import translate.AudioSettings
import translate.TranslateResultCallback
import translate.TranslateState
import translate.TranslateTask
import translate.TranslateView
import java.util.TimeZone

/**
 * type fixes the target's class. 0 needs LanlaRexFunctionBar, 1 AiTextGeneratorView, 2
 * CandidateRewriteView, and any other value TranslateView. A mismatch throws ClassCastException on
 * click.
 */
class ActionClickListener(
    val target: ItemBindListener,
    val type: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (type) {
            // Hides the bar, resets the candidate controller to function 0 when a controller
            // exists, then notifies the bar's listener.
            0 -> {
                (target as LanlaRexFunctionBar).let {
                    it.visibility = android.view.View.GONE
                    val candidateView = InputViewSwitcher.INSTANCE.candidateController
                    if (candidateView != null) {
                        candidateView.switchFunction(0, false)
                    }
                    it.listener?.onClose()
                }
            }

            1 -> {
                (target as AiTextGeneratorView).onTypeClick()
            }

            2 -> {
                val rewriteView = target as CandidateRewriteView
                // An empty rewrite result does nothing: no event, no copy, no toast.
                if (rewriteView.mRewrittenText.length != 0) {
                    val event = StatisticsLogger.create(201590, "rewrite", "function_type")
                    event.put(rewriteView.mRewrittenText.length, "text_length")
                    event.put(rewriteView.toneName, "tone_name")
                    event.send()
                    // Looks up the service by its literal name, so the cast to ClipboardManager
                    // relies on that name.
                    val manager = rewriteView.context.getSystemService("clipboard") as ClipboardManager
                    val data = ClipData.newPlainText("rewrite", rewriteView.mRewrittenText)
                    manager.setPrimaryClip(data)
                    ToastUtil.getInstance().show(R.string.ai_writing_result_copy_toast, android.widget.Toast.LENGTH_SHORT)
                }
            }

            else -> {
                (target as TranslateView).let {
                    StatisticEvent(201522).send()
                    // Set before any mode check, so it is already true when the network or limit
                    // checks below return early.
                    it.isTranslating = true
                    // Modes other than 1 and 3 only send event 201522 and set isTranslating.
                    when (it.mode) {
                        1 -> {
                            // With no network, sends 201523, shows a toast and returns before any
                            // task is posted.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                StatisticEvent(201523).send()
                                ToastUtil.getInstance()
                                    .show(R.string.network_error_try_later, android.widget.Toast.LENGTH_SHORT)
                                return
                            }
                            val config = AudioSettings.getLimitConfig()
                            // Daily limit only applies when enabled and the last use was today
                            if (config.enable && TextSnapshotScheduler.areSameDay(PrefUtils.getLong(0L, AppContext.getContext(), "key_translate_last_use_time"), System.currentTimeMillis(), TimeZone.getDefault())) {
                                // The stored count defaults to 0 and is not incremented here. For
                                // example, with config.count 5, a stored 5 blocks the request and
                                // a stored 4 lets it through.
                                val count = PrefUtils.getInt(AppContext.getContext(), 0, "key_translate_use_count")
                                if (count>=config.count) {
                                    StatisticEvent(201524).send()
                                    ToastUtil.getInstance().show(R.string.translate_count_limit, android.widget.Toast.LENGTH_SHORT)
                                    return
                                }
                            }
                            // The same callback instance is stored on the view and carried by the
                            // task, so results reach the view that started the request.
                            val translateResultCallback =  TranslateResultCallback(it)
                            it.resultCallback = translateResultCallback
                            // Either language code is null when no language is set, and null is
                            // passed into the task unchanged.
                            EventBus.post(TranslateTask(AudioSettings.fromLang?.local, AudioSettings.toLang?.local, translateResultCallback))
                            it.switchMode(2)
                        }

                        3 -> {
                            // Code 32 is a space. The text is then deleted through the connection
                            // tracker and the stored source text is typed again, followed by
                            // another space. Each step is skipped when the IME or its dispatcher
                            // is null.
                            InputViewSwitcher.INSTANCE.latinIme?.let { ime -> ime.inputController.inputDispatcher?.onCodeInput(32, -1, -1, false) }
                            InputViewSwitcher.INSTANCE.latinIme?.connectionTracker?.deleteText(10000, true, 10000, 0)
                            InputViewSwitcher.INSTANCE.latinIme?.let { ime -> ime.inputController.inputDispatcher?.let { l -> l.onTextInput(0, TranslateState.DEFAULT.sourceText)
                                                                                                                    l.onCodeInput(32, -1, -1, false)} }
                            it.switchMode(1)
                            val source = AudioSettings.fromLang?.local
                            val dest = AudioSettings.toLang?.local
                            val len = TranslateState.DEFAULT.sourceText.length
                            // The cast throws ClassCastException if imageHelper does not implement
                            // ImeNameProvider.
                            val from = (AccountSession.getInstance().imageHelper as ImeNameProvider).getImeName()
                            // The payload is pipe-separated as edit|source|dest|length|ime name. A
                            // null language is appended as the text "null".
                            StatisticReporter.report(201180, StringBuilder("edit|").append(source).append("|").append(dest).append("|").append(len).append("|").append(from).toString())
                        }
                    }
                }
            }
        }
    }

}
