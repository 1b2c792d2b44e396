/*
 * Final subclass of CandidateAdapter that adds nothing to it.
 */
package candidate;

import adapter.CandidateAdapter;

public final class DefaultCandidateAdapter extends CandidateAdapter {

}
