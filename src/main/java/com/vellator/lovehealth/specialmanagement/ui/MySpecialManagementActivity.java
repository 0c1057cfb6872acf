/*
 * Lists the user's special management programs for the institution id passed in the "hmoId" extra.
 * onCreate sets up the title bar, an inline adapter over the programs list and the item tap, then
 * load fetches the first page in a BackForeTask. onBack stores the response in a field of the
 * task, and onFore either toasts the error or replaces the list contents and redraws, once it has
 * checked the screen is not finishing. The empty text follows the list size after every answer,
 * and a tap opens SpecialManagementActivity for the program id on its targets part.
 */
package com.vellator.lovehealth.specialmanagement.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.MySpeciaManagementListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * My chronic-disease special management programs at the current institution (hall tool 20); a tap
 * opens the program.
 */
public class MySpecialManagementActivity extends BaseForegroundAdActivity {
    /**
     * Final and shared by the adapter, the tap listener and load, which clears and refills it in
     * place rather than swapping the list.
     */
    private final List<MySpeciaManagementListEntity.MySpeciaManagement> programs = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tv_empty;

    public static void action2MySpecialManagementActivity(Context context, String hmoId) {
        Intent intent = new Intent(context, MySpecialManagementActivity.class);
        intent.putExtra("hmoId", hmoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_special_management);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.special_management_title);
        // The title bar's back button only closes the screen.
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_empty = findViewById(R.id.tv_empty);
        ListView lv_program = findViewById(R.id.lv_program);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return programs.size();
            }

            @Override
            public MySpeciaManagementListEntity.MySpeciaManagement getItem(int position) {
                return programs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(MySpecialManagementActivity.this).inflate(R.layout.item_my_special_management, parent, false);
                }
                MySpeciaManagementListEntity.MySpeciaManagement item = getItem(position);
                // The icon goes through the image loader into the row's view, and the name and
                // description are set on every call so that reused rows show no stale text.
                ImageLoader.getInstance().displayImage(item.icon, (ImageView) convertView.findViewById(R.id.iv_item_icon));
                ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(item.name);
                ((TextView) convertView.findViewById(R.id.tv_item_desc)).setText(item.desc);
                return convertView;
            }
        };
        lv_program.setAdapter(adapter);
        lv_program.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 makes the program screen open on its targets part.
                SpecialManagementActivity.action2SpecialManagementActivity(MySpecialManagementActivity.this,
                        programs.get(position).id, 0);
            }
        });
        // A missing extra gives a null id, which is passed on to the request unchanged.
        load(getIntent().getStringExtra("hmoId"));
    }

    private void load(final String hmoId) {
        new BackForeTask(true) {
            MySpeciaManagementListEntity result;

            @Override
            public void onBack() {
                // First page, all kinds of programs.
                result = ProtocolImpl.getInstance().getMySpecialManage(1, 0, hmoId);
            }

            @Override
            public void onFore() {
                // A response that arrives after the screen started finishing is dropped, so no
                // toast or view update runs on a closing screen.
                if (isFinishing()) {
                    return;
                }
                // A null result shows the network timeout text, and a non-zero retcode shows the
                // server message, skipped when that message is empty.
                if (result == null || result.getRetcode() != 0) {
                    String msg = result == null ? getString(R.string.str_network_timeout_msg) : result.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(MySpecialManagementActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only a successful answer replaces the list, so on failure the earlier
                    // programs stay shown.
                    programs.clear();
                    // Null data leaves the list empty, which then shows the empty text.
                    if (result.data != null) {
                        programs.addAll(result.data);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs on failure too, so a first load that fails shows the empty text.
                tv_empty.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的专项管理";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
