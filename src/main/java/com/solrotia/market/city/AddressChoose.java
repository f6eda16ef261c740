/*
 * Three-level region picker driven by assets/city.txt, where each non-blank line is split into id,
 * province, city and district. chosen holds the names picked so far, and showLevel lists the
 * distinct next-level names among lines that match those picks. Tapping a district finds its line
 * and returns the full name and id with result code 88. Back and the top-bar button step up one
 * level before the screen closes.
 */
package com.solrotia.market.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：依次选省、市、区；选定后以 resultCode 88 返回 address（省市区）和 address_id（区的编号）。
 * 城市列表在 assets/city.txt，每行“编号 省 市 区”。
 */
public class AddressChoose extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final int RESULT_CHOOSE = 88;

	/** 每行：编号、省、市、区 */
	private List<String[]> areas = new ArrayList<String[]>();
	/** 已选的省、市 */
	private List<String> chosen = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView address_choose_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_choose);
		findViewById(R.id.topbar_back).setOnClickListener(this);
		address_choose_title = (TextView) findViewById(R.id.address_choose_title);
		ListView listView = (ListView) findViewById(R.id.address_choose_list);
		adapter = new ArrayAdapter<String>(this, R.layout.address_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		try {
			// A read error is only printed, and the list then stays empty or partial.
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("city.txt"), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0) {
					// Fields must be separated by exactly one space, because split(" ") treats
					// each single space as a separator.
					areas.add(line.trim().split(" "));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		showLevel();
	}

	/** 列出当前一级：已选省市下的下一级名称 */
	private void showLevel() {
		adapter.clear();
		for (String[] area : areas) {
			// chosen.size()+1 is the next column: 1 (province) with nothing picked, 2 (city) after
			// a province, 3 (district) after a city. contains keeps each name once, in first-seen
			// order.
			if (matches(area) && !contains(area[chosen.size() + 1])) {
				adapter.add(area[chosen.size() + 1]);
			}
		}
		StringBuilder title = new StringBuilder();
		for (String name : chosen) {
			title.append(name);
		}
		// With nothing picked the title is the string resource; otherwise it is the picked names
		// joined without a separator.
		address_choose_title.setText(title.length() == 0 ? getString(R.string.address_choose_title) : title);
	}

	private boolean matches(String[] area) {
		for (int i = 0; i < chosen.size(); i++) {
			// Column i+1 must equal the i-th pick, so with no picks every line matches.
			if (!area[i + 1].equals(chosen.get(i))) {
				return false;
			}
		}
		return true;
	}

	private boolean contains(String name) {
		// This scans the adapter linearly, so building one level takes time quadratic in the
		// number of lines.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).equals(name)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = adapter.getItem(position);
		// The first two taps pick province and city; the third tap is a district.
		if (chosen.size() < 2) {
			chosen.add(name);
			showLevel();
			return;
		}
		// 选到区：返回省市区和区的编号
		for (String[] area : areas) {
			// Takes the first line whose province, city and district all match; its first column
			// is the id that is returned.
			if (matches(area) && area[3].equals(name)) {
				Intent intent = new Intent();
				intent.putExtra("address", area[1] + area[2] + area[3]);
				intent.putExtra("address_id", area[0]);
				setResult(RESULT_CHOOSE, intent);
				finish();
				return;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 先退回上一级
		if (chosen.isEmpty()) {
			super.onBackPressed();
		} else {
			chosen.remove(chosen.size() - 1);
			showLevel();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_back) {
			onBackPressed();
		}
	}
}
