/*
 * Shows the signed-in user's account screen and switches between a free-user panel and a paid-user
 * panel, also handling in-app purchase of the upgrade. onCreate reads launch parameters, binds
 * views, builds the title bar, asks the home activity on the activity stack for the user's state,
 * and then starts a billing flow. Purchase outcomes arrive either from the billing callbacks or
 * from the purchase popup through onActivityResult. Both paths record the outcome with setResult
 * for the caller and show the paid panel. Withdraw and dial actions are handed to that same home
 * activity instance.
 */
package com.brasatec.eng.libsw.pelvatix.activity;

import app.billing.ProductItemSet;
import app.license.LicenseManager;
import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.util2.ActivityStackUtil;
import app.util2.FontHolder;
import app.util2.Logger;
import billing.IabResult;
import billing.BillingHelper;
import billing.Inventory;
import billing.PurchaseFlow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.brasatec.eng.libsw.common.view.button.ShapeImageButton;
import com.brasatec.eng.libsw.common.view.layout.ActionTitleLayout;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.home.HomeActivity;

import color.ColorResolver;
import kr.co.pelvatix.voca.BaseActivity;
import param.ActivityParam;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, BillingHelper.Listener, PurchaseFlow.PurchaseListener {

    /**
     * Request code that onActivityResult checks; a result counts as a purchase popup outcome only
     * when it carries this code together with RESULT_OK.
     */
    private static final int INTENT_POPUP_BUY_LICENSE_ACTIVITY = 100;    // 구매 팝업 화면 호출 동작값

    /**
     * Minimum gap in milliseconds between handled clicks. For example, a tap at 1300 ms after one
     * handled at 1000 ms is dropped (300 < 800), while a tap at 1900 ms is handled.
     */
    private static final long BUTTON_DELAY_TIME = 800L;

    /**
     * Filled from the launch intent in onCreate; its license type, license status, in-app flag and
     * key feed startIabManager, so it must be unpacked before that call.
     */
    private ActivityParam appInfo = new ActivityParam();
    /**
     * Taken from the "store_title_bar_type" extra; true selects the bar inside the layout, false
     * selects a custom action bar view.
     */
    private boolean useCustomTitleBar = false;

    /**
     * Created in startIabManager only when a product package exists, and null otherwise;
     * onQueryInventoryFinished returns early while it is null.
     */
    private PurchaseFlow iabHelper;

    /**
     * Reset to false every time onPurchaseFinished runs, whether the purchase succeeded or not.
     */
    private boolean purchaseInProgress = false;                 //결재 진행중인지 유무
    private long lastClickTime = 0;                                   //연속적인 버튼 클릭을 방지하기 위함.
    /**
     * Left null when the license manager yields no package; both purchase callbacks stop early in
     * that case.
     */
    private ProductItemSet productItemPackage;               // 제품 아이템의 정보를 담고 있다.

    private View actionBarView;
    private LinearLayout barAbove;    //커스텀바
    private TextView userNameText;
    private TextView withdrawText;

    private ConstraintLayout normalUserLayout;          // 아직 유료 구매자가 아닌 일반 유저
    private TextView normalUserDesc01;
    private TextView normalUserDesc02;
    private TextView normalUserDesc03;
    private TextView normalUserDesc04;

    private ConstraintLayout payUserLayout;             // 유료 구매자
    private TextView payUserDesc01;
    private TextView payUserDesc02;
    private TextView payUserDesc03;
    private TextView payUserDesc04;
    private TextView payUserDesc05;


    /**
     * Looks up the home activity under the "HomeDummyActivity" key and lets it open the withdraw
     * screen; does nothing when no instance is found.
     */
    private void startWithDrawActivity() {

        HomeActivity activity = (HomeActivity)ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if(activity != null) {
            activity.startWithDrawActivity();   // 탈퇴 페이지 띄우기
        }
    }

    /**
     * Same lookup as startWithDrawActivity, delegating the dial action; silently skipped when the
     * home activity is absent.
     */
    private void goDialFromHome() {

        HomeActivity activity = (HomeActivity)ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if(activity != null) {
            activity.goDial();
        }
    }

    /**
     * Reads user state from the home activity and applies it to the panels, the name label and the
     * withdraw link. The login flag and the lecture date are only logged.
     */
    private void updateUserType() {

        HomeActivity activity = (HomeActivity)ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if(activity != null) {

            boolean is_login = activity.checkLogin();           // 로그인이 되었는가???
            boolean already_in_lecture_user = activity.checkAlreadyInLectureUser();
            String already_in_lecture_user_date = activity.checkAlreadyInLectureUserDate();

            boolean is_pro_user = activity.checkProLicenseUser();

            String user_name = activity.getUserName();

            Logger.d("UserInfoActivity, setUserType, is_login = " + is_login +", already_in_lecture_user = " +
                    already_in_lecture_user + ", is_pro_user = " + is_pro_user + ", already_in_lecture_user_date = " + already_in_lecture_user_date);

            String affiliated_services = activity.getAffiliatedServiceType();
            Logger.d("UserInfoActivity, setUserType, affiliatedServices = " + affiliated_services);

            if(normalUserLayout != null) {

                // The paid panel wins if either flag is set. For example, already_in_lecture_user
                // false with is_pro_user true still shows payUserLayout.
                if(!already_in_lecture_user && !is_pro_user) {      // 일반 사용자, 아직 유료 구입자는 아니다.
                    normalUserLayout.setVisibility(View.VISIBLE);
                    payUserLayout.setVisibility(View.GONE);
                }
                else {
                    normalUserLayout.setVisibility(View.GONE);
                    payUserLayout.setVisibility(View.VISIBLE);
                }
            }

            if(userNameText != null) {
                // The user name is inserted into the format string resource, so that resource must
                // hold a matching placeholder.
                userNameText.setText(String.format(getString(StringRes.user_info_string13), user_name));
            }

            if(withdrawText != null) {

                // TextUtils.isEmpty also covers null, so equals is never reached with a null
                // value. Only the exact value "B2B" hides the link, and INVISIBLE keeps its space
                // in the layout, unlike GONE.
                if(!TextUtils.isEmpty(affiliated_services) && affiliated_services.equals("B2B")) {
                    withdrawText.setVisibility(View.INVISIBLE);     // B2B 로그인의 경우 탈퇴하기 버튼 보여주지 않음.
                }
                else {
                    withdrawText.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // Without a home activity the panels and labels keep whatever state the layout
            // inflated with.
            Logger.d("UserInfoActivity,  showAboutPurchase, HomeDummyActivity is NULL~!");
        }
    }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}


    /**
     * Closes and clears the current flow, so startIabManager replaces an existing flow instead of
     * leaving two open.
     */
    private void closeIabHelper() {

        if (iabHelper != null) iabHelper.close();
        iabHelper = null;
    }

	@Override
	protected void onPause()
	{

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled result, is ignored here.
        if(requestCode == INTENT_POPUP_BUY_LICENSE_ACTIVITY && resultCode == RESULT_OK) {

            Bundle bundle = data.getExtras();

            if (bundle != null) {

                boolean buy_result = bundle.getBoolean("buy_license_result");       // 실제 구매가 성공했는가???
                Logger.d("UserInfoActivity, onActivityResult, INTENT_EXTRA_BUY_LICENSE_RESULT, buy_license = " + buy_result);
                // Defaults to an empty string when the popup returned no order id.
                String order_id = bundle.getString("buy_license_order_id", "");       // 구매 주문번호

                if (buy_result) {
                    // Passes the popup's outcome on to this activity's own caller before switching
                    // to the paid panel.
                    setBuyLicenseResult(true, order_id);

                    if(normalUserLayout != null) {
                        normalUserLayout.setVisibility(View.GONE);
                        payUserLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /** Intent 에 Buy License Result 정보를 담기 위한 유틸 함수 */
    private void setBuyLicenseResult(boolean buy_license, String order_id) {

        // Uses the same keys that onActivityResult reads, so results can be relayed unchanged.
        // setResult only stores the result until the activity finishes, and a later call
        // overwrites it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putBoolean("buy_license_result", buy_license);
        bundle.putString("buy_license_order_id", order_id);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }


    private void startIabManager() {

        // loadProductItemPackage has to run before getProductItemPackage, which only returns what
        // was loaded.
        LicenseManager licenseManager = new LicenseManager(getApplicationContext(), appInfo.mAppLicenceType, appInfo.mAppLicenseStatus, appInfo.mProvideInAppPurchase);
        licenseManager.loadProductItemPackage();

        productItemPackage = licenseManager.getProductItemPackage();                        // 제품 구매 아이템 생성.

        // Runs before the null check, so an earlier flow is closed even when no new one can be
        // started.
        closeIabHelper();
        if(productItemPackage == null) {
            Logger.d("UserInfoActivity, startIabManager, mProductItemPackage is NULL, return~!!!");
            return;
        }

        ArrayList<String> mSkuList = productItemPackage.getSkuList();

        // The activity passes itself for the remaining parameters, and the SKU list comes from the
        // freshly loaded package.
        iabHelper = new PurchaseFlow(this, appInfo.mAppKey, mSkuList, this, this);
        iabHelper.start();
    }



	//Google Play 결제 결과 처리
	@Override
	public void onPurchaseFinished(IabResult result, Purchase purchase)
	{
		// Cleared before the early returns, so a failed or aborted purchase also ends the
		// in-progress state.
		purchaseInProgress = false;

		Logger.d("UserInfoActivity, onPurchaseFinished, result.isSuccess() = " + result.isSuccess());

		if(!result.isSuccess())
			return;

		if(productItemPackage == null)
			return;

        // Runs before the purchase null check, so the package is updated with whatever purchase
        // object arrived, including null.
        productItemPackage.reflectPurchaseStatus(this, purchase);

        if(purchase != null) {

            int purchased       = purchase.getPurchaseState();
            String order_id     = purchase.getOrderId();

            Logger.d("UserInfoActivity, onPurchaseFinished, purchased = " + purchased + ", order_id = " + order_id);

            // Only a completed purchase that carries an order id unlocks the paid panel; any other
            // state only reaches the log.
            if (purchased == Purchase.PurchaseState.PURCHASED && order_id != null)         // 정상적으로 결재 완료된 상태
            {

                Logger.d("UserInfoActivity, onPurchaseFinished, 결재를 성공했거나, 입금 예정인 상태~!!!, Store 화면 종료~!!!");

                setBuyLicenseResult(true, order_id);

                // Layout changes must run on the UI thread. When the call comes from
                // onQueryInventoryFinished's runnable it is already there, and runOnUiThread then
                // runs the block at once.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if(normalUserLayout != null) {
                            normalUserLayout.setVisibility(View.GONE);
                            payUserLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
	}

    /**
     * The setup result is not used; screen state is driven by the inventory and purchase
     * callbacks.
     */
    @Override
    public void onSetupFinished(IabResult result) {

    }

    @Override
    public void onQueryInventoryFinished(BillingResult responseCode, Inventory inventory) {

        Logger.d("UserInfoActivity, onQueryInventoryFinished, result = " + responseCode.getResponseCode());
        // The flow may already have been closed or never created; the log above still records the
        // response code.
        if(iabHelper == null)
            return;

        //1)상품 조회 결과에 따른 처리
        //2)구입, 소모가능한 상품을 구매하고 소비하는데 이 소비 하는것에 대한 처리
        runOnUiThread(new Runnable() {
            public void run() //UI 쓰레드에서 RUN
            {

                // Any response other than OK leaves the package and the panels untouched.
                if (responseCode.getResponseCode() == BillingResponseCode.OK) {

                    if (productItemPackage == null)
                        return ;

                    // Store information is merged into the package before the owned purchase is
                    // inspected.
                    productItemPackage.reflectPlayStoreInfo(getApplicationContext(), inventory);

                    /*!!!구매완료가 이미 된 상태라면 여기로 진입불가, 아마도 PENDING에서 PURCHASED로 전환된 상태, 구매확인 처리를 위해서 Consume 시키고 구매정보 전달하자~!!!*/
                    com.android.billingclient.api.Purchase sppPurchase = inventory.getPurchase("kr.co.pelvatix.voca.pro_upgrade");
                    // Only the upgrade product in PURCHASED state is handled here. After
                    // handlePurchase it goes through onPurchaseFinished with a synthesized OK
                    // result, so the result relay and the panel switch share one path.
                    if(sppPurchase != null && sppPurchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {

                        Logger.d("UserInfoActivity, onQueryInventoryFinished, 구매완료가 이미 된 상태라면 여기로 진입불가, 아마도 PENDING에서 PURCHASED로 전환된 상태, 구매확인 처리를 위해서 Consume 시키고 구매정보 전달하자~!");

                        iabHelper.handlePurchase(sppPurchase);  // Consume & AcknowledgePurchase

                        // 등록되어 있는 PurchaseListener를 통해서 구매 정보를 전달한다.
                        onPurchaseFinished(new IabResult(BillingResponseCode.OK, "PurchaseState : PURCHASED"), sppPurchase);
                    }
                }
            }
        });
    }

    /**
     * Session state is not used by this screen.
     */
    @Override
    public void onSessionInitialized(boolean mSessionValid, int resId) {


    }

	@Override
	public void onBackPressed()
	{

		super.onBackPressed();
	}

    @Override
	public void onClick(View v) {

        // Debounce: clicks that arrive within BUTTON_DELAY_TIME of the last handled click are
        // dropped.
        if(SystemClock.elapsedRealtime() - lastClickTime < BUTTON_DELAY_TIME){
            return;
        }
        // Updated only for handled clicks, so the window is measured from the last accepted tap,
        // not from the last attempted one.
        lastClickTime = SystemClock.elapsedRealtime();

		int id = v.getId();

		if (id == ResourceIds.tv_normal_user_desc03) {

			requestPurchase(appInfo);		// 인증서 구매하기 팝업 띄우기

		} else if (id == ResourceIds.tv_normal_user_desc04) {

		} else if (id == ResourceIds.tv_withdraw) {
            // The withdraw link is INVISIBLE for B2B users, which keeps this branch from being
            // triggered for them.
            startWithDrawActivity();
        } else if (id == ResourceIds.tv_pay_user_desc04) {
            goDialFromHome();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must precede bindViews, since every lookup there searches this layout.
		setContentView(ActionBarLayouts.activity_user_info);

		Logger.d("UserInfoActivity, onCreate");

		Intent intent = getIntent();

		useCustomTitleBar = getIntent().getBooleanExtra("store_title_bar_type", false);
		Logger.d("UserInfoActivity, onCreate, mUseCustomTitleBar = " + useCustomTitleBar);

		// Must come before startIabManager, which reads the key and license values from appInfo.
		appInfo.unpackIntentParam(intent);									// App 실행에 필요한 파라메터

		// The order matters: setupTitleBar needs barAbove, updateUserType needs the panels, and
		// both are bound here first.
		bindViews();

        setupTitleBar();

        updateUserType();

        startIabManager();
	}


	/**
	 * Finds the views, sets their fonts and registers click listeners. Each lookup is used right
	 * away, so every id must exist in activity_user_info.
	 */
	private void bindViews(){

        barAbove = (LinearLayout)findViewById(ResourceIds.bar_above);

        userNameText = (TextView) findViewById(ResourceIds.tv_user_name);
        userNameText.setTypeface(FontHolder.m_medium, Typeface.BOLD);

        withdrawText = (TextView) findViewById(ResourceIds.tv_withdraw);
        withdrawText.setTypeface(FontHolder.m_medium);
        withdrawText.setOnClickListener(this);

        // 밑줄이 있는 텍스트
        String text = getString(StringRes.user_info_string07);
        SpannableString spanString = new SpannableString(text);
        // Underlines the whole string from 0 to its length; with the exclusive flags, text added
        // at either edge would not be underlined.
        spanString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        withdrawText.setText(spanString);

        normalUserLayout = (ConstraintLayout) findViewById(ResourceIds.cl_normal_user_layout);
        payUserLayout = (ConstraintLayout) findViewById(ResourceIds.cl_pay_user_layout);

        normalUserDesc01 = (TextView) findViewById(ResourceIds.tv_normal_user_desc01);
        normalUserDesc01.setTypeface(FontHolder.m_medium, Typeface.BOLD);

        normalUserDesc02 = (TextView) findViewById(ResourceIds.tv_normal_user_desc02);
        normalUserDesc02.setTypeface(FontHolder.m_regular);

        normalUserDesc03 = (TextView) findViewById(ResourceIds.tv_normal_user_desc03);
        normalUserDesc03.setTypeface(FontHolder.m_medium, Typeface.BOLD);
        normalUserDesc03.setOnClickListener(this);

        normalUserDesc04 = (TextView) findViewById(ResourceIds.tv_normal_user_desc04);
        normalUserDesc04.setTypeface(FontHolder.m_regular);
        normalUserDesc04.setOnClickListener(this);

        // 밑줄이 있는 텍스트
        String normal_user_str04 = getString(StringRes.user_info_string06);
        SpannableString spannable_normal_user_str04 = new SpannableString(normal_user_str04);
        spannable_normal_user_str04.setSpan(new UnderlineSpan(), 0, normal_user_str04.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        normalUserDesc04.setText(spannable_normal_user_str04);

        normalUserDesc04.setVisibility(View.GONE);

        payUserDesc01 = (TextView) findViewById(ResourceIds.tv_pay_user_desc01);
        payUserDesc01.setTypeface(FontHolder.m_regular);

        payUserDesc02 = (TextView) findViewById(ResourceIds.tv_pay_user_desc02);
        payUserDesc02.setTypeface(FontHolder.m_regular);

        payUserDesc03 = (TextView) findViewById(ResourceIds.tv_pay_user_desc03);
        payUserDesc03.setTypeface(FontHolder.m_regular);

        payUserDesc04 = (TextView) findViewById(ResourceIds.tv_pay_user_desc04);
        payUserDesc04.setTypeface(FontHolder.m_medium);
        payUserDesc04.setOnClickListener(this);

        payUserDesc05 = (TextView) findViewById(ResourceIds.tv_pay_user_desc05);
        payUserDesc05.setTypeface(FontHolder.m_regular);
    }


    /** 타이틀바 처리하기(커스텀 타이틀바 또는 액션바) */
    private void setupTitleBar(){
        // The custom branch hides the support action bar and shows the bar from the layout. The
        // other branch builds an action bar view and hides barAbove.
        if(useCustomTitleBar)
        {
            getSupportActionBar().hide();

            barAbove.setVisibility(View.VISIBLE);
            TextView txtTitle = (TextView) findViewById(ResourceIds.txt_title);
            txtTitle.setText(getString(StringRes.user_info_string01));

            ImageView imgBack = (ImageView) findViewById(ResourceIds.img_back);
            // The layout bar's back image finishes the activity, so no result is set unless a
            // purchase recorded one earlier.
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        else
        {
            // The null subtitle with color 0 means no subtitle, false with a null bitmap means no
            // icon, and the last three colors reach setBackgroundColors as value1 to value3.
            initActionTitleBar(
                    ActionBarLayouts.actionbar_other02,
                    ResourceIds.action_other_title_text,
                    ResourceIds.action_other_layout,
                    getString(StringRes.user_info_string01),
                    ContextCompat.getColor(this, ColorRes.color_222222),
                    null,
                    0,
                    false, null, ActionTitleView.ImagePosition.Right,
                    ColorResolver.getColor(this, ColorRes.gameBkTitle),
                    ColorResolver.getColor(this, ColorRes.gameBkTitleBottomUp),
                    ColorResolver.getColor(this, ColorRes.gameBkTitleBottomDown)
            );

            barAbove.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and installs the custom action bar view, then wires its back button; returns early
     * without a custom view if the action bar or title layout is missing.
     */
    @Override
    protected void initActionTitleBar(int actionbarLayoutId, int titleTextViewId, int actionLayoutId, String actionTitle, int actionTitleColor, String subTitle,
                                   int subTitleColor, boolean visibleImg, Bitmap bmIcon, ActionTitleView.ImagePosition imagePosition, int value1, int value2, int value3)
    {
        // Returns with nothing changed when the theme provides no support action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;

        actionBar.setDisplayShowTitleEnabled(false);			            //액션바 타이틀 표시 감춤
        actionBar.setDisplayHomeAsUpEnabled(false);			            //TRUE:아이콘에 back 버튼 표시, FALSE:아이콘만 표시
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);	                    //액션바에 커스텀뷰를 적용한다.

        // Inflated without a parent, so its layout params are set explicitly on the next step.
        actionBarView = LayoutInflater.from(this).inflate(actionbarLayoutId, null);
        if(actionBarView == null)
            return;

        actionBarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        TextView txtTitle = (TextView)actionBarView.findViewById(titleTextViewId);
        txtTitle.setTypeface(FontHolder.m_regular);
        txtTitle.setText(actionTitle);

        ActionTitleLayout actionTitleLayout = (ActionTitleLayout)actionBarView.findViewById(actionLayoutId);
        // Returning here skips setCustomView, leaving an action bar with its title and home
        // display turned off and no custom view.
        if(actionTitleLayout == null)
            return;

        actionTitleLayout.setBackgroundColors(value1, value2, value3);

        actionBar.setCustomView(actionBarView);

        // The parent exists only after setCustomView, which is why this comes after that call;
        // zeroing the insets lets the custom view span the full width.
        Toolbar toolbar = (Toolbar)actionBarView.getParent();
        if(toolbar != null)
        {
            toolbar.setContentInsetsAbsolute(0, 0);
        }

        // The back button here finishes the activity, just like the layout bar's back image does.
        ShapeImageButton ib_img_back = (ShapeImageButton)actionBarView.findViewById(ResourceIds.action_other_back_button);
        ib_img_back.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
        ib_img_back.setButtonImage(DrawableIds.ic_back);
        ib_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
