/*
 * String helpers for the app: HTML to styled text, joining, extracting parenthesised text, phone
 * number and country code formatting, and generating a six-digit code. The three decrypt helpers
 * share one pattern: decrypt the server text with EncryptorDecryptor, log it, derive a result
 * code, and turn any exception into null or false instead of throwing.
 */
package app.dialog3;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.Logger;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

public class StringUtils {
    /**
     * Matches one innermost parenthesised group with at least one character inside. "(ab)"
     * matches, while "()" and a group with nested parentheses do not match as a whole.
     */
    private static final Pattern BRACKET_PATTERN = Pattern.compile("\\([^\\(\\)]+\\)");

    @SuppressWarnings("deprecation")
    public static Spanned stripHtml(String htmlStr) {
        if (!TextUtils.isEmpty(htmlStr)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(htmlStr);
            }
        } else {
            return null;
        }
    }

    /**
     * Removes every digit from the decrypted text, so a decrypted "SUC0042" yields "SUC". A
     * failure in decrypt, including a null result that makes replaceAll throw, leaves result null.
     */
    public static String decryptAndExtractAPIResult(String encryptData) {
        String decryptData = null;
        String result = null;

        try {
            decryptData = EncryptorDecryptor.decrypt(encryptData);
            Logger.d("StringUtils, decryptAndExtractAPIResult, decrypt_data = " + decryptData);

            result = (String) decryptData.replaceAll("[0-9]", "");  //숫자를 제거한다.
            Logger.d("StringUtils, decryptAndExtractAPIResult, result = " + result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The result is the single character at index 6, and only when the decrypted text starts with
     * apiName. A mismatch returns null, and text shorter than 7 characters throws inside the try
     * and also returns null.
     */
    public static String decryptAndExtractAPIResultForGetAuthResultNew(String encryptData, String apiName) {
        String decryptData = null;
        String result_temp = null;
        String result = null;

        try {
            Logger.d("StringUtils, decryptAndExtractAPIResultForGetAuthResultNew, encrypt_data = " + encryptData);

            decryptData = EncryptorDecryptor.decrypt(encryptData);
            Logger.d("StringUtils, decryptAndExtractAPIResultForGetAuthResultNew, decrypt_data = " + decryptData);

            result_temp = (String) decryptData.substring(6, 7);
            Logger.d("StringUtils, decryptAndExtractAPIResultForGetAuthResultNew, result_temp = " + result_temp);

            if( decryptData.startsWith(apiName) ){
                result = result_temp;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Every item but the last is appended with a separator after it, unless it is empty or only
     * spaces. The last item is trimmed and appended without one, so implode("-", "a", " ", "b ")
     * gives "a-b". Calling with no items throws ArrayIndexOutOfBoundsException at data[-1].
     */
    public static String implode(String separator, String... data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length - 1; i++) {
            //data가 whitespace 일때 추가하지 않음
            if (!data[i].matches(" *")) {
                sb.append(data[i]);
                sb.append(separator);
            }
        }
        //Put last item without adding separator str
        sb.append(data[data.length - 1].trim());
        return sb.toString();
    }

    /**
     * Each match is cut out of text and the search restarts, so enclosing groups become matchable
     * once their inner group is gone. "a(b(c))" yields "c" and then, from "a(b)", "b". Results
     * carry no parentheses.
     */
    public static List<String> findBracketTextByPattern(String text) {

        ArrayList<String> matchedStringList = new ArrayList<String>();

        //해당 패턴을 가진 matcher 객체를 얻어온다.
        Matcher m = BRACKET_PATTERN.matcher(text);
        String sCharacter = new String();

        //반복문을 돌면서 text가 패턴이 일치한지 검사한다.
        while (m.find()) {
            //현재 매칭된 문자열중 첫번째 위치 인덱스를 가져옴
            int matchedStringStartIndex = m.start();
            //현재 매칭된 문자열중 마지막 위치 인덱스를 가져옴
            int matchedStringEndIndex = m.end();

            //매칭된 문자열 리스트에 저장
            String targetKey = text.substring(matchedStringStartIndex, matchedStringEndIndex);
            // replace removes every copy of the group, so "x(a)y(a)" adds "a" only once.
            text = text.replace(targetKey, "");

            // A new matcher is required because the old one still scans the text from before the
            // removal.
            m = BRACKET_PATTERN.matcher(text);
            sCharacter = targetKey.replaceAll("[\\(\\)]", "");
            matchedStringList.add(sCharacter);
        }
        return matchedStringList;
    }

    /**
     * True only when the decrypted text starts with apiName and equals "SUC" once all digits are
     * removed. With apiName "01", a decrypted "01SUC" gives true and "01FAIL" gives false. Any
     * exception gives false.
     */
    public static boolean isSUCEncryptedAPIResult(String encData, String apiName) {

        String decData = null;
        String result = null;
        try {
            decData = EncryptorDecryptor.decrypt(encData);
            Logger.d("StringUtils, isSUCEncryptedAPIResult, decrypt_data = " + decData);

            result = (String) decData.replaceAll("[0-9]", "");  //숫자를 제거한다.
            Logger.d("StringUtils, isSUCEncryptedAPIResult, result_temp = " + result);

            if (decData.startsWith(apiName) && result.equals("SUC")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger.d("StringUtils, isSUCEncryptedAPIResult, Exception~!");
            e.printStackTrace();
            return false;
        }
    }

    //휴대폰번호 양식에 맞게 '-'추가하기
    public static String makePhoneNumber(String str) {
        // The whole string must be exactly 10 or 11 digits, split 3, 3 or 4, and 4. So
        // "01012345678" becomes "010-1234-5678", and any other input goes to makePhoneNumber02.
        String regEx = "(\\d{3})(\\d{3,4})(\\d{4})";
        if (!Pattern.matches(regEx, str))
            return makePhoneNumber02(str);
        return str.replaceAll(regEx, "$1-$2-$3");
    }

    /**
     * Splits from the right into groups of four joined by '-', and puts any shorter remainder in
     * front. "021234567" becomes "0-2123-4567". Input shorter than four characters is returned
     * unchanged, and non-digits are grouped like digits.
     */
    public static String makePhoneNumber02( String input ){
        Logger.d("StringUtils, makePhoneNumber02, phoneNoStr = " + input);
        if( input.length() - 4 >= 0 ){
            int i = 0;
            String temp = "";
            while(input.length() >= 4) {
                if(i == 0) {
                    temp = input.substring(input.length()-4, input.length());
                }
                else{
                    temp = input.substring(input.length()-4, input.length()) + "-" + temp;
                }
                Logger.d("StringUtils, makePhoneNumber02, [" +i+ "], temp = " + temp);

                // 4글자를 추가하고 나서 남는 부분을 따로 저장한다.
                input = input.substring(0, input.length()-4);
                Logger.d("StringUtils, makePhoneNumber02, [" +i+ "], phoneNoStr = " + input);

                // A remainder of 1 to 3 characters is prepended here, and the loop then stops
                // because fewer than four characters are left. An empty remainder adds nothing, so
                // "12345678" gives "1234-5678".
                if( input.length() > 0 && input.length() < 4 ){
                    temp = input + "-" + temp;
                }
                i++;
            }

            return temp;
        }
        else {
            return input;
        }
    }

    /**
     * 국가코드를 정형화 한다.
     * @param str 전달 받은 국가 코드 문자열
     * @return 정형화를 완료한 국가 코드 문자열
     */
    public static String remakeCountryCode(String str) {
        //국가 코드 문자열의 '+'와 공백을 제거한다.
        return str.replace("+", "").trim().replace(" ", "");
    }

    /**
     * 6자리 인증번호 생성
     */
    public static String randomGenerateSixNum() {
        int digitCount = 6;
        String numStr = "";
        int leftLimit = 5; // numeric bound
        // SecureRandom draws from a cryptographically strong source, so a code cannot be predicted
        // from earlier ones.
        Random random = new SecureRandom();
        // bound is 1000000 and lowerBound 100000. The double results of Math.pow are exact at
        // these sizes, so the casts lose nothing.
        int bound = (int) Math.pow(10, digitCount);
        int lowerBound = (int) Math.pow(10, leftLimit);
        // Drawing below 900000 and adding 100000 keeps the result in 100000..999999, always six
        // digits, with every code equally likely.
        int randInt = random.nextInt(bound - lowerBound) + lowerBound;
        numStr = String.valueOf(randInt);
        return numStr;
    }
}
