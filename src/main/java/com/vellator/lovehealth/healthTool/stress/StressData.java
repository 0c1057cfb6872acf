/*
 * Holder for one stress record: min, rounded average and max as strings, plus its timed samples.
 */
package com.vellator.lovehealth.healthTool.stress;

import com.vellator.lovehealth.healthTool.heartjump.HeartJumpEntity;

import java.util.ArrayList;

public class StressData {
    public String stressMin;
    public String stressAvg;
    public String stressMax;

    public ArrayList<HeartJumpEntity> continuousList;
}
