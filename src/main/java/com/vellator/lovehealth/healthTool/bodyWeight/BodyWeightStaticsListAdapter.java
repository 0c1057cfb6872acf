/*
 * Adds no behaviour of its own to StaticsListAdapter; the constructor passes the context and the
 * statistics list straight to it.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;

import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;

import java.util.List;

/**
 * Weight statistics in kg with one decimal.
 */
public class BodyWeightStaticsListAdapter extends StaticsListAdapter {

    public BodyWeightStaticsListAdapter(Context context, List<StaticEntity> list) {
        super(context, list);
    }
}
