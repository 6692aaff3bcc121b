/*
 * Runs in a fixed order. It reads the old words, rebuilds the content and then the chapter
 * packages, copies each old word's three response times and bookmark into the user data keyed by
 * the English word, and finally deletes the old rows. It returns false at the first failed rebuild
 * step, which leaves the old table untouched.
 */
package migration;

import android.content.Context;
import android.database.SQLException;

import app.chapterinfo.ContentUserDataDao;
import app.chapterinfo.WordListDao;
import app.database2.WordTable;
import app.learning.ReviewState;
import app.setup.ChapterPackageBuilder;
import app.setup.ContentPackageBuilder;
import app.timing.RespondTimeStore;
import data.AppDataInitializer;
import vocabulary.WordBook;
import vocabulary.WordEntry;

/**
 * App data version 1 to 2: the words are built anew from the content, and each word's learner data
 * (response times, bookmark) moves from the old WORDLIST table to the user data table.
 */
public class DataMigrator {

    public static boolean upgrade(Context context, RespondTimeStore store, AppDataInitializer initializer) {
        WordTable oldTable = new WordTable(context, store);
        WordBook oldWords;
        try {
            oldWords = oldTable.getPackage(initializer);
        } catch (SQLException e) {
            // no old table: nothing to move
            oldWords = null;
        }

        // A rebuild count of zero or less counts as failure.
        if (new ContentPackageBuilder(context, store, initializer).rebuild() <= 0) {
            return false;
        }
        if (!new ChapterPackageBuilder(context, store).build()) {
            return false;
        }
        // Without an old table there is nothing to copy or delete, so a successful rebuild ends
        // the upgrade here.
        if (oldWords == null) {
            return true;
        }

        ContentUserDataDao userData = new WordListDao(context, store).getDaoContentUserData();
        int count = oldWords.getCount();
        for (int i = 0; i < count; i++) {
            WordEntry old = oldWords.getEnglishContent(i);
            ReviewState state = new ReviewState(store);
            // Exactly three slots, 0 to 2, are copied per word into a new ReviewState.
            for (int slot = 0; slot < 3; slot++) {
                state.setResponseTime(old.getResponseTime(slot), slot);
            }
            // Each old word is matched by its English text, not by its position.
            userData.updateResponseTime(old.getEnglish(), state);
            userData.updateBookmark(old.getEnglish(), old.isBookMarked());
        }
        // The whole upgrade now succeeds only if deleting the old rows succeeds.
        return oldTable.deleteAll();
    }
}
