/*
 * Lays out a list of RichTextBean items as one continuous paragraph inside a TextView.
 * setText(List) keeps the list, and getClickableSpan then joins the item texts and writes each
 * item's start and end offsets back into its bean. It then marks each item with a colour span, a
 * click span, or both. Each click span holds a TextOnclickListener that keeps only the item's
 * index. On a tap, that listener reads the item's href from the shared richTexts list and opens
 * BranchActivity with it as an integer product id.
 */
package com.solrotia.market.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solrotia.market.activity.BranchActivity;
import com.solrotia.market.model.RichTextBean;
import com.solrotia.market.util.StringUtil;

import java.util.List;

/**
 * 自定义 TextView 支持段落内子项设置不同的文字颜色，带链接的子项可点击跳转。
 */
public class RichTextView extends TextView {

	Context mContext;
	/**
	 * Shared with TextOnclickListener, which looks up the href by index when the link is tapped.
	 * It is replaced only when a non-empty list is set.
	 */
	private List<RichTextBean> richTexts;

	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public RichTextView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		setFocusable(false);
		setFocusableInTouchMode(false);
		// Keeps the extra line spacing at 0 and sets the line-height multiplier to 1.18.
		setLineSpacing(0, 1.18f);
	}

	/**
	 * 设置文本内容，包括子项的分割，颜色及点击响应
	 * 
	 * @param richTextObjs
	 *            RichText 列表
	 */
	public void setText(List<RichTextBean> richTextObjs) {
		// A null or empty list clears the text but keeps the previous richTexts and movement
		// method.
		if (richTextObjs == null || richTextObjs.size() == 0) {
			setText("");
			return;
		}
		richTexts = richTextObjs;
		setText(getClickableSpan());
		// ClickableSpan only receives taps when LinkMovementMethod is the movement method.
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 通过传入的 RecheText 列表，创建 RechTextSpan 对象。
	 */
	private SpannableString getClickableSpan() {
		if (richTexts == null || richTexts.size() == 0) {
			return null;
		}
		String spanStr = "";

		// 计算 当前项在 span 文本中的位置
		for (int i = 0; i < richTexts.size(); i++) {
			RichTextBean rechText = richTexts.get(i);
			// Offsets are half-open ranges. For example, items "ab" and "cde" get [0,2) and [2,5)
			// over the joined string "abcde".
			rechText.setStart(spanStr.length());
			spanStr = spanStr + rechText.getText();
			rechText.setEnd(spanStr.length());
		}

		SpannableString spanableInfo = new SpannableString(spanStr);
		for (int i = 0; i < richTexts.size(); i++) {
			RichTextBean rechText = richTexts.get(i);

			int color = 0;
			String colorStr = rechText.getColor();
			// 设置链接点击
			String productId = rechText.getHref();
			// Only items with a non-empty href become clickable. The listener gets the loop index,
			// not the href, so it reads the current list on each tap.
			if (!StringUtil.isStringEmpty(productId)) {
				TextOnclickListener listener = new TextOnclickListener(i);
				spanableInfo.setSpan(
						new Clickable(listener), rechText.getStart(),
						rechText.getEnd(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}

			// 需要指定颜色才设置样式，否则不处理
			if (!StringUtil.isStringEmpty(colorStr)) {
				color = OxStringtoInt(colorStr);
				// Zero is what OxStringtoInt returns for a string with a non-hex character, so
				// such colours get no span. An all-zero colour is skipped the same way.
				if (color != 0) {
					spanableInfo.setSpan(
							new ForegroundColorSpan(color), rechText.getStart(),
							rechText.getEnd(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}
		
		return spanableInfo;
	}

	private class TextOnclickListener implements View.OnClickListener {
		private int richIndex;

		public TextOnclickListener(int index) {
			// Clamps the index into [0, size-1]. With a null list, only the lower bound of 0 is
			// applied.
			if (richTexts != null && index >= richTexts.size()) {
				index = richTexts.size() - 1;
			}
			richIndex = index;
			richIndex = richIndex < 0 ? 0 : richIndex;
		}

		@Override
		public void onClick(View v) {
			if (richTexts == null || richIndex >= richTexts.size()) {
				return;
			}

			Intent intent = new Intent(mContext, BranchActivity.class);
			// Falls back to product id 1 when the href is not a valid integer. The branchType
			// extra is always 101.
			int productId = 1;
			try {
				productId = Integer.parseInt(richTexts.get(richIndex).getHref());
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("productId", productId);
			intent.putExtra("branchType", 101);
			mContext.startActivity(intent);
		}

	}

	/**
	 * 将十六进制的颜色字符串（可带 0x 或 # 前缀）转换为 int 值，限制最大 8 位字符，
	 * 不足 8 位时高位补 f；含非十六进制字符时返回 0。
	 * */
	public static int OxStringtoInt(String ox) {
		String s = ox.toLowerCase();
		// The "0x" prefix is checked before "#", so "0x#ff0000" also loses both prefixes.
		if (s.startsWith("0x")) {
			s = s.substring(2, s.length());
		}
		if (s.startsWith("#")) {
			s = s.substring(1, s.length());
		}

		// 限制最大 8 位，否则将超过 int 的范围
		if (s.length() > 8) {
			// Keeps the first 8 digits, so "ff0000001" becomes "ff000000".
			s = s.substring(0, 8);
		}

		// 不足 8 转高位补 ff
		String ff = "ffffffff";
		int misCount = 8 - s.length();
		// Missing high digits become f. For example, "#ff0000" becomes "ffff0000" (opaque red),
		// and "#f00" becomes "ffffff00".
		if (misCount > 0) {
			String misFf = ff.substring(0, misCount);
			s = misFf + s;
		}

		int ri = 0;
		char c = ' ';
		byte left = 0;
		int h;
		int oxlen = s.length();
		for (int i = 0; i < oxlen; i++) {// 将每一位代表的十六进制数替换成十进制数
			c = s.charAt(i); // 单个字符
			if ('0' <= c && c <= '9') {
				h = c - '0';
			} else if ('a' <= c && c <= 'f') {
				h = c - 'a' + 10;
			} else if ('A' <= c && c <= 'F') {
				h = c - 'A' + 10;
			} else {
				return 0;
			}

			// 字节左移位数，由最后一位开始往前，依次为0、4、、、28
			left = (byte) ((oxlen - i - 1) * 4);
			ri |= h << left;
		}
		return ri;
	}

	private class Clickable extends ClickableSpan implements
			View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		/**
		 * 使用链接颜色，并去除下划线
		 */
		public void updateDrawState(TextPaint ds) {
			// Draws the span in the paint's link colour without an underline, in place of the
			// default styling.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			mListener.onClick(widget);
		}
	}
}
