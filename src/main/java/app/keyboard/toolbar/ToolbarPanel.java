package app.keyboard.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/** The popup of the AI writing toolbar that lists the tones, shown under its anchor button. */
public final class ToolbarPanel {
    /** Told of the tone chosen in the panel. */
    public interface Listener {
    }

    public final Context context;
    public final View anchorView;
    public final View contentView;
    public final List<?> tones;
    public final PopupWindow popupWindow;

    public ToolbarPanel(Context context, View anchorView, View contentView, List<?> tones) {
        this.context = context;
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.tones = tones;
        this.popupWindow = new PopupWindow(contentView, -2, -2, true);
        popupWindow.setOutsideTouchable(true);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
