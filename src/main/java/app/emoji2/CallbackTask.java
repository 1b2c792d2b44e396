/*
 * Runs one of three tooltip actions picked by type. Type 1 casts data to a TopAppsTooltipsBean and
 * passes it to the listener's showTooltips, and does nothing for a null listener. Type 0 and every
 * other value hand the callback to m_2.b, and data is not used.
 */
package app.emoji2;

import tooltip.TooltipListener;

import androidx.emoji2.text.m_2;

import com.brirevel.kb.minovik.business.model.TopAppsTooltipsBean;

public final class CallbackTask implements Runnable {

    public final int type;
    public final Object callback;
    public final Object data;

    public CallbackTask(int i, TooltipListener tooltipListener, Object o) {
        type = i;
        callback = tooltipListener;
        data = o;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0:
                m_2.b(callback);
                return;
            case 1: {
                TooltipListener listener = (TooltipListener) callback;
                // The bean is not null-checked, so a null data value reaches showTooltips as null.
                TopAppsTooltipsBean bean = (TopAppsTooltipsBean) data;
                if (listener != null)
                    listener.showTooltips(bean);
                return;
            }
            default:
                m_2.b(callback);
                return;
        }
    }
}
