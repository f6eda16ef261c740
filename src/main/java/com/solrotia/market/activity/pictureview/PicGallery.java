/*
 * Gallery for paging through full-screen pictures. Every touch goes first to an optional outside
 * GestureDetector and then to normal Gallery handling. While the selected MyImageView is zoomed
 * in, scrolls drag that image instead of moving the gallery, and a fling moves exactly one page by
 * simulating a d-pad key.
 */
package com.solrotia.market.activity.pictureview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 浏览图片的 Gallery：单双击交给外部的手势，一次只翻一张，放大时拖动图片而不翻页
 */
public class PicGallery extends Gallery {

    private GestureDetector gestureScanner;

    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDetector(GestureDetector dectector) {
        gestureScanner = dectector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only observes here; its result is ignored, so Gallery's own scrolling and
        // selection still run.
        if (gestureScanner != null) {
            gestureScanner.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (getSelectedView() instanceof MyImageView) {
            MyImageView imageView = (MyImageView) getSelectedView();
            // Above fitted zoom the image moves with the finger. The distances are negated because
            // onScroll reports previous minus current position.
            if (imageView.getScale() > imageView.getMiniZoom()) {
                imageView.postTranslate(-distanceX, -distanceY);
                return true;
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 向左滑看下一张，向右滑看上一张
        onKeyDown(velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        // Consuming the fling keeps Gallery's own fling from running, since that can skip several
        // pages.
        return true;
    }
}
