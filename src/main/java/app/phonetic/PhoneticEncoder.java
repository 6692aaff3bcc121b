/*
 * Contract for phonetic encoders: encode a word, count code differences, and choose a compare
 * type.
 */
package app.phonetic;

import app.learning.WordEntry;

public interface PhoneticEncoder {
    public int differenceCount(String encode1, String encode2);
    public String encodeString(String prowrod);
    public void setCompareType(WordEntry.SymbolicPros.CompareType compareType);
}
