/*
 * Keeps DefaultItemAnimator's move, add and remove animations but turns off change animations, so
 * a changed item rebinds without a cross-fade.
 */
package rk;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animations of the settings grid: moves show, changes of an entry redraw it in place.
 */
public final class CandidateItemAnimator extends DefaultItemAnimator {

    public CandidateItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
