/*
 * Holds one game outcome as a plain mutable record: a chapter number, rank, score, tag, a long
 * date value and a chapter range for restudy, with one getter and one setter per field and no
 * checks or derived values.
 */
package app.learning;

public class GameResult {

    private int chapterNo;

    private int rank;
    private int score;
    private int tag;
    private long date;
    /**
     * The restudy range is kept as two separate chapter numbers; nothing here checks that the
     * start is at most the end.
     */
    private int restudyStartChapterNo;
    private int restudyEndChapterNo;


    public int getChapterNo() {
        return chapterNo;
    }

    public long getDate() {
        return date;
    }

    public int getRank() {
        return rank;
    }

    public int getRestudyEndChapterNo() {
        return restudyEndChapterNo;
    }

    public int getRestudyStartChapterNo() {
        return restudyStartChapterNo;
    }

    public int getScore() {
        return score;
    }

    public int getTag() {
        return tag;
    }

    public void setChapterNo(int chapterNo) {
        this.chapterNo = chapterNo;
    }


    public void setDate(long date) {
        this.date = date;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRestudyEndChapterNo(int restudyEndChapterNo) {
        this.restudyEndChapterNo = restudyEndChapterNo;
    }

    public void setRestudyStartChapterNo(int restudyStartChapterNo) {
        this.restudyStartChapterNo = restudyStartChapterNo;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
