/*
 * Tests the suggestion strip by starting the input method host, typing "th" so the strip holds
 * words, and then sending raw touch events to the strip itself instead of clicking its children.
 * Setup moves the keyboard view into the text field's window before typing. Every touch drains the
 * main looper, so queued clicks, long-press callbacks and list refreshes run before the
 * assertions. Each test gets its own host and strip, which setup stores in the two fields.
 */
package com.brirevel.kb.inputview.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.keyboard.ui2.InputViewSwitcher;

import com.brirevel.kb.ImeTestHost;
import com.example.myapplication.trash.TrashView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The suggestion strip, driven through its own word views and buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainSuggestionViewTest {
    private ImeTestHost host;
    private MainSuggestionView strip;

    @Before
    public void typeTh() throws Exception {
        host = new ImeTestHost().start();
        // The keyboard is shown in the field's window, which lays it out and gives it a window token.
        View keyboard = InputViewSwitcher.INSTANCE.inputView;
        ((ViewGroup) keyboard.getParent()).removeView(keyboard);
        ((ViewGroup) host.field.getParent()).addView(keyboard);
        // Draining the looper lets the posted attach and layout work run before typing, so the
        // children's left edges that the taps read are set.
        shadowOf(Looper.getMainLooper()).idle();
        host.type('t', 'h');
        // Read after typing, so the strip already holds the suggestions for "th".
        strip = InputViewSwitcher.INSTANCE.candidateController.suggestionView;
    }

    /**
     * Builds one event whose down time and event time are equal, with meta state 0. It passes the
     * event through the target's normal dispatch path, so the target's own touch handling decides
     * what was hit, and then drains the main looper.
     */
    private void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the strip, which hit-tests its children by x and clicks the one under the finger. */
    private void tap(View child) {
        // x is one pixel inside the child's left edge and y is 1, both in the strip's coordinates;
        // for a child whose left edge is 200, the finger lands at (201, 1).
        touch(strip, MotionEvent.ACTION_DOWN, child.getLeft() + 1, 1);
        touch(strip, MotionEvent.ACTION_UP, child.getLeft() + 1, 1);
    }

    @Test
    public void pickingAWordCommitsIt() {
        // The word is read before the tap because committing it changes what the strip shows.
        SuggestedWordView slot = strip.wordViews[1];
        String word = slot.getWord().word;
        tap(slot);
        // startsWith allows for anything the commit adds after the word.
        assertTrue(host.field.getText().toString().startsWith(word));
    }

    @Test
    public void draggingAWordToTheTrashBlocksIt() {
        host.type(-5, -5, 'e', 'v'); // three words, so the more button is hidden and words may be dragged
        SuggestedWordView slot = strip.wordViews[1];
        String word = slot.getWord().word;
        float x = slot.getLeft() + 1;
        touch(strip, MotionEvent.ACTION_DOWN, x, 1);
        // Holding the finger for the system long-press timeout starts the drag, which brings up
        // the trash view whose positions are read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        TrashView trash = strip.trashView.getTrashView();
        // dy is the vertical distance from the drag view's centre to the bin's centre; with the
        // bin at y 800 and height 100, and the drag view at y 100 and height 50, dy = 850 - 125 =
        // 725.
        float dy = trash.trashBin.getY() + trash.trashBin.getHeight() / 2f - trash.dragView.getY() - trash.dragView.getHeight() / 2f;
        // A move at the start point comes first; the release is then placed dy lower, so the drag
        // view's centre ends over the bin.
        touch(strip, MotionEvent.ACTION_MOVE, x, 1);
        touch(strip, MotionEvent.ACTION_UP, x, 1 + dy);
        assertTrue(strip.suggestedWords.infoList.stream().noneMatch(info -> info.word.equals(word)));
        // Typing the same letters again rebuilds the list, which shows that the block outlasts the
        // current list.
        host.type(-5, -5, 'e', 'v');
        assertTrue(strip.suggestedWords.infoList.stream().noneMatch(info -> info.word.equals(word)));
    }

    @Test
    public void theMoreButtonShowsTheFullList() {
        // This goes through the strip's hit test as well, so the more button must be laid out and
        // visible for the "th" suggestions.
        tap(strip.moreButton);
        assertTrue(strip.popupDialog.isShowing());
        assertEquals(strip.suggestedWords.infoList.size(), strip.popupDialog.adapter.getItemCount());
    }
}
