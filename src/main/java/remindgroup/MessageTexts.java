/*
 * Every remind group sends its decided id, base id and text array here, and gets back a filled
 * MessageData.
 */
package remindgroup;

import android.content.Context;

import java.util.Locale;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * Builds a group's message: the title of the app variant and the body at the decided id's place
 * in the group's text array, with the chapter's word hint after it when there is one.
 */
final class MessageTexts {
    private MessageTexts() {
    }

    static RemindMessageGroup.MessageData build(Context context, int messageId, int baseMessageId, int textArrayId,
                                                AppPackageVariant appPackageVariant, int chapterNo, String wordHint) {
        RemindMessageGroup.MessageData data = new RemindMessageGroup.MessageData();
        data.mMessageID = messageId;
        // Only the ApplicationHs variant gets its own title; every other variant, and null, gets
        // the common one.
        data.mMessageTitle = context.getString(appPackageVariant == AppPackageVariant.ApplicationHs
                ? R.string.remind_message_hs_title : R.string.remind_message_title);
        String[] texts = context.getResources().getStringArray(textArrayId);
        // The index is the offset from the base id, clamped at 0 and wrapped by the array length:
        // base 100, id 107 and five texts give index 2. The chapter number is the one format
        // argument, formatted in the US locale.
        String body = String.format(Locale.US, texts[Math.max(messageId - baseMessageId, 0) % texts.length], chapterNo);
        if (wordHint != null) {
            // The hint is joined to the body with one space.
            body = body + " " + wordHint;
        }
        data.mMessageBody = body;
        return data;
    }
}
