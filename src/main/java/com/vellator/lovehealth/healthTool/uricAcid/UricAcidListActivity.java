/*
 * Supplies the shared record list with "AU" records, showing each reading alone in its row.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.healthTool.BaseRecordListActivity;

/**
 * All uric acid readings, newest first: time and value in μmol/L.
 */
public class UricAcidListActivity extends BaseRecordListActivity {

    @Override
    protected String getRecordType() {
        return "AU";
    }

    @Override
    protected String getListTitle() {
        return "尿酸记录";
    }

    @Override
    protected String getRowText(DownItem item) {
        // The value is "au|memo|vendor". Since "|" is a regex metacharacter, it is swapped for "&"
        // before splitting, and the first field is kept, so "412||0" gives "412".
        return item.getTime() + "  " + item.getValue().replace("|", "&").split("&")[0] + " μmol/L";
    }
}
