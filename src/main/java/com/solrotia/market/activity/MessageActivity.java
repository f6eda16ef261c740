/*
 * Hosts the message list: the layout supplies a container that receives one MsgListFragment, and
 * the top-bar back button closes the screen.
 */
package com.solrotia.market.activity;

import android.os.Bundle;
import android.view.View;

import com.solrotia.market.R;
import com.solrotia.market.fragment.MsgListFragment;

/**
 * 消息：承载消息列表 MsgListFragment
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		// Added only on a fresh start, because after recreation the fragment manager restores the
		// fragment it already holds, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.msg_fragment, new MsgListFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_back) {
			finish();
		}
	}
}
