/*
 * Shows sticker generation progress in an overlay of the shared KeyboardWindow. showLoading
 * replaces any existing overlay with a freshly inflated result layout, sized to the input view's
 * height, and shows it. onImageReady and onError then set the Result or Error state on that
 * overlay, but only while it is still an AiStickerResultView, so showLoading has to run first, as
 * generate() does.
 */
package com.brirevel.kb.aisticker.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.brirevel.kb.emotion.R

import keyboard.KeyboardWindow

import repository.AiStickerRepository

import com.brirevel.kb.util.ViewUtils as ViewParents

class ResultCallback : AiStickerRepository.GenerateCallback {
    override fun onImageReady(imageUrl: String) {
        // The safe cast gives null once the overlay has been dismissed or replaced, and then the
        // result is dropped.
        val resultView = KeyboardWindow.instance.overlayView as? AiStickerResultView
        if (resultView != null) {
            resultView.setState(AiStickerResultView.State.Result(imageUrl))
        }
    }

    override fun onError(message: String) {
        val resultView = KeyboardWindow.instance.overlayView as? AiStickerResultView
        if (resultView != null) {
            resultView.setState(AiStickerResultView.State.Error(message))
        }
    }

    override fun showLoading() {
        val window = KeyboardWindow.instance
        val previous = window.overlayView
        if (previous != null) {
            // The old overlay is detached from its parent before the new layout is inflated.
            ViewParents.removeFromParent(previous)
            window.overlayView = null
        }
        window.overlayView = LayoutInflater.from(window.context).inflate(R.layout.layout_ai_sticker_result, null)
        // With no input view the overlay gets height 0.
        val height = window.inputView?.height ?: 0
        window.overlayView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, height
        )
        window.overlayView.visibility = View.VISIBLE
        window.showOverlay(window.overlayView, window.inputView, 0, 0, false)
    }
}
