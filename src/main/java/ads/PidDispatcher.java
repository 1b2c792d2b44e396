/*
 * Callback for the reward-ad flow; start, fail and close name the ad unit and its rank, while
 * finish reports the reward amount.
 */
package ads;

/** Hears the steps of one reward-ad request: asked, started, failed, closed, finished and earned. */
public interface PidDispatcher {
    /** The ad is asked for; the caller shows its loading overlay. */
    void requestAd();

    void onRewardStarted(String unitId, String pidRank);

    void onRewardFailed(String unitId, String pidRank);

    void onRewardClosed(String unitId, String pidRank);

    void onRewardFinished(int rewardAmount);

    void onRewardEarned(String key, String value);
}
