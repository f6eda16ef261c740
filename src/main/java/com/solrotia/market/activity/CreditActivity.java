/*
 * Shows the page from the url extra under a title bar whose text and colours come from extras. A
 * plain WebViewClient keeps link navigation inside the view, and the static creditsListener is a
 * slot for callbacks that receive the WebView.
 */
package com.solrotia.market.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 兑吧积分商城：url 为页面地址，title、navColor、titleColor 为标题栏的文字和颜色。
 */
public class CreditActivity extends BaseActivity {
	/**
	 * Static, so a listener set here is shared by every instance and stays set after this activity
	 * finishes.
	 */
	public static CreditsListener creditsListener;

	public interface CreditsListener {
		void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

		void onLoginClick(WebView webView, String currentUrl);

		void onCopyCode(WebView webView, String code);

		void onLocalRefresh(WebView mWebView, String credits);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		TextView title = (TextView) findViewById(R.id.topbar_title);
		title.setText(getIntent().getStringExtra("title"));
		// Both colours are applied only when navColor has text. Color.parseColor takes forms such
		// as "#FF6600".
		if (!TextUtils.isEmpty(getIntent().getStringExtra("navColor"))) {
			findViewById(R.id.web_title_bar).setBackgroundColor(Color.parseColor(getIntent().getStringExtra("navColor")));
			title.setTextColor(Color.parseColor(getIntent().getStringExtra("titleColor")));
		}
		findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.web_content);
		// With a WebViewClient set, links load in this WebView instead of being handed to another
		// app.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
