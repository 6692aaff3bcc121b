/*
 * Sets up the regular remind group with base id 100 and five messages built from its own texts.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * Everyday reminder, always offered. Message ids 100 to 104.
 */
public class MessageGroupRegular extends RemindMessageGroup {

    public MessageGroupRegular(Context context, int chapterNo) {
        super(context, chapterNo, 100, 5);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // No hint is added; a decided id of 104 picks entry 4, the last of five.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_regular,
                appPackageVariant, this.chapterNo, null);
    }
}
