/*
 * Holds three separate PhoneticRecord instances, a base log and two extension logs, each created
 * empty.
 */
package app.phonetic;

public class SoundLog {
    public PhoneticRecord mLogBase;
    public PhoneticRecord mLogExt1;
    public PhoneticRecord mLogExt2;

    public SoundLog() {
        mLogBase = new PhoneticRecord();
        mLogExt1 = new PhoneticRecord();
        mLogExt2 = new PhoneticRecord();
    }
}
