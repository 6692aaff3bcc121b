/*
 * Helpers for time spans and dates held in milliseconds. The constants build each unit on the one
 * before. The formatting methods divide a millisecond value by these constants to get day, hour,
 * minute and second parts, taking the unit words from string resources through the given Context.
 * toMilliSeconds goes the other way, and isInTimeRange compares the current clock with two dates.
 */
package app.timeutil;

import app.resource.StringRes;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 時間関連のUtilityClass */
public class TimeUtils {

    ////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////

    public static long ONE_SECOND_IN_MILLIS = 1000L; // 1 second
    /**
     * Each constant is built from those declared above it, so they must keep this order.
     */
    public static long ONE_MINUTE_IN_MILLIS = 60L * ONE_SECOND_IN_MILLIS; // 1 minute
    public static long ONE_HOUR_IN_MILLIS = 60L * ONE_MINUTE_IN_MILLIS;			// 1 hour
    /**
     * Equals 86,400,000 ms. It is built from minutes rather than hours, with the same result.
     */
    public static long ONE_DAY_IN_MILLIS = 24L * 60L * ONE_MINUTE_IN_MILLIS;// 1 day




    ////////////////////////////////////////////////////////////////////////////
    // public static method
    ////////////////////////////////////////////////////////////////////////////

    public static boolean isInTimeRange(Date startDate, Date endDate) {
        // Both ends are inclusive, and both dates must be non-null or getTime throws a
        // NullPointerException.
        long now = System.currentTimeMillis();
        long start = startDate.getTime();
        long end = endDate.getTime();
        return (now >= start && now <= end);
    }


    /** ミリ秒の時間情報を 文字列化
     *  @param millis 変換対象のミリ秒
     *  @param withYear 日付文字列のフォーマットのために、YYを入れる場合はtrue, 入れない場合はfalse
     */
    public static String toDateString(long millis, boolean withYear) {

        String str = "";
        // Zero is treated as unset and gives an empty string.
        if (millis == 0L)
            return str;

        // Calendar.getInstance uses the default time zone, so the same millis can give a different
        // day in another zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1..12.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        if (withYear) {
            // Only the last two digits of the year are kept, and %02d pads them, so a year ending
            // in 07 prints as 07 and the result reads YY.MM.DD.
            int w_year = year % 100;
            str = String.format(Locale.US, "%02d.%02d.%02d", w_year, month, day);
        } else {
            str = String.format(Locale.US, "%02d.%02d", month, day);
        }

        return str;
    }


    /** 残り秒数を文字列化<br>
     * @param context アプリケーションコンテキスト（ResourceIdからのリソース取得に使用）
     * @param millis 変換対象のミリ秒
     *  */
    public static String toLeftSecondsString(Context context, long millis) {

        // Negative input gives an empty string.
        if (millis < 0)
            return "";
        String second_str = context.getString(StringRes.in_app_display_store_offer_time_seconds);
        String second_str_sing = context.getString(StringRes.in_app_display_store_offer_time_second);

        // 残秒数の表示
        long seconds = millis % ONE_MINUTE_IN_MILLIS / ONE_SECOND_IN_MILLIS;
        // Values above 1 take the plural word, and 0 and 1 both take the singular one.
        return (seconds > 1) ?
                String.valueOf(seconds) + " " + second_str : String.valueOf(seconds) + " " + second_str_sing;

    }


    /** 残り時間を文字列化<br>
     * @param context アプリケーションコンテキスト（ResourceIdからのリソース取得に使用）
     * @param millis 変換対象のミリ秒
     */
    public static String toLeftTimeString(Context context, long millis) {

        // 0未満は空文字
        if (millis < 0)
            return "";

        String day_str = context.getString(StringRes.in_app_display_store_offer_time_days);
        String day_str_sing = context.getString(StringRes.in_app_display_store_offer_time_day);
        String hour_str = context.getString(StringRes.in_app_display_store_offer_time_hours);
        String hour_str_sing = context.getString(StringRes.in_app_display_store_offer_time_hour);
        String minute_str = context.getString(StringRes.in_app_display_store_offer_time_mins);
        String minute_str_sing = context.getString(StringRes.in_app_display_store_offer_time_min);

        String msg = "";
        long hour = 0L;
        long min  = 0L;
        long day  = 0L;

        // あと1日(24時間)以上なら日と時を表示
        if (millis >= TimeUtils.ONE_DAY_IN_MILLIS) {
            // 日の算出
            day = millis / TimeUtils.ONE_DAY_IN_MILLIS;
            // 日に満たないミリ秒の算出
            long dif_no_days = millis % TimeUtils.ONE_DAY_IN_MILLIS;
            // 残時間の算出
            hour = dif_no_days / TimeUtils.ONE_HOUR_IN_MILLIS;
            // For 90,000,000 ms (25 hours), day is 1 and the remainder of 3,600,000 gives hour 1,
            // so both parts use the singular words and minutes are not shown. day is at least 1 in
            // this branch, so one of these two cases always sets msg.
            if (day > 1)
                msg = String.valueOf(day) + " " + day_str;
            else if (day == 1)
                msg = String.valueOf(day) + " " + day_str_sing;
            if (!msg.isEmpty())
                msg = msg + " ";
            // An hour count of 0 or 1 takes the singular word, so exactly two days shows 0 with
            // the singular hour word.
            msg = (hour > 1) ?
                    msg + String.valueOf(hour) + " " + hour_str : msg + String.valueOf(hour) + " " + hour_str_sing ;

        } else { // 1日未満なら時と分のみ表示
            // For 5,400,000 ms, hour is 1 and the remainder of 1,800,000 gives min 30, so the
            // singular hour word is followed by 30 and the plural minute word.
            hour = millis / TimeUtils.ONE_HOUR_IN_MILLIS;
            // 時間に満たないミリ秒の算出
            long dif_no_hours = millis % TimeUtils.ONE_HOUR_IN_MILLIS;
            // 残り分の算出
            min = dif_no_hours / ONE_MINUTE_IN_MILLIS;
            if (hour >1)
                msg = String.valueOf(hour) + " " + hour_str;
            else if (hour == 1)
                msg = String.valueOf(hour) + " " + hour_str_sing;
            // When hour is 0, msg is still empty, so no leading space is added and only the
            // minutes are shown.
            if (!msg.isEmpty())
                msg = msg + " ";
            msg = (min > 1) ?
                    msg + String.valueOf(min) + " " + minute_str : msg + String.valueOf(min) + " " + minute_str_sing ;
        }

        return msg;
    }

    
    public static long toMilliSeconds(int day, int hour, int min, int second) {
        long millis;
        // The int arguments are promoted to long when multiplied by the long constants, so large
        // day counts do not overflow int. For example, toMilliSeconds(1, 2, 3, 4) gives 86,400,000
        // + 7,200,000 + 180,000 + 4,000 = 93,784,000.
        millis = day * ONE_DAY_IN_MILLIS;
        millis += hour * ONE_HOUR_IN_MILLIS;
        millis += min * ONE_MINUTE_IN_MILLIS;
        millis += second * ONE_SECOND_IN_MILLIS;
        return millis;
    }
}
