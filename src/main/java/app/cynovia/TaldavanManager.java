package app.cynovia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds coiners in insertion order, which after getInstance is the ad taldavan at index 0 and the
 * share taldavan at index 1.
 */
public class TaldavanManager
{
    private TaldavanManager() {}

    /**
     * Each call builds a new manager with freshly loaded taldavan data. Nothing is shared between
     * calls.
     */
    public static TaldavanManager getInstance(Context context)
    {
        TaldavanManager instance = new TaldavanManager();

        //Taldavan 데이터 생성
        TaldavanData taldavanAd = TaldavanData.getInstance(context, TaldavanData.TaldavanID_RewardAD);

        if (taldavanAd != null) {
            instance.addTaldavanData(taldavanAd);
        }

        //Taldavan 데이터 생성
        TaldavanData taldavanShare = TaldavanData.getInstance(context, TaldavanData.TaldavanID_ShareApp);

        if (taldavanShare != null) {
            instance.addTaldavanData(taldavanShare);
        }

        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    //
    // Taldavan 관리
    //
    //////////////////////////////////////////////////////////////////////////////////////
    //코이너 데이터들
    private ArrayList coiners = new ArrayList<>();

    //코이너 추가
    public void addTaldavanData(TaldavanData taldavanData) {
        // There is no check for duplicate ids, and getTaldavanDataByID returns only the first match.
        this.coiners.add(taldavanData);
    }

    //코이너 Obj 가져오기
    public TaldavanData getTaldavanData(int index)
    {
        // An out-of-range index gives null instead of an exception.
        if (index >= 0 && index < getCount()) {
            return (TaldavanData)this.coiners.get(index);
        }
        else {
            return null;
        }
    }

    //taldavan ID 로 Data 가져오기
    public TaldavanData getTaldavanDataByID(int taldavanId)
    {
        Iterator iter = this.coiners.iterator();

        while (iter.hasNext())
        {
            TaldavanData data = (TaldavanData)iter.next();

            if (data.getTaldavanID() == taldavanId) {
                return data;
            }
        }

        return null;
    }

    //코이너 갯수
    public int getCount()
    {
        return coiners.size();
    }
}
