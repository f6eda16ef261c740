/*
 * Image view that draws through its own matrix so the picture can be zoomed and dragged.
 * baseMatrix fits the drawable inside the view and centres it; suppMatrix holds the user's zoom
 * and drag. applyMatrix multiplies the two into displayMatrix. fitBase recomputes the fit and
 * clears the user's changes whenever a drawable is set or layout runs.
 */
package com.solrotia.market.activity.pictureview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 可缩放的图片：先按控件大小居中适配，再叠加用户的缩放与拖动
 */
public class MyImageView extends ImageView {

    private Matrix baseMatrix = new Matrix();// 适配控件
    private Matrix suppMatrix = new Matrix();// 缩放和拖动
    private Matrix displayMatrix = new Matrix();
    private float maxZoom = 3f;

    public MyImageView(Context context) {
        super(context);
        // MATRIX scale type is required for setImageMatrix to take effect; the other types make
        // ImageView compute its own matrix.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitBase();
    }

    private void fitBase() {
        Drawable d = getDrawable();
        // Waits until both a drawable and a measured width exist; a drawable with no intrinsic
        // width cannot be fitted.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible. Example: a 1000x500 image in a 500x800
        // view gives min(0.5, 1.6) = 0.5, so it is drawn 500x250 and shifted down by (800-250)/2 =
        // 275.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies the user's transform after the fit, so zoom and drag work in view
        // coordinates.
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /**
     * Reads the user zoom only, without the fit: 1 means fitted and 2 means twice the fitted size.
     * Only equal-factor scales and translations are ever posted, so MSCALE_X is the zoom.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMiniZoom() {
        return 1f;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    /** 以控件中心缩放到 scale 倍，回到最小倍数时复位 */
    public void zoomTo(float scale) {
        if (scale <= getMiniZoom()) {
            suppMatrix.reset();
        } else {
            // Scales by the ratio of target to current zoom; for example, going from 1.5 to 3
            // posts a factor of 2 around the view centre. At or below 1 the whole user matrix is
            // reset, which also drops any drag.
            float delta = scale / getScale();
            suppMatrix.postScale(delta, delta, getWidth() / 2f, getHeight() / 2f);
        }
        applyMatrix();
    }

    /** 放大后拖动图片 */
    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }
}
