/*
 * Fetches the value history of one inspection item and turns it into TxtItem rows grouped by year.
 * getExaminationReportItemForm picks one of three protocol calls by reportType, and each call
 * returns its own entity class. That entity goes to the matching overloaded success method, so
 * observers receive the concrete type through their onSuccess overloads. A caller can then pass it
 * to the matching getListData overload, which copies time, text and, for two of the types, unit
 * into rows and runs updateItem to attach year labels.
 */
package com.sydevex.report.controller;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;
import com.sydevex.baseframework.entity.TxtItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.report.observer.ExaminationReportItemFormObserver;

import java.util.ArrayList;

public class ExaminationReportItemFormLogic extends BaseLogic<ExaminationReportItemFormObserver> {
    public static ExaminationReportItemFormLogic getInstance() {
        return Singlton.getInstance(ExaminationReportItemFormLogic.class);
    }

    public void getExaminationReportItemForm(int reportType, final String inspectionItemId) {
        // Only reportType 0, 1 and 2 are handled. Any other value starts no task and notifies no
        // observer, so no callback follows.
        if (reportType == 0) {
            new BackForeTask(true) {
                ExaminationListDetailEntity entity = null;

                @Override
                public void onFore() {
                    if (entity == null) {
                        // In all three branches a null response is reported as code -1 with a null
                        // message.
                        getExaminationReportItemFormFail(-1, null);
                    } else if (entity.getRetcode() != 0) {
                        getExaminationReportItemFormFail(entity.getRetcode(), entity.getMessage());
                    } else {
                        getExaminationReportItemFormSucc(entity);
                    }
                }

                @Override
                public void onBack() {
                    entity = ProtocolImpl.getInstance().getExaminationReportItemFormByType0(inspectionItemId);
                }
            };
        } else if (reportType == 1) {
            new BackForeTask(true) {
                ExaminationTxtDetailEntity entity = null;

                @Override
                public void onFore() {
                    if (entity == null) {
                        getExaminationReportItemFormFail(-1, null);
                    } else if (entity.getRetcode() != 0) {
                        getExaminationReportItemFormFail(entity.getRetcode(), entity.getMessage());
                    } else {
                        getExaminationReportItemFormSucc(entity);
                    }
                }

                @Override
                public void onBack() {
                    entity = ProtocolImpl.getInstance().getExaminationReportItemFormByType1(inspectionItemId);
                }
            };
        } else if (reportType == 2) {
            new BackForeTask(true) {
                ExaminationListDetailRelativeEntity entity = null;

                @Override
                public void onFore() {
                    if (entity == null) {
                        getExaminationReportItemFormFail(-1, null);
                    } else if (entity.getRetcode() != 0) {
                        getExaminationReportItemFormFail(entity.getRetcode(), entity.getMessage());
                    } else {
                        getExaminationReportItemFormSucc(entity);
                    }
                }

                @Override
                public void onBack() {
                    entity = ProtocolImpl.getInstance().getExaminationReportItemFormByType2(inspectionItemId);
                }
            };
        }
    }

    private void getExaminationReportItemFormFail(int reason, String errmsg) {
        for (ExaminationReportItemFormObserver o : getObservers()) {
            o.onFailed(reason, errmsg);
        }
    }

    /**
     * There is one overload per entity class. Java chooses among them by the static type of the
     * entity in each onFore, and in turn resolves o.onSuccess by that same type.
     */
    private void getExaminationReportItemFormSucc(ExaminationListDetailEntity entity) {

        for (ExaminationReportItemFormObserver o : getObservers()) {
            o.onSuccess(entity);
        }
    }

    private void getExaminationReportItemFormSucc(ExaminationTxtDetailEntity entity) {
        for (ExaminationReportItemFormObserver o : getObservers()) {
            o.onSuccess(entity);
        }
    }

    private void getExaminationReportItemFormSucc(ExaminationListDetailRelativeEntity entity) {
        for (ExaminationReportItemFormObserver o : getObservers()) {
            o.onSuccess(entity);
        }
    }

    /**
     * For the type 1 entity, each content entry's text becomes the row text and no unit is set.
     * The entity and its data must be non-null, because getData() is used without a check.
     */
    public ArrayList<TxtItem> getListData(final ExaminationTxtDetailEntity entity) {
        ArrayList<TxtItem> list = new ArrayList<>();

        for(int i = 0; i < entity.getData().getContent().size(); i++){
            TxtItem item = new TxtItem();
            item.setTime(entity.getData().getContent().get(i).getTime());
            item.setText(entity.getData().getContent().get(i).getText());

            list.add(item);
        }

        updateItem(list);

        return list;
    }

    /**
     * For the type 0 entity, the entry's value becomes the row text and its unit is copied, and
     * rows keep the order of the content list.
     */
    public ArrayList<TxtItem> getListData(final ExaminationListDetailEntity entity) {
        ArrayList<TxtItem> list = new ArrayList<>();

        for(int i = 0; i < entity.getData().getContent().size(); i++){
            TxtItem item = new TxtItem();
            item.setTime(entity.getData().getContent().get(i).getTime());
            item.setText(entity.getData().getContent().get(i).getValue());
            item.setUnit(entity.getData().getContent().get(i).getUnit());

            list.add(item);
        }

        updateItem(list);

        return list;
    }

    /**
     * Works like the type 0 overload, but the row text comes from getPriValue().
     */
    public ArrayList<TxtItem> getListData(final ExaminationListDetailRelativeEntity entity) {
        ArrayList<TxtItem> list = new ArrayList<>();

        for(int i = 0; i < entity.getData().getContent().size(); i++){
            TxtItem item = new TxtItem();
            item.setTime(entity.getData().getContent().get(i).getTime());
            item.setText(entity.getData().getContent().get(i).getPriValue());
            item.setUnit(entity.getData().getContent().get(i).getUnit());

            list.add(item);
        }

        updateItem(list);

        return list;
    }

    // Marks the first item of each year group (or of a run of undated items) with its year label
    private void updateItem(ArrayList<TxtItem> list){
        // last holds the label of the current group. It is empty only before the first item,
        // because every later assignment is either "空" or a four-character year.
        String last = "";
        for(TxtItem item : list ){
            // Runs only for the first item, which always gets a label. The check below then finds
            // last already equal to that label and does not set it again.
            if(TextUtils.isEmpty(last)){
                if(TextUtils.isEmpty(item.getTime()) || !DateUtils.isValidDate(item.getTime())){
                    last = "空";
                } else {
                    last = item.getTime().substring(0, 4);
                }

                item.setDateYear(last);
            }

            // An undated or invalid time starts a "空" group unless the previous item was already
            // in one, and a valid time starts a new group when its first four characters differ
            // from last. Example, if each dated value passes isValidDate: times 2020-01-05,
            // 2020-03-01, empty, 2019-07-07 label the items 2020, nothing, 空, 2019.
            if(TextUtils.isEmpty(item.getTime()) || !DateUtils.isValidDate(item.getTime())){
                if(!last.equals("空"))
                {
                    last = "空";
                    item.setDateYear(last);
                }

            } else if(!last.equals(item.getTime().substring(0, 4)) ){
                // substring(0, 4) needs any time that passes isValidDate to be at least four
                // characters long.
                last = item.getTime().substring(0, 4);
                item.setDateYear(last);
            }
        }

    }
}
