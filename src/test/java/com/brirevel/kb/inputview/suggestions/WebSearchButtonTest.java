/*
 * Checks the strip's search action. After typing "th", calling the static handler with the strip
 * commits the typed word into the field and starts the search screen, passing an engine URL
 * pattern and the word as extras. The popup preference is switched off first, and the test then
 * expects a started activity.
 */
package com.brirevel.kb.inputview.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.keyboard.ui2.InputViewSwitcher;
import app.skin.util.PrefUtils;

import com.brirevel.kb.ImeTestHost;
import com.brirevel.kb.minovik.business.WebSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The strip's search button (MainSuggestionView.startWebSearch, its click handler). */
@RunWith(RobolectricTestRunner.class)
public class WebSearchButtonTest {
    @Test
    public void searchCommitsTheWordAndStartsTheSearchScreenWithTheEngineUrl() throws Exception {
        ImeTestHost host = new ImeTestHost().start();
        PrefUtils.putBoolean(host.ime, "key_search_open_popupwindow", false);
        host.type('t', 'h');
        MainSuggestionView strip = InputViewSwitcher.INSTANCE.candidateController.suggestionView;
        // Called directly rather than through a touch, so the strip needs no layout.
        MainSuggestionView.startWebSearch(strip);
        shadowOf(Looper.getMainLooper()).idle();
        String field = host.field.getText().toString();
        // The field text is passed as the failure message; the field must still hold at least "th"
        // at its start.
        assertTrue(field, field.length() >= 2 && field.startsWith("th"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebSearchActivity.class.getName(), started.getComponent().getClassName());
        String prefix = started.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_URL_PREFIX");
        // The URL pattern must contain a %s placeholder.
        assertTrue(prefix, prefix.contains("%s"));
        assertTrue(started.getStringExtra("com.brirevel.kb.EXTRA_SEARCH_WORD").startsWith("th"));
    }
}
