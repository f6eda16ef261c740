/*
 * Shows a sign-in web page under a top bar whose back button closes the screen. The address comes
 * from the "url" extra, and a fixed default page is loaded when that extra is missing or empty.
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
 * 签到页面：url 为签到页面的地址，没有时打开网站上的签到页。
 */
public class RegistrationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.topbar_title)).setText("签到");
		findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.web_content);
		// A plain WebViewClient makes links load inside this WebView instead of being handed to an
		// external browser.
		web.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		web.loadUrl(TextUtils.isEmpty(url) ? "http://wap.shop.example/qiandao" : url);
	}
}
