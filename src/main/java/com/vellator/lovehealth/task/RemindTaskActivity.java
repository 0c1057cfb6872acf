/*
 * Shows a reminded task's time and content from the launching intent and lets the user mark the
 * task finished. When a network is available, the finish button opens a wait dialog and sends the
 * task-finish request on a plain thread. The result travels through MyHandler to doHandleMessage
 * on the main thread, which closes the dialog. It then toasts and closes the screen, or only
 * toasts the server message.
 */
package com.vellator.lovehealth.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import java.lang.ref.WeakReference;

public class RemindTaskActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * Both ids come from the intent extras in onCreate, default to 0 when absent, and are sent
     * unchanged with the finish request.
     */
    private int taskid;
    private int examid;
    private MyHandler handler;

    /**
     * Holds the activity only weakly so that a pending message does not keep a destroyed screen
     * alive, and drops messages once the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RemindTaskActivity> mInstance = null;

        public MyHandler(RemindTaskActivity reference) {
            mInstance = new WeakReference<RemindTaskActivity>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RemindTaskActivity th = mInstance == null ? null : mInstance.get();
            if (th != null && !th.isFinishing()) {
                th.doHandleMessage(msg);
            }
        }
    }

    /**
     * Expects msg.obj to be a BaseEntity. On retcode 0 it closes the wait dialog and the screen;
     * otherwise it closes the wait dialog and shows the server message.
     */
    private void doHandleMessage (Message msg){
        BaseEntity entity = (BaseEntity) msg.obj;
        // A null entity only closes the wait dialog, with no toast, and leaves the user on the
        // screen.
        if (entity == null) {
            HaloToast.dismissWaitDialog();
            return;
        }
        if (entity.getRetcode() == 0) {
            HaloToast.dismissWaitDialog();
            Toast.makeText(RemindTaskActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            HaloToast.dismissWaitDialog();
            Toast.makeText(RemindTaskActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_task);
        // Created in onCreate, so it is bound to the main thread's looper and runs doHandleMessage
        // there.
        handler = new MyHandler(this);
        Button button = (Button) findViewById(R.id.remind_task_fulfil);
        ((TextView) this.findViewById(R.id.text_title_center)).setText(getString(R.string.remind_task));
        this.findViewById(R.id.btn_title_left).setOnClickListener(this);
        TextView remind_task_taskcontent = (TextView) findViewById(R.id.remind_task_taskcontent);
        TextView remind_task_time = (TextView) findViewById(R.id.remind_task_time);
        Intent intent = getIntent();
        String time = intent.getStringExtra("time");
        String content = intent.getStringExtra("content");
        taskid = intent.getIntExtra("taskid", 0);
        examid = intent.getIntExtra("examid", 0);
        CLog.d("intent", time + "==" + content + "==" + taskid + "==" + examid);
        remind_task_taskcontent.setText(content);
        remind_task_time.setText(time);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing is sent, and only a toast asks the user to check it.
                if (NetUtil.isNetworkAvailable(RemindTaskActivity.this)) {
                    HaloToast.showNewWaitDialog(RemindTaskActivity.this, true, RemindTaskActivity.this.getString(R.string.upload_data));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread; the returned entity, possibly null, is
                            // posted as msg.obj for doHandleMessage.
                            BaseEntity entity = ProtocolImpl.getInstance().getTaskFinish(taskid, examid);
                            Message msg = new Message();
                            msg.obj = entity;
                            handler.sendMessage(msg);
                        }
                    }).start();
                } else {
                    Toast.makeText(RemindTaskActivity.this,
                            getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's left button is routed here; the finish button has its own listener.
        if (v.getId() == R.id.btn_title_left) {
            this.finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // A fixed page label returned to the base activity.
        return "提醒任务界面";
    }
    @Override
    protected boolean showForegroundAd() {
        // Tells the base activity to show its foreground ad on this screen.
        return true;
    }
}
