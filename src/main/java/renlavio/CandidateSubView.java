package renlavio;

/** Marks a panel shown in the candidate area's sub-panel slot (the toolbar's menu pages). */
public interface CandidateSubView {
}
