/*
 * Sets up the weekend remind group with base id 700 and three messages built from its own texts.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * On Saturday and Sunday. Message ids 700 to 702.
 */
public class MessageGroupWeekend extends RemindMessageGroup {

    public MessageGroupWeekend(Context context, int chapterNo) {
        super(context, chapterNo, 700, 3);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // No hint is added; a decided id of 702 picks entry 2.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_weekend,
                appPackageVariant, this.chapterNo, null);
    }
}
