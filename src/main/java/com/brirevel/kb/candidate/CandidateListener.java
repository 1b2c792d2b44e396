package com.brirevel.kb.candidate;

/**
 * Listener of the candidate menu that a menu entry may be handed.
 */
public interface CandidateListener {
}
