/*
 * Shows an HTML string in a WebView. The string comes either from the "sources" argument when the
 * view is created or from a later setData call.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vellator.lovehealth.R;

public class ReportAnalysisFragment extends Fragment {
	private WebView mWebView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_report_analysis, null);
		mWebView = (WebView) view.findViewById(R.id.webview);
		// Loading from the arguments here means the HTML appears as soon as the view exists,
		// without a separate setData call.
		if (getArguments() != null && getArguments().getString("sources") != null)
			setData(getArguments().getString("sources"));
		return view;
	}

	/**
	 * Does nothing until onCreateView has found the WebView. A call made before that is dropped,
	 * not stored, so early data must go through the "sources" argument instead.
	 */
	public void setData(String sources) {
		if (mWebView != null) {
			WebSettings settings = mWebView.getSettings();
			settings.setDefaultTextEncodingName("GB2312");
			// The content is declared as UTF-8.
			mWebView.loadDataWithBaseURL(null, sources, "text/html", "UTF-8", null);
		}
	}
}
