/*
 * Static FAQ screen: shows the activity_quest layout and closes on the top-bar back button.
 */
package com.solrotia.market.activity;

import android.os.Bundle;
import android.view.View;

import com.solrotia.market.R;

/**
 * 常见问题
 */
public class QuestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quest);
		findViewById(R.id.topbar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
