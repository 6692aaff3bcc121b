/*
 * Sets up the no-game remind group with base id 200 and three messages built from its own texts.
 */
package remindgroup;

import android.content.Context;

import app.common.AppPackageVariant;
import app.remind.RemindMessageGroup;
import kr.co.pelvatix.voca.R;

/**
 * For a user who has played no speed game yet. Message ids 200 to 202.
 */
public class MessageGroupHavingNoGame extends RemindMessageGroup {

    public MessageGroupHavingNoGame(Context context, int chapterNo) {
        super(context, chapterNo, 200, 3);
    }

    @Override
    public MessageData getDecidedMessageData(AppPackageVariant appPackageVariant) {
        // The hint is null, so the body is only the formatted text; id 201 picks entry 1.
        return MessageTexts.build(this.context, getDecidedMessageID(), this.baseMessageId, R.array.remind_messages_having_no_game,
                appPackageVariant, this.chapterNo, null);
    }
}
