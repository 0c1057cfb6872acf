/*
 * Shows a description text above a WebView that renders an HTML string, with images held to the
 * page width. newInstance stores both strings in the arguments, onCreate reads them back, and
 * onCreateView binds the text and hands the HTML to loadRichWeb. loadRichWeb configures the
 * WebView, installs MyWebViewClient and loads the HTML with inline image styles. When the page
 * finishes, the client runs imgReset to apply the same width rule through script.
 */
package com.vellator.lovehealth.course.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.FragmentDetailHtmlBinding;

/**
 * 课程详情
 */
public class DetailHtmlFragmemt extends BaseNetFragment {


    private FragmentDetailHtmlBinding mBinding;

    /**
     * The keys are paired with values by position, not by their text: ARG_PARAM1 carries the
     * description and ARG_PARAM2 carries the HTML, in both newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "DETAIL_HTML";
    private static final String ARG_PARAM2 = "DETAIL";

    private String mDetailHtml;
    private String mDesc;

    public DetailHtmlFragmemt() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param desc       text shown above the web content.
     * @param detailHtml HTML content loaded into the web view.
     * @return A new instance of fragment DetailHtmlFragmemt.
     */
    public static DetailHtmlFragmemt newInstance(String desc, String detailHtml) {
        DetailHtmlFragmemt fragment = new DetailHtmlFragmemt();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, desc);
        args.putString(ARG_PARAM2, detailHtml);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without newInstance; both fields then
        // stay null, the text view shows nothing and loadRichWeb returns early.
        if (getArguments() != null) {
            mDesc = getArguments().getString(ARG_PARAM1);
            mDetailHtml = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_html, null, false);
        mBinding.tvDetail.setText(mDesc);
        // Must run after inflation because loadRichWeb reads mBinding.webView.
        loadRichWeb(mDetailHtml);
        return mBinding.getRoot();
    }

    private void loadRichWeb(String content) {
        // Null or empty HTML leaves the WebView unconfigured and blank.
        if (TextUtils.isEmpty(content))
            return;
        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mBinding.webView.setWebViewClient(new MyWebViewClient());
        // With a null base URL the page's origin is about:blank, so relative links and image paths
        // in the HTML have nothing to resolve against.
        mBinding.webView.loadDataWithBaseURL(null, getNewContent(content), "text/html", "utf-8", null);
    }

    // Limits images to the page width
    private String getNewContent(String htmltext) {
        // Plain text replacement on every "<img" occurrence, so "<img src='a.png'>" becomes "<img
        // style='max-width:100%; height:auto' src='a.png'>"; the match is case-sensitive, so
        // "<IMG" tags are left as they are.
        return htmltext.replace("<img", "<img style='max-width:100%; height:auto'");
    }

    /**
     * Repeats the width rule on the loaded DOM, reaching img elements the string replacement could
     * not, such as those written in upper case or added by the page's own scripts.
     */
    private void imgReset() {
        mBinding.webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this same view keeps each clicked link
            // inside the fragment instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
