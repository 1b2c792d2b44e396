package app.debug;

public final class LoadRewardedAdAction extends hr.n_2 implements gr.a_2 {
    public final String adUnitId;

    public LoadRewardedAdAction() {
        super(0);
        adUnitId = "YOUR_AD_UNIT_ID";
    }

    /**
     * Sets loadRequested before the request is issued, then returns sq.t_2.a.
     */
    @Override
    public final Object y() {
        RewardedAdHelper.loadRequested = true;
        RewardedAdHelper.loadRewardedAd(this.adUnitId);
        return sq.t_2.a;
    }
}
