/*
 * Loads a word dictionary from an XML asset into a WordPackage of word entries and a
 * LanguageRegistry of supported languages. The asset is either a fixed encrypted file that an
 * AppDataInitializer decrypts, or a plain asset at a given path. Each getInstance call builds a
 * fresh manager, runs one load, then numbers the loaded words by position. parseXml is a single
 * pass over pull-parser events. start_tag tracks which element the next text belongs to, while
 * worddata, wordDesc and sympros are open builders. Each builder is committed to its parent on its
 * end tag only if it validates.
 */
package app.dictionary;

import app.learning.LanguageRegistry;
import app.learning.WordEntry;
import app.learning.WordPackage;
import app.timing.RespondTimeStore;

import data.AppDataInitializer;
import app.util2.Logger;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EngWordsManager {
    private final Context context;
    private AssetManager assetManager = null;
    /**
     * Handed to every WordEntry the parser creates.
     */
    private final RespondTimeStore config;
    /**
     * Set by getInstance from the load result; false means the load failed somewhere, though
     * entries parsed before the failure may still be present.
     */
    private boolean loaded = false;

    /**
     * Filled by parseXml and renumbered by assignWordNumbers; set to null by destroy.
     */
    private WordPackage contentPackage = null;
    private LanguageRegistry supportLanguage = null;

    /**
     * Private, so managers are only built through the getInstance overloads, which load
     * immediately after construction.
     */
    private EngWordsManager(Context ctx, RespondTimeStore rts) {

        context = ctx;
        config = rts;
        assetManager = ctx.getAssets();
        contentPackage = new WordPackage();
        supportLanguage = new LanguageRegistry();
    }

    /**
     * Returns null if the asset cannot be opened; otherwise returns whatever the initializer's
     * decryption gives back, which loadEncrypted then checks for null.
     */
    private InputStream openStream(AppDataInitializer initializer) {

        InputStream ips = null;
        try {
            ips = assetManager.open("ewx/ewl.ewx");
        } catch(Exception ex) {
            return null;
        }

        return initializer.decryptStreamToStream(ips);     // decrypt
    }

    /**
     * A null initializer or an unopened stream returns false before any parsing, leaving
     * contentPackage and supportLanguage empty.
     */
    private boolean loadEncrypted(AppDataInitializer initializer) {

        if (initializer == null) return false;

        InputStream ips = openStream(initializer);
        if (ips == null) return false;

        return parseXml(ips);
    }

    /**
     * Returns true only when the parser reaches END_DOCUMENT. Any exception is logged and gives
     * false. Words and languages committed before the failure stay in contentPackage and
     * supportLanguage, so a failed parse can leave a partial dictionary.
     */
    private boolean parseXml(InputStream ips) {

        if (ips == null) return false;

        try {
            // 1. getting an instance of pull parser
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser parser = pullParserFactory.newPullParser();
            // 2. initialize parser
            parser.setInput(ips, "utf-8");

            // 3. begin parsing
            String start_tag = "";
            LanguageRegistry.LanguageCode langCode;
            String langName = null;
            String langDescEng = null;
            String langDescLoc = null;

            WordEntry worddata = null;
            WordEntry.Description wordDesc = null;
            WordEntry.SymbolicPros sympros = null;

            // Each iteration handles one event and then advances with parser.next(), so every
            // branch must fall through to the bottom of the loop.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("worddata")) {
                            // Opening a new worddata discards any entry still open without
                            // committing it.
                            worddata = new WordEntry(config);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("language")) {
                            start_tag = tagName;
                            // Clears values from the previous language block so a missing child
                            // element does not inherit the old text.
                            langName = null;
                            langDescEng = null;
                            langDescLoc = null;
                        }
                        else if (tagName.equalsIgnoreCase("syms-base")) {
                            // The three syms-* tags differ only in the compare algorithm given to
                            // the new SymbolicPros.
                            sympros = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EBase);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("syms-ext1")) {
                            sympros = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EExt1);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("syms-ext2")) {
                            sympros = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EExt2);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("english")) {
                            // The tag name picks the description's language; each opening replaces
                            // any uncommitted description.
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EEnglish);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("korean")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EKorean);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("chinese")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EChinese);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("japanese")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EJapanese);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("russian")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.ERussian);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("portuguese")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EPortuguese);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("spanish")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.ESpanish);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("hindi")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EHindi);
                            start_tag = tagName;
                        }
                        else if (tagName.equalsIgnoreCase("arabic")) {
                            wordDesc = new WordEntry.Description(LanguageRegistry.LanguageCode.EArabic);
                            start_tag = tagName;
                        }
                        else {
                            // any other tag becomes the current tag for the text that follows
                            start_tag = tagName;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Whitespace between tags also arrives as TEXT, so only non-empty text
                        // under a recognised start_tag is used.
                        String value = parser.getText();
                        if (value != null && !value.isEmpty()) {
                            // Language fields are collected whether or not a worddata element is
                            // open.
                            if (start_tag.equalsIgnoreCase("lang-name")) {
                                langName = value;
                            }
                            else if (start_tag.equalsIgnoreCase("lang-desc-eng")) {
                                langDescEng = value;
                            }
                            else if (start_tag.equalsIgnoreCase("lang-desc-loc")) {
                                langDescLoc = value;
                            }
                        }

                        // Word-level fields are only stored while a worddata element is open.
                        if (worddata != null && value != null && !value.isEmpty()) {

                            if (start_tag.equalsIgnoreCase("word")) {
                                worddata.setWord(value);
                            }
                            else if (start_tag.equalsIgnoreCase("pronunciation")) {
                                worddata.setPronunciation(value);
                            }
                            else if (start_tag.equalsIgnoreCase("sympros")) {
                                String[] retval;
                                try {
                                    // Pieces are not trimmed, and String.split drops trailing
                                    // empty strings. For example "cat, dog,,bird," gives "cat", "
                                    // dog", "" and "bird", each added to the current SymbolicPros.
                                    retval = value.split(",");
                                } catch(Exception ex) {
                                    retval = null;
                                }
                                if (retval != null) {
                                    for (String s : retval) {
                                        sympros.addSymWord(s);
                                    }
                                }
                            }
                            else if (start_tag.equalsIgnoreCase("exwords")) {
                                String[] retval;
                                try {
                                    retval = value.split(",");
                                } catch(Exception ex) {
                                    retval = null;
                                }
                                if (retval != null) {
                                    for (String s : retval) {
                                        sympros.addExcludedWord(s);
                                    }
                                }
                            }
                            else if (start_tag.equalsIgnoreCase("dcomp")) {
                                // Matching ignores case, so "Depth5" selects EDepth5; an
                                // unrecognised value leaves the compare type unchanged.
                                if (value.compareToIgnoreCase("dcomp") == 0) {
                                    sympros.setCompareType(WordEntry.SymbolicPros.CompareType.EDComp);
                                } else if (value.compareToIgnoreCase("depth5") == 0) {
                                    sympros.setCompareType(WordEntry.SymbolicPros.CompareType.EDepth5);
                                } else if (value.compareToIgnoreCase("depth6") == 0) {
                                    sympros.setCompareType(WordEntry.SymbolicPros.CompareType.EDepth6);
                                } else if (value.compareToIgnoreCase("depth7") == 0) {
                                    sympros.setCompareType(WordEntry.SymbolicPros.CompareType.EDepth7);
                                } else if (value.compareToIgnoreCase("depth8") == 0) {
                                    sympros.setCompareType(WordEntry.SymbolicPros.CompareType.EDepth8);
                                } else if (value.compareToIgnoreCase("depth9") == 0) {
                                    sympros.setCompareType(WordEntry.SymbolicPros.CompareType.EDepth9);
                                }
                            }
                            else if (start_tag.equalsIgnoreCase("meaning")) {
                                // Repeated meaning elements accumulate on the description, while
                                // example goes through a setter.
                                wordDesc.addMeaning(value);
                            }
                            else if (start_tag.equalsIgnoreCase("example")) {
                                wordDesc.setExample(value);
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("worddata")) {
                            // A word is kept only with a non-empty word and at least one committed
                            // description. For example, <worddata><word>apple</word></worddata> is
                            // dropped because it has no language block.
                            if (worddata != null && !worddata.getWord().isEmpty() && worddata.dbSetupDescriptionsCount() > 0) {
                                contentPackage.addEnglishContent(worddata);
                            }

                            // Cleared on every worddata end, so text after this point is no longer
                            // treated as word data.
                            worddata = null;
                        }
                        else if (tagName.equalsIgnoreCase("language")) {
                            if (langName != null) {
                                // name2Code maps the language name text to a code; names that give
                                // EUndefined are skipped rather than registered.
                                langCode = LanguageRegistry.LanguageCode.name2Code(langName);
                                if (langCode != LanguageRegistry.LanguageCode.EUndefined) {
                                    LanguageRegistry.LanguageInfo info = new LanguageRegistry.LanguageInfo(langCode, langName, langDescEng, langDescLoc);
                                    supportLanguage.addLanguage(info);
                                }
                            }
                            langName = null;
                            langDescEng = null;
                            langDescLoc = null;
                        }
                        else if (tagName.equalsIgnoreCase("syms-base") || tagName.equalsIgnoreCase("syms-ext1") || tagName.equalsIgnoreCase("syms-ext2")) {
                            // A symbol set is attached only while a word is open and hasValidData
                            // accepts it; it is discarded either way afterward.
                            if (worddata != null && sympros != null && sympros.hasValidData()) {
                                worddata.addSymPros(sympros);
                            }
                            sympros = null;
                        }
                        else if (tagName.equalsIgnoreCase("english") || tagName.equalsIgnoreCase("korean") ||
                                    tagName.equalsIgnoreCase("chinese") || tagName.equalsIgnoreCase("japanese") ||
                                    tagName.equalsIgnoreCase("russian") || tagName.equalsIgnoreCase("portuguese") ||
                                    tagName.equalsIgnoreCase("spanish") || tagName.equalsIgnoreCase("hindi") || tagName.equalsIgnoreCase("arabic")) {
                            // A description is attached only if validate passes. One failing
                            // language block does not stop the word being committed if another
                            // language block succeeded.
                            if (worddata != null && wordDesc != null && wordDesc.validate()) {
                                worddata.addDbSetupDescription(wordDesc);
                            }
                            wordDesc = null;
                        }
                        // Reset on every end tag so that text after a closing tag, such as the
                        // newline after </word>, is not credited to that element.
                        start_tag = "";
                        break;
                }
                // Getting the next event
                eventType = parser.next();
            }

        }catch(Exception ex) {
            // Any parser or builder exception ends the whole parse here; there is no per-entry
            // recovery.
            Logger.e("EngWordsManager", "XML parsing error!!! : " + ex.getMessage());
            return false;
        }

        return true;
    }


    /**
     * Alternative to loadEncrypted that reads an unencrypted asset at the given path.
     */
    private boolean loadFromAsset(String filePath) {

        if (filePath == null) return false;

        AssetManager.AssetInputStream aips = null;
        try {
            // The cast is inside the try, so both a missing asset and a stream of another type
            // make the load return false.
            aips = (AssetManager.AssetInputStream) assetManager.open(filePath);
        } catch(Exception ex) {
            return false;
        }

        if (aips == null) return false;

        return parseXml((InputStream)aips);
    }

    /**
     * Sets each entry's word number to its index in the package. For example, the third word
     * committed by parseXml gets number 2. Returns false only after destroy has cleared
     * contentPackage.
     */
    private boolean assignWordNumbers() {
        if (contentPackage == null) return false;

        int wordCount = contentPackage.getCount();
        for (int index = 0;index < wordCount; index++) {
            WordEntry entry = contentPackage.getEnglishContent(index);
            entry.setWordNo(index);
        }

        return true;
    }

    /**
     * Synchronized on the class, but it still creates a new manager on every call. Numbering runs
     * even when the load failed, so any partially loaded words are numbered too.
     */
    public static synchronized EngWordsManager getInstance(Context ctx, RespondTimeStore rts, AppDataInitializer initializer) {

        EngWordsManager ewMgr = new EngWordsManager(ctx, rts);
        ewMgr.loaded = ewMgr.loadEncrypted(initializer);
        ewMgr.assignWordNumbers();

        return ewMgr;
    }

    /**
     * Drops the asset manager and both loaded collections; afterwards both getters return null.
     * context and config are final and stay set.
     */
    public void destroy() {

        assetManager = null;
        contentPackage = null;
        supportLanguage = null;
    }

    public WordPackage getContentPackage() {
        return contentPackage;
    }

    public LanguageRegistry getSupportLanguage() {
        return supportLanguage;
    }



    /**
     * Same sequence as the encrypted overload, but parses the plain asset at ewxFilePath; a null
     * path gives an empty, unloaded manager.
     */
    public static synchronized EngWordsManager getInstance(Context ctx, RespondTimeStore rts, String ewxFilePath) {

        EngWordsManager ewMgr = new EngWordsManager(ctx, rts);
        ewMgr.loaded = ewMgr.loadFromAsset(ewxFilePath);
        ewMgr.assignWordNumbers();

        return ewMgr;
    }
}
