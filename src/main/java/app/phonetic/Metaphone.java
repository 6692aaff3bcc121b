package app.phonetic;

import app.learning.WordEntry;

import java.util.Arrays;
import java.util.Locale;

/**
 * Encodes a word as its first letter followed by table codes. Repeated codes are collapsed and the
 * result is padded with '0' to 10 characters; at most maxLength positions hold letters.
 */
public class Metaphone implements PhoneticEncoder {
    private final String input;
    private final char[] letters;

    /**
     * Default code length; setCompareType sets 5 to 9 for the depth types and 4 for any other
     * type.
     */
    private int maxLength = 4;
    private WordEntry.SymbolicPros.CompareType compareType;

    /**
     *  Creates an encoder whose code table maps each letter, starting at 'A',
     *  to the character at the same position in the given string.
     *  @param  input  The code table. */
    public Metaphone(String input) {
        this.compareType = WordEntry.SymbolicPros.CompareType.EDefault;
        this.input = input;
        // Table index 0 is 'A', so the table needs 26 entries to reach 'Z'. Letters past a shorter
        // table are invalid and make encodeString return null.
        this.letters = input.toCharArray();
    }
    // Keeps only the letters of the string, upper-cased.
    private String normalize(String s) {
        // Null and empty input come back unchanged.
        if (s == null || s.length() == 0) {
            return s;
        }
        final int length = s.length();
        final char[] newstr = new char[length];
        int j = 0;
        for (int i = 0; i < length; i++) {
            final char c = s.charAt(i);
            // Non-ASCII letters pass this test but fall outside the 'A'-based table, so the word
            // encodes to null.
            if (Character.isLetter(c)) {
                newstr[j] = s.charAt(i);
                j++;
            }
        }
        // English casing keeps letters in the 'A'-based range whatever the device locale.
        if (j == length) {
            return s.toUpperCase(Locale.ENGLISH);
        }
        return new String(newstr, 0, j).toUpperCase(Locale.ENGLISH);
    }

    /**
     *  This method is used to retrives a character at a given
     *  location inside a string.
     *
     *  @param  pString  The String in which to find the character
     *  @param  pIndex  The location of the character to retrive.
     *
     *  @return  returns '!' if the index is out of bounds or the character has no code,
     *           and 0 if the code repeats the one before an 'H' or 'W'. */
    private char codeAt(String pString, int pIndex)
    {
        char result = 0;

        if (pString == null)
        {
            result = '!';
        }
        else if (pIndex < 0 || pIndex >= pString.length())
        {
            result = '!';
        }
        else
        {
            result = getCode(pString.charAt(pIndex));

            // Check for an invalidate character. "getCode(char)" returns this character if the passed in character was invalid.
            if (result == '!')
            {
                result = '!';
            }
            else if (
                    pIndex > 1 &&
                            result != '0')
            {
                char currentLetter = pString.charAt(pIndex - 1);

                if ('H' == currentLetter ||
                        'W' == currentLetter)
                {
                    // A code is suppressed (returned as 0) when a single H or W separates it from
                    // an equal code, or when the letter two back is also H or W.
                    currentLetter = pString.charAt(pIndex - 2);

                    char nextCode;
                    nextCode = getCode(currentLetter);

                    // Check for an invalidate character. "getCode(char)" returns this character if the passed in character was invalid.
                    if (nextCode == '!')
                    {
                        result = '!';
                    }
                    else if (nextCode == result ||
                            'H' == currentLetter ||
                            'W' == currentLetter)
                    {
                        result = 0;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the code table.
     *
     * @return the code table given to the constructor. */
    private char[] getLetters()
    {
        return this.letters;
    }

    private char getCode(char pCharacter)
    {
        char[] soundexTable = this.getLetters();
        // Any character below 'A' or past the table end maps to '!'.
        final int index = pCharacter - 'A';

        if (index < 0 ||
                index >= soundexTable.length)
        {
            return '!';
        }

        return soundexTable[index];
    }
    private void updateMaxLength() {
        switch (compareType) {
            case EDepth5: { maxLength = 5; } break;
            case EDepth6: { maxLength = 6; } break;
            case EDepth7: { maxLength = 7; } break;
            case EDepth8: { maxLength = 8; } break;
            case EDepth9: { maxLength = 9; } break;
            default:      { maxLength = 4; } break;
        }
    }

    @Override
    public int differenceCount(String encode1, String encode2) {
        // EDComp turns comparison off, reported as -1, as for null or empty codes.
        if (compareType == WordEntry.SymbolicPros.CompareType.EDComp) return -1;

        int result  = 0;
        int compare = 0;

        if (encode1 == null ||
                encode2 == null ||
                encode1.isEmpty() ||
                encode2.isEmpty())
            result = -1;
        else {
            // Only the shared prefix is compared, so "B23" against "B2" gives 0.
            compare = Math.min(encode1.length(), encode2.length());
            for (int index = 0; index < compare; index++) {
                if (encode1.charAt(index) != encode2.charAt(index))
                    ++result;
            }
        }

        return result;
    }

    @Override
    public String encodeString(String pWordString) {
        if (pWordString == null) {
            return null;
        }

        pWordString = normalize(pWordString);

        if (pWordString.length() == 0) {
            return pWordString;
        }

        int currentIndex = 0;
        // Padding with '0' means a non-empty result is always 10 characters long.
        char[] result = new char[10];
        Arrays.fill(result, '0');
        int resultIndex = 0;
        char nextKey = '0';
        char previousKey = '0';
        char thisKey = '0';

        // The first letter is kept literally. Its code is still computed, so an invalid first
        // letter rejects the word and an equal next code is dropped.
        result[currentIndex] = pWordString.charAt(0);
        nextKey = codeAt(pWordString, 0);

        // Check for an invalidate character. "codeAt(String, int)" returns this character if the requested index is out of bounds or when internal errors occur within "getCode(char)".
        if (nextKey == ('!')) {
            return null;
        }
        resultIndex = 1;

        currentIndex = 1;
        // Stops at maxLength positions, which never exceeds the 10-character buffer.
        while (currentIndex < pWordString.length() && resultIndex < 10 && resultIndex < maxLength) {
            previousKey = nextKey;
            nextKey = codeAt(pWordString, currentIndex++);

            // Check for an invalidate character. "codeAt(String, int)" returns this character if the requested index is out of bounds or when internal errors occur within "getCode(char)".
            if (nextKey == ('!')) {
                return null;
            }
            thisKey = nextKey;

            // A suppressed code carries the previous key forward, so a duplicate across H or W
            // stays collapsed.
            if (nextKey == 0) {
                nextKey = previousKey;
            } else if (nextKey != ('0') && nextKey != previousKey) {
                result[resultIndex++] = thisKey;
            }
        }

        return (new String(result));
    }

    @Override
    public void setCompareType(WordEntry.SymbolicPros.CompareType compareType) {
        // The compare type also sets maxLength, so set it before encoding. A null type throws in
        // the switch.
        this.compareType = compareType;
        this.updateMaxLength();
    }

}
