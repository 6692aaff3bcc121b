/*
 * Ordered, growable list of ChapterInfo objects with index-checked access: out-of-range reads
 * return null and out-of-range removals return false instead of throwing.
 */
package app.learning;

import java.util.ArrayList;

// 英文ユニットの複数件群の作業リスト.
// このクラスは,ChapterInfoのコレクションを持つ.
public class ChapterList {

    /**
     * Raw list; getChapterInfo casts each element back to ChapterInfo.
     */
    private ArrayList chapters;    // 各英文ユニットがこのカウント項目に並ぶ.... ChapterInfoインスタンスが並ぶ.

    // 新しい英文ユニットコレクションインスタンスを生成する.
    public ChapterList() {
        chapters = new ArrayList();
    }

    public void addChapterInfo(ChapterInfo inChapterInfo) {
        chapters.add(inChapterInfo);
    }

    public ChapterInfo getChapterInfo(int inIndex) {
        if ((inIndex < 0) || (inIndex >= getCount())) {
            return null;
        }
        ChapterInfo res = (ChapterInfo) chapters.get(inIndex);
        return res;
    } // getChapterInfo()

    public int getCount() {
        return chapters.size();
    }

    public boolean removeChapterInfo(int inIndex)    //引数inIndexに指定したインデックス位置の要素を、リストから削除する
    {
        if ((inIndex < 0) || (inIndex >= getCount())) {
            return false;
        }
        try {
            chapters.remove(inIndex);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Removes the first element equal to ci and reports whether one was found.
     */
    public boolean removeChapterInfo(ChapterInfo ci) //引数で指定した要素を、リストから削除する
    {
        boolean res = false;
        try {
            res = chapters.remove(ci);
        } catch (Exception e) {
            return false;
        }
        return res;
    }
}
