/*
 * Sets up the after-study remind group with base id 300 and three messages, each built from the
 * after-study texts plus the chapter's word hint.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * After a recent study of a chapter, with some of its words. Message ids 300 to 302.
 */
public class MessageGroupAfterStudy extends RemindMessageGroup {

    public MessageGroupAfterStudy(Context context, int chapterNo) {
        super(context, chapterNo, 300, 3);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // A decided id of 301 picks entry 1 of the text array, with the chapter number formatted
        // in.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_after_study,
                appPackageVariant, this.chapterNo, buildWordHint());
    }
}
