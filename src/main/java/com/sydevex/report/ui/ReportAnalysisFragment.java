/*
 * Displays an HTML string in a WebView. onCreateView inflates the layout, keeps the WebView and
 * passes the "sources" argument to setData when it is present. setData can be called later to
 * replace the content, but before onCreateView has run it does nothing because mWebView is still
 * null.
 */
package com.sydevex.report.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.report.R;

public class ReportAnalysisFragment extends BaseNetFragment {

    private WebView mWebView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_report_analysis, null);
        mWebView = (WebView) mView.findViewById(R.id.webview);

        if (getArguments() != null) {
            if (getArguments().getString("sources") != null) {
                setData(getArguments().getString("sources"));
            }
        }
        return mView;
    }

    public void setData(String str) {
        if (mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("GB2312");

            // The base and history URLs are null, and the string is loaded as text/html with
            // "UTF-8" given as its encoding.
            mWebView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        }
    }

}
