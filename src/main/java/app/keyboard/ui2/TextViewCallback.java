/*
 * ToolbarPanel listener that only stores a TextView reference and overrides no methods.
 */
package app.keyboard.ui2;

import android.widget.TextView;

import app.keyboard.toolbar.ToolbarPanel;

public final class TextViewCallback implements ToolbarPanel.Listener {
    public final TextView textView;

    public TextViewCallback(TextView textView) {
        this.textView = textView;
    }
}
