/*
 * Reads stress records of type STRESS from the local database. Each stored DownItem is turned,
 * through its SignEntity key/value map, into a StressData with min, rounded average, max and a
 * timed sample list. getRecentRecord builds these for the last given number of days, and
 * getRecentAvg averages them for the statistics screen. Rank text and colour come from
 * HealthRankUtil for the current user ID. One instance is shared through getInstance.
 */
package com.vellator.lovehealth.healthTool.stress;

import android.text.TextUtils;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpEntity;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StressLogic {

    public static StressLogic getInstance(){
        return Holder.instance;
    }

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM runs that
     * initialization once, so a single StressLogic exists.
     */
    private static class Holder{
        private final static StressLogic instance = new StressLogic();
    }
    
    private StressLogic(){

    }
    
    public ArrayList<DownItem> getItems(){
        return DbOperator.getInstance().getAllByType("STRESS");
    }

    public DownItem getLatestRecord() {
        return TrendAndStaticLogic.getInstance().getLastByType("STRESS");
    }

    /**
     * Mean of the per-record averages; an empty list gives 0. An avg that fails to parse
     * (such as "--" or a null record) is skipped, and the sum is divided by the number of parsed
     * values. For example, "40", "--", "60" gives 100 / 2 = 50.
     */
    public double getRecentAvg(List<StressData> list){
        if (list.size() == 0) {
            return 0;
        }
        double result =0;
        int count = 0;
        for(int i =0;i<list.size();i++){
            try {
                result += Double.parseDouble(list.get(i).stressAvg);
                count++;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return count == 0 ? 0 : result/(double)count;
    }

    public List<StressData> getRecentRecord(int day) {
        List<StressData> result = new ArrayList<>();
        // The day count is passed straight to DbOperator. If any record throws while being
        // converted, the loop stops and only the records converted before it are returned.
        ArrayList<DownItem> list = DbOperator.getInstance().getAllByType("STRESS", day);
        if(list.size() == 0){
            return result;
        }
        try {
            for(int i =0;i<list.size();i++){
                result.add(getStressData(list.get(i)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public void deleteByIdFromLocal(long id){
        DbOperator.getInstance().deleteById(id);
    }

    public StressData getStressData(DownItem downItem){
        return getStressData(HealthToolUtil.getValueEntity(downItem));
    }

    /**
     * A null entity gives a StressData whose fields are all null, while an entity with an empty
     * map gives null itself. A missing min or max becomes an empty string.
     */
    public StressData getStressData(SignEntity valueEntity) {
        StressData bean = new StressData();
        if (valueEntity == null) {
            return bean;
        }
        TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(valueEntity);
        if (map.size() == 0) return null;
        SignItemEntity entityMin = map.get(SignItemStressConstants.STRESS_MIN);
        bean.stressMin = entityMin != null ? entityMin.getItemValue() : "";

        SignItemEntity entityMax = map.get(SignItemStressConstants.STRESS_MAX);
        bean.stressMax = entityMax != null ? entityMax.getItemValue() : "";

        SignItemEntity entityAvg = map.get(SignItemStressConstants.STRESS_AVG);
        // The average is rounded to a whole number, so "42.6" becomes "43". A missing or
        // unparsable value stays "--", which getRecentAvg and the chart later skip.
        String avgStr = "--";
        try {
            if (entityAvg != null) {
                avgStr = String.valueOf(Math.round(Double.parseDouble(entityAvg.getItemValue())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.stressAvg = avgStr;

        SignItemEntity entitySpot = map.get(SignItemStressConstants.STRESS_DATA);
        if (entitySpot != null) {
            String data = entitySpot.getItemValue();
            if(!TextUtils.isEmpty(data)){
                try {
                    Gson gson = new Gson();
                    // The JSON holds a list of HeartJumpEntity whose date fields are epoch
                    // milliseconds as text. Each date is rewritten in place to the string from
                    // DateUtils.getHour2MinByMillis. If parsing fails, continuousList stays null.
                    ArrayList<HeartJumpEntity> list = gson.fromJson(data,new TypeToken<List<HeartJumpEntity>>(){}.getType());
                    if(data == null){
                        return bean;
                    }
                    HeartJumpEntity heartJump;
                    for(int i = 0;i<list.size();i++){
                        heartJump = list.get(i);
                        heartJump.date = DateUtils.getHour2MinByMillis(Long.parseLong(heartJump.date));
                    }
                    bean.continuousList = list;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }

    /**
     * This method and getStressLevelColor both take the rank from HealthRankUtil for whichever
     * user ID UserCache holds at the time of the call.
     */
    public static String  getStressStatus(int level){
        return HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getStressRank(level).msg;
    }

    public static int getStressLevelColor(int level) {
        return HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getStressRank(level).colorID;
    }
}
