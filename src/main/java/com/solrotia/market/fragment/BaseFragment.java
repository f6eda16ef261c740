/*
 * Gives every fragment subclass the shared application object, a loading dialog, a toast helper
 * and the shared image loader. All of them are created once in onCreate, so subclasses can rely on
 * them from onCreateView onwards.
 */
package com.solrotia.market.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.base.YingmeiApplication;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.widget.LoadingDialog;
import com.solrotia.market.widget.WidgetHttpLoadView;

/**
 * Fragment 的基类：应用、加载框、提示和图片加载器。
 */
public class BaseFragment extends Fragment {
	protected YingmeiApplication mApplication;
	protected Dialog dialog;
	protected ToastUtil toast;
	protected ImageLoader imageLoader;
	protected WidgetHttpLoadView httpView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = YingmeiApplication.getInstance();
		// Both this dialog and the toast helper are built from getActivity(), so they need the
		// fragment to be attached when onCreate runs.
		dialog = new LoadingDialog(getActivity());
		toast = new ToastUtil(getActivity());
		imageLoader = ImageLoader.getInstance();
	}
}
