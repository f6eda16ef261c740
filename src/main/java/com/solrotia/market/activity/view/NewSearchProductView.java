/*
 * Builds a two-pane category browser with a keyword search box. The left list holds top-level
 * categories fetched over HTTP, and the right grid holds the child categories of the selected row.
 * findView wires the views, adapters and listeners, then sends the request, and onHttpSuccess
 * fills the list and shows the first row's children. Tapping a list row stores its index in
 * checkPosition and swaps the grid data. Tapping a grid cell, or the search button with a keyword,
 * opens BranchActivity, and the grid tap copies the flag of the row at checkPosition.
 */
package com.solrotia.market.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrotia.market.R;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.activity.SearchProductActivity;
import com.solrotia.market.adapter.GridViewAdapter;
import com.solrotia.market.adapter.ListViewAdapter;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.model.CateList;
import com.solrotia.market.model.ClassFicationBean;
import com.solrotia.market.request.ClassFicationRequest;
import com.solrotia.market.response.BaseResponse;
import com.solrotia.market.response.ClassFicationResponse;
import com.solrotia.market.util.HttpUtil;

import java.util.List;

public class NewSearchProductView extends NewBaseView {
	private GridView menu_search_gridview;
	private ListView menu_search_listview;
	private List<ClassFicationBean> class_fication_list;
	private List<CateList> catelist;
	private ListViewAdapter listviewAdapter;
	private GridViewAdapter gridviewAdapter;
	/**
	 * Index of the list row whose children the grid currently shows; the grid click handler reads
	 * it to copy that row's flag.
	 */
	private int checkPosition=0;
	private ImageView img_clear_search;
	private EditText edt_search_product;

	public NewSearchProductView(Activity context, Dialog uiDialog, View mainView) {
		super(context, uiDialog, mainView);
	}

	@Override
	protected void onHttpSuccess(BaseResponse respone) {
		try {
			// Any failure here is caught and printed, so the adapters below still get filled.
			if (mActivity != null && mActivity.dialog.isShowing()) {
				mActivity.dialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The response is cast without a check, so whatever reaches this callback must be a
		// ClassFicationResponse.
		ClassFicationResponse classFication = (ClassFicationResponse) respone;
		class_fication_list = classFication.getData().getCate_list();
		listviewAdapter.setListData(class_fication_list);
		// The grid starts with row 0's children, which matches checkPosition's starting value of
		// 0. With no category in the response the grid is left empty.
		List<CateList> catelist = listviewAdapter.getCount() == 0 ? null : listviewAdapter.getItem(0).getCate_son();
		gridviewAdapter.setListData(catelist);
		gridviewAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onHttpErroe() {}

	@Override
	public void findView(View view) {

		ImageButton topbar_back = (ImageButton) view.findViewById(R.id.topbar_back);

		edt_search_product = (EditText) view.findViewById(R.id.edt_search_product);
		img_clear_search = (ImageView) view.findViewById(R.id.img_clear_search);
		edt_search_product.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void afterTextChanged(Editable s) {
				// Reads the field itself rather than s; both hold the same text after the change.
				CharSequence edtstr = edt_search_product.getText();
				// The clear icon is shown only while the field has text: typing "a" makes it
				// VISIBLE, and clearing the field hides it again.
				if ("".equals(edtstr.toString())) {
					img_clear_search.setVisibility(View.INVISIBLE);
				} else {
					img_clear_search.setVisibility(View.VISIBLE);
				}

			}
		});

		img_clear_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the watcher above, which hides the clear icon.
				edt_search_product.setText("");

			}
		});

		TextView imgbtn_search_product = (TextView) view.findViewById(R.id.imgbtn_search_product);
		// One listener class handles both buttons by switching on the view id.
		imgbtn_search_product.setOnClickListener(new MyClickListener());
		topbar_back.setOnClickListener(new MyClickListener());
		// The adapters must exist before getHttpData runs, because onHttpSuccess writes into them.
		listviewAdapter = new ListViewAdapter(mActivity);
		menu_search_listview = (ListView) view.findViewById(R.id.menu_search_listview);
		menu_search_listview.setAdapter(listviewAdapter);

		gridviewAdapter = new GridViewAdapter(mActivity);
		menu_search_gridview = (GridView) view.findViewById(R.id.menu_search_gridview);
		menu_search_gridview.setAdapter(gridviewAdapter);

		initlistview();
		initgridview();
		// The request is sent last, after every view, adapter and listener is in place.
		getHttpData();
	}

	public class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

				case R.id.topbar_back:
					((SearchProductActivity) mActivity).finish();
					break;
				case R.id.imgbtn_search_product:
					// Removes every space, not only those at the ends: " red  shoe " becomes
					// "redshoe".
					String product_name = edt_search_product.getText().toString().trim().replaceAll(" ", "");
					// A keyword that is empty after stripping opens nothing.
					if (!"".equals(product_name) && product_name.length() > 0) {
						Intent intent = new Intent(mActivity, BranchActivity.class);
						intent.putExtra("keyword", product_name);
						// This opens with branchType 200, while the grid handler uses 150; both
						// use request code 2.
						intent.putExtra("branchType", 200);
						mActivity.startActivityForResult(intent, 2);
					}
					break;
				default:
					break;
			}

		}
	}

	private void initlistview() {
		menu_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is stored before the grid data is swapped, so a later grid tap copies
				// the flag from this row.
				checkPosition = position;
				listviewAdapter.setItemColor(position);
				List<CateList> catelist = listviewAdapter.getItem(position).getCate_son();
				gridviewAdapter.setListData(catelist);
				gridviewAdapter.notifyDataSetChanged();
				// Both adapters are notified: the grid gets its new children and the list redraws
				// its selection colour.
				listviewAdapter.notifyDataSetChanged();
			}

		});
	}

	private void initgridview() {
		menu_search_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped child category is copied into a ClassFicationBean (id, title, pid)
				// and serialized with Gson into the "gson" extra.
				CateList bean = gridviewAdapter.getItem(position);
				ClassFicationBean categoryBean = new ClassFicationBean();
				categoryBean.setCate_id(bean.getCate_id());
				categoryBean.setTitle(bean.getTitle());
				categoryBean.setPid(bean.getPid());
				// The child carries no flag of its own here, so the flag comes from the parent row
				// selected at checkPosition.
				categoryBean.setFlag(listviewAdapter.getItem(checkPosition).getFlag());

				Intent intentCategory1 = new Intent(mActivity, BranchActivity.class);
				intentCategory1.putExtra("brandId", bean.getCate_id());// 分类id
				intentCategory1.putExtra("position", 5);
				intentCategory1.putExtra("brandName", bean.getTitle());
				intentCategory1.putExtra("gson", new Gson().toJson(categoryBean));
				intentCategory1.putExtra("branchType", 150);
				intentCategory1.putExtra("isShowLookMore", true);
				mActivity.startActivityForResult(intentCategory1, 2);

			}
		});
	}

	/**
	 * 获得网络数据
	 */

	protected void getHttpData() {
		ClassFicationRequest request = new ClassFicationRequest();
		// The post parameters come from ClassFicationRequest, and the reply goes through an
		// HttpHandler built on the inherited httpHander with the value 5.
		List<org.apache.http.NameValuePair> postParams = request.getTextParams(mActivity);
		String path = "http://api.shop.example/app/";
		HttpUtil.doPost(mActivity, postParams, new HttpHandler(mActivity, httpHander, request, 5), path);
	}
}
