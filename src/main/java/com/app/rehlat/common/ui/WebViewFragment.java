/*
 * Displays a web page whose URL arrives in the fragment arguments under target, in a WebView with
 * JavaScript, DOM storage and pinch zoom enabled. The page loads only when the device is online;
 * otherwise a red no-network text replaces the WebView. Page handling is passed to FragmentHelper
 * together with the progress bar and the network text.
 */
package com.app.rehlat.common.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.interfacebuilder.BackButtonListener;
import com.app.rehlat.utils.DebugUtil;

public class WebViewFragment extends Fragment {
	
	private WebView mWebView;
	private String mTargetUrl;
	
	private BackButtonListener mBackButtonListener;
	
	private static final String TAG = WebViewFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // mTargetUrl stays null when there are no arguments, and onCreateView then only
            // inflates the layout without loading anything.
            mTargetUrl = args.getString("target");
        }

        if (args != null) {
            args.getString("reqFrom");
        }
    }
	
	@SuppressLint("SetJavaScriptEnabled") @Override  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup)inflater.inflate(R.layout.webview, container, false);
	    
	    mWebView = (WebView) v.findViewById(R.id.mWebView) ;
        WebSettings settings = mWebView.getSettings();
        mWebView.setWebChromeClient(new WebChromeClient());
        // Remote debugging is switched off; this is a static setting that applies to every WebView
        // in the process.
        WebView.setWebContentsDebuggingEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Zoom gestures work, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

	    ProgressBar progress = (ProgressBar) v.findViewById(R.id.progressBar);
	    
	    DebugUtil.INSTANCE.debugMessage(TAG, "--------"+mTargetUrl);
	    
	    if(mTargetUrl != null){
			// Price-lock pages start with the WebView hidden and the progress bar visible.
			if(mTargetUrl.contains("pricelock")){
				progress.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			}

	        TextView mNetworkLayout = (TextView) v.findViewById(R.id.layout_no_network);
	    	
	    	if(!AppUtils.isOnline(getActivity())){
	    		
	    		mNetworkLayout.setVisibility(View.VISIBLE);
	    		// Appends a period every time the view is built offline.
	    		mNetworkLayout.setText(mNetworkLayout.getText()+".");
	    		mNetworkLayout.setTextColor(Color.RED);
	    		mWebView.setVisibility(View.GONE);
	    	}
	    	else{
	    		mNetworkLayout.setVisibility(View.GONE);
	    		mWebView.setVisibility(View.VISIBLE);
	    		mWebView.loadUrl(mTargetUrl);
	    	}

	    	FragmentHelper.setWebViewClient(mWebView,progress, getActivity(),mNetworkLayout);
    	}

	    return v;
	}

	/**
	 * Moves one page back in the WebView history and does nothing on the first page. It needs
	 * onCreateView to have run, because mWebView is set there.
	 */
	public void onBack(){
		if(mWebView.canGoBack())
			mWebView.goBack();
	}
	
	
	public void setBackButtonListener(BackButtonListener backButtonListener){
		this.mBackButtonListener = backButtonListener;
	}
}
