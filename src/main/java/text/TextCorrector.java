/*
 * Keeps one shared, stateless instance whose correctWord turns null into an empty string and trims
 * the rest.
 */
package text;

/**
 * Tidies a word or meaning before it is laid out: never null, no surrounding blanks.
 */
public class TextCorrector {
    private static final TextCorrector instance = new TextCorrector();

    private TextCorrector() {
    }

    public static TextCorrector getInstance() {
        return instance;
    }

    public String correctWord(String word) {
        if (word == null) {
            return "";
        }
        // trim removes leading and trailing characters up to and including the space.
        return word.trim();
    }
}
