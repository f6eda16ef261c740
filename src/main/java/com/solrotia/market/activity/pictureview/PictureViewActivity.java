/*
 * Shows a list of image URLs full screen in a swipeable gallery, starting at a given index, with a
 * counter such as 3/5. The launch methods pass the list through the static imgUrls field and the
 * start index as an Intent extra, and onCreate finishes at once if the list is null or empty. A
 * long press opens a dialog whose save entry draws the shown image into a bitmap, encodes it and
 * inserts it into the system image store. In library mode a button returns the URL at currentIndex
 * to the caller. Taps zoom or close through MySimpleGesture.
 */
package com.solrotia.market.activity.pictureview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.util.SettingUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.util.UtilToast;
import com.solrotia.market.widget.DialogTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

/**
 * 全屏浏览图片，长按可保存图片到相册
 */
public class PictureViewActivity extends FragmentActivity implements View.OnClickListener {

    private boolean mTweetShow = false;
    private PictureViewActivity instance;
    private PicGallery gallery;
    /**
     * Display size in pixels, set in initViews; being public static, it holds the size measured by
     * the last opened screen.
     */
    public static int screenWidth, screenHeight;
    /**
     * Static so the launch methods can hand the list over without putting it in the Intent; each
     * launch replaces it, and the activity shows whatever list was set last.
     */
    private static List<String> imgUrls;
    private GalleryAdapter mAdapter;
    private TextView tv_imageno;
    private int startIndex = 0;
    private boolean isForLibrary = false;
    private int currentIndex = 0;
    private Button bt_setmainpic;
    /**
     * Request code used by launchForLibrary; on the button press the result Intent carries the
     * chosen URL under pictureUrl.
     */
    public static final int REQUEST_CODE_FORLIBRARY = 118;

    public GalleryAdapter getAdapter() {
        return mAdapter;
    }

    public static void launch(Context activity,List<String> urls,int index){
        Intent intent=new Intent(activity, PictureViewActivity.class);
        imgUrls=urls;
        intent.putExtra("start_index",index);
        activity.startActivity(intent);
    }

    public static void launchForLibrary(Activity activity,List<String> urls,int index){
        Intent intent=new Intent(activity, PictureViewActivity.class);
        imgUrls=urls;
        intent.putExtra("start_index",index);
        intent.putExtra("isForLibrary",true);
        activity.startActivityForResult(intent,REQUEST_CODE_FORLIBRARY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        instance = this;
        startIndex=intent.getIntExtra("start_index",0);
        isForLibrary=intent.getBooleanExtra("isForLibrary",false);
        // Return right after finish so initViews and the adapter are never set up for an empty
        // list.
        if(imgUrls==null || imgUrls.size()==0){
            finish();
            return;
        }
        // Android requires the no-title feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.picture_view_activity);
        initViews();
        // Data goes to the adapter before setSelection so the start index refers to loaded items.
        mAdapter.setData(imgUrls);
        gallery.setSelection(startIndex);
    }

    private void initViews() {
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        tv_imageno = (TextView) findViewById(R.id.tv_imageno);
        bt_setmainpic = (Button) findViewById(R.id.bt_setmainpic);
        bt_setmainpic.setOnClickListener(this);
        if(isForLibrary){
            bt_setmainpic.setVisibility(View.VISIBLE);
        }
        gallery = (PicGallery) findViewById(R.id.pic_gallery);
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setDetector(new GestureDetector(this, new MySimpleGesture()));
        mAdapter   = new GalleryAdapter(this);
        gallery.setAdapter(mAdapter);
        gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showUpdateDialog(view);
                return true;
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
                if (imgUrls != null && imgUrls.size() > 0) {
                    currentIndex = position;
                    int trueIndex;
                    // trueIndex is the 1-based number shown, clamped to 1..size: with 5 URLs,
                    // position 2 shows 3/5 and any position past the end shows 5/5.
                    if (position < 0) {
                        trueIndex = 1;
                    } else if (position >= imgUrls.size()) {
                        trueIndex = imgUrls.size();
                    } else {
                        trueIndex = position + 1;
                    }
                    tv_imageno.setText(trueIndex + "/" + imgUrls.size());
                }
            }

            @Override
            public void onNothingSelected(final AdapterView parent) {

            }
        });
    }

    private void showUpdateDialog(final View imgview){
        try {
            // The dialog is kept in a field so the save listener below can dismiss it; any failure
            // while building it is only printed.
            dialog = new Dialog(instance,R.style.more_dialog);
            View view = LinearLayout.inflate(instance, R.layout.pictip, null);
            LinearLayout pic_save=(LinearLayout)view.findViewById(R.id.pic_save);
            load_text=(TextView)view.findViewById(R.id.load_text);
            load_text.setVisibility(View.VISIBLE);
            load_img=(ImageView)view.findViewById(R.id.load_img);
            load_img.setVisibility(View.GONE);
            // The save row spans the display width less 40dp.
            pic_save.getLayoutParams().width= SettingUtil.getDisplaywidthPixels()- Util.dp2px(40);
            pic_save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saving runs on the UI thread and finishes before the dialog is dismissed.
                    showSaveImageMenus(imgview);
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the image currently drawn by the pressed MyImageView rather than downloading its URL.
     * A waiting dialog stays up until saveFile closes it, or until a missing drawable ends the
     * save early.
     */
    private void showSaveImageMenus(View imageView) {
        if (imageView != null) {
            DialogTools.showWaittingDialog(instance);

            Random rdm = new Random(System.currentTimeMillis());
            int min = 10000;
            int max = 99999;
            // Random suffix from 10000 to 99999: nextInt(99999) gives 0..99998, and modulo 90000
            // plus 10000 maps, for example, 95000 to 15000.
            String fileName = name + (rdm.nextInt(max) % (max - min + 1) + min);
            MyImageView iv=(MyImageView)imageView;
            Drawable d=iv.getDrawable();
            if(d==null){
                DialogTools.closeWaittingDialog();
                return;
            }

            // The stream wraps an in-memory array, so available() is its full length and one read
            // fills the buffer.
            InputStream in = bitmap2InputStream(drawable2Bitmap(d),100);
            try {
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                saveFile(buffer, fileName + ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Downloads the whole response body into memory in 1024-byte chunks; connection and read
     * errors propagate to the caller.
     */
    private byte[] getUrlFileData(String fileUrl) throws Exception{

        URL url = new URL(fileUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.connect();
        InputStream cin = httpConn.getInputStream();
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = cin.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        cin.close();
        byte[] fileData = outStream.toByteArray();
        outStream.close();

        return fileData;
    }

    private void saveFile(byte[] buffer, String fileName) {
        try {

            ContentResolver cr = getContentResolver();
            // The bytes are decoded back into a Bitmap and inserted into MediaStore with fileName
            // as title and an empty description.
            Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            MediaStore.Images.Media
                    .insertImage(cr, bmp,
                            fileName,
                            "");
            // The waiting dialog is closed here and in the catch block, so it ends whether or not
            // the insert succeeds.
            DialogTools.closeWaittingDialog();

            // Broadcasts ACTION_MEDIA_MOUNTED for the external storage root before confirming the
            // save with a toast.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
            UtilToast.show(instance, "图片已保存到你的相册！");

        } catch (Exception e) {
            DialogTools.closeWaittingDialog();
            e.printStackTrace();
        }
    }

    /**
     * Prefix for saved image titles, followed by the random five-digit suffix.
     */
    String name = "lamahui_circle";
    Dialog dialog = null;
    TextView load_text;
    ImageView load_img;

    public Bitmap drawable2Bitmap(Drawable drawable) {
        // Drawables that are not opaque get ARGB_8888 to keep alpha; opaque ones use the smaller
        // RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);//创建一个空的Bitmap
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap so that draw fills the whole canvas at intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    public  InputStream bitmap2InputStream(Bitmap bm, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_setmainpic:
                Intent data = new Intent();
                // The URL is attached only when currentIndex is within the list; otherwise
                // RESULT_OK is returned with no pictureUrl extra.
                if(imgUrls!= null && imgUrls.size() > currentIndex){
                    String url = imgUrls.get(currentIndex);
                    data.putExtra("pictureUrl", url);
                }
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }


    /**
     * @description 点击屏幕事件，双击图片放大或缩小，单击图片关闭
     *
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            View view = gallery.getSelectedView();
            if (view instanceof MyImageView) {
                MyImageView imageView = (MyImageView) view;
                // Double tap toggles zoom: any scale above the minimum returns to it, otherwise it
                // zooms to the maximum.
                if (imageView.getScale() > imageView.getMiniZoom()) {
                    imageView.zoomTo(imageView.getMiniZoom());
                } else {
                    imageView.zoomTo(imageView.getMaxZoom());
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            finish();
            return true;
        }
    }
}
