/*
 * Shows a no-risk result screen: prompt text passed in the intent plus a list of recommended
 * evaluations loaded through the HealthNoRiskLogic singleton. The activity registers itself as an
 * observer in onCreate and asks for data on every onResume and on retry taps. It receives the
 * outcome in onSucc or onFail, which close the wait dialog and switch between the content and the
 * retry hint. Scrolling fades in the title and toolbar background, list taps open an evaluation
 * url in the mall web view, and the observer is removed in onDestroy.
 */
package com.vellator.lovehealth.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.HealthNoRiskEntity;
import com.sydevex.baseframework.entity.Prompt;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.main.controller.HealthNoRiskLogic;
import com.vellator.lovehealth.main.observer.HealthNoRiskObserver;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HealthNoRiskActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, HealthNoRiskObserver {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.listView)
    NoSlideListView mListView;
    @BindView(R.id.after_loding_hint_layout)
    LinearLayout mAfterLodingHintLayout;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private int mState;
    /**
     * Holds the last successful result with non-null data. onItemClick reads urls from it, so it
     * must match what the adapter shows.
     */
    private HealthNoRiskEntity entity;
    private RecommandEvalAdapter adapter;

    /**
     * Risk prompts from the "riskPrompt" extra. Only the first entry is displayed.
     */
    private ArrayList<Prompt> mPrompt;

    /**
     * Starts this screen with the prompts stored as a serializable extra under the key that
     * onCreate reads back.
     */
    public static void action2HealthNoRiskActivity(Activity activity, ArrayList<Prompt> prompt) {
        Intent intent = new Intent();
        intent.setClass(activity, HealthNoRiskActivity.class);
        intent.putExtra("riskPrompt", prompt);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_no_risk);
        ButterKnife.bind(this);

        // Registering here, before onResume calls getEntity, lets the result callback reach this
        // activity. The wait dialog shown here is closed by onSucc or onFail.
        HealthNoRiskLogic.getInstance().addObserver(this);
        HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));

        btn_title_left.setOnClickListener(this);

        // Above API 19 the status bar is made fully transparent.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
            StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT, true);
        }

        more.setOnClickListener(this);

        toolbar.setBackgroundColor(Color.TRANSPARENT);
        title.setAlpha(0);
        Intent intent = getIntent();
        if (intent != null){
            mPrompt = (ArrayList<Prompt>) intent.getSerializableExtra("riskPrompt");
        }
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests data on each resume, so returning to the screen refreshes the list through the
        // observer callbacks.
        HealthNoRiskLogic.getInstance().getEntity();
        if (mPrompt!= null && mPrompt.size() > 0){
            String prompt = mPrompt.get(0).getPrompt();
            // The first prompt is split on semicolons: "a;b;c" puts a in tv1 and b in tv2. A
            // prompt without a semicolon fills tv1 only, and parts past the second are dropped.
            String[] split = prompt.split(";");
            if (split != null && split.length == 1){
                tv1.setText(split[0]);
            }else if (split != null && split.length > 1){
                tv1.setText(split[0]);
                tv2.setText(split[1]);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        HealthNoRiskLogic.getInstance().removeObserver(this);
    }

    private void init() {
        // Fade in the title and toolbar background over the first 170dp of scrolling
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // The fade distance is 170dp in pixels. Offsets beyond it count as h.
            private int h=DensityUtil.dp2px(170);
            // This is the bar colour with its alpha byte cleared, so a computed alpha can be ORed
            // into the top eight bits.
            private  int color = ContextCompat.getColor(HealthNoRiskActivity.this, R.color.company_bar) & 0x00ffffff;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offsets are stored after clamping, so lastScrollY never exceeds h. Once it
                // equals h, the next event skips the fade and only records the new offset.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    title.setAlpha(mScrollY*1f/h);
                    // The alpha byte is 255 times the fraction scrolled. At h/2 it is 127 (integer
                    // division) and the title alpha is 0.5. At h both are fully opaque.
                    toolbar.setBackgroundColor(((255 * mScrollY / h) << 24) | color);
                }
                lastScrollY = scrollY;
            }
        });
        adapter = new RecommandEvalAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mAfterLodingHintLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.after_loding_hint_layout) {
            HealthNoRiskLogic.getInstance().getEntity();
            HaloToast.showNewWaitDialog(this, true, getString(R.string.please_wait));
        } else if (id == R.id.more) {
            EvaluationWebActivity.actionToEvaluationWeb(this, ParameterUtil.getEvaluationAll(), "", false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a result with data has arrived. Positions index entity.data,
        // which the adapter copied in the same order.
        if (entity == null || entity.data == null) {
            return;
        }

        VellatorMallWebviewActivity.actionToVellatorMallActivity(this, entity.data.get(position).evalUrl);
    }

    @Override
    public void onFail(int status, String error) {
        HaloToast.dismissWaitDialog();
        // On failure the content is hidden and the retry hint shown. A toast appears only when the
        // error text is non-empty.
        mContentLayout.setVisibility(View.GONE);
        mAfterLodingHintLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(HealthNoRiskActivity.this, error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSucc(HealthNoRiskEntity entity) {
        HaloToast.dismissWaitDialog();
        // The content is shown before the null check, so an empty result still hides the retry
        // hint but leaves the previous list and entity in place.
        mContentLayout.setVisibility(View.VISIBLE);
        mAfterLodingHintLayout.setVisibility(View.GONE);
        if (entity == null || entity.data == null) {
            return;
        }

        this.entity = entity;
        adapter.refresh(entity.data);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "没有健康风险页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    private int mOffset = 0;
    private int mScrollY = 0;

    /**
     * List adapter over its own copy of the recommended evaluations. The item id is the position.
     */
    public class RecommandEvalAdapter extends BaseAdapter {
        private ArrayList<HealthNoRiskEntity.Data> mData;
        private Context mContext;

        public RecommandEvalAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<>();
        }

        /**
         * Replaces the whole list with data and redraws. Callers pass non-null data, which onSucc
         * checks first.
         */
        public void refresh(ArrayList<HealthNoRiskEntity.Data> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            // A row is inflated and its four views cached in a ViewHolder tag only when no
            // recycled view is given. Recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_risk_recommand_eval, null);
                holder.ivIcon = (ImageView) view.findViewById(R.id.img);
                holder.num = (TextView) view.findViewById(R.id.num);
                holder.classname = (TextView) view.findViewById(R.id.classname);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            HealthNoRiskEntity.Data data = getItem(position);

            Picasso.get().load(data.evalLogo).into(holder.ivIcon);
            holder.num.setText(data.evalPeopleNumer+"人已评测");
            holder.classname.setText(data.className);
            holder.name.setText(data.name);
            return view;
        }

        @Override
        public HealthNoRiskEntity.Data getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            private ImageView ivIcon;
            private TextView name;
            private TextView classname;
            private TextView num;
        }
    }
}
