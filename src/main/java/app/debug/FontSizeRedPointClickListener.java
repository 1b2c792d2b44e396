/*
 * On click, resets the font-size red-point hint: the show flag is set back to true, and the click
 * count and the first-show time are set to 0.
 */
package app.debug;

import android.view.View;

import app.skin.util.PrefUtils;
import app.tasks.AppContext;

public final class FontSizeRedPointClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        PrefUtils.putBoolean(AppContext.getInstance(),"key_is_show_keyboard_set_font_size_red_point",true);
        PrefUtils.putInt(
                AppContext.getInstance(),0,"key_keyboard_mushroom_set_font_size_red_point_click_count");
        PrefUtils.putLong(0L,AppContext.getInstance(),"key_keyboard_set_font_size_red_point_first_show_time");

    }
}
