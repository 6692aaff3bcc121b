/*
 * Sets up the long-absence remind group with base id 600 and three messages built from its own
 * texts.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * After more than 10 days without study. Message ids 600 to 602.
 */
public class MessageGroupLongAbsence extends RemindMessageGroup {

    public MessageGroupLongAbsence(Context context, int chapterNo) {
        super(context, chapterNo, 600, 3);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // No word hint is added here; a decided id of 600 picks entry 0.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_long_absence,
                appPackageVariant, this.chapterNo, null);
    }
}
