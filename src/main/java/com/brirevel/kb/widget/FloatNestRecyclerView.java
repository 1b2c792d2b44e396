/*
 * Passes every scroll of this list, with its vertical delta, to an optional FloatScrollCallback
 * after the base handling. The public floatView, floatTop and floatBottom fields are only stored
 * here; the owner sets them for the callback to read.
 */
package com.brirevel.kb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevel.kb.skins.customskin.adapter.FloatScrollCallback;

/**
 * A list with a view floating over it (floatView); each scroll is handed to the callback, which
 * moves the float view within floatTop/floatBottom.
 */
public class FloatNestRecyclerView extends RecyclerView {
    public View floatView;
    public int floatTop;
    public int floatBottom;
    private FloatScrollCallback callBack;

    public FloatNestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(FloatScrollCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callBack != null) {
            // Only dy is forwarded, so horizontal movement is never reported.
            callBack.onScrolled(this, dy);
        }
    }
}
