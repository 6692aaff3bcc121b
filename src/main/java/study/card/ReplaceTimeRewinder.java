/*
 * Single-method callback contract asking its implementer to rewind the minimum replace time.
 */
package study.card;

public interface ReplaceTimeRewinder {
    void rewindMinReplaceTime();
}
