/*
 * A plain holder with no checks: any coin count, negative included, is stored as given. Both times
 * are longs that read 0 until they are set.
 */
package model;

/**
 * The user's game coins, and when coins were last rewarded for an ad or an SNS share.
 */
public class CoinStatus {
    private int coinCount;
    private long lastRewardAdTime;
    private long lastSnsShareTime;

    public int getCoinCount() { return coinCount; }
    public void setCoinCount(int coinCount) { this.coinCount = coinCount; }
    public long getLastRewardAdTime() { return lastRewardAdTime; }
    public void setLastRewardAdTime(long time) { this.lastRewardAdTime = time; }
    public long getLastSnsShareTime() { return lastSnsShareTime; }
    public void setLastSnsShareTime(long time) { this.lastSnsShareTime = time; }
}
