/*
 * Exercises four custom views inside a bare Robolectric activity. RichTextView must join its parts
 * into one Spanned text with a colour span and a link that starts BranchActivity. SecondKillView
 * must count its end time down and show it as hours, minutes and seconds. CustomUploadImage must
 * give its slots star or upload backgrounds, and LamaAdViewPage must drop its pages and dots when
 * given an empty list.
 */
package com.solrotia.market.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.model.ActivityBean;
import com.solrotia.market.model.RichTextBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void richTextColoursItsPartsAndOpensItsLink() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Gson reads this relaxed JSON with unquoted names and single quotes. The last part has
		// neither color nor href, so exactly one colour span and one link are expected.
		List<RichTextBean> parts = new Gson().fromJson("[{text:'满100减20 ',color:'#ff0000'},{text:'点此',href:'12'},{text:' 结束'}]",
				new TypeToken<List<RichTextBean>>() {}.getType());
		RichTextView view = new RichTextView(activity);
		view.setText(parts);

		Spanned text = (Spanned) view.getText();
		assertEquals("满100减20 点此 结束", text.toString());
		ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, colours.length);
		assertEquals(0xFFFF0000, colours[0].getForegroundColor());
		// The beans' offsets are compared with the spans, so setText must record where each part
		// landed; "满100减20 " is 8 characters long, so part 1 starts at 8.
		assertEquals(parts.get(0).getEnd(), text.getSpanEnd(colours[0]));
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		assertEquals(parts.get(1).getStart(), text.getSpanStart(links[0]));

		// The span is clicked directly, and the intent is read from the activity's shadow because
		// the view was built with that activity as its context.
		links[0].onClick(view);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BranchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(12, next.getIntExtra("productId", 0));
		assertEquals(101, next.getIntExtra("branchType", 0));
	}

	@Test
	public void countdownShowsTheHoursMinutesAndSecondsLeft() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SecondKillView view = new SecondKillView(activity);
		// 3662 seconds is 1 h 1 min 2 s. One tick gives 3661, which is 1 h 1 min 1 s, so each of
		// the three fields must read "01".
		view.setEndTime(3662);
		view.startClick();
		// Stops right after the first decrement so that no second tick changes the value before
		// the asserts.
		StandIn.waitFor(() -> view.getEndTime() < 3662);
		view.stopClick();
		shadowOf(getMainLooper()).idle();

		assertEquals(3661, view.getEndTime());
		assertEquals("01", ((TextView) view.findViewById(R.id.tv_hour)).getText().toString());
		assertEquals("01", ((TextView) view.findViewById(R.id.tv_minute)).getText().toString());
		assertEquals("01", ((TextView) view.findViewById(R.id.tv_second)).getText().toString());
	}

	@Test
	public void countdownStartedAgainStopsOnce() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SecondKillView view = new SecondKillView(activity);
		view.setEndTime(100);
		view.startClick();
		// The second startClick arrives while the first timer is running. The 1.5 s wait after
		// stopClick gives a timer left over from either start time to lower the value, so 100
		// shows that both were stopped.
		Thread.sleep(200);
		view.startClick();
		Thread.sleep(200);
		view.stopClick();
		Thread.sleep(1500);

		assertEquals(100, view.getEndTime());
	}

	@Test
	public void uploadSlotShowsItsMark() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomUploadImage slots = new CustomUploadImage(activity);
		slots.setNumStars(3);
		slots.setStarGray(1);

		assertEquals(R.drawable.icon_star_yellow, shadowOf(slots.getChildImageView(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.icon_img_upload, shadowOf(slots.getChildImageView(2).getBackground()).getCreatedFromResId());
	}

	@Test
	public void adHeaderEmptiedAfterAdsShowsNoPages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LamaAdViewPage header = new LamaAdViewPage(activity);
		activity.setContentView(header);
		header.setViewData(new Gson().<List<ActivityBean>>fromJson("[{type:1,key:'1001',pic:'a'},{type:3,pic:'b'},{type:4,key:'3',pic:'c'}]",
				new TypeToken<List<ActivityBean>>() {}.getType()));
		// Idling here lets the first data build its pages and dots, so the empty list below must
		// actually remove them.
		shadowOf(getMainLooper()).idle();
		header.setViewData(new ArrayList<ActivityBean>());
		// Forces a layout pass and runs it, so anything rebuilt during layout is counted too.
		header.requestLayout();
		shadowOf(getMainLooper()).idle();

		assertEquals(0, ((ViewGroup) header.findViewById(R.id.view_pager)).getChildCount());
		assertEquals(0, ((ViewGroup) header.findViewById(R.id.point_group)).getChildCount());
	}
}
