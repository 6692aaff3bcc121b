/*
 * Shows either the help page or the privacy-policy page in a WebView, chosen by an intent extra,
 * with an action-bar back button that closes the activity. onCreate picks the URL and title from
 * AppPreferences, builds the action bar and configures the WebView. When a connected network
 * exists it loads the page; otherwise it loads inline HTML with a network-error message.
 * HelpWebViewClient keeps only the exact page URL inside the WebView and hands every other link to
 * an external app. It also replaces the content with an error message on main-page failures, and
 * shows the progress bar from page start to page finish.
 */
package com.brasatec.eng.libsw.help;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;

import app.settings2.AppPreferences;
import app.util2.Logger;

import app.config.DeviceConfig;

import color.ColorResolver;
import kr.co.pelvatix.voca.BaseActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.help.progress.LoadingProgressBar;

public class HelpActivity extends BaseActivity
{
    /**
     * Intent extra key read in onCreate. Only INTENT_EXTRA_USE_PRIVACY_POLICY changes the page;
     * any other value, or a missing extra, shows help.
     */
    public static final String INTENT_PARAM_EXTRA_USE = "extraUse";
    public static final int INTENT_EXTRA_USE_PRIVACY_POLICY = 1;

    /**
     * Read by setupActionBar, so onCreate must change it before calling that method.
     */
    private String title = "Help";

    private LoadingProgressBar progressBar;

    /**
     * Loaded at start and compared by HelpWebViewClient to decide which links stay in the WebView;
     * it may be null if the preferences return none.
     */
    private String pageUrl;

    private boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check comes first, so the later calls on the active network info never run on
        // null. The result is true only when a network is both available and connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    private void setupActionBar()
    {
        initActionTitleBar(ActionBarLayouts.actionbar_other,
                ResourceIds.action_other_title_text,
                ResourceIds.action_other_layout,
                title,
                ColorResolver.getColor(this, ColorRes.gameTextTitleMain),
                null,
                0,
                false,
                null,
                ActionTitleView.ImagePosition.Right,
                ColorResolver.getColor(this, ColorRes.gameBkTitle),
                ColorResolver.getColor(this, ColorRes.gameBkTitleBottomUp),
                ColorResolver.getColor(this, ColorRes.gameBkTitleBottomDown));

        // The back image button only finishes the activity.
        int actionBarButtonId = ResourceIds.action_other_back_button;
        setActionClickListener(actionBarButtonId, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        setActionImage(actionBarButtonId, DrawableIds.ic_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(ActionBarLayouts.activity_help);

        AppPreferences appPreferences = new AppPreferences(this);
        // getIntExtra returns -1 when the extra is absent, which falls through to the help page.
        if(getIntent().getIntExtra(INTENT_PARAM_EXTRA_USE, -1) == INTENT_EXTRA_USE_PRIVACY_POLICY)
        {
            pageUrl = appPreferences.getAppPrivacyPolicyPageUrl();
            title = "Privacy Policy";
        }
        else
        {
            pageUrl = appPreferences.getAppHelpPageUrl();
        }
        Logger.debug("HelpActivity, onCreate, mPageUrl = " + pageUrl);

        // Runs after the branch above, so the privacy title, when chosen, appears in the bar.
        setupActionBar();

        WebView webView = (WebView)findViewById(ResourceIds.help_web_view);
        progressBar = (LoadingProgressBar)findViewById(ResourceIds.help_web_view_progress_bar);

        // The client is set before any load, so link handling, error pages and the progress bar
        // apply from the first page.
        webView.setWebViewClient(new HelpWebViewClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);

        if(isNetworkAvailable())
        {
            // With a network but no URL, nothing is loaded.
            if(pageUrl != null)
                webView.loadUrl(pageUrl);
        }
        else
        {
            String bodyText = "<html><body style='background: white;'><p align='center' style='color: black;'><br><br><br><br<br>"
                    + getString(StringRes.in_app_display_help_failed_to_load_page_due_to_network_error_0)
                    + "<br><br>"
                    + getString(StringRes.in_app_display_help_failed_to_load_page_due_to_network_error_1)
                    + "</p></body></html>";
            // The error page is built from two string resources and loaded as data, so it needs no
            // network.
            webView.loadData(bodyText, "text/html; charset=UTF-8", null);
        }
    }

    class HelpWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false lets the WebView handle a null URL itself.
            if(url == null)
                return false;

            // compareTo == 0 means an exact string match. Only the configured page reloads in
            // place; any other URL goes through ACTION_VIEW to an external app.
            if((pageUrl != null) && (pageUrl.compareTo(url) == 0))
            {
                view.loadUrl(url);
            }
            else
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // If no installed app can open the link, it is only logged and the current
                    // page stays.
                    Logger.debug("HelpActivity, HelpWebViewClient, no app opens " + url);
                }
            }
            // Returns true for every non-null URL, so the WebView never follows such a navigation
            // on its own.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // A timeout stops loading first; for every error code, the content is then replaced
            // with the failure message.
            if(errorCode == ERROR_TIMEOUT) // -8
                view.stopLoading();

            String bodyText = "<html><body style='background: white;'><p align='center' style='color: black;'><br><br><br><br<br>"
                    + getString(StringRes.in_app_display_help_failed_to_load_page_0)
                    + "<br><br>"
                    + getString(StringRes.in_app_display_help_failed_to_load_page_1)
                    + "</p></body></html>";

            view.loadData(bodyText, "text/html; charset=UTF-8", null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // Failures of sub-resources are ignored; only a main-frame failure swaps in the
            // message page.
            if(!request.isForMainFrame())
                return;
            // WebResourceError.getErrorCode exists only from API 23, hence the version check
            // before the timeout test.
            if(Build.VERSION.SDK_INT >= 23 && error.getErrorCode() == ERROR_TIMEOUT) // -8
                view.stopLoading();

            String bodyText = "<html><body style='background: white;'><p align='center' style='color: black;'><br><br><br><br<br>"
                    + getString(StringRes.in_app_display_help_failed_to_load_page_0)
                    + "<br><br>"
                    + getString(StringRes.in_app_display_help_failed_to_load_page_1)
                    + "</p></body></html>";
            view.loadData(bodyText, "text/html; charset=UTF-8", null);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            Logger.debug("HelpActivity, WebClient, onReceivedSslError, AppConstants.THIS_DEVICE_IS_SSLHandshakeException = " + DeviceConfig.THIS_DEVICE_IS_SSLHandshakeException);
            // After logging, the default WebViewClient handling runs, which cancels the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // The bar stays visible from each page start until onPageFinished hides it.
            progressBar.startLoading();
            progressBar.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            progressBar.stopLoading();
            // GONE rather than INVISIBLE frees the bar's layout space once the page is done.
            progressBar.setVisibility(View.GONE);

            super.onPageFinished(view, url);
        }
    }
}
