package com.brasatec.eng.libsw.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fcm.PendingFcmMessage;
import app.resource.ResourceIds;
import kr.co.pelvatix.voca.AboutPurchaseActivity;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.mv.product.StoreProductItemDummy;

/** The notification page and the "using PRO" notice, opened with the intents the app builds for them. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messagingPageShowsTheStoredNotification() {
        Bundle push = new Bundle();
        push.putString(PendingFcmMessage.EXT_URL, "http://127.0.0.1:8090/help/index.html");
        push.putString(PendingFcmMessage.EXT_MESSAGE, "new words");
        assertTrue(new PendingFcmMessage(app).applyNewFcmMessage(push));

        MessagingActivity page = Robolectric.buildActivity(MessagingActivity.class, new Intent(app, MessagingActivity.class)).setup().get();

        WebView web = page.findViewById(ResourceIds.messaging_web_view);
        assertEquals("http://127.0.0.1:8090/help/index.html", shadowOf(web).getLastLoadedUrl());
        PendingFcmMessage stored = new PendingFcmMessage(app);
        stored.loadFcmMessageFromPreference();
        assertTrue(stored.isShowed());
    }

    @Test
    public void aboutPurchaseShowsTheProductUnderItsTitle() {
        Intent intent = new Intent(app, AboutPurchaseActivity.class);
        intent.putExtra("TITLE", app.getString(R.string.pef_pro));

        AboutPurchaseActivity page = Robolectric.buildActivity(AboutPurchaseActivity.class, intent).setup().get();

        assertEquals("PRO 버전", ((TextView) page.findViewById(R.id.action_bar_text)).getText().toString());
        ViewGroup container = page.findViewById(R.id.container);
        assertTrue(container.getChildAt(0).findViewById(R.id.product) instanceof StoreProductItemDummy);
    }
}
