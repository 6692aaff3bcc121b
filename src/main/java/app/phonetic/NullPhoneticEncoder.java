/*
 * A phonetic encoder that performs no encoding: encodeString always returns null and
 * differenceCount always returns -1, while setCompareType only stores a type that nothing here
 * reads.
 */
package app.phonetic;

import app.learning.WordEntry;

public class NullPhoneticEncoder implements PhoneticEncoder {
    private WordEntry.SymbolicPros.CompareType compareType;

    public NullPhoneticEncoder() { compareType = WordEntry.SymbolicPros.CompareType.EDefault; }

    public int    differenceCount(String encode1, String encode2)  { return -1; }
    public String encodeString(String prowrod)                     { return null; }
    public void   setCompareType(WordEntry.SymbolicPros.CompareType compareType) { this.compareType = compareType; }
}
