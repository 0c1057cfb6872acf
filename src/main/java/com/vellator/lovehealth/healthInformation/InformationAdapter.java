package com.vellator.lovehealth.healthInformation;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.CiNewsData;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;

import java.util.List;

/**
 * News rows of the discover tab, the service hall and the search page: title and publish time.
 * Rows without a title are the placeholders shown before the first load. A tap opens the article.
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.NewsHolder> {

    /** Told when the user asks the list to load again. */
    public interface ClickRefreshListener {
        void refresh();
    }

    private final List<CiNewsData> mList;
    private final ClickRefreshListener mListener;
    private final int mScreenWidth;
    private final String mCateId;
    /** Search word drawn in colour inside titles; empty outside the search page. */
    private String mKeyWord = "";

    public InformationAdapter(List<CiNewsData> list, ClickRefreshListener listener, int screenWidth, String cateId) {
        this.mList = list;
        this.mListener = listener;
        this.mScreenWidth = screenWidth;
        this.mCateId = cateId;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord == null ? "" : keyWord;
    }

    /** A later page: appended after the rows shown. */
    public void addMoreData(List<CiNewsData> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /** Newer rows: put before the rows shown. */
    public void addRefreshData(List<CiNewsData> list) {
        mList.addAll(0, list);
        notifyDataSetChanged();
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new NewsHolder(v);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        final CiNewsData data = mList.get(position);
        String title = data.title == null ? "" : data.title;
        if (!TextUtils.isEmpty(mKeyWord) && title.contains(mKeyWord)) {
            SpannableString span = new SpannableString(title);
            int start = title.indexOf(mKeyWord);
            span.setSpan(new ForegroundColorSpan(0xFF2CB29C), start, start + mKeyWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(span);
        } else {
            holder.tvTitle.setText(title);
        }
        holder.tvTime.setText(data.publishTime == null ? "" : data.publishTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.url)) {
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(v.getContext(), data.url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;

        NewsHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvTime = itemView.findViewById(R.id.tv_news_time);
        }
    }
}
