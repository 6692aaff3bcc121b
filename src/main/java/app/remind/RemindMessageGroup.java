/*
 * Base for reminder message groups: each group owns a contiguous block of message ids, picks one
 * not already notified, and subclasses supply the MessageData for the decided id. getInstances
 * looks at the weekday and the user's recent study and game history to build an ordered list of
 * group subclasses, which the fetcher walks in order. decideMessageID must run before
 * getDecidedMessageID, hasUnusedMessageID or the data lookup give meaningful values. buildWordHint
 * gives subclasses a short bracketed sample of words from their chapter.
 */
package app.remind;

import remindgroup.MessageGroupRegular;
import remindgroup.MessageGroupHavingNoGame;
import remindgroup.MessageGroupAfterStudy;
import remindgroup.MessageGroupGoodScore;
import remindgroup.MessageGroupLongAbsence;
import remindgroup.MessageGroupLowScore;
import remindgroup.MessageGroupWeekend;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.WordListDao;
import app.common.AppPackageVariant;
import app.timeutil.TimeUtils;
import app.timing.RespondTimeStore;
import app.util2.Logger;
import app.learning.ChapterInfo;
import app.learning.RestudyChapterInfo;
import notification.NotifiedStatus;
import userdata.UserExperience;
import userdata.UserExperienceList;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public abstract class RemindMessageGroup {
    /**
     * Ten days: a completed, good-scoring game within it adds a good-score group, and an entry 0
     * older than it adds the long-absence group.
     */
    private static long recentExperienceWindow = TimeUtils.ONE_DAY_IN_MILLIS * 10L;
    /**
     * Five days: the first study or game entry must be newer than this for a chapter-specific
     * group to be added.
     */
    private static long recentStudyWindow = TimeUtils.ONE_DAY_IN_MILLIS * 5L;
    protected final Context context;
    /**
     * -1 means no id has been decided yet; see hasDecidedMessageID.
     */
    private int decidedMessageId = -1;
    protected final int baseMessageId;
    /**
     * Ids in this group run from baseMessageId to baseMessageId + messageIdRange - 1.
     */
    protected final int messageIdRange;
    protected final int chapterNo;
    /**
     * Set by decideMessageID when it finds a candidate id absent from the history; the fetcher
     * prefers groups where this is true.
     */
    private boolean unusedMessageIdFound = false;
    private final Random random = new Random();

    protected RemindMessageGroup(Context context, int chapterNo, int baseMessageId, int messageIdRange) {
        this.context = context;
        this.chapterNo = chapterNo;
        this.baseMessageId = baseMessageId;
        this.messageIdRange = messageIdRange;
    }

    /**
     * Picks uniformly within the block, so base 100 and range 5 give 100 to 104; a range of 0 or
     * less yields the base id.
     */
    private int randomMessageId() {
        int messageId = this.baseMessageId;
        if (this.messageIdRange > 0) {
            messageId += this.random.nextInt(this.messageIdRange) % this.messageIdRange;
        }

        return messageId;
    }

    // Returns the first study or game experience that matches the given filters.
    private static UserExperience findUserExperience(UserExperienceList userExperienceList, boolean isFindingQuiz, boolean isCompleted) {
        UserExperience found = null;

        // Entries are scanned from index 0. Null entries and types other than study and game are
        // skipped, isFindingQuiz keeps only games, and isCompleted keeps only completed ones.
        // Returns null when nothing matches.
        for (int i = 0; i < userExperienceList.experienceCount(); ++i) {
            UserExperience current = userExperienceList.getUserExperience(i);
            if (current == null) {
                continue;
            }

            if (current.getExperienceType() != UserExperience.ExperienceType.UxStudy && current.getExperienceType() != UserExperience.ExperienceType.UxGame) {
                continue;
            }

            if (isFindingQuiz && current.getExperienceType() != UserExperience.ExperienceType.UxGame) {
                continue;
            }

            if (!isCompleted || current.isCompleted()) {
                found = current;
                break;
            }
        }

        return found;
    }

    /**
     * Steps to the next id and wraps to the base past the block end: with base 100 and range 5,
     * 102 gives 103 and 104 gives 100.
     */
    private int nextMessageId(int messageId) {
        return ++messageId < this.baseMessageId || messageId >= this.messageIdRange + this.baseMessageId ? this.baseMessageId : messageId;
    }

    /**
     * The order of groups matters, because the fetcher takes the first group with an unused id,
     * else the first group. The weekend group leads on Saturday and Sunday. MessageGroupRegular is
     * always added last.
     */
    private static ArrayList buildGroups(Context context, UserExperienceList userExperienceList) {

        Logger.debug("AbsRemindMessageGroup, getRecommendedInstances");

        ArrayList<RemindMessageGroup> remindMessageGroups = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if ((dayOfWeek == Calendar.SATURDAY) || (dayOfWeek == Calendar.SUNDAY)) {

            Logger.debug("AbsRemindMessageGroup, getRecommendedInstances, ADD MessageGroupWeekend");
            RemindMessageGroup weekendGroup = new MessageGroupWeekend(context, -1);
            remindMessageGroups.add(weekendGroup);
        }

        // Without history only the weekend group (if any), MessageGroupHavingNoGame and MessageGroupRegular are
        // returned.
        if (userExperienceList == null || userExperienceList.experienceCount() == 0) {

            Logger.debug("AbsRemindMessageGroup, getRecommendedInstances, ADD MessageGroupHavingNoGame, MessageGroupRegular");
            remindMessageGroups.add(new MessageGroupHavingNoGame(context, -1));
            remindMessageGroups.add(new MessageGroupRegular(context, -1));
            return remindMessageGroups;

        } else {

            // Takes the first study or game entry, completed or not. If it began within five days
            // and its chapter lies strictly between the restudy and bookmark chapter numbers, a
            // chapter group is added. That group is after-study for a study entry, good-score for
            // a completed game with hit ratio above 0.5, and low-score otherwise.
            UserExperience lastExperience = findUserExperience(userExperienceList, false, false);
            if (lastExperience != null) {
                long duration = System.currentTimeMillis() - lastExperience.getTimeStartExperience();
                if (duration < recentStudyWindow) {
                    int lastChapterNo = lastExperience.getChapterNo();
                    if (lastChapterNo > RestudyChapterInfo.CHAPTER_NO_RESTUDY && lastChapterNo < RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
                        RemindMessageGroup wordGroup;
                        if (lastExperience.getExperienceType() == UserExperience.ExperienceType.UxStudy) {
                            wordGroup = new MessageGroupAfterStudy(context, lastChapterNo);
                        } else {
                            float hitRatio = lastExperience.getRatioWordHit();
                            if (lastExperience.isCompleted() && hitRatio > 0.5) {
                                wordGroup = new MessageGroupGoodScore(context, lastChapterNo);
                            } else {
                                wordGroup = new MessageGroupLowScore(context, lastChapterNo);
                            }
                        }
                        remindMessageGroups.add(wordGroup);
                    }
                }
            }

            // If the history holds no game entry at all, the no-game group is added.
            if (findUserExperience(userExperienceList, true, false) == null) {
                RemindMessageGroup vocaGroup = new MessageGroupHavingNoGame(context, -1);
                remindMessageGroups.add(vocaGroup);
            }

            // The first completed game adds a good-score group if it is within ten days, in the
            // chapter range and above a 0.5 hit ratio. This happens even when the step above
            // already added one for the same chapter.
            lastExperience = findUserExperience(userExperienceList, true, true);
            if (lastExperience != null) {
                long duration = System.currentTimeMillis() - lastExperience.getTimeStartExperience();
                if (duration < recentExperienceWindow) {
                    int lastChapterNo = lastExperience.getChapterNo();
                    if (lastChapterNo > RestudyChapterInfo.CHAPTER_NO_RESTUDY && lastChapterNo < RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
                        float hitRatio = lastExperience.getRatioWordHit();
                        if (hitRatio > 0.5) {
                            RemindMessageGroup wordGroup = new MessageGroupGoodScore(context, lastChapterNo);
                            remindMessageGroups.add(wordGroup);
                        }
                    }
                }
            }

            // Long absence is judged on entry 0 alone, whatever its type: if it started more than
            // ten days ago, the long-absence group is added.
            lastExperience = userExperienceList.getUserExperience(0);
            if (lastExperience != null) {
                long duration = System.currentTimeMillis() - lastExperience.getTimeStartExperience();
                if (duration > recentExperienceWindow) {
                    RemindMessageGroup vocaGroup = new MessageGroupLongAbsence(context, -1);
                    remindMessageGroups.add(vocaGroup);
                }
            }
            // Traced example: on a Monday, with entry 0 a completed game from two days ago at 0.8
            // hit ratio in the chapter range, the list is good-score, good-score, regular.
            remindMessageGroups.add(new MessageGroupRegular(context, -1));
        }

        Logger.debug("AbsRemindMessageGroup, getRecommendedInstances, remindMessageGroups.size() = " + remindMessageGroups.size());
        return remindMessageGroups;

    }

    /**
     * Entries with a notification time of 0 are ignored, so they never count as already used.
     */
    private static boolean containsMessageId(int messageId, ArrayList<NotifiedStatus.NotificationData> notificationDatas) {

        for (NotifiedStatus.NotificationData item : notificationDatas) {
            if (item.getNotificationTime() == 0) {
                continue;
            }

            if (messageId == item.getMessageID()) {
                return true;
            }
        }

        return false;
    }

    public static ArrayList<RemindMessageGroup> getInstances(Context context, UserExperienceList userExperienceList) {
        return buildGroups(context, userExperienceList);
    }

    /**
     * Starts at a random id, tries up to messageIdRange ids in wrapping order and keeps the first
     * one not in the history. If all are used, the walk returns to the start: base 10, range 3 and
     * start 11 try 11, 12 and 10, then keep 11 without setting the unused flag. A null history
     * keeps the random id without setting the flag.
     */
    public boolean decideMessageID(ArrayList<NotifiedStatus.NotificationData> arrayList) {
        int messageId = randomMessageId();
        if (arrayList != null) {
            for (int i = 0; i < this.messageIdRange; ++i) {
                if (containsMessageId(messageId, arrayList)) {
                    messageId = nextMessageId(messageId);
                    continue;
                }

                this.unusedMessageIdFound = true;
                break;
            }
        }

        this.decidedMessageId = messageId;
        return true;
    }

    /**
     * Builds a hint only for chapters strictly between the restudy and bookmark numbers that have
     * at least three words; otherwise returns null. It syncs a RespondTimeStore first, which both
     * the chapter table and the word list read.
     */
    protected String buildWordHint() {
        if (this.chapterNo > RestudyChapterInfo.CHAPTER_NO_RESTUDY && this.chapterNo < RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
            RespondTimeStore chapterStudyRespondTimeStore = new RespondTimeStore();
            chapterStudyRespondTimeStore.syncData(this.context);
            ChapterInfo chapterInfo = (new ChapterInfoTable(this.context, chapterStudyRespondTimeStore)).getChapterInfo(this.chapterNo);
            if (chapterInfo == null) {
                return null;
            } else {
                ArrayList<String> wordTexts = new WordListDao(this.context, chapterStudyRespondTimeStore).getWordList(chapterInfo.getWordNoStart(), chapterInfo.getWordNoEnd());
                int wordCount;
                if (wordTexts != null && (wordCount = wordTexts.size()) >= 3) {
                    // Takes three consecutive words from a random start, wrapping to the list
                    // start: with words a, b, c, d and start 3 the hint is [d, a, b].
                    int wordIndex = this.random.nextInt(wordCount) % wordCount;
                    String text = "[";

                    for (int i = 0; i < wordCount; ++i) {
                        if (i > 0) {
                            text = text + ", ";
                        }

                        text = text + wordTexts.get(wordIndex);
                        if (i >= 2) {
                            break;
                        }

                        ++wordIndex;
                        if (wordIndex >= wordCount) {
                            wordIndex = 0;
                        }
                    }

                    text = text + "]";
                    return text;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    public int getDecidedMessageID() {
        return this.decidedMessageId;
    }

    /**
     * False until decideMessageID has run, since the id starts at -1.
     */
    public boolean hasDecidedMessageID() {
        return this.decidedMessageId >= 0;
    }

    public boolean hasUnusedMessageID() {
        return this.unusedMessageIdFound;
    }

    public abstract RemindMessageGroup.MessageData getDecidedMessageData(AppPackageVariant appPackageVariant);

    /**
     * Plain result holder returned by getDecidedMessageData, carrying the id, title and body.
     */
    public static class MessageData {

        public int mMessageID;
        public String mMessageTitle;
        public String mMessageBody;
    }
}
