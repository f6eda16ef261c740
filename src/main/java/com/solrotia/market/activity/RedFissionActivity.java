/*
 * Shows the page given by the "url" extra in the shared web page layout under a fixed title. The
 * plain WebViewClient keeps link navigation inside this WebView instead of handing it to an
 * outside browser.
 */
package com.solrotia.market.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrotia.market.R;

/**
 * 红包裂变页面：url 为页面地址。
 */
public class RedFissionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.topbar_title)).setText("红包");
		findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.web_content);
		web.setWebViewClient(new WebViewClient());
		// An empty or missing url leaves the WebView blank.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			web.loadUrl(getIntent().getStringExtra("url"));
		}
	}
}
