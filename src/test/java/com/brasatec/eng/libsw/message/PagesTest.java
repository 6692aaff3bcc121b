/*
 * Opens AboutPurchaseActivity with a TITLE extra taken from the pef_pro string. It then checks the
 * action bar text and that the container's first child holds a StoreProductItemDummy product view.
 */
package com.brasatec.eng.libsw.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.pelvatix.voca.AboutPurchaseActivity;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.mv.product.StoreProductItemDummy;

/** The "using PRO" notice, opened with the intent the app builds for it. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutPurchaseShowsTheProductUnderItsTitle() {
        Intent intent = new Intent(app, AboutPurchaseActivity.class);
        // The extra is read from resources, so the asserted action bar text is that string's value
        // in the test resources.
        intent.putExtra("TITLE", app.getString(R.string.pef_pro));

        // setup() runs create, start and resume, so the layout is inflated before views are looked
        // up.
        AboutPurchaseActivity page = Robolectric.buildActivity(AboutPurchaseActivity.class, intent).setup().get();

        assertEquals("PRO 버전", ((TextView) page.findViewById(R.id.action_bar_text)).getText().toString());
        ViewGroup container = page.findViewById(R.id.container);
        assertTrue(container.getChildAt(0).findViewById(R.id.product) instanceof StoreProductItemDummy);
    }
}
