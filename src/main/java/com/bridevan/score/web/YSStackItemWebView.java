/*
 * A RelativeLayout that wraps a YSWebView and a progress bar, loads pages, records the current
 * url, title and icon, and hosts HTML fullscreen video views. Construction inflates the layout,
 * clears all cookies, optionally seeds configured cookies, and installs the page client, chrome
 * client and download listener. Page-start and progress callbacks post messages to a main-looper
 * Handler. The Handler drives one reused ValueAnimator from 5 to 98, then on to 100, after which a
 * second animator fades the bar out. Fullscreen state in customView and customViewCallback is
 * shared by the chrome client, goBack and hideCustomView.
 */
package com.bridevan.score.web;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.net.DeepLinkRouter;

import res.IdRes;
import app.res.LayoutRes;

import listener.FullscreenListener;

import config.AppConfig;

import util.AppConstants;
import util.Logger;

public class YSStackItemWebView extends RelativeLayout {

	public YSWebView webView;
	public View contentView;
	public Context context;
	public ProgressBar progressBar;

	public ValueAnimator progressAnimator;
	public ValueAnimator fadeAnimator;
	/**
	 * Holds the highest progress seen for the current load; in-view navigation resets it to 5 and
	 * loadUrl2 resets it to 0, and after that onProgressChanged can only raise it.
	 */
	public int progress; //页面加载进度

	public final int MSG_PAGE_STARTED = 1;
	public final int	MSG_FADE_OUT = 2;
	public final int MSG_PROGRESS_COMPLETE = 3;

	//page info
	public String title = "";
	public Bitmap icon = null;
	public String url = "";

	//fullscreen
	public View customView;
	public WebChromeClient.CustomViewCallback customViewCallback;

	public float lastHeight;
	public FullscreenListener listener;

	//get content read time
	public long readStartTime = 0;

	public YSStackItemWebView(Context context) {
		super(context);
		initViews(context);
	}

	public YSStackItemWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public YSStackItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public void initViews(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(LayoutRes.stackItemWebView, this, true);
		webView = contentView.findViewById(IdRes.webView);
		progressBar = contentView.findViewById(IdRes.progressBar);

		//remove cookies
		CookieManager cookieManager = CookieManager.getInstance();
		// CookieManager is a process-wide singleton, so building any item wipes the cookies of
		// every other WebView in the app.
		cookieManager.removeAllCookies(null);

		//set the configured cookie for each configured url
		if (AppConstants.cookieSyncEnabled && AppConstants.cookieUrls != null) {
			try {
				cookieManager.setAcceptCookie(true);

				int len = 0;
				if(AppConstants.cookieUrls != null){
					len = AppConstants.cookieUrls.length();
				}
				if (len > 0) {
					for (int i=0;i<len;i++){
						// Every entry in cookieUrls gets the same AppConfig.cookie string; an
						// exception on one entry is caught below and skips all the remaining
						// entries.
						cookieManager.setCookie(AppConstants.cookieUrls.getString(i), AppConfig.cookie);
					}
				}
				// Flushing writes the cookies to persistent storage before any page in this view
				// loads.
				CookieManager.getInstance().flush();
			}catch (Exception e){
				Logger.log(e);
			}
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (listener != null){
					listener.onNavButtonShown();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				handler.sendEmptyMessage(MSG_PAGE_STARTED);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String requestUrl = request.getUrl().toString();
				String currentUrl = view.getUrl();
				// A file URL is followed only when the current page is itself a file URL, so a web
				// page cannot open local files.
				boolean fromLocalPage = currentUrl != null && currentUrl.startsWith("file");

				// web urls are loaded in this view, app links go to the router
				if (requestUrl.startsWith("http") || requestUrl.startsWith("ftp")
						|| (requestUrl.startsWith("javascript") && request.isForMainFrame())
						|| (requestUrl.startsWith("file") && fromLocalPage)) {
					// Returning true below cancels the WebView's own navigation, so the view loads
					// the URL itself; the title shows the URL until onReceivedTitle replaces it,
					// and the bar is set to 5 to match the animator's start value.
					url = requestUrl;
					title = requestUrl;
					icon = null;

					webView.loadUrl(url);

					progress = 5;
					progressBar.setProgress(progress);
					progressBar.setAlpha(1f);
				}else if (requestUrl.startsWith("askpaul://")){
					DeepLinkRouter.route(context,requestUrl);
				}
				// Every request is consumed here, so any other scheme, for example mailto:, is
				// neither loaded nor routed.
				return true;
			}
		});

		webView.setWebChromeClient(chromeClient);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				onDownload(url, userAgent, mimetype, contentLength);
			}
		});

		// A single animator is created here and reused; the Handler cancels it and sets new
		// values, duration and interpolator before each run.
		progressAnimator = ValueAnimator.ofFloat(5f, 98f);
		progressAnimator.setDuration (1000);
		progressAnimator.addUpdateListener(progressListener);
	}

	public final void onDownload(String url, String userAgent, String mimetype, long contentLength){
	}

	public long getReadDuration(){
		// Zero means the bar has not yet reached 98; otherwise whole seconds are returned, e.g.
		// 65,500 ms elapsed gives 65.
		if (readStartTime < 1){
			return 0;
		}
		return (System.currentTimeMillis() - readStartTime)/1000;
	}

	public int getScrollDepth(){
		return webView.getMaxScrollDepth();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Clearing lastHeight makes the next layout pass record the new height unconditionally.
		lastHeight = 0;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		float newHeight = getHeight();
		// Only the first height or a growth of more than 100 px is recorded: from 1000, a height
		// of 1050 is ignored, 1150 is stored, and any shrink is never stored.
		if (lastHeight == 0 || newHeight - lastHeight > 100){
			lastHeight = newHeight;
		}
	}

	public final WebChromeClient chromeClient = new WebChromeClient() {

		//显示video标签里的视频时被调用
		//全屏模式
		@SuppressWarnings("deprecation")
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			super.onShowCustomView(view, callback);

			// if a view already exists then immediately terminate the new one
			if (customView != null) {
				// A second fullscreen request while one is showing is refused by reporting it
				// hidden at once.
				callback.onCustomViewHidden();
				return;
			}

			// hide main UI and add custom view on top of it
			if (listener != null){
				listener.onFullscreenEnter();
			}
			// INVISIBLE rather than GONE keeps the web content's layout size while the custom view
			// covers it.
			contentView.setVisibility(View.INVISIBLE);
			customView = view;
			customViewCallback = callback;
			RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			addView(customView, layoutParameters);
		}
		@Override
		public void onHideCustomView() {
			super.onHideCustomView();

			hideCustomView();
		}

		@Override
		public void onReceivedTitle(WebView view, String _title){
			super.onReceivedTitle(view, _title);
			title = _title;
			if (listener != null){
				listener.onTitleChanged(_title);
			}
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap _icon){
			super.onReceivedIcon(view, _icon);
			icon = _icon;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (newProgress> progress){
				progress = newProgress;
				if (progress == 100) {
					// Because progress only rises and stays at 100 until a reset, completion is
					// signalled at most once per load.
					handler.sendEmptyMessage(MSG_PROGRESS_COMPLETE);
				}
			}
		}
	};

	public boolean goBack(){
		//leave fullscreen first
		if (customView != null){
			// Back first leaves fullscreen and consumes the press without navigating.
			hideCustomView();
			return true;
		}

		if(webView.canGoBack()){
			icon = null;
			webView.goBack();
			// url is taken from webView.getBackUrl() after the back navigation starts; title is
			// left until onReceivedTitle updates it.
			url = webView.getBackUrl();
			return true;
		}else{
			return false;
		}
	}

	public final void hideCustomView() {
		if (customView!= null) {
			if (listener != null){
				listener.onFullscreenExit();
			}
			customView.setVisibility(View.GONE);

			removeView(customView);
			customView = null;
			contentView.setVisibility(View.VISIBLE);

			// The callback is called once and then cleared, so a later hide cannot notify the
			// chrome client twice.
			if (customViewCallback != null){
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
		}
	}

	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_PAGE_STARTED:{
					// Cancelling first makes a new page restart the bar from 5, taking one second
					// to reach 98.
					progressAnimator.cancel();
					progressAnimator.setFloatValues(5f, 98f);
					progressAnimator.setDuration(1000);
					progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					progressBar.setProgress(progress);
					progressBar.setAlpha(1f);
					progressAnimator.start();
				}
				break;
				case MSG_PROGRESS_COMPLETE:{
					// A bar already at 100 has finished, so starting the animation again would
					// only repeat the fade.
					if (progressBar.getProgress() == 100) return;

					progressAnimator.cancel();
					// Continues from the bar's current value, e.g. 60 animates to 100 over 200 ms.
					progressAnimator.setFloatValues (progressBar.getProgress(), 100f);
					progressAnimator.setDuration(200);
					progressAnimator.setInterpolator(new AccelerateInterpolator());
					progressAnimator.start();
				}
				break;
				case MSG_FADE_OUT:{
					if (fadeAnimator == null){
						// Built only once, so the start alpha read from the bar here is reused for
						// every later fade.
						fadeAnimator = ValueAnimator.ofFloat(progressBar.getAlpha(), 0f);
						fadeAnimator.setDuration(200);
						fadeAnimator.addUpdateListener(fadeListener);
						fadeAnimator.setInterpolator(new AccelerateInterpolator());
					}
					fadeAnimator.start();
				}
				break;
			}
		}
	};

	public final ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			int curValue = (int)((float) animation.getAnimatedValue() * 1);
			progressBar.setProgress(curValue);

			//开始读取时间
			if (readStartTime < 1 && curValue >= 98){
				// Set only the first time the bar reaches 98 and never cleared, so read time runs
				// from the first page that got that far.
				readStartTime = System.currentTimeMillis();
			}

			if (curValue == 100) {
				// Only the completion run reaches 100, because the start run stops at 98, so the
				// fade follows only a finished load.
				handler.sendEmptyMessage(MSG_FADE_OUT);
			}
		}
	};
	public final ValueAnimator.AnimatorUpdateListener fadeListener = new ValueAnimator.AnimatorUpdateListener() {
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float alpha = (float) animation.getAnimatedValue() * 1;
			progressBar.setAlpha(alpha);
		}
	};


	//---for external call----
	public void loadUrl2(String _url){
		// Unlike in-view navigation, progress starts at 0 and the bar is left as is until
		// onPageStarted restarts the animation.
		url = _url;
		title = _url;
		icon = null;

		webView.loadUrl(url);
		progress = 0;
	}

	public void reload() {
		webView.reload();
	}

	public void setYsStackItemWebViewListener(FullscreenListener _listener){
		// May be null; every use of listener checks for null first.
		listener = _listener;
	}

}
