/*
 * Swaps the contents of a shared middle container between screen objects, building each BaseView
 * subclass by reflection once and reusing it by simple class name. getInstance stores the fragment
 * and dialog later handed to those constructors. setMiddleContainer, and setTitleContainer when a
 * title is given, must be called before changeView, because it uses both containers without
 * checking them. The cache, the current view, the fragment, the dialog and the middle container
 * are static, so every caller of the single instance shares them.
 */
package com.solrotia.market.activity.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrotia.market.fragment.BaseFragment;
import com.solrotia.market.util.MemoryManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class UImanager {
	private static UImanager instance = new UImanager();
	private static Map<String, BaseView> VIEWS;
	public static BaseView currentView;
	private static Dialog uiDialog;
	private static BaseFragment uiFragment;
	static {
		if(MemoryManager.hasAcailMemory()){
			VIEWS=new HashMap<String, BaseView>();
		}else{
			VIEWS=new SoftReferenceMap<String, BaseView>();
		}
		currentView = null;
	}
	
	/**
	 * Each call overwrites the fragment and dialog used for every later construction, so a view
	 * not yet cached is built with whichever pair was passed last.
	 */
	public static UImanager getInstance(BaseFragment fragment, Dialog dialog){
		uiDialog=dialog;
		uiFragment=fragment;
		return instance;
	}
	
	private static LinearLayout middleContainer;
	private RelativeLayout rl_title_manager;
	
	public BaseView  changeView(Class<? extends BaseView> targetViewClazz, TextView titleView){

		// The cache key is the simple name, so two view classes with the same simple name in
		// different packages share one slot.
		String key=targetViewClazz.getSimpleName();
		// Asking for the class already on screen rebuilds nothing and returns the same object.
		if (currentView != null && currentView.getClass() == targetViewClazz) {
			// the requested view is already shown
		} else {
			if(VIEWS.containsKey(key)){
				currentView = VIEWS.get(key);
			}else{
				ConstructorObject(targetViewClazz, key);
			}
			// The container is emptied before getView so a view that was its child can be handed
			// back; the two checks below then detach it from any parent it still has.
			middleContainer.removeAllViews();
			View myCurrenView=currentView.getView(middleContainer);
			if (myCurrenView.getParent()!=null) {
				middleContainer.removeView(myCurrenView);
			}
			if (myCurrenView.getParent() != null) {
				// A view still attached to another parent is taken out of it, because addView throws
				// IllegalStateException for a child that already has a parent.
				((ViewGroup) myCurrenView.getParent()).removeView(myCurrenView);
			}
			middleContainer.addView(myCurrenView);
			// A null title leaves the title container as it is.
			if(titleView!=null){
				rl_title_manager.removeAllViews();
				rl_title_manager.addView(titleView);
			}
		}
		return currentView;
	}
	private void judgeShowOrHide(TextView titleView) {
		if("分类".equals(titleView.getText())){
			rl_title_manager.setVisibility(View.GONE);
		}else{
			rl_title_manager.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops every cached view, so the next changeView for any class builds a new instance by
	 * reflection.
	 */
	public static void removeObject() {
		currentView = null;
		VIEWS.clear();
		if(middleContainer!=null){
			middleContainer.removeAllViews();
		}
	}
	/** 利用反射获取当前View对象 */
	@SuppressWarnings("unchecked")
	private void ConstructorObject(Class<? extends BaseView> targetViewClazz, String key) {
		try {
			// getConstructor finds only a public constructor taking exactly (BaseFragment,
			// Dialog); on any failure the exception is printed and currentView keeps its previous
			// value, which is then the one shown.
			Class[] cls = {BaseFragment.class,Dialog.class};
			Constructor<? extends BaseView> constructor = (Constructor<? extends BaseView>) targetViewClazz.getConstructor(cls);
			currentView=constructor.newInstance(uiFragment, uiDialog);
			VIEWS.put(key, currentView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LinearLayout getMiddleContainer() {
		return middleContainer;
	}
	public void setMiddleContainer(LinearLayout middleContainer) {
		UImanager.middleContainer = middleContainer;
	}
	public void setTitleContainer(RelativeLayout rl_title_manager) {
		this.rl_title_manager=rl_title_manager;
	}
	public void setTitleContainerHide() {
		if(rl_title_manager!=null){
			rl_title_manager.setVisibility(View.GONE);
		}
	}
	public void setTitleContainerShow() {
		if(rl_title_manager!=null){
			rl_title_manager.setVisibility(View.VISIBLE);
		}
	}
	
}
