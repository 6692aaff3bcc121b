/*
 * Abstract PreferenceActivity base that borrows AppCompat behaviour through a lazily created
 * AppCompatDelegate, forwarding content-view, menu, title, configuration and lifecycle calls to
 * it. onCreate installs the delegate's view factory before the superclass runs. It then builds a
 * custom action bar with a fixed "Settings" title and a back button that finishes the activity.
 * Resume and focus gain hide the navigation bar in sticky immersive mode, volume keys drive the
 * music stream, and lifecycle states are reported to ActivityLifecycleRegistry. Subclasses can
 * show and dismiss a single loading dialog whose cancellation acts as a back press.
 */
package app.ui;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.common.FontSizes;
import color.ColorResolver;
import app.dialog.LoadingDialog;
import app.locale.LocaleContextHelper;
import app.lifecycle.ActivityLifecycleRegistry;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.brasatec.eng.libsw.common.view.button.ShapeImageButton;
import com.brasatec.eng.libsw.common.view.layout.ActionTitleLayout;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;

public abstract class BaseSettingsActivity extends PreferenceActivity {
    /**
     * Created on first use by delegate(); every forwarded call goes through delegate() so one
     * instance is shared.
     */
    private AppCompatDelegate appCompatDelegate;
    /**
     * Set in setupActionBar; stays null when the support action bar is missing, which makes
     * setupBackButton return false without wiring anything.
     */
    private View actionBarView;
    /**
     * Null until a dialog is first shown, and again after dismissProgressDialog closes a showing
     * one.
     */
    private LoadingDialog progressDialog = null;

    /** Return AppCompat Delegate */
    private AppCompatDelegate delegate() {
        // A null callback means the delegate gets no AppCompatCallback for action-mode events.
        if (appCompatDelegate == null)
            appCompatDelegate = AppCompatDelegate.create(this, null);
        return appCompatDelegate;
    }

    private void hideSystemUi() {
        // The immersive flags need API 19, so earlier versions skip the call entirely.
        if (Build.VERSION.SDK_INT < 19) return;

        Window w = getWindow();
        View decorView = w.getDecorView();
        // ORs into the current flags so any other visibility bits already set on the decor view
        // are kept.
        int flag = decorView.getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flag);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Each early return below leaves the bar only partly set up; the custom view is attached
        // only when the view, title and title layout are all found.
        if (actionBar == null)
            return;
        
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // Inflating with a null root drops the layout root's own layout params, hence the
        // MATCH_PARENT params set next.
        actionBarView = LayoutInflater.from(this).inflate(ActionBarLayouts.actionbar_other, null);
        if (actionBarView == null)
            return;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        actionBarView.setLayoutParams(lp);

        ActionTitleView actionTitleView = (ActionTitleView) actionBarView.findViewById(ResourceIds.action_other_title_text);
        if (actionTitleView == null)
            return;

        actionTitleView.setTextLeft("Settings",
                FontSizes.getFontSizeActionBarTitle(this),
                ColorResolver.getColor(this, ColorRes.settingTextActionMain), false);

        ActionTitleLayout actionTitleLayout = (ActionTitleLayout) actionBarView.findViewById(ResourceIds.action_other_layout);
        if (actionTitleLayout == null)
            return;

        actionTitleLayout.setBackgroundColors(
                ColorResolver.getColor(this, ColorRes.settingBkAction),
                ColorResolver.getColor(this, ColorRes.settingBkActionBottomUp),
                ColorResolver.getColor(this, ColorRes.settingBkActionBottomDown)
        );

        actionBar.setCustomView(actionBarView);

        // Once set as the custom view, the inflated view sits inside the AppCompat Toolbar;
        // zeroing its content insets removes the default start gap so the custom bar spans the
        // full width.
        Toolbar parent =(Toolbar) actionBarView.getParent();
        if (parent != null)
            parent.setContentInsetsAbsolute(0,0);
    }

    /**
     * Must run after setupActionBar, since it looks the button up in actionBarView; returns
     * whether the button was wired, though onCreate ignores the result.
     */
    private boolean setupBackButton() {
        if (actionBarView == null)
            return false;

        ShapeImageButton backButton = (ShapeImageButton)actionBarView.findViewById(ResourceIds.action_other_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
        backButton.setButtonImage(DrawableIds.ic_back);
        return true;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        delegate().addContentView(view, params);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Falls back to the unmodified base context when the helper returns null.
        ContextWrapper wrapped = LocaleContextHelper.getAdjustedContext(newBase);
        if (wrapped != null)
            super.attachBaseContext(wrapped);
        else
            super.attachBaseContext(newBase);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        return delegate().getMenuInflater();
    }

    public ActionBar getSupportActionBar() {
        return delegate().getSupportActionBar();
    }

    @Override
    public void invalidateOptionsMenu() {
        delegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat needs its view factory and delegate onCreate in place before super.onCreate,
        // so views inflated afterwards get AppCompat handling.
        delegate().installViewFactory();
        delegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        ActivityLifecycleRegistry.getInstance().regOnCreateState(this);

        // The action bar is built before the back button, which depends on actionBarView.
        setupActionBar();
        setupBackButton();
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleRegistry.getInstance().regOnDestroyState(this);
        super.onDestroy();
        delegate().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

        // Volume keys always adjust the music stream, whatever stream is active, and show the
        // system volume panel; returning true consumes the key so the default handling does not
        // also change volume.
        int streamType = AudioManager.STREAM_MUSIC;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(streamType,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(streamType,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleRegistry.getInstance().regOnPauseState(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        delegate().onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleRegistry.getInstance().regOnResumeState(this);

        // Applied on each resume and again on each focus gain, so the navigation bar is hidden
        // again after returning from another window or a dialog.
        hideSystemUi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the AppCompat action bar title in sync, though setupActionBar hides the built-in
        // title in favour of the custom view.
        delegate().setTitle(title);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        delegate().setContentView(layoutResID);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        delegate().setSupportActionBar(toolbar);
    }
    
    public void showProgressDialog() {
        // At most one dialog is kept: a showing one is reused, while a held reference that is no
        // longer showing fails this check and is replaced.
        if (progressDialog != null && progressDialog.isShowing()) return;

        // A finishing activity's window may be going away, so no dialog is attached to it.
        if (isFinishing()) return;

        progressDialog = LoadingDialog.show(this, true);
        // Outside touches do not cancel; any other cancel runs onBackPressed, so dismissing the
        // dialog acts like a back press on the activity.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setContentView(View view) {
        delegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        delegate().setContentView(view, params);
    }
}
