/*
 * Builds the display data for the ad and share taldavans and picks, from state flags the caller
 * sets, which icon, box, text colour and message to show. getInstance calls create, which checks
 * the ID, loads the shared box drawables and text colours, and then loads the messages and icons
 * for that ID. After creation the caller sets the flags and then calls notifyDataChanged so that
 * the one registered listener can redraw. The setters never notify on their own, so the order is
 * set flags first, then notify.
 */
package app.cynovia;

import color.ColorResolver;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.StringRes;
import app.timeutil.TimeUtils;
import bitmap.util.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Display state of one taldavan. Images, colours and texts are loaded once at creation, and the
 * caller sets the state flags later. Every getter ranks the flags the same way: not available,
 * then failed, then timer counting, then preparing, then available.
 */
public class TaldavanData
{
    //광고 보기를 통한 코인
    public final static int AddCoinCount_RewardAD = 15;
    //앱 공유를 통한 코인
    public final static int AddCoinCount_ShareApp = 25;

    /**
     * These two IDs are the only values isValidTaldavanId accepts and the only ones create builds
     * data for.
     */
    public final static int TaldavanID_RewardAD = 0;
    public final static int TaldavanID_ShareApp = 1;

    //share app 은 1시간에 한번씩 호출 (공유)
    public static long ShareAppInterval = TimeUtils.ONE_HOUR_IN_MILLIS;
    //광고 보기는 8분에 한번씩 호출
    public static long RewardAdInterval = TimeUtils.ONE_MINUTE_IN_MILLIS * 8;

    //Taldavan ID
    private int taldavanId;

    /**
     * Private, so instances come only from getInstance through create, with the resources already
     * loaded.
     */
    private TaldavanData() {}

    //TALDAVAN 생성 (상태 값은 나중에 상황에 맞게 SET 해 줘야 한다.)
    private static TaldavanData create(Context context, int taldavanID)
    {
        //값 세팅 실패
        if (isValidTaldavanId(taldavanID) == false) {
            // An unknown ID yields null, and getInstance passes that null straight on to its
            // caller.
            return null;
        }
        //생성
        TaldavanData instance = new TaldavanData();
        //값 세팅
        instance.taldavanId = taldavanID;

        // The boxes and text colours are the same for both IDs, so they are loaded before the ID
        // branch.
        instance.boxAvailable = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_taldavan_content_box);
        instance.boxPreparing = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_taldavan_content_box_preparing);
        instance.boxUnavailable = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_taldavan_content_box_unavailable);

        instance.textColorAvailable = ColorResolver.getColor(context, ColorRes.mainColorOrangeDark);
        instance.textColorPreparing = ColorResolver.getColor(context, ColorRes.gameTaldavanBackground);
        instance.textColorDisabled = ColorResolver.getColor(context, ColorRes.mainColorGraySuperDark);

        // For the ad ID, the available message is the loaded string formatted with the coin count
        // 15 as its argument. The share branch passes 25 instead.
        if (taldavanID == TaldavanID_RewardAD)
        {
            //메세지들 setting
            instance.availableMessage = String.format(Locale.US, context.getString(StringRes.in_app_display_taldavan_ad_content_available), TaldavanData.AddCoinCount_RewardAD);
            instance.preparingMessage = context.getString(StringRes.in_app_display_taldavan_ad_content_preparing);
            instance.unavailableMessage = context.getString(StringRes.in_app_display_taldavan_ad_content_unavailable);
            instance.failedMessage = context.getString(StringRes.in_app_display_taldavan_ad_content_failed);
            instance.headerMessage = context.getString(StringRes.in_app_display_taldavan_ad_content_header);
            //footer message 는 필요 없음
            instance.footerMessage = null;

            //icon 정보 설정
            instance.iconAvailable = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_taldavan_ad);
            instance.iconPreparing = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_taldavan_ad_preparing);
            instance.iconUnavailable = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_taldavan_ad_unavailable);
        }
        else if (taldavanID == TaldavanID_ShareApp)
        {
            //메세지들 setting
            instance.availableMessage = String.format(Locale.US, context.getString(StringRes.in_app_display_taldavan_share_content_available), TaldavanData.AddCoinCount_ShareApp);
            instance.preparingMessage = context.getString(StringRes.in_app_display_taldavan_share_content_preparing);
            instance.unavailableMessage = context.getString(StringRes.in_app_display_taldavan_share_content_unavailable);
            instance.failedMessage = context.getString(StringRes.in_app_display_taldavan_share_content_failed);
            instance.headerMessage = context.getString(StringRes.in_app_display_taldavan_share_content_header);
            //footer message 는 필요 없음
            instance.footerMessage = null;

            //icon 정보 설정
            instance.iconAvailable = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_taldavan_share);
            instance.iconPreparing = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_taldavan_share_preparing);
            instance.iconUnavailable = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_taldavan_share_unavailable);
        }
        else {
            return null;
        }

        return instance;
    }

    /**
     * Returns true only for 0 (reward ad) and 1 (share app).
     */
    private static boolean isValidTaldavanId(int taldavanId) {
        boolean ret = false;

        if (taldavanId == TaldavanID_RewardAD) {
            ret = true;
        }
        else if (taldavanId == TaldavanID_ShareApp) {
            ret = true;
        }

        return ret;
    }

    /**
     * Each call loads a new instance, with nothing cached, and returns null for any other ID.
     */
    public static TaldavanData getInstance(Context context, int taldavanID)
    {
        TaldavanData instance = create(context, taldavanID);

        return instance;
    }

    //Getters
    public int getTaldavanID() {
        return this.taldavanId;
    }

    public Bitmap getTaldavanIcon()
    {
        // Failed and timer counting both show the unavailable icon. For example, available, not
        // failed, timer counting and preparing gives iconUnavailable, because the timer check
        // comes before the preparing check.
        if (isTaldavanAvailable())
        {
            //광고 부족
            if (isTaldavanFailed() == true) {
                return this.iconUnavailable;
            }
            else if (isTaldavanTimerCounting()) {
                return this.iconUnavailable;
            }
            //준비중
            else if (isTaldavanPreparing() == true) {
                return this.iconPreparing;
            }
            //이용 가능
            else {
                return this.iconAvailable;
            }
        }
        else {
            return this.iconUnavailable;
        }
    }

    //커스텀 메시지
    private String customMessage;
    /**
     * Only the setter fills this. getContentMessage does not look at it, so the caller has to show
     * it separately.
     */
    public String getContentCustomMessage() {
        return customMessage;
    }

    public String getContentMessage()
    {
        //이용 가능
        if (isTaldavanAvailable()) {

            //광고 부족
            if (isTaldavanFailed() == true) {
                return this.failedMessage;
            }
            //준비중 (타이머)
            else if (isTaldavanTimerCounting() == true) {
                // A timer message set to null is returned as an empty string. The other messages
                // are returned as stored.
                return this.timerMessage == null ? "" : this.timerMessage;
            }
            //준비중 (광고 로딩)
            else if (isTaldavanPreparing() == true) {
                return this.preparingMessage;
            }
            //이용 가능
            else {
                return this.availableMessage;
            }
        }
        //이용 불가능
        else {
            // When the taldavan is not available, this message wins whatever the failed, timer and
            // preparing flags hold.
            return this.unavailableMessage;
        }
    }

    /**
     * Picks the box with the same ranking as the icon: unavailable for not available, failed or
     * timer, the preparing box for preparing, and otherwise the available box.
     */
    public Drawable getDrawableContentBox()
    {
        if (isTaldavanAvailable())
        {
            if (isTaldavanFailed() == true) {
                return this.boxUnavailable;
            }
            else if (isTaldavanTimerCounting()) {
                return this.boxUnavailable;
            }
            else if (isTaldavanPreparing() == true) {
                return this.boxPreparing;
            }
            else {
                return this.boxAvailable;
            }
        }
        else {
            return this.boxUnavailable;
        }
    }

    private String footerMessage;

    /**
     * create sets this to null for both IDs, and nothing in this class assigns it again.
     */
    public String getFooterMessage() {
        return this.footerMessage;
    }

    private String headerMessage;

    public String getHeaderMessage() {
        return this.headerMessage;
    }

    /**
     * Opaque black in ARGB. create replaces all three colours for any valid ID.
     */
    private int textColorAvailable = 0xFF000000;
    private int textColorPreparing = 0xFF000000;
    private int textColorDisabled = 0xFF000000;

    /**
     * Failed and timer counting share the disabled colour with not available. Preparing gets its
     * own colour.
     */
    public int getTextColor()
    {
        if (isTaldavanAvailable())
        {
            if (isTaldavanFailed() == true) {
                return this.textColorDisabled;
            }
            else if (isTaldavanTimerCounting()) {
                return this.textColorDisabled;
            }
            else if (isTaldavanPreparing() == true) {
                return this.textColorPreparing;
            }
            else {
                return this.textColorAvailable;
            }
        }
        else {
            return this.textColorDisabled;
        }
    }

    /**
     * True only in the case where the getters above return their available variants: available,
     * and none of failed, preparing or timer counting.
     */
    public boolean isClickable()
    {
        return (isTaldavanAvailable() && !isTaldavanPreparing() && !isTaldavanFailed() && !isTaldavanTimerCounting());
    }

    /**
     * All flags start false, so a new taldavan reports unavailable until setTaldavanAvailable(true) is
     * called.
     */
    private boolean taldavanAvailable; //이 코이너가 현재 사용이 가능한지

    public boolean isTaldavanAvailable()
    {
        return taldavanAvailable;
    }

    private boolean taldavanFailed; //이 코이너가 현재 실패 상태인지

    public boolean isTaldavanFailed()
    {
        return this.taldavanFailed;
    }

    private boolean taldavanPreparing; //이 코이너가 현재 준비중이라 대기 상태인지

    public boolean isTaldavanPreparing()
    {
        return this.taldavanPreparing;
    }

    private boolean taldavanTimerCounting; //이 코이너가 시간을 세고 있는지

    public boolean isTaldavanTimerCounting()
    {
        return this.taldavanTimerCounting;
    }

    //Message
    private String availableMessage;    //이용 가능
    private String preparingMessage;    //준비중
    private String unavailableMessage;  //이용 불가능
    private String failedMessage;  //광고 실패
    private String timerMessage;  //타이머 작동중 메세지

    private Bitmap iconAvailable;
    private Bitmap iconPreparing;
    private Bitmap iconUnavailable;

    private Drawable boxAvailable;
    private Drawable boxPreparing;
    private Drawable boxUnavailable;

    //Observer 에게 데이터가 변경되었다는 것을 Notify 한다.
    public void notifyDataChanged() {
        // Does nothing until a listener is registered. Flag changes made before this call reach
        // the listener only through this call.
        if (this.dataListener != null) {
            this.dataListener.onDataUpdated();
        }
    }

    public interface TaldavanDataListener
    {
        public void onDataUpdated();
    }

    //데이터 변경 리스너
    private TaldavanDataListener dataListener = null;

    /**
     * Holds one listener: a new one replaces the old, and null stops notifications.
     */
    public void setTaldavanDataListener(TaldavanDataListener listener) {
        this.dataListener = listener;
    }

    public void setContentCustomMessage(String message) {
        this.customMessage = message;
    }

    //Setters
    public void setTaldavanAvailable(boolean bEvailable)
    {
        // Only stores the flag. The getters read it on their next call, and listeners hear of it
        // only through notifyDataChanged.
        this.taldavanAvailable = bEvailable;
    }

    public void setTaldavanFailed(boolean bFailed)
    {
        this.taldavanFailed = bFailed;
    }

    public void setTaldavanPreparing(boolean bPreparing)
    {
        this.taldavanPreparing = bPreparing;
    }

    //타이머 작동 여부와 타이머 작동중 표시할 메시지 설정
    public void setTaldavanTimerCounting(boolean bTimerCounting, String timerMessage)
    {
        // The message is stored even when the flag is false, but getContentMessage shows it only
        // while the taldavan is available, not failed, and the timer is counting.
        this.taldavanTimerCounting = bTimerCounting;
        this.timerMessage = timerMessage;
    }
}
