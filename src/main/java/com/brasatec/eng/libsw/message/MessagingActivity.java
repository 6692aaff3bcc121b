/*
 * Shows the web page named by a pending push message inside a WebView, with a LoadingProgressBar
 * animating while a page loads. onCreate reads the URL stored by PendingFcmMessage and marks the
 * message as shown. It then loads the URL, or, when offline, an inline HTML notice. PageClient
 * drives the progress bar from page start and finish and replaces failed main-page loads with an
 * error page. It keeps the message's own URL in the WebView and hands any other link to an
 * external app.
 */
package com.brasatec.eng.libsw.message;

import kr.co.pelvatix.voca.BaseActivity;
import color.ColorResolver;

import app.fcm.PendingFcmMessage;
import app.util2.Logger;
import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;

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

public class MessagingActivity extends BaseActivity
{
    private static final String TAG = MessagingActivity.class.getName();
    /**
     * URL from the stored push message; null when none could be loaded, and compared against in
     * shouldOverrideUrlLoading.
     */
    private String url;

    private boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        // True only when an active network exists and reports itself both available and connected.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void setUpActionBar() {
        initActionTitleBar(ActionBarLayouts.actionbar_other, ResourceIds.action_other_title_text, ResourceIds.action_other_layout,
                "Notification", ColorResolver.getColor(this, ColorRes.gameTextTitleMain), null, 0, false, null,
                ActionTitleView.ImagePosition.Right, ColorResolver.getColor(this, ColorRes.gameBkTitle),
                ColorResolver.getColor(this, ColorRes.gameBkTitleBottomUp),
                ColorResolver.getColor(this, ColorRes.gameBkTitleBottomDown));

        int resId = ResourceIds.action_other_back_button;

        setActionClickListener(resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setActionImage(resId, DrawableIds.ic_back);
    }

    private LoadingProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(ActionBarLayouts.activity_messaging);
        setUpActionBar();

        final WebView webView = (WebView) findViewById(ResourceIds.messaging_web_view);
        progressBar = (LoadingProgressBar) findViewById(ResourceIds.messaging_web_view_progress_bar);

        webView.setWebViewClient(new PageClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        PendingFcmMessage fcmMessage = new PendingFcmMessage(this);
        // url stays null if nothing could be loaded, and the message is marked shown either way.
        if (fcmMessage.loadFcmMessageFromPreference()) {
            url = fcmMessage.getUrl();
        }

        fcmMessage.setShowed(true);
        if (isNetworkAvailable()) {
            // Online with no stored URL, nothing is loaded and the WebView stays blank.
            if (url != null) {
                webView.loadUrl(url);
            }
        } else {
            // Offline, a centred notice built from two string resources is shown in place of the
            // page; the null encoding tells loadData the content is not Base64.
            StringBuilder builder = new StringBuilder();
            builder.append("<html>");
            builder.append("<body style='background: white;'>");
            builder.append("<p align='center' style='color: black;'>");
            builder.append("<br><br><br><br<br>");
            builder.append(getString(StringRes.in_app_display_help_failed_to_load_page_due_to_network_error_0));
            builder.append("<br><br>");
            builder.append(getString(StringRes.in_app_display_help_failed_to_load_page_due_to_network_error_1));
            builder.append("</p>");
            builder.append("</body>");
            builder.append("</html>");
            webView.loadData(builder.toString(), "text/html; charset=UTF-8", null);
        }
    }

    class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.stopLoading();
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start restarts the dot animation from its first position; onPageFinished
            // stops it and hides the bar.
            progressBar.startLoading();
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // The version check guards the calls on request and error; on those versions failures
            // of sub-resources such as images are ignored, so only main-page errors replace the
            // page, and a timeout also stops the pending load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (!request.isForMainFrame()) {
                    return;
                }
                if (error.getErrorCode() == WebViewClient.ERROR_TIMEOUT) {
                    view.stopLoading();
                }
            }
            Logger.i(TAG, "onReceivedError");
            final StringBuilder builder = new StringBuilder();
            builder.append("<html>");
            builder.append("<body style='background: white;'>");
            builder.append("<p align='center' style='color: black;'>");
            builder.append("<br><br><br><br<br>");
            builder.append(getString(StringRes.in_app_display_help_failed_to_load_page_0));
            builder.append("<br><br>");
            builder.append(getString(StringRes.in_app_display_help_failed_to_load_page_1));
            builder.append("</p>");
            builder.append("</body>");
            builder.append("</html>");
            view.loadData(builder.toString(), "text/html; charset=UTF-8", null);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling, which cancels the load on a
            // certificate error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returning false lets the WebView handle a null URL itself.
            if (url == null) {
                return false;
            }

            // The notification's own page stays in the web view; other links open externally.
            if (MessagingActivity.this.url != null &&
                    MessagingActivity.this.url.compareTo(url)==0) {
                // compareTo is zero only for identical strings; the page is loaded explicitly
                // because the true returned below stops the WebView from loading it itself.
                view.loadUrl(url);
            } else {
                // If no app can handle the link, the failure is logged and the link dropped,
                // leaving the current page in place.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.i(TAG, "No activity to open link");
                }
            }
            // true tells the WebView that this method has handled the navigation.
            return true;
        }

        /**
         * The deprecated callback has no main-frame check, so any error it reports, including one
         * for a sub-resource, replaces the page with the error notice after the superclass has
         * seen the error.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                view.stopLoading();
            }

            final StringBuilder builder = new StringBuilder();
            builder.append("<html>");
            builder.append("<body style='background: white;'>");
            builder.append("<p align='center' style='color: black;'>");
            builder.append("<br><br><br><br<br>");
            builder.append(getString(StringRes.in_app_display_help_failed_to_load_page_0));
            builder.append("<br><br>");
            builder.append(getString(StringRes.in_app_display_help_failed_to_load_page_1));
            builder.append("</p>");
            builder.append("</body>");
            builder.append("</html>");
            view.loadData(builder.toString(), "text/html; charset=UTF-8", null);
        }
    }
}
