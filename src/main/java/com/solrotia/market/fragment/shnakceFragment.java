/*
 * Inflates a layout and fills its test_re container with twenty TextViews, each showing the same
 * fixed text.
 */
package com.solrotia.market.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;

public class shnakceFragment extends Fragment {
	private int cid;
	private View view;
	private  LinearLayout test_re;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("UseValueOf")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.snacke_activity, null);
		test_re=(LinearLayout) view.findViewById(R.id.test_re);
		// Views are added one by one with default layout parameters, so each new TextView is
		// appended after the last in the container.
		for (int i = 0; i < 20; i++) {
			TextView mTextView=new TextView(getActivity());
			mTextView.setText("额发顺丰速递收的到伤感的歌电风扇的说法第三方");
			test_re.addView(mTextView);
		}
		
		return view;
	}

}
