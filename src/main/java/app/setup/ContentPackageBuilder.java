/*
 * Copies the English word package into the word list store and records which languages the package
 * supports.
 */
package app.setup;

import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.dictionary.EngWordsManager;
import data.AppDataInitializer;
import app.learning.WordPackage;
import app.timing.RespondTimeStore;

import android.content.Context;

public class ContentPackageBuilder {
    private final Context context;
    private final RespondTimeStore dataStore;
    private final AppDataInitializer progressStore;

    public ContentPackageBuilder(Context context, RespondTimeStore dataStore, AppDataInitializer progressStore) {
        this.context = context;
        this.dataStore = dataStore;
        this.progressStore = progressStore;
    }

    /**
     * Returns the number of words in the package, and AppDataSetupManager treats zero or fewer as
     * a failed setup. The stored support languages are read later by LanguageSetup.
     */
    public int build() {
        WordListDao wlD = new WordListDao(
                this.context,
                this.dataStore
        );
        EngWordsManager englishWordsManager = EngWordsManager.getInstance(
                this.context,
                this.dataStore,
                this.progressStore
        );

        WordPackage wPackage = englishWordsManager.getContentPackage();
        wlD.setupPackage(wPackage, this.progressStore);

        LanguageStore lStorage = new LanguageStore(this.context);
        lStorage.setupSupportLanguage(englishWordsManager.getSupportLanguage());

        return wPackage.getCount();
    }

    /**
     * Existing rows are deleted first, so the new package replaces them instead of adding to them.
     */
    public int rebuild() {
        WordListDao wlD = new WordListDao(this.context, this.dataStore);
        wlD.deleteAll();
        return build();
    }
}
