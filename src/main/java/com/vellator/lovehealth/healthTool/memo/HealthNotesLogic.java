/*
 * Singleton that manages memo tags and memo text for health records. It fetches the tag catalogue
 * from the server, replaces the local notes table with it, and sends memo updates; results are
 * passed to HealthDataNotesObserver instances registered through BaseLogic. It also turns a stored
 * "ids#text" memo into display text by looking tag ids up in the local table, and decides from the
 * two most recent records of a type whether to show a data-change hint.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.HealthDataNotesData;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.HealthDataNotesDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthNotesLogic extends BaseLogic<HealthDataNotesObserver> {

    public static HealthNotesLogic getInstance() {
        return Singlton.getInstance(HealthNotesLogic.class);
    }

    /**
     * Clears the notes table before inserting, so the table always holds exactly the latest server
     * list, not a merge.
     */
    public void saveHealthDataNotes(HealthDataNotesEntity dataEntity) {
        HealthDataNotesDbHelper.getInstance().clearData();
        HealthDataNotesDbHelper.getInstance().insert(dataEntity.getData());
    }

    public List<HealthDataNotesData> getHealthDataNotes(String type) {
        return HealthDataNotesDbHelper.getInstance().getAllByType(type);
    }

    /**
     * Maps note id to note name for one type; ids the table does not hold are simply absent.
     */
    private HashMap getMemoMap(String type) {
        HashMap memoMap = new HashMap();
        List<HealthDataNotesData> memoList = HealthDataNotesDbHelper.getInstance().getAllByType(type);

        if (memoList != null) {
            for (int i = 0; i < memoList.size(); i++) {
                memoMap.put(memoList.get(i).getNotesId(), memoList.get(i).getNotesName());
            }
        }

        return memoMap;
    }

    /**
     * The request runs in onBack and its response, kept in the task's result field, is examined in
     * onFore. A null response is reported as code -1 with the timeout message, and a nonzero
     * retcode as that code with the server's message. On success the token is stored and the table
     * replaced before observers are told.
     */
    public void getHealthDataNotes() {
        new BackForeTask(true) {
            HealthDataNotesEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getHealthDataNotes();
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onGetKeywordFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onGetKeywordFail(result.getRetcode(), result.getMessage());
                } else {
                        HealthApplication.mUserCache.setToken(result.getToken());
                        saveHealthDataNotes(result);
                        onGetKeywordSucc(result);

                }
            }
        };
    }

    /**
     * Follows the same response rules as the fetch, but stores nothing besides the token;
     * observers such as HealthMemoActivity update their own cached data.
     */
    public void updateHdNotes(String serviceId, String mData, int type) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().updateHdNotes(serviceId, mData, type);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    onUpdateHdNotesFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() != 0) {
                    onUpdateHdNotesFail(result.getRetcode(), result.getMessage());
                } else {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    onUpdateHdNotesSucc(result);
                }
            }
        };
    }

    private void onGetKeywordFail(int retCode, String retMsg) {
        List<HealthDataNotesObserver> list = this.getObservers();
        for (HealthDataNotesObserver observer : list) {
            observer.onGetHealthDataNotesFail(retCode, retMsg);
        }
    }

    private void onGetKeywordSucc(HealthDataNotesEntity dataEntity) {
        List<HealthDataNotesObserver> list = this.getObservers();
        for (HealthDataNotesObserver observer : list) {
            observer.onGetHealthDataNotesSucc(dataEntity);
        }
    }

    private void onUpdateHdNotesFail(int retCode, String retMsg) {
        List<HealthDataNotesObserver> list = this.getObservers();
        for (HealthDataNotesObserver observer : list) {
            observer.onUpdateHdNotesFail(retCode, retMsg);
        }
    }

    private void onUpdateHdNotesSucc(BaseEntity dataEntity) {
        List<HealthDataNotesObserver> list = this.getObservers();
        for (HealthDataNotesObserver observer : list) {
            observer.onUpdateHdNotesSucc(dataEntity);
        }
    }

    /**
     * For BP each string is wrapped in grey font tags; for GLU the strings are joined plainly; for
     * any other type the result is empty.
     */
    public String getDataHint(Context context, String type) {
        String text = "";
        if (type.equals("BP")) {
            text = "<font color='#999999'>" + context.getString(R.string.data_exception_bp) + "</font>";
            text += "<font color='#999999'>" + context.getString(R.string.data_exception_note) + "</font>";
            text += "<font color='#999999'>" + context.getString(R.string.data_exception_after) + "</font>";
        } else if (type.equals("GLU")) {
            text += context.getString(R.string.data_exception_glu);
            text += context.getString(R.string.data_exception_note);
            text += context.getString(R.string.data_exception_after);
        }

        return text;
    }

    /**
     * Example: memos "1,3#late meal" with tags 1 = Fasting and 3 = After meal give "Fasting、After
     * meal；late meal". Ids not found in the table are dropped. Commas become the enumeration comma
     * before the free text is added, so commas inside the text are kept. With no tags, the leading
     * "；" is removed, leaving just the text.
     */
    public String getDispayMemo(String type, String memos) {
        String memoDisplay = "";
        String memoInfoDialogue = "";
        if (memos.contains("#")) {
            String[] memoArray = memos.split("#");
            if (memoArray != null && memoArray.length > 0) {
                if (!TextUtils.isEmpty(memoArray[0])) {
                    String[] tagsArray = memoArray[0].split(",");
                    for (int i = 0; i < tagsArray.length; i++) {
                        // The table is read again for each lookup, so each tag id costs two
                        // database queries.
                        if (getInstance().getMemoMap(type).get(tagsArray[i]) != null) {
                            memoDisplay += getInstance().getMemoMap(type).get(tagsArray[i]) + ",";
                        }
                        CLog.e("result1====", "" + memoDisplay);
                    }
                }

                if (memoArray != null && memoArray.length > 1) {
                    memoInfoDialogue = memoArray[1];
                }
            }

        } else {
            String[] tagsArray = memos.split(",");
            CLog.e("tagsArray====", "" + tagsArray.length);
            for (int i = 0; i < tagsArray.length; i++) {
                if (getInstance().getMemoMap(type).get(tagsArray[i]) != null) {
                    memoDisplay += getInstance().getMemoMap(type).get(tagsArray[i]) + ",";
                }
            }
        }

        if (!TextUtils.isEmpty(memoDisplay)) {
            if (memoDisplay.endsWith(",")) {
                memoDisplay = memoDisplay.substring(0, memoDisplay.length() - 1);
            }
        }

        memoDisplay = memoDisplay.replace(",", "、");
        if (!TextUtils.isEmpty(memoInfoDialogue)) {
            memoDisplay = memoDisplay + "；" + memoInfoDialogue;
        }

        if (memoDisplay.startsWith("；")) {
            memoDisplay = memoDisplay.substring(1, memoDisplay.length());
        }


        return memoDisplay;
    }

    /**
     * Reads the whole string as a comma list of tag ids with no '#' handling, so "1,3" gives
     * "Fasting、After meal".
     */
    public String getDispayMemoNew(String type, String memos) {
        String memoDisplay = "";
        String memoInfoDialogue = "";
        String[] tagsArray = memos.split(",");
        for (int i = 0; i < tagsArray.length; i++) {
            if (getInstance().getMemoMap(type).get(tagsArray[i]) != null) {
                memoDisplay += getInstance().getMemoMap(type).get(tagsArray[i]) + ",";
            }
        }

        if (!TextUtils.isEmpty(memoDisplay)) {
            if (memoDisplay.endsWith(",")) {
                memoDisplay = memoDisplay.substring(0, memoDisplay.length() - 1);
            }
        }

        memoDisplay = memoDisplay.replace(",", "、");
        if (!TextUtils.isEmpty(memoInfoDialogue)) {
            memoDisplay = memoDisplay + "；";
        }

        if (memoDisplay.startsWith("；")) {
            memoDisplay = memoDisplay.substring(1, memoDisplay.length());
        }


        return memoDisplay;
    }


    /**
     * Compares the latest two records of the type and returns false when fewer than two exist. BP
     * checks the first two fields, so 130|85 against 118|84 gives a difference of 12 (above 10)
     * and returns true. GLU checks the first field against a threshold of 0.5. Every other type
     * returns false.
     */
    public boolean shouldHint(final String type) {
        boolean hasHint = false;

        ArrayList<DownItem> records =
                DbOperator.getInstance().getLastTwoByType(
                        type);

        if (records != null && records.size() >= 2) {

            if (type.equals("BP")) {
                String sourceVal1 = records.get(0).getValue();
                float h1 = getDataPosition(sourceVal1, 0);
                float l1 = getDataPosition(sourceVal1, 1);

                String sourceVal2 = records.get(1).getValue();
                float h2 = getDataPosition(sourceVal2, 0);
                float l2 = getDataPosition(sourceVal2, 1);

                CLog.e("sourceValue1===", "" + sourceVal1);
                CLog.e("sourceValue2===", "" + sourceVal2);

                CLog.e("h1===", "" + h1);
                CLog.e("h2===", "" + h2);

                CLog.e("l1===", "" + l1);
                CLog.e("l2===", "" + l2);

                if (((Math.abs(h1 - h2) - 10) > 0) || ((Math.abs(l1 - l2) - 10) > 0)) {
                    hasHint = true;
                } else {
                    hasHint = false;
                }
            } else if (type.equals("GLU")) {
                String sourceVal1 = records.get(0).getValue();
                float glu1 = getDataPosition(sourceVal1, 0);

                String sourceVal2 = records.get(1).getValue();
                float glu2 = getDataPosition(sourceVal2, 0);

                if ((Math.abs(glu1 - glu2) - 0.5) > 0) {
                    hasHint = true;
                } else {
                    hasHint = false;
                }
            } else {
                if (type.equals("BMI") || type.equals("AU")) {
                } else if (type.equals("SP")) {
                    hasHint = false;
                } else if (type.equals("WHR")) {
                }
            }
        }

        return hasHint;
    }

    /**
     * Treats '|' and '&' alike as separators, so "120&80|70" at position 1 gives 80.0; a field
     * that is not numeric makes Float.valueOf throw NumberFormatException.
     */
    private float getDataPosition(String sourceVal, int position) {
        String sourceValContainAnd = sourceVal.replace("|", "&");

        String[] sourceValArray = sourceValContainAnd.split("&");

        return Float.valueOf(sourceValArray[position]);
    }

}
