/*
 * Wraps one private SharedPreferences file named "pref" with typed static getters and setters, and
 * fills it from a login or join response. setLoginInfo parses the JSON and checks for a SUC
 * result. It then derives lecture and pro-license flags and writes identity, profile and token
 * fields through the setters below. SessionPrefs holds shared key names and a logout that clears
 * the session flags. Every accessor is static synchronized, so calls in one process take turns on
 * the class lock, and each setter commits before returning.
 */
package app.prefs2;

import app.util2.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

import kr.co.pelvatix.voca.AppApplication;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog3.StringUtils;

@SuppressWarnings("ALL")
public class AppPreferences {

    /**
     * Only a non-join response has its result field decrypted first; the join path compares the
     * raw value. Any exception, such as a missing required key or an idnum that fails to parse, is
     * caught and printed. Keys written before that point stay written, so a failure can leave a
     * partial session.
     */
    public static void setLoginInfo(Activity act, String apiResult, boolean isJoinApi) {
        try {
            JSONObject jObj = new JSONObject(apiResult);
            String res = jObj.getString("result");
            if (!isJoinApi) res = StringUtils.decryptAndExtractAPIResult(res);
            Logger.debug("AppPreferences, setLoginInfo, is_join = " + isJoinApi + ", res = " + res);

            if (res.equals("SUC")) {
                String alreadyInLectureUser = null;
                boolean isAlreadyInLectureUser = false;
                boolean isProLicenseUser = false;

                // isNull also treats an explicit JSON null as absent, which leaves
                // alreadyInLectureUser null so neither flag is set from it.
                if (!jObj.isNull("lecture_user")) {
                    alreadyInLectureUser = jObj.getString("lecture_user");
                }

                //ProLicenseStatus 사용자 정보 세션에 저장
                Logger.debug("AppPreferences, setLoginInfo, lecture_user 01 = " + alreadyInLectureUser);
                // Only values starting with Y count, and replace strips every Y, not just the
                // first. For example "Y" leaves an empty end date, so isAlreadyInLectureUser stays
                // false and isProLicenseUser becomes true. Any non-blank remainder sets the
                // lecture flag and leaves pro false.
                if (alreadyInLectureUser != null && alreadyInLectureUser.startsWith("Y")) {
                    String lectureEndDate = alreadyInLectureUser.replace("Y", "");

                    //만료일
                    AppPreferences.setPref(act, SessionPrefs.ALREADY_IN_LECTURE_USER_END_DATE
                            , lectureEndDate);
                    Logger.debug("AppPreferences, setLoginInfo, lecture_user 02 = " + lectureEndDate);

                    if (lectureEndDate.trim().length() != 0) isAlreadyInLectureUser = true;

                    if(!isAlreadyInLectureUser) isProLicenseUser = true;
                }

                // The stored force-cancel flag overrides the computed value, so such a user is
                // written as not pro even when lecture_user would make them pro.
                if(getPrefBoolean(act, SessionPrefs.PRO_LICENSE_USER_FORCE_CANCEL)) {
                    isProLicenseUser = false;
                }

                Logger.debug("AppPreferences, setLoginInfo, already_lecture_user = "
                        + isAlreadyInLectureUser + ", pro_license_user = " + isProLicenseUser);

                // Both flags are rewritten on every successful login, so false values here clear
                // results left from an earlier session.
                AppPreferences.setPrefBoolean(act, SessionPrefs.ALREADY_IN_LECTURE_USER, isAlreadyInLectureUser);
                AppPreferences.setPrefBoolean(act, SessionPrefs.PRO_LICENSE_USER, isProLicenseUser);

                AppPreferences.setPrefBoolean(act, SessionPrefs.NAME_LOGGED_IN, true);

                // The join response carries idnum as a plain int. The login response carries an
                // encrypted string that must decrypt to a decimal integer; otherwise parseInt
                // throws and the remaining fields are skipped.
                if (!isJoinApi) {
                    String my_idnum = jObj.getString("idnum");
                    my_idnum = EncryptorDecryptor.decrypt(my_idnum);
                    AppPreferences.setPrefInt(act, "MY_IDNUM", Integer.parseInt(my_idnum));
                } else {
                    AppPreferences.setPrefInt(act, "MY_IDNUM", jObj.getInt("idnum"));
                }

                // idstr is stored encrypted, unlike name, nickname and the profile URL, which are
                // stored as received.
                AppPreferences.setPref(act, "MY_IDSTR", EncryptorDecryptor.encrypt(jObj.getString("idstr")));
                AppPreferences.setPref(act, "MY_NAME", jObj.getString("name"));

                if (jObj.has("nickname")) {
                    AppPreferences.setPref(act, "MY_NICKNAME", jObj.getString("nickname"));
                }

                //프로필이 이미 변경 됬었는지 구분하기 위해
                if (jObj.has("profile_url")) {
                    // Any URL other than img_bk sets MY_PURL_CHANGED, and this method never sets
                    // it back to false.
                    if (!jObj.getString("profile_url").equals("img_bk")) {
                        AppPreferences.setPrefBoolean(act, "MY_PURL_CHANGED", true);
                    }

                    AppPreferences.setPref(act, "MY_PURL", jObj.getString("profile_url"));
                }

                // affiliatedServices is stored verbatim; when the key is absent the previous value
                // is kept rather than cleared.
                if (jObj.has("affiliatedServices")) {
                    String affiliatedServices = jObj.getString("affiliatedServices");    //제휴사 정보
                    Logger.debug("AppPreferences, setLoginInfo, affiliatedServices = " + affiliatedServices);

                    AppPreferences.setPref(act, SessionPrefs.AFFILIATED_SERVICE_TYPE, affiliatedServices);
                }

                // Tokens are written only when both keys are present; a response with just one
                // leaves the stored tokens untouched.
                if(jObj.has("accessToken") && jObj.has("refreshToken")) {
                    String access_token = jObj.getString("accessToken");
                    Logger.debug("AppPreferences, setLoginInfo, accessToken received");
                    AppPreferences.setPref(act, SessionPrefs.ACCESS_TOKEN, access_token);

                    String refresh_token = jObj.getString("refreshToken");
                    Logger.debug("AppPreferences, setLoginInfo, refreshToken received");
                    AppPreferences.setPref(act, SessionPrefs.REFRESH_TOKEN, refresh_token);
                }
            }   //end - if (res.equals("SUC"))
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed versionCode as a decimal string, for example 42 becomes "42"; if the
     * package lookup fails the initial "0" is returned.
     */
    public static String version(Context act) {
        String res = "0";
        try {
            PackageInfo packInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            Integer ver = packInfo.versionCode;
            res = ver.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static synchronized String getPref(Context activityContext, String pref) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return settings.getString(pref, "");
    }

    /**
     * Reads a list saved by setPrefArray as a JSON array string. A missing key returns null, not
     * an empty list. A stored string that is not valid JSON returns an empty list after printing
     * the error, because the array is parsed in full before any element is added.
     */
    public static synchronized ArrayList<String> getPrefArray(Context activityContext, String key) {
        ArrayList<String> list;
        JSONArray arr;

        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        String list_string = settings.getString(key, null);
        list = new ArrayList<>();

        if (list_string != null) {
            try {
                arr = new JSONArray(list_string);
                for (int i = 0; i < arr.length(); i++) {
                    list.add(arr.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
        return null;
    }

    public static synchronized String getPref(Context activityContext, String pref, String def) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getString(pref, def);
    }

    public static synchronized Boolean getPrefBoolean(Context activityContext, String pref) {
        // A null context yields false instead of throwing; the other accessors here have no such
        // guard except getPrefBooleanDefaultTrue.
        if (activityContext == null) return false;
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getBoolean(pref, false);
    }

    public static synchronized Boolean getPrefBooleanDefaultTrue(Context activityContext, String pref) {
        // Mirror of getPrefBoolean with true as the fallback, both for a null context and for a
        // missing key.
        if (activityContext == null) return true;
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getBoolean(pref, true);
    }

    public static synchronized int getPrefInt(Context activityContext, String pref) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // A missing int key defaults to 1 here, not 0; use the three-argument overload when
        // another fallback is needed.
        return settings.getInt(pref, 1);
    }

    public static synchronized int getPrefInt(Context activityContext, String pref, int def) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getInt(pref, def);
    }

    public static synchronized float getPrefFloat(Context activityContext, String pref, float def) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.getFloat(pref, def);
    }

    /**
     * Tells an absent key apart from one holding the default value, which the getters cannot do.
     */
    public static synchronized boolean contains(Context activityContext, String pref) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return settings.contains(pref);
    }

    public static synchronized void setPref(Context activityContext, String pref, String value) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(pref, value);
        // commit writes synchronously, so the value has reached storage when this method returns.
        editor.commit();
    }

    /**
     * Stores the list as one JSON array string. An empty list stores null, which SharedPreferences
     * treats as removing the key, so getPrefArray then returns null rather than an empty list.
     */
    public static synchronized void setPrefArray(Context activityContext, String key, ArrayList<String> list) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        JSONArray list_array = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            list_array.put(list.get(i));
        }

        if (!list.isEmpty()) {
            editor.putString(key, list_array.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }

    public static synchronized void setPrefBoolean(Context activityContext, String pref, Boolean value) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(pref, value);
        editor.commit();
    }

    public static synchronized void setPrefFloat(Context activityContext, String pref, float value) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(pref, value);
        editor.commit();
    }

    public static synchronized void setPrefInt(Context activityContext, String pref, int value) {
        SharedPreferences settings = activityContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(pref, value);
        editor.commit();
    }

    /**
     * Key names shared by setLoginInfo and logout.
     */
    public static class SessionPrefs {
        public final static String NAME_LOGGED_IN = "G_LOGGED_IN";
        public final static String ALREADY_IN_LECTURE_USER = "ALREADY_IN_LECTURE_USER";
        public final static String PRO_LICENSE_USER = "PRO_LICENSE_USER";
        public final static String ALREADY_IN_LECTURE_USER_END_DATE = "ALREADY_IN_LECTURE_USER_END_DATE";
        public final static String PRO_LICENSE_USER_FORCE_CANCEL = "ALREADY_IN_LECTURE_USER_FORCE_CANCEL";
        public final static String COMPANY_CODE = "COMPANY_CODE";
        public final static String AFFILIATED_SERVICE_TYPE = "AFFILIATED_SERVICE_TYPE";             //제휴사 정보

        public final static String ACCESS_TOKEN = "ACCESS_TOKEN";
        public final static String REFRESH_TOKEN = ACCESS_TOKEN;

        /**
         * Clears the login, pro-license and lecture flags plus end date, company code and service
         * type through the application context, so no activity is needed. Identity keys such as
         * MY_IDNUM and MY_NAME and the stored tokens are left as they are.
         */
        public static void logout() {
            AppApplication app = AppApplication.getInstance();

            AppPreferences.setPrefBoolean(app, NAME_LOGGED_IN, false);
            AppPreferences.setPrefBoolean(AppApplication.getInstance(), PRO_LICENSE_USER, false);
            AppPreferences.setPrefBoolean(AppApplication.getInstance(), ALREADY_IN_LECTURE_USER, false);
            AppPreferences.setPref(AppApplication.getInstance(), ALREADY_IN_LECTURE_USER_END_DATE, "");
            AppPreferences.setPref(AppApplication.getInstance(), COMPANY_CODE, "");
            AppPreferences.setPref(AppApplication.getInstance(), AFFILIATED_SERVICE_TYPE, "");    //제휴사정보
        }
    }

}
