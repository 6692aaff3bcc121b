/*
 * Holds one vocabulary item: the word, its pronunciation, a plain and an example Description,
 * optional SymbolicPros comparison settings, extra Description objects for database setup, and a
 * ReviewState with its learning progress. Descriptions carry a language code and a list of
 * meanings. SymbolicPros carries a comparison type with a numeric code, synonyms, and excluded
 * words matched without regard to case. Index getters return null for out-of-range indexes, while
 * list getters hand out the internal lists themselves. Bookmark updates are handed to the
 * ReviewState together with the word and the DAO's stored user data.
 */
package app.learning;

import java.util.ArrayList;
import app.chapterinfo.WordListDao;
import app.timing.RespondTimeStore;

/*
概要：英単語情報（単語本体、発音、シンボリック、意味）を保持するクラス。
 */
public class WordEntry {

    /**
     * The language code is fixed at construction and survives clear.
     */
    public static class Description {
        private String example;            // 例文.
        private ArrayList meanings;        // 意味.... 複数意味に対応.
        private LanguageRegistry.LanguageCode languageCode;        // 言語.
        public  Description(LanguageRegistry.LanguageCode inLangCode)
        {
            example = "";
            meanings = new ArrayList();
            languageCode = inLangCode;
        }

        public void addMeaning(String str) // 意味要素の追加.
        {
            meanings.add(str);
        }

        public void clear()	// 変数リセットメソッド
        {
            example = "";
            meanings.clear();
        }

        public String getExample()	// 例文を取り出す
        {
            return example;
        }

        /**
         * Returns null for any index outside 0..meaningCount()-1.
         */
        public String getMeaning(int index)
        {
            if ((index < 0) || (index >= meanings.size())) {
                return null;
            }
            String str = (String) meanings.get(index);
            return str;
        }

        /**
         * Returns the internal list itself, so edits made through it change this description.
         */
        public ArrayList<String> getMeanings()
        {
            return meanings;
        }
        public LanguageRegistry.LanguageCode languageCode() {
            return  languageCode;
        }
        public int meaningCount()
        {
            return meanings.size();
        }

        public void setExample(String str) // 例文の設定
        {
            example = str;
        }

        /**
         * Valid only with a non-null, non-empty example and at least one meaning; the language
         * code is not checked.
         */
        public boolean validate()
        {
            if ((example == null) || (example.isEmpty())) {
                return false;
            }
            if (meanings.size() <= 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * The algorithm is fixed at construction, while the compare type starts as EDefault and can be
     * changed later.
     */
    public static class SymbolicPros {

        public enum CompareAlgorithm    //比較アルゴリズム
        {
            EBase,            // 基本版.
            EExt1,
            EExt2,
        }

        private CompareAlgorithm compareAlgorithm;        // 比較アルゴリズム.

        public enum CompareType    //比較タイプ
        {
            EDefault,    // デフォルト比較方法.
            EDComp,    // 訓令式.
            EDepth5,
            EDepth6,
            EDepth7,
            EDepth8,
            EDepth9;

            /**
             * Codes 0, 1 and 5 to 9 map to their types; any other code, such as 3, falls back to
             * EDefault, so type2Int(int2Type(3)) gives 0 rather than 3.
             */
            public static CompareType int2Type(int inCompareType) {
                CompareType res = CompareType.EDefault;
                switch (inCompareType) {
                    case 0:
                        res = CompareType.EDefault;
                        break;
                    case 1:
                        res = CompareType.EDComp;
                        break;
                    case 5:
                        res = CompareType.EDepth5;
                        break;
                    case 6:
                        res = CompareType.EDepth6;
                        break;
                    case 7:
                        res = CompareType.EDepth7;
                        break;
                    case 8:
                        res = CompareType.EDepth8;
                        break;
                    case 9:
                        res = CompareType.EDepth9;
                        break;
                }
                ;
                return res;
            }

            /**
             * Reverses int2Type for the seven types; a null argument makes the switch throw.
             */
            public static int type2Int(CompareType inType) {
                int res = 0;
                switch (inType) {
                    case EDefault:
                        res = 0;
                        break;
                    case EDComp:
                        res = 1;
                        break;
                    case EDepth5:
                        res = 5;
                        break;
                    case EDepth6:
                        res = 6;
                        break;
                    case EDepth7:
                        res = 7;
                        break;
                    case EDepth8:
                        res = 8;
                        break;
                    case EDepth9:
                        res = 9;
                        break;
                }
                ;
                return res;
            }

            /**
             * EDepth7 gives 7 and EDComp gives 1.
             */
            public int toNum() {
                return type2Int(this);
            }
        };

        private CompareType compareType = CompareType.EDefault;    // 比較タイプ.
        private ArrayList symWords;    // 100%比較の同義語.
        private ArrayList excludedWords;	// 除外ワード.... 比較用にのみ使用され、ユーザーには見せないワード.

        public SymbolicPros(CompareAlgorithm inAlgorithm) {
            symWords = new ArrayList();
            excludedWords = new ArrayList();
            compareAlgorithm = inAlgorithm;
        }

        public void addExcludedWord(String str) {
            excludedWords.add(str);
        }

        public void addSymWord(String str) {
            symWords.add(str);
        }

        /**
         * Empties both word lists but keeps the compare type and algorithm, so hasValidData can
         * still be true afterwards.
         */
        public void clear() {
            symWords.clear();
            excludedWords.clear();
        }

        public CompareAlgorithm compareAlgorithm() {
            return compareAlgorithm;
        }

        public int excludedWordsCount() {
            return excludedWords.size();
        }

        public CompareType getCompareType() {
            return compareType;
        }

        public String getExcludedWord(int index)
        {
            if ((index < 0) || (index >= excludedWords.size())) {
                return null;
            }
            String str = (String) excludedWords.get(index);
            return str;
        }

        public ArrayList<String> getExcludedWords()	// 除外ワード一覧を取り出す.
        {
            return excludedWords;
        }

        public String getSymWord(int index)
        {
            if ((index < 0) || (index >= symWords.size())) {
                return null;
            }
            String str = (String) symWords.get(index);
            return str;
        }

        public ArrayList<String> getSymWords()	// 同義語一覧を取り出す.
        {
            return symWords;
        }

        /**
         * True when anything differs from the defaults: a non-default compare type, or at least
         * one synonym or excluded word; the algorithm plays no part.
         */
        public boolean hasValidData()
        {
            if (compareType != CompareType.EDefault) {
                return true;
            }
            if (symWords.size() > 0) {
                return true;
            }
            if (excludedWords.size() > 0) {
                return true;
            }
            return false;
        }

        /**
         * Linear scan that ignores case, so "Run" matches an excluded "run"; a null str matches
         * nothing, since equalsIgnoreCase returns false for null.
         */
        public boolean isExcludedWord(String str)	// strが除外ワードかどうかの判定
        {
            boolean res = false;
            int wordCount = excludedWords.size();

            for (int i = 0; i < wordCount; ++i) {
                String str2 = (String) excludedWords.get(i);
                if (str2.equalsIgnoreCase(str) == true) {
                    res = true;
                    break;
                }
            }
            return res;
        }

        public void setCompareType(CompareType inCompareType) {
            compareType = inCompareType;
        }

        public int symWordsCount() {
            return symWords.size();
        }
    }


    private String word;		// 単語本体
    private String pronunciation;	// 発音.
    private ArrayList symProsList;	// シンボリック情報一覧.
    private ReviewState contentUserData;	// 暗記情報.

    private Description description;
    private Description exampleDescription;
    /**
     * Not set by the constructor, so it is 0 until setWordNo is called; reset leaves it untouched.
     */
    private int wordNo;		// 内部データベースから引用した時等の、単語の通し番号.

    // データベース設定用テキストを格納する.
    private ArrayList dbSetupDescriptions;

    /**
     * Both descriptions start with the English language code; other languages come in through
     * setDescription.
     */
    public WordEntry(RespondTimeStore respondTimeStore) { //コンストラクタ
        word = "";
        pronunciation = "";
        symProsList = new ArrayList();
        description = new Description(LanguageRegistry.LanguageCode.EEnglish);
        exampleDescription = new Description(LanguageRegistry.LanguageCode.EEnglish);
        dbSetupDescriptions = new ArrayList();
        // Each entry gets its own ReviewState bound to the given store.
        contentUserData = new ReviewState(respondTimeStore);
    }

    public void addDbSetupDescription(Description obj) // データベース設定用情報を追加する
    {
        dbSetupDescriptions.add(obj);
    }

    public void addSymPros(SymbolicPros sp) {
        symProsList.add(sp);
    }

    public int dbSetupDescriptionsCount() {
        return dbSetupDescriptions.size();
    }

    public ReviewState getContentUserData() {
        return contentUserData;
    }

    public Description getDbSetupDescription(int index) // データベース設定用情報を取り出す.
    {
        if ((index < 0) || (index >= dbSetupDescriptions.size())) {
            return null;
        }
        Description description = (Description) dbSetupDescriptions.get(index);
        return description;
    }

    public ArrayList<Description> getDbSetupDescriptions() {
        return dbSetupDescriptions;
    }

    public Description getDescription(boolean isExample) {
        if (isExample == true) {
            return exampleDescription;
        } else {
            return description;
        }
    }

    public String getPronunciation() {
        return pronunciation;
    }

    //範囲外のインデックスにはnullを返す
    public SymbolicPros getSymPros(int index)
    {
        if ((index < 0) || (index >= symProsList.size())) {
            return null;
        }
        SymbolicPros sp = (SymbolicPros) symProsList.get(index);
        return sp;
    }

    public ArrayList<SymbolicPros> getSymProsList()
    {
        return symProsList;
    }

    public String getWord() {
        return word;
    }

    public int getWordNo() {
        return wordNo;
    }

    /**
     * Clears contents in place instead of replacing objects, so lists and descriptions obtained
     * earlier from getters are emptied too; wordNo and the descriptions' language codes are kept.
     */
    public void reset() {    //メンバ変数を初期化するメソッド
        word = "";
        pronunciation = "";
        symProsList.clear();
        description.clear();
        exampleDescription.clear();
        dbSetupDescriptions.clear();
        contentUserData.reset();
    }

    /**
     * A null argument is ignored, so the review state can be replaced but never removed through
     * this setter.
     */
    public void setContentUserData(ReviewState data) {
        if (data == null) {
            return;
        }
        contentUserData = data;
    }

    /**
     * Unlike setContentUserData, this stores null as given, and getDescription would then return
     * it.
     */
    public void setDescription(Description desc, boolean isExample) {
        if (isExample == true) {
            exampleDescription = desc;
        } else {
            description = desc;
        }
    }

    public void setPronunciation(String str) {
        pronunciation = str;
    }

    public void setWord(String str) {
        word = str;
    }

    public void setWordNo(int inWordNo) {
        wordNo = inWordNo;
    }

    public int symProsListCount() {
        return symProsList.size();
    }

    /**
     * The DAO's user-data store is fetched at each call and passed with the word text and the flag
     * to the ReviewState.
     */
    public void updateBookMark(WordListDao wordListDao, boolean inMark) {    //ブックマークを登録するメソッド。
        ReviewState cms = getContentUserData();
        cms.updateBookMark(getWord(), wordListDao.getDaoContentUserData(), inMark);
    }
}
