/*
 * Sets up the low-score remind group with base id 500 and three messages, each built from the
 * low-score texts plus the chapter's word hint.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * After a low or unfinished game in a chapter, with some of its words. Message ids 500 to 502.
 */
public class MessageGroupLowScore extends RemindMessageGroup {

    public MessageGroupLowScore(Context context, int chapterNo) {
        super(context, chapterNo, 500, 3);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // A decided id of 501 picks entry 1 of the text array, with the chapter number formatted
        // in.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_low_score,
                appPackageVariant, this.chapterNo, buildWordHint());
    }
}
