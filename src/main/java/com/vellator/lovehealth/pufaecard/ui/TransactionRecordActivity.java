/*
 * Shows the e-account's transactions in a list filled from one request to
 * ECardTransactionListLogic. onCreate builds the adapter over the records list, registers as
 * observer and asks for the first page of all kinds. Each callback unregisters, then updates
 * records and the empty-text view.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.ECardTransactionListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.ECardTransactionListLogic;
import com.vellator.lovehealth.pufaecard.observer.ECardTransactionListObserver;

import java.util.ArrayList;

/**
 * The e-account's transactions (recharges, withdrawals, payments), newest first.
 */
public class TransactionRecordActivity extends BaseForegroundAdActivity implements ECardTransactionListObserver {
    /** All kinds of transactions. */
    private static final int TYPE_ALL = 0;
    /**
     * Page size for the single request; page 1 is the only page this screen asks for.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Backing list of the adapter; each change is followed by notifyDataSetChanged so the ListView
     * stays in step.
     */
    private final ArrayList<ECardTransactionListEntity.Transaction> records = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tv_empty;

    public static void action2MyPufaAccountActivity(Context context) {
        Intent intent = new Intent(context, TransactionRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_transaction_record);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.pufa_account_transaction_record);
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_empty = findViewById(R.id.tv_empty);
        ListView lv_record = findViewById(R.id.lv_record);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public ECardTransactionListEntity.Transaction getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // Reuses convertView when given and inflates only for new rows, but still looks up the
            // three text views on every call.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(TransactionRecordActivity.this).inflate(R.layout.item_pufa_transaction, parent, false);
                }
                // getItem returns records.get(position), so position must be below records.size(),
                // which getCount gives the ListView.
                ECardTransactionListEntity.Transaction item = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_transaction_title)).setText(item.title);
                ((TextView) convertView.findViewById(R.id.tv_transaction_time)).setText(item.time);
                ((TextView) convertView.findViewById(R.id.tv_transaction_amount)).setText(item.amount);
                return convertView;
            }
        };
        lv_record.setAdapter(adapter);
        // The observer must be in place before the request so the callbacks can reach this screen.
        ECardTransactionListLogic.getInstance().addObserver(this);
        // Asks for page 1 of all kinds, PAGE_SIZE entries.
        ECardTransactionListLogic.getInstance().getECardTransactionList("Pufa", TYPE_ALL, 1, PAGE_SIZE);
    }

    @Override
    public void onGetECardTransactionListSucc(ECardTransactionListEntity entity) {
        ECardTransactionListLogic.getInstance().removeObserver(this);
        // Replaces rather than appends, so a repeated result cannot double the list; null data
        // leaves it empty.
        records.clear();
        if (entity.data != null) {
            records.addAll(entity.data);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows exactly when records has no entries after the update, e.g. size 0
        // after null data.
        tv_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetECardTransactionListFail(int code, String message) {
        ECardTransactionListLogic.getInstance().removeObserver(this);
        // A failure keeps whatever records already holds; with none, the empty text appears, and a
        // non-empty message is toasted.
        tv_empty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer if the activity closes before either callback has run.
        ECardTransactionListLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "交易记录";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
