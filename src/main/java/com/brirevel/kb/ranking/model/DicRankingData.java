/*
 * Plain mutable record of one ranking word, with public fields and no logic. Nothing here keeps
 * mIsMarked and mMarkNum consistent with each other.
 */
package com.brirevel.kb.ranking.model;

/** One user word of the word ranking: what is typed (stroke), the word it gives, and its marks. */
public class DicRankingData {
    public String mId;
    public String mGuid;
    public String mStroke;
    public String mCandidate;
    /** Added on this device (not yet known to the server's ranking). */
    public boolean mIsLocal;
    /** Marked (liked) by this user. */
    public boolean mIsMarked;
    public int mMarkNum;
    public long createTime;
}
