package adapter;

/** The base of the candidate list adapters; DefaultCandidateAdapter adds nothing to it. */
public class CandidateAdapter {
}
