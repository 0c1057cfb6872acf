package com.vellator.lovehealth.healthTool.heartjump;

import java.util.ArrayList;

/**
 * @ClassName HrData
 * @Description 心跳数据
 */
public class HrData {
    /**
     * The strings are passed unchanged to the chart fragment, where empty or "0" min and max show
     * a placeholder.
     */
    public String hrMin;                //连续心率最小值
    public String hrMax;                //连续心率最大值
    public String hrResting;            //静息心率
    public int hrStartTime;
    public int hrEndTime;               //持续监测开始和结束时间
    public ArrayList<HeartJumpEntity> continuousList;
}
