/*
 * Keeps the coin balance and the last reward-ad and share times in one CoinStatus read through
 * CoinStorage. getInstance loads the stored status, or creates one with INIT_COIN_COUNT coins and
 * saves it when storage returns null. The add, decrease and time-update methods change only the
 * in-memory status. syncCoinStatus writes that status back to storage, and refreshCoinStatus
 * replaces it with the stored copy.
 */
package coin;

import android.content.Context;

import storage.CoinStorage;
import model.CoinStatus;

public class CoinManager {

    public static int INIT_COIN_COUNT=40;
    public static int MAX_COIN_COUNT=200;

    private CoinStatus coinStatus;

    private CoinManager(){ }
    /**
     * Each call builds a new manager with its own status read from storage, so changes one manager
     * has not synced are not seen by another.
     */
    public static CoinManager getInstance(Context context){
        CoinManager manager=new CoinManager();
        CoinStorage coinStorage=new CoinStorage(context);
        manager.coinStatus=coinStorage.getCoinStatus();
        if(manager.coinStatus==null){
            manager.coinStatus=new CoinStatus();
            manager.coinStatus.setCoinCount(INIT_COIN_COUNT);
            coinStorage.updateCoinStatus(manager.coinStatus);

        }
        return manager;
    }

    public boolean addCoin(int count){
        if(coinStatus==null)return false;
        coinStatus.setCoinCount(coinStatus.getCoinCount()+count);
        return true;
    }
    public boolean decreaseCoin(int count){
        if(coinStatus==null)return false;
        int rs=coinStatus.getCoinCount() - count;
        // Clamps at zero: 5 coins minus 8 gives -3, which is stored as 0.
        rs=rs>=0 ? rs : 0;
        coinStatus.setCoinCount(rs);
        return true;
    }
    public int getCoinCount(){
        if(coinStatus==null)return 0;
        return coinStatus.getCoinCount();
    }
    public boolean updateLastRewardAdTime(){
        if(coinStatus==null)return false;
        // Times are epoch milliseconds from the system clock, and they persist only after
        // syncCoinStatus.
        coinStatus.setLastRewardAdTime(System.currentTimeMillis());
        return true;
    }
    public long getLastRewardAdTime(){
        if(coinStatus==null)return 0L;
        return coinStatus.getLastRewardAdTime();
    }
    public boolean updateLastShareTime(){
        if(coinStatus==null)return false;
        coinStatus.setLastSnsShareTime(System.currentTimeMillis());
        return true;
    }
    public long getLastShareTime(){
        if(coinStatus==null)return 0L;
        return coinStatus.getLastSnsShareTime();
    }
    public boolean refreshCoinStatus(Context context){
        CoinStorage coinStorage=new CoinStorage(context);
        CoinStatus cs=coinStorage.getCoinStatus();
        // When storage returns null, the current in-memory status is kept and false is returned.
        if(cs==null)return false;
        coinStatus=cs;
        return true;
    }

    public boolean syncCoinStatus(Context context){
        if(coinStatus==null)return false;
        CoinStorage coinStorage=new CoinStorage(context);
        return coinStorage.updateCoinStatus(this.coinStatus);
    }


}
