/*
 * Maps supported languages between enum values, fixed integer codes, lowercase names and the
 * device locale, and keeps an ordered registry of LanguageInfo entries. Index lookups return null
 * or false when out of range, and code lookups scan the list in order and take the first match.
 * getUsableTargetLanguageCode ties these together: an undefined request is resolved from the
 * device locale, then checked against the registry, with English as the fallback.
 */
package app.learning;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageRegistry {

    /**
     * EUndefined stands for no known language; every mapping below returns it for input it does
     * not recognise.
     */
    public enum LanguageCode {

        EUndefined,
        EEnglish,
        EKorean,
        EChinese,
        EJapanese,
        ERussian,
        EPortuguese,
        ESpanish,
        EHindi,
        EArabic;

        public static final String NAME_ARABIC = "arabic";
        public static final String NAME_CHINESE = "chinese";
        public static final String NAME_ENGLISH = "english";
        public static final String NAME_HINDI = "hindi";
        public static final String NAME_JAPANESE = "japanese";
        public static final String NAME_KOREAN = "korean";
        public static final String NAME_PORTUGUESE = "portuguese";
        public static final String NAME_RUSSIAN = "russian";
        public static final String NAME_SPANISH = "spanish";

        /**
         * Gives each language a fixed integer, English 1 through Arabic 9, that does not depend on
         * declaration order; EUndefined gives 0. It round-trips with int2Code, and a null code
         * throws NullPointerException from the switch.
         */
        public static int code2Int(LanguageCode code) {
            switch (code) {
                case EEnglish:
                    return 1;
                case EKorean:
                    return 2;
                case EChinese:
                    return 3;
                case EJapanese:
                    return 4;
                case ERussian:
                    return 5;
                case EPortuguese:
                    return 6;
                case ESpanish:
                    return 7;
                case EHindi:
                    return 8;
                case EArabic:
                    return 9;
                default:
                    return 0;
            }
        }

        /**
         * Inverse of code2Int: 0 and any integer outside 1 to 9, such as 10 or -1, give
         * EUndefined.
         */
        public static LanguageCode int2Code(int value) {
            switch (value) {
                case 0:
                    return EUndefined;
                case 1:
                    return EEnglish;
                case 2:
                    return EKorean;
                case 3:
                    return EChinese;
                case 4:
                    return EJapanese;
                case 5:
                    return ERussian;
                case 6:
                    return EPortuguese;
                case 7:
                    return ESpanish;
                case 8:
                    return EHindi;
                case 9:
                    return EArabic;
                default:
                    return EUndefined;
            }
        }

        /**
         * Compares against the NAME_ constants ignoring case, so English and ENGLISH both give
         * EEnglish; unmatched text gives EUndefined, and a null lang throws at the first
         * equalsIgnoreCase call.
         */
        public static LanguageCode name2Code(String lang) {
            if (lang.equalsIgnoreCase(NAME_ENGLISH)) {
                return EEnglish;
            } else if (lang.equalsIgnoreCase(NAME_KOREAN)) {
                return EKorean;
            } else if (lang.equalsIgnoreCase(NAME_CHINESE)) {
                return EChinese;
            } else if (lang.equalsIgnoreCase(NAME_JAPANESE)) {
                return EJapanese;
            } else if (lang.equalsIgnoreCase(NAME_RUSSIAN)) {
                return ERussian;
            } else if (lang.equalsIgnoreCase(NAME_PORTUGUESE)) {
                return EPortuguese;
            } else if (lang.equalsIgnoreCase(NAME_SPANISH)) {
                return ESpanish;
            } else if (lang.equalsIgnoreCase(NAME_HINDI)) {
                return EHindi;
            } else if (lang.equalsIgnoreCase(NAME_ARABIC)) {
                return EArabic;
            } else {
                return EUndefined;
            }
        }
    }

    /**
     * One registry entry: a code, a name and two description strings, all fixed at construction.
     */
    public static class LanguageInfo {
        private LanguageCode code;
        private String name;
        private String descEng;
        private String descLoc;

        public LanguageInfo(LanguageCode code, String name, String descEng, String descLoc) {
            this.code = code;
            this.name = name;
            this.descEng = descEng;
            this.descLoc = descLoc;
        }

        public LanguageCode getCode() {
            return code;
        }

        public String getDescEng() {
            return descEng;
        }

        public String getDescLoc() {
            return descLoc;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Entries in the order added; several entries may share a code, and code lookups then see only
     * the earliest.
     */
    private ArrayList languages = new ArrayList();

    /**
     * Reads the default locale's language at each call and matches two-letter and three-letter ISO
     * 639 forms ignoring case, so ja or jpn both give EJapanese. Any other language, such as fr,
     * gives EUndefined.
     */
    public static LanguageCode getDeviceLanguageCode() {

        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        if (language.equalsIgnoreCase(Locale.ENGLISH.getLanguage()) || language.equalsIgnoreCase("en") || language.equalsIgnoreCase("eng")) {
            return LanguageCode.EEnglish;
        } else if (language.equalsIgnoreCase(Locale.KOREAN.getLanguage()) || language.equalsIgnoreCase("ko") || language.equalsIgnoreCase("kor")) {
            return LanguageCode.EKorean;
        } else if (language.equalsIgnoreCase(Locale.CHINESE.getLanguage()) || language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("zho") || language.equalsIgnoreCase("chi")) {
            return LanguageCode.EChinese;
        } else if (language.equalsIgnoreCase(Locale.JAPANESE.getLanguage()) || language.equalsIgnoreCase("ja") || language.equalsIgnoreCase("jpn")) {
            return LanguageCode.EJapanese;
        } else if (language.equalsIgnoreCase("ru") || language.equalsIgnoreCase("rus")) {
            return LanguageCode.ERussian;
        } else if (language.equalsIgnoreCase("pt") || language.equalsIgnoreCase("por")) {
            return LanguageCode.EPortuguese;
        } else if (language.equalsIgnoreCase("es") || language.equalsIgnoreCase("spa")) {
            return LanguageCode.ESpanish;
        } else if (language.equalsIgnoreCase("hi") || language.equalsIgnoreCase("hin")) {
            return LanguageCode.EHindi;
        } else if (language.equalsIgnoreCase("ar") || language.equalsIgnoreCase("ara")) {
            return LanguageCode.EArabic;
        }
        return LanguageCode.EUndefined;
    }

    public void addLanguage(LanguageInfo languageInfo) {
        languages.add(languageInfo);
    }

    public LanguageInfo getLanguage(int index) {
        if (index < 0 || index >= languages.size()) return null;
        return (LanguageInfo)languages.get(index);
    }

    public LanguageInfo getLanguageInfo(int index) {
        if (index < 0 || index >= languages.size()) return null;
        return (LanguageInfo)languages.get(index);
    }

    /**
     * Linear scan in insertion order; returns null when the code was never registered.
     */
    public LanguageInfo getLanguageInfoByCode(LanguageCode code) {

        int size = languages.size();
        for (int i = 0; i < size; ++i) {
            LanguageInfo languageInfo = (LanguageInfo)languages.get(i);
            if (languageInfo.getCode() == code) {
                return languageInfo;
            }
        }
        return null;
    }

    /**
     * Returns the backing list itself, so changes made through it change this registry.
     */
    public ArrayList<LanguageInfo> getLanguages() {
        return languages;
    }

    /**
     * EUndefined is first replaced by the device language; if the result is not registered,
     * EEnglish is returned whether or not English is registered. Example: request EUndefined,
     * device locale ja, registry holding English and Korean gives EEnglish; with device ko it
     * gives EKorean.
     */
    public LanguageCode getUsableTargetLanguageCode(LanguageCode targetLanguageCode) {
        if (targetLanguageCode == LanguageCode.EUndefined) {
            targetLanguageCode = getDeviceLanguageCode();
        }
        if (isAvailable(targetLanguageCode)) {
            return targetLanguageCode;
        } else {
            return LanguageCode.EEnglish;
        }
    }

    public boolean isAvailable(LanguageCode code) {
        int size = languages.size();
        for (int i = 0; i < size; ++i) {
            LanguageInfo languageInfo = (LanguageInfo)languages.get(i);
            if (languageInfo.getCode() == code) {
                return true;
            }
        }
        return false;
    }

    public int languageCount() {
        return languages.size();
    }

    /**
     * Later entries shift down one index after a removal.
     */
    public boolean removeLanguageInfo(int index) {
        if (index < 0 || index >= languages.size()) return false;
        languages.remove(index);
        return true;
    }
}
