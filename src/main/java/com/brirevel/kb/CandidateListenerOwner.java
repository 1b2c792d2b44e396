/*
 * Declares the single setter through which an entry gets the candidate listener.
 */
package com.brirevel.kb;

import com.brirevel.kb.candidate.CandidateListener;

/**
 * An entry that can be handed the candidate menu's listener.
 */
public interface CandidateListenerOwner {
    void setCandidateListener(CandidateListener listener);
}
