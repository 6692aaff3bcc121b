/*
 * Tracks a word's recent response times and its bookmark flag, and turns them into a box number
 * from 1 to 5 using reference times from a RespondTimeStore. A new time is first held as pending,
 * where later shorter attempts may lower it, and it only enters the three-slot history, newest at
 * index 0, when commitPendingResponseTime is called. No response gives box 1, and a newest time
 * slower than the reference gives box 2. Otherwise the box is 3 plus one for each consecutive
 * older time that is also within the reference.
 */
package app.learning;

import app.chapterinfo.ContentUserDataDao;
import app.timing.RespondTimeStore;

public class ReviewState {

    public static int BOX_NO_1 = 1;
    public static int BOX_NO_2 = 2;
    public static int BOX_NO_3 = 3;
    public static int BOX_NO_4 = 4;
    public static int BOX_NO_5 = 5;

    /**
     * Boxes 1 and 2 count as weak and boxes 3 to 5 as good; WordPackage uses END_BAD_BOX_NUMBER to
     * pick weak words.
     */
    public static int END_BAD_BOX_NUMBER = 2;
    public static int MAX_BOX_NO = 5;
    public static int MIN_BOX_NO = 1;
    public static int START_GOOD_BOX_NUMBER = 3;

    public static int TIME_NO_RESPONSE = -1;

    private final RespondTimeStore timeSource;

    /**
     * Response history in milliseconds, newest first; TIME_NO_RESPONSE marks an empty slot, and
     * any negative value counts as no response.
     */
    private int[] responseTimes = new int[3];
    private boolean bookmarked = false;
    private int pendingResponseTime;
    private boolean hasPendingResponseTime;
    private boolean committed;


    public ReviewState(RespondTimeStore timeSource) {
        int size = responseTimes.length;
        for (int i = 0; i < size; ++i) {
            responseTimes[i] = TIME_NO_RESPONSE;
        }
        hasPendingResponseTime = false;
        committed = false;
        this.timeSource = timeSource;
    }

    /**
     * Does nothing when no time is pending. The first commit on an instance shifts the history
     * right, dropping the oldest slot; every later commit only overwrites slot 0, because
     * committed is never cleared. The pending time is cleared afterwards.
     */
    public void commitPendingResponseTime() {
        if (!hasPendingResponseTime) {
            return;
        }
        if (committed) {
            responseTimes[0] = pendingResponseTime;
        } else {
            //shift to right
            for (int i = responseTimes.length - 1; i > 0; --i) {
                responseTimes[i] = responseTimes[i - 1];
            }
            responseTimes[0] = pendingResponseTime;
        }
        removePendingResponseTime();
        committed = true;
    }

    /**
     * Applies the getCurrentBoxNumber rules once per reference from the store and returns box
     * numbers in the same order as the references.
     */
    public int[] getBoxNumbersByTimeReference() {
        int[] respondTimeReferences = timeSource.getListRespondTimeReferences();
        int refSize = respondTimeReferences.length;
        int[] boxNumbers = new int[refSize];
        for (int i = 0; i < refSize; ++i) {
            int ref = respondTimeReferences[i];
            if (responseTimes[0] < 0) {
                boxNumbers[i] = MIN_BOX_NO;
            } else {
                if (responseTimes[0] <= ref) {
                    int boxNo = START_GOOD_BOX_NUMBER;
                    int respondTime;
                    int size = responseTimes.length;
                    for (int j = 1; j < size; ++j) {
                        respondTime = responseTimes[j];
                        if (respondTime < 0 || respondTime > ref) break;
                        ++boxNo;
                    }
                    if (boxNo < MIN_BOX_NO) boxNo = MIN_BOX_NO;
                    else if (boxNo > MAX_BOX_NO) boxNo = MAX_BOX_NO;
                    boxNumbers[i] = boxNo;
                } else {
                    //slower than the response time reference
                    boxNumbers[i] = MIN_BOX_NO + 1;
                }
            }
        }
        return boxNumbers;
    }

    /**
     * Example with reference 1000 and history 800, 900, 1500: 800 is within the reference, so the
     * box starts at 3; 900 raises it to 4; 1500 is slower and stops the count, giving 4.
     */
    public int getCurrentBoxNumber() {

        int response = timeSource.getRespondTimeReference();
        if (responseTimes[0] < 0) { //no any response
            return MIN_BOX_NO;
        } else if (responseTimes[0] <= response) {
            int boxNo = START_GOOD_BOX_NUMBER;
            int respondTime;
            int size = responseTimes.length;
            for (int i = 1; i < size; ++i) {
                respondTime = responseTimes[i];
                if (respondTime < 0 || respondTime > response) break;
                ++boxNo;
            }
            if (boxNo < MIN_BOX_NO) boxNo = MIN_BOX_NO;
            else if (boxNo > MAX_BOX_NO) boxNo = MAX_BOX_NO;
            return boxNo;
        } else {
            //slower than the response time reference
            return MIN_BOX_NO + 1;
        }
    }

    public int getResponseTime(int index) {
        if (index < 0 || index >= responseTimes.length) {
            return TIME_NO_RESPONSE;
        }
        return responseTimes[index];
    }

    public boolean isBookMarked() {
        return bookmarked;
    }

    public void removePendingResponseTime() {
        pendingResponseTime = TIME_NO_RESPONSE;
        hasPendingResponseTime = false;
    }

    /**
     * Clears the history and the pending time, but leaves the bookmark and the committed flag as
     * they are.
     */
    public void reset() {
        removePendingResponseTime();
        int size = responseTimes.length;
        for (int i = 0; i < size; ++i) {
            responseTimes[i] = TIME_NO_RESPONSE;
        }
    }

    public void setBookMark(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    /**
     * With shorter false, or with nothing pending, the value replaces the pending time outright.
     * With shorter true, it replaces the pending time only if it is non-negative and smaller:
     * pending 1200 then 900 gives 900, and a later 1500 or -1 leaves 900.
     */
    public void setPendingResponseTime(int milliseconds, boolean shorter) {
        if (!shorter || !hasPendingResponseTime)  {
            pendingResponseTime = milliseconds;
            hasPendingResponseTime = true ;
            return;
        }
        //shorter
        if (milliseconds >= 0 && milliseconds < pendingResponseTime) {
            pendingResponseTime = milliseconds;
        }
    }
    public boolean setResponseTime(int milliseconds, int index) {
        if (index < 0 || index >= responseTimes.length) {
            return false;
        }
        responseTimes[index] = milliseconds;
        return true;
    }

    /**
     * Updates the in-memory flag first, then stores it for this word through the DAO.
     */
    public void updateBookMark(String word, ContentUserDataDao userDataDao, boolean bookmark) {
        bookmarked = bookmark;
        userDataDao.updateBookmark(word, bookmark);
    }
}
