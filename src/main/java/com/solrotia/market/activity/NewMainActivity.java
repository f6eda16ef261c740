/*
 * Main tab screen: five bottom tabs drive a ViewPager whose pages are plain FrameLayouts built in
 * code. Pages 1 and 4 are filled at once by inflating views into them. Pages 0 and 2 get their
 * fragments only after the pager has attached the frames. The cart tab never stays selected:
 * tapping it or swiping to it opens BaiChuanBusiness.showCart and keeps the previous tab.
 * onPageSelected only repaints icons and labels, and setUserCenter drives the badge on the my tab.
 */
package com.solrotia.market.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.activity.view.ProSearchView;
import com.solrotia.market.activity.view.UserCentertView;
import com.solrotia.market.baichuan.BaiChuanBusiness;
import com.solrotia.market.fragment.LmhSaleFragment;
import com.solrotia.market.fragment.NewMainChildFragment;

/**
 * 首页：底部五个标签（首页、分类、惠特买、购物车、我的），每个标签一页。
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Public and static, so it points at the pager of the most recently created instance.
	 */
	public static ViewPager mTabPager;
	/**
	 * The five arrays are parallel, indexed by tab position 0 to 4, and must keep the same length
	 * and order as the pages.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_home, R.id.main_tab_type, R.id.main_tab_huitemai,
			R.id.main_tab_cart, R.id.main_tab_my };
	private static final int[] ICON_IDS = { R.id.img_weixin, R.id.pinpai, R.id.img_huitemai, R.id.img_friends,
			R.id.img_settings };
	private static final int[] TEXT_IDS = { R.id.tv_main_hold, R.id.tv_main_type, R.id.tv_main_huitemai,
			R.id.tv_main_char, R.id.tv_mai_my };
	private static final int[] ICON_NORMAL = { R.drawable.index_home_normal, R.drawable.main_type_tab_normat,
			R.drawable.icon_huitemai_normal, R.drawable.cart_tab_icon_dark, R.drawable.icon_user_normal };
	private static final int[] ICON_SELECT = { R.drawable.index_home_select, R.drawable.main_type_tab_select,
			R.drawable.icon_huitemai_select, R.drawable.cart_tab_icon_red, R.drawable.icon_user_select };
	/**
	 * One container per tab, created in onCreate. The adapter hands out these same views instead
	 * of building new ones.
	 */
	private FrameLayout[] pages = new FrameLayout[TAB_IDS.length];
	private TextView myCount;
	private UserCentertView userCentertView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 各页的 id 每次重新生成，恢复的页面找不到容器：不恢复，由下面的 post 重新放
		super.onCreate(null);
		setContentView(R.layout.activity_main_tabs);
		myCount = (TextView) findViewById(R.id.main_my_count);
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setOnClickListener(this);
			pages[i] = new FrameLayout(this);
			// The generated ids give each frame a unique id, so fragment transactions can target
			// it by id.
			pages[i].setId(View.generateViewId());
		}
		new ProSearchView(this, dialog, getLayoutInflater().inflate(R.layout.prosearchview, pages[1]));
		userCentertView = new UserCentertView(this, dialog, getLayoutInflater().inflate(R.layout.fragment_usercenter, pages[4]));
		mTabPager = (ViewPager) findViewById(R.id.viewpager);
		// With the limit equal to the page count, the pager keeps all five frames attached and
		// does not tear down their content when tabs switch.
		mTabPager.setOffscreenPageLimit(pages.length);
		mTabPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mTabPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// The last non-cart position, starting at 0. It is restored when the pager lands on
			// the cart.
			private int last;

			@Override
			public void onPageSelected(int position) {
				if (position == 3) { // 滑到购物车：和点标签一样打开百川的购物车页，回到原来的标签
					BaiChuanBusiness.showCart(NewMainActivity.this);
					// Jumps straight back without animation. The jump fires onPageSelected(last)
					// again, which repaints the tabs for that page.
					mTabPager.setCurrentItem(last, false);
					return;
				}
				last = position;
				NewMainActivity.this.onPageSelected(position);
			}
		});
		// Paints tab 0 as selected at start, because the listener does not fire for the initial
		// page.
		onPageSelected(0);
		// 首页和惠特买的页面要等 ViewPager 把各页加进来之后再放
		mTabPager.post(new Runnable() {
			@Override
			public void run() {
				// Runs the adds at once, and tolerates state that was already saved by the time
				// the posted task runs.
				getSupportFragmentManager().beginTransaction().add(pages[0].getId(), new NewMainChildFragment())
						.add(pages[2].getId(), new LmhSaleFragment()).commitNowAllowingStateLoss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 我的：登录状态、用户信息和消息数
		userCentertView.updateData();
	}

	/** 选中标签时切换图标和文字颜色 */
	private void onPageSelected(int position) {
		// For example, position 2 shows ICON_SELECT[2] with main_pink text, while the other four
		// tabs get their normal icon and grey 114,114,114 text.
		for (int i = 0; i < TAB_IDS.length; i++) {
			((ImageView) findViewById(ICON_IDS[i])).setImageResource(i == position ? ICON_SELECT[i] : ICON_NORMAL[i]);
			((TextView) findViewById(TEXT_IDS[i])).setTextColor(i == position ? getResources().getColor(R.color.main_pink)
					: Color.rgb(114, 114, 114));
		}
	}

	@Override
	public void onClick(View v) {
		// Handled before the loop, so a tap on the cart never moves the pager to the cart page.
		if (v.getId() == R.id.main_tab_cart) { // 购物车：打开百川的购物车页
			BaiChuanBusiness.showCart(this);
			return;
		}
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				mTabPager.setCurrentItem(i, false);
			}
		}
	}

	/** 我的：待付款订单数 */
	public void setUserCenter(int count) {
		// Zero or a negative count hides the badge. The text is set anyway, so it is current
		// whenever the badge shows.
		myCount.setText(String.valueOf(count));
		myCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
