/*
 * Sets up the good-score remind group with base id 400 and three messages, each built from the
 * good-score texts plus the chapter's word hint.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * After a good game score in a chapter, with some of its words. Message ids 400 to 402.
 */
public class MessageGroupGoodScore extends RemindMessageGroup {

    public MessageGroupGoodScore(Context context, int chapterNo) {
        super(context, chapterNo, 400, 3);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // A decided id of 402 picks entry 2 of the text array, with the chapter number formatted
        // in.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_good_score,
                appPackageVariant, this.chapterNo, buildWordHint());
    }
}
