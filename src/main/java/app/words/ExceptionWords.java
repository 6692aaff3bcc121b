/*
 * Looks up target words in a map from word to accepted spellings, ignoring case, and checks
 * recognizer results against those spellings.
 */
package app.words;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Target words that the speech matcher cannot hear right, each with the recognized words accepted
 * for it. The list is empty: the app ships no exception words.
 */
public class ExceptionWords {
	/**
	 * Keys must be lower case, because both lookups lower the word with Locale.ENGLISH; with
	 * nothing put in the map, both methods return false.
	 */
	private static final HashMap<String, String[]> exceptionList = new HashMap<String, String[]>();

	public static boolean isExceptionWord(String word) {
		return word != null && exceptionList.containsKey(word.toLowerCase(Locale.ENGLISH));
	}

	public static boolean findWordAtExceptionList(String word, List<String> recognizedWords) {
		String[] accepted = exceptionList.get(word.toLowerCase(Locale.ENGLISH));
		if(accepted == null || recognizedWords == null)
			return false;
		// Returns true as soon as any recognized word equals any accepted spelling, ignoring case;
		// for example, accepted {"read"} and recognized ["red", "Read"] match on "Read".
		for(String recognized: recognizedWords) {
			for(String item: accepted) {
				if(item.equalsIgnoreCase(recognized))
					return true;
			}
		}
		return false;
	}
}
