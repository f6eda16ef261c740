/*
 * Shows one image, loaded by the inherited imageLoader from the "imageurl" extra. Tapping the
 * confirm view sets result code 300 before finishing, which a caller can tell apart from a back
 * press.
 */
package com.solrotia.market.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;

/**
 * 注册成功后的提示图（extra imageurl）；点“知道了”以 300 返回。
 */
public class AlertDialogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_dialog);
		imageLoader.displayImage(getIntent().getStringExtra("imageurl"), (ImageView) findViewById(R.id.alert_img));
		findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(300);
				finish();
			}
		});
	}
}
