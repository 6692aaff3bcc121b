/*
 * Decides what the user may use and what to sell them. It starts from an app license tier and
 * license check state fixed at construction, plus a product package and a cached special offer.
 * isProLicensed is the core test: Pro-tier apps rely on the check state, while other tiers rely on
 * whether product ID 1 in the package is purchased. Ad display, chapter locking and both offer
 * views build on that test and on getProductItemToOffer. Until loadProductItemPackage runs,
 * purchase-based answers fall back to their defaults, and package updates are ignored.
 */
package app.license;

import android.content.Context;

import app.billing.ProductItem;
import app.billing.ProductItemSet;
import app.product.ProductItemPackageBuilder;
import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import app.learning.RestudyChapterInfo;
import billing.Inventory;
import offer2.OfferManager;
import offer.ProvidedOffer;
import specialoffer.SpecialOffer;

public class LicenseManager {

	public static final long INAPP_PURCHASE_CHECK_INTERVAL = 0;

	private final AppLicenseTier appLicenceType;

	private final LicenseCheckState appLicenseValue;

	private final boolean inAppPurchaseProvided;

	private final Context context;

	private ProductItemSet productItemPackage;

	private ProvidedOffer cachedSpecialOffer;

	/**
	 * True for every tier other than ProLicenseApp, so both lite tiers count as not Pro.
	 */
	private boolean isNotProLicenseApp() {
		return ( this.appLicenceType != AppLicenseTier.ProLicenseApp );
	}

	/**
	 * Only apps below the Pro tier can buy the upgrade, and only when in-app purchase was provided
	 * at construction.
	 */
	public boolean canBuyInAppProUpgradeProduct() {
		if ( isNotProLicenseApp() ) {
			return this.inAppPurchaseProvided;
		}
		return false;
	}

	/**
	 * Does nothing before a package is loaded; otherwise the package applies the change using the
	 * stored context.
	 */
	public void forceUpdateProLicense(boolean proLicensed) {

		if (this.productItemPackage == null)
			return;

		this.productItemPackage.forceUpdateProLicense(this.context, proLicensed);
	}

	public AppLicenseTier getAppLicenceType() {
		return this.appLicenceType;
	}

	public LicenseCheckState getAppLicenseValue() {
		return this.appLicenseValue;
	}

	public String getMainSkuItemPlayStoreNameToOffer() {
		ProductItem productItemToOffer = getProductItemToOffer();
		if (productItemToOffer == null)
			return null;

		return productItemToOffer.getMainSkuItemPlayStoreName();
	}

	/**
	 * Returns -1 when no package is loaded or it has no product with ID 1. Otherwise it returns
	 * that product's rate for sale entry 0.
	 */
	public int getOfferedDiscountRate() {

		if (this.productItemPackage == null)
			return -1;

		final ProductItem mainProdItem = this.productItemPackage.getProductItemByID(1);

		if (mainProdItem == null)
			return -1;
		else
			return mainProdItem.getOfferedDiscountRate(0);
	}

	public ProductItemSet getProductItemPackage() {
		return this.productItemPackage;
	}

	/**
	 * Offers the main product (ID 1) only while it is unpurchased. Null from here makes both offer
	 * views below answer no.
	 */
	public ProductItem getProductItemToOffer() {

		if (this.productItemPackage == null)
			return null;

		final ProductItem mainProdItem = this.productItemPackage.getProductItemByID(1);

		if (mainProdItem == null)
			return null;
		if (mainProdItem.isPurchased())
			return null;
		else
			return mainProdItem;
	}

	/**
	 * Synchronized so concurrent callers share one cache. Only a non-null offer counts as cached,
	 * so after a null result the next call asks OfferManager again even without forceRefresh.
	 */
	public synchronized ProvidedOffer getProvidedSpecialOffer(boolean forceRefresh) {

		if (this.cachedSpecialOffer != null && !forceRefresh) {
			return this.cachedSpecialOffer;
		} else {
			OfferManager offerManager = OfferManager.getInstance(this.context);
			this.cachedSpecialOffer = offerManager.getLastOfferIfAvailable();
			return this.cachedSpecialOffer;
		}
	}

	public boolean isInAppPurchaseProvided() {
		return this.inAppPurchaseProvided;
	}

	/**
	 * For a Pro-tier app only Allowed counts, so the NeedCheck default is unlicensed. Other tiers
	 * are licensed once product 1 is purchased, and false before any package is loaded.
	 */
	public boolean isProLicensed() {

		if (this.appLicenceType == AppLicenseTier.ProLicenseApp) {

			if (this.appLicenseValue == LicenseCheckState.Allowed)
				return true;

		} else {

			if ( this.productItemPackage != null ) {
				return this.productItemPackage.isPurchased(1);
			}

		}

		return false;
	}

	public boolean isProVersionAppButNotLicensed() {
		return ((this.appLicenceType == AppLicenseTier.ProLicenseApp) && (this.appLicenseValue != LicenseCheckState.Allowed));
	}

	/**
	 * Builds a fresh package and copies Play Store info from the old one into it before replacing
	 * it, so prices fetched earlier survive a reload.
	 */
	public void loadProductItemPackage() {

		ProductItemPackageBuilder productItemPackBuilder = new ProductItemPackageBuilder(this.context);
		ProductItemSet newPack = productItemPackBuilder.getPackage();

		if (this.productItemPackage != null) {
			newPack.copyPlayStoreInfo(this.productItemPackage);
		}

		this.productItemPackage = newPack;
	}

	/**
	 * Play Store data that arrives before loadProductItemPackage is dropped.
	 */
	public void reflectPlayStoreInfo(Inventory inventory) {

		if (this.productItemPackage == null)
			return;

		this.productItemPackage.reflectPlayStoreInfo(this.context, inventory);
	}

	/**
	 * The page argument is not consulted. Ads show only in the LiteAppWithAd tier while
	 * unlicensed.
	 */
	public boolean shouldDisplayAD(int page) {

		if ( this.appLicenceType != AppLicenseTier.LiteAppWithAd ) {
			return false;
		}

		if ( isProLicensed() ) {
			return false;
		}

		return true;
	}

	/**
	 * Only LockedLiteApp locks chapters, and only while unlicensed. Chapters strictly above 24 and
	 * below CHAPTER_NO_BOOKMARK are locked, so chapter 24 and below stay open.
	 */
	public boolean shouldLockChapter(int chapterNumber) {

		if ( this.appLicenceType != AppLicenseTier.LockedLiteApp ) {
			return false;
		}

		if ( isProLicensed() ) {
			return false;
		}

		return (chapterNumber > 24) && (chapterNumber < RestudyChapterInfo.CHAPTER_NO_BOOKMARK);
	}

	public enum OfferDisplayMode {

		DontShow,
		ShowAsFirstOffer,
		ShowAsGeneralOffer
		;

	}

	/**
	 * Returns DontShow for a Pro tier, nothing to offer, no offer, a non-discount offer type, or a
	 * missing main or sale SKU. mustLookAtPriceFields also requires both Play Store micro prices.
	 * Otherwise a history count of 2 gives ShowAsFirstOffer and 3 gives ShowAsGeneralOffer.
	 * shouldUpdateOfferFromServer forces a cache reload.
	 */
	public OfferDisplayMode shouldShowDiscountOfferView(boolean mustLookAtPriceFields, boolean shouldUpdateOfferFromServer) {
		if ( isNotProLicenseApp() == false )
			return OfferDisplayMode.DontShow;

		ProductItem prod = getProductItemToOffer();
		if ( prod == null )
			return OfferDisplayMode.DontShow;

		ProvidedOffer pOffer = getProvidedSpecialOffer(shouldUpdateOfferFromServer);
		if ( pOffer == null )
			return OfferDisplayMode.DontShow;

		if ( SpecialOffer.getOfferType(pOffer.mSpecialOffer.getOfferID()) != SpecialOffer.OfferType.DiscountOffer )
			return OfferDisplayMode.DontShow;

		ProductItem.SkuItem skuItemMain = prod.getSkuItemMain();
		ProductItem.SkuItem skuItemSale = prod.getSkuItemSO(0);

		if ( skuItemMain == null || skuItemSale == null ) {
			return OfferDisplayMode.DontShow;
		}

		// Offers up to the second one in history still count as the first offer
		boolean isFirstOffer = pOffer.mTotalOfferCountInHistory <= 2;

		if ( mustLookAtPriceFields ) {

			Long priceValMain = skuItemMain.getPlayStoreInfo().mPriceAmountMicros;
			Long priceValSale = skuItemSale.getPlayStoreInfo().mPriceAmountMicros;
			if ( priceValMain == null || priceValSale == null ) {
				return OfferDisplayMode.DontShow;
			} else {
				return isFirstOffer ? OfferDisplayMode.ShowAsFirstOffer : OfferDisplayMode.ShowAsGeneralOffer;
			}

		} else {
			return isFirstOffer ? OfferDisplayMode.ShowAsFirstOffer : OfferDisplayMode.ShowAsGeneralOffer;
		}
	}

	/**
	 * Same gate as the discount view, but the offer must have the InviteQuest ID and no price
	 * fields are checked.
	 */
	public boolean shouldShowInviteQuestView(boolean shouldUpdateOfferFromServer) {

		if ( isNotProLicenseApp() == false )
			return false;

		ProductItem prod = getProductItemToOffer();
		if ( prod == null )
			return false;

		ProvidedOffer pOffer = getProvidedSpecialOffer(shouldUpdateOfferFromServer);
		if ( pOffer == null )
			return false;

		if ( pOffer.mSpecialOffer.getOfferID() != SpecialOffer.OfferID.InviteQuest )
			return false;

		ProductItem.SkuItem skuItemMain = prod.getSkuItemMain();
		ProductItem.SkuItem skuItemSale = prod.getSkuItemSO(0);

		if ( skuItemMain == null || skuItemSale == null ) {
			return false;
		}

		return true;
	}

	/**
	 * A null check state becomes NeedCheck, which isProLicensed treats as not allowed for a
	 * Pro-tier app.
	 */
	public LicenseManager(Context context, AppLicenseTier appLicType, LicenseCheckState licVal, boolean inAppPurProvided) {

		this.context = context;

		this.appLicenceType = appLicType;

		if (licVal == null)
			this.appLicenseValue = LicenseCheckState.NeedCheck;		// default value
		else
			this.appLicenseValue = licVal;

		this.inAppPurchaseProvided = inAppPurProvided;
	}

}
