/*
 * Drives the product detail screen against the server held by the StandIn rule, seeding its store
 * and checking what the comment list shows. The open helper builds the activity for a goods id and
 * waits until the comment adapter has rows, so every check starts from a loaded page. The first
 * test covers the product header, the first page of comments, footer paging across a failed pull,
 * the picture viewer and the login title bar colour. The second test sends a comment and then a
 * reply through the one input dialog the screen reuses.
 */
package com.solrotia.market.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solrotia.market.R;
import com.solrotia.market.StandIn;
import com.solrotia.market.activity.pictureview.PictureViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
	@Rule
	public StandIn api = new StandIn();

	/**
	 * setup() runs the activity through resume, but comments arrive asynchronously, so the helper
	 * blocks until the adapter has at least one row.
	 */
	private ProductDetailActivity open(int goodsId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("type", "");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		StandIn.waitFor(() -> detail.adapter.getCount() > 0);
		return detail;
	}

	@Test
	public void showsProductAndPagesOfComments() throws Exception {
		// Adds 22 comments for goods 1001, ids 100 to 121, to the ones the store already holds;
		// the header then reads 25, so 3 come from the store, and only 20 show on the first page.
		for (int i = 0; i < 22; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("id", 100 + i);
			c.addProperty("goods_id", 1001);
			c.addProperty("user_id", 1);
			c.addProperty("nickname", "小美");
			c.addProperty("content", "第" + i + "条");
			api.server.store.list("comments").add(c);
		}
		ProductDetailActivity detail = open(1001);
		ListView list = (ListView) detail.findViewById(R.id.procomment_list);
		assertEquals("进口婴儿奶粉 1件装", ((TextView) list.findViewById(R.id.product_name)).getText().toString());
		assertEquals("102.9", ((TextView) list.findViewById(R.id.product_price)).getText().toString());
		assertEquals("全部评论(25)", ((TextView) list.findViewById(R.id.comment_tip)).getText().toString());
		assertEquals(20, detail.adapter.getCount());
		// Position 0 holds seeded comment i = 21 (id 121), the last one added, so the list runs
		// newest first.
		assertEquals("第21条", ((com.solrotia.market.model.CommentListModel) detail.adapter.getItem(0)).getContent());

		// the footer loads the next page, again after the network dropped for one pull
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// Port 1 on localhost refuses the connection, so the next pull fails; the footer must go
		// back to its idle text instead of staying busy, and the failed page must not count as
		// loaded.
		System.setProperty("api.url", "http://127.0.0.1:1/app");
		footer.performClick();
		StandIn.waitFor(() -> footer.getText().toString().equals("加载更多"));
		// With the real URL back, the next click must fetch the same page again; 20 + 5 = 25
		// proves the failed page was retried rather than skipped.
		System.setProperty("api.url", api.server.url());
		footer.performClick();
		StandIn.waitFor(() -> detail.adapter.getCount() == 25);

		// grid picture 2 opens the viewer there; the login title bar stays pink after the detail
		((ViewGroup) list.findViewById(R.id.pro_nine_view)).getChildAt(1).performClick();
		// The click only records an intent, so the viewer is built from it; the index it carries
		// gives "2/3" for child 1 of the three pictures.
		PictureViewActivity viewer = Robolectric.buildActivity(PictureViewActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_imageno)).getText().toString());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The title bar is the back button's parent, and it is checked on a fresh login screen
		// after the detail screen ran, so no shared style may stay changed.
		assertEquals(0xFFFF4F7B, ((ColorDrawable) ((View) login.findViewById(R.id.topbar_back).getParent()).getBackground()).getColor());
	}

	@Test
	public void commentAndReplyAppearAfterSending() throws Exception {
		// Sending needs a logged-in user.
		api.login(1);
		ProductDetailActivity detail = open(1002);
		detail.findViewById(R.id.comment_img).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.comment_edit)).setText("很好用");
		input.findViewById(R.id.img_send).performClick();
		// Goods 1002 starts with two comments; the new one must be the third and sit at the top.
		StandIn.waitFor(() -> detail.adapter.getCount() == 3 && detail.adapter.mInfos.get(0).getContent().equals("很好用"));

		// a draft left unsent; then reply to that comment (sends are 3 s apart)
		detail.findViewById(R.id.comment_img).performClick();
		((EditText) input.findViewById(R.id.comment_edit)).setText("草稿");
		// The same dialog instance is reused for the reply below, so its hint must change even
		// though a draft was typed and cancelled.
		input.cancel();
		// Without this wait the reply would fall inside the 3 s gap after the first send.
		Thread.sleep(3000);
		ListView list = (ListView) detail.findViewById(R.id.procomment_list);
		detail.adapter.getView(0, null, list).performClick();
		// Advancing the main looper 100 ms runs the posted work that opens the dialog in reply
		// mode.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("回复@ 小美", ((EditText) input.findViewById(R.id.comment_edit)).getHint().toString());
		((EditText) input.findViewById(R.id.comment_edit)).setText("谢谢");
		input.findViewById(R.id.img_send).performClick();
		StandIn.waitFor(() -> detail.adapter.getCount() == 4);
		// The reply is shown with the name of the comment's author, and its store record's
		// reply_id must equal the answered comment, which the new row pushed down to position 1.
		assertEquals("回复 小美 :谢谢", detail.adapter.mInfos.get(0).getContent());
		assertEquals(detail.adapter.mInfos.get(1).getId(),
				api.server.store.find("comments", "content", "回复 小美 :谢谢").get("reply_id").getAsInt());
	}
}
