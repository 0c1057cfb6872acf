package com.vellator.lovehealth.task;

import com.sydevex.baseframework.entity.BaseEntity;

/**
 * Results of FoodFragmentLogic (today's diet advice); entity is a TodayFoodEntity.
 */
public interface FoodFragmentObserver {
    void onSuccess(String token, BaseEntity entity);

    void onFailed(int errCode, String info);
}
