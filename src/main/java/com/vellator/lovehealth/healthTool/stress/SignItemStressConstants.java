/*
 * Map keys under which a stress record stores its minimum, average, maximum and
 * continuous-monitoring JSON values.
 */
package com.vellator.lovehealth.healthTool.stress;

public interface SignItemStressConstants {
    /**
     * 最小值
     */
    String STRESS_MIN = "STRESS_MIN";

    /**
     * 平均值
     */
    String STRESS_AVG = "STRESS_AVG";

    /**
     * 最大值
     */
    String STRESS_MAX = "STRESS_MAX";

    /**
     * 持续监测json
     */
    String STRESS_DATA = "STRESS_DATA";


}
