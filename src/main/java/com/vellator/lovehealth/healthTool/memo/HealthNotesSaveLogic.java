/*
 * Passes a saved memo string to every registered HealthDataNotesSaveObserver and rebuilds a
 * record's stored value with a new memo inserted. HealthMemoActivity calls onBtnSaveClick after
 * each save, and after a server update it first calls getUpdatedValue to refresh the cached
 * record.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;

import java.util.List;

public class HealthNotesSaveLogic extends BaseLogic<HealthDataNotesSaveObserver> {

    public static HealthNotesSaveLogic getInstance() {
        return Singlton.getInstance(HealthNotesSaveLogic.class);
    }

    public void onBtnSaveClick(String notes) {
        List<HealthDataNotesSaveObserver> list = this.getObservers();
        for (HealthDataNotesSaveObserver observer : list) {
            observer.onBtnSaveClick(notes);
        }
    }

    /**
     * Splits the value on '|' or '&', puts memos at the type's field index and joins the fields
     * with '|'. Example for BP: "120&80|70" has 3 fields and index 3, so the memo is appended,
     * giving "120|80|70|memo", while "120|80|70|old" becomes "120|80|70|memo". If the index is
     * beyond the last field, the memo goes straight after that field without empty fields in
     * between. SP returns memos as the whole value, and unknown types replace field 0.
     */
    public String getUpdatedValue(String type, DownItem checkItem, String memos) {
        String sourceVal = checkItem.getValue();
        String sourceValContainAnd = sourceVal.replace("|", "&");
        String[] newStringArray = sourceValContainAnd.split("&");
        int length = newStringArray.length;
        int position = 0;
        String result = "";
        if (type.equals("BP")) {
            position = 3;
        } else if (type.equals("GLU")) {
            position = 3;
        } else if (type.equals("BMI") || type.equals("AU")) {
            position = 1;
        } else if (type.equals("SP")) {
            return memos;
        } else if (type.equals("WHR")) {
            position = 4;
        }

        CLog.e("index======", "" + position);

        for (int i = 0; i < length; i++) {
            if (i == position) {
                result += memos + "|";
            } else {
                result += newStringArray[i] + "|";
            }
        }

        if (position >= length) {
            result += memos + "|";
        }
        // Removes the '|' left after the last field.
        result = result.substring(0, result.length() - 1);

        CLog.e("result======", result);

        return result;
    }

}
