/*
 * Lets the user pick an image from the camera or the gallery, optionally crop it to a square,
 * compress it and upload it, then passes the server's reply to the caller's callback. launch
 * stores the callback in a static field and sets the extras, and onCreate reads them and shows the
 * chooser dialog. onClick starts the camera or the picker with a request code, and
 * onActivityResult dispatches on that code. The crop flows go through cropImageUri and return as
 * GET_IMAGE_VIA_ZOOM, while the non-crop flows go through BitmapCompressTask; both end in
 * uploadAvatar. The steps hand off the image through the shared fields imageUri, imageCropUri and
 * the static sendPhotoUrl.
 */
package com.solrotia.market.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotia.market.R;
import com.solrotia.market.listener.UpDateListener;
import com.solrotia.market.util.FileUtil;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.MMAlert;
import com.solrotia.market.util.StringUtil;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.DialogTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 更行头像或者用户上传头像
 */
public class UploadImgActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes matched in onActivityResult. Camera (1) and gallery (0) lead to the crop step,
	 * which returns as 2, while codes 4 and 3 skip cropping.
	 */
	protected static final int GET_IMAGE_VIA_CAMERA = 1;
	protected static final int GET_IMAGE_VIA_CAMERA_NOTCROP = 4;
	protected static final int GET_IMAGE_VIA_SDCARD = 0;
	protected static final int GET_IMAGE_VIA_SDCARD_NOTCROP = 3;
	protected static final int GET_IMAGE_VIA_ZOOM = 2;

	private TextView btn_pick_photo;
	private TextView btn_take_photo;
	private TextView btn_cancel;
	private View phone_view;
	private Uri imageUri;
	/**
	 * Minimum width and height in pixels. For example, a 30x200 image is rejected because 30 < 40.
	 */
	private int size = 40;
	
	/**
	 * Static so that launch can set it before the activity instance exists, and each launch
	 * replaces it.
	 */
	private static OnUploadSuccess callback;
	/**
	 * Holds the path of the image to upload in the non-crop flows. It is set before the camera
	 * starts, because the camera result carries no path, or from the gallery query.
	 */
	private static String sendPhotoUrl = "";
	private boolean isCrop = true;
	private boolean haseSdcard = true;
	/**
	 * Fixed file the crop activity writes into, read back when GET_IMAGE_VIA_ZOOM returns.
	 */
	private Uri imageCropUri = null;
	private int isshow = 0;
	/**
	 * With no extras, onCreate falls back to isCrop true, so this overload always uses the cropped
	 * flow.
	 */
	public static void launch(Activity act, OnUploadSuccess callback) {
		Intent intent = new Intent(act, UploadImgActivity.class);
		UploadImgActivity.callback = callback;
		act.startActivity(intent);
	}
	
	public static void launch(Activity act, OnUploadSuccess callback, boolean isCrop, int isShow) {
		Intent intent = new Intent(act, UploadImgActivity.class);
		UploadImgActivity.callback = callback;
		intent.putExtra("isCrop", isCrop);
		intent.putExtra("isshow", isShow);
		act.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_img_activity);
		isCrop = getIntent().getBooleanExtra("isCrop", true);
		isshow = getIntent().getIntExtra("isshow", 0);
		initData();
	}

	/**
	 * Builds the crop output path under external storage and creates its folders only if the file
	 * is missing; an existing file is reused and overwritten by the crop. It then opens the
	 * chooser.
	 */
	private void initData() {
		String tempPath = Environment.getExternalStorageDirectory().toString();
		if (!(TextUtils.isEmpty(tempPath))) {
			haseSdcard = true;
			final String filePath = tempPath + "/ssj/temp/lmhbbscropimage.jpg";
			File file = new File(filePath);
			if (!file.exists()) {
				File dirPath = file.getParentFile();
				dirPath.mkdirs();
			}
			imageCropUri = Uri.fromFile(file);
		}else{
			haseSdcard = false;
		}
		showAddPhotoPopWindow();
	}

	/**
	 * 显示选择照片的弹窗
	 */
	public void showAddPhotoPopWindow() {
		View phone_view = LayoutInflater.from(this).inflate(R.layout.phone_view,
				null);
		// All three buttons route to this activity's onClick.
		phone_view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		phone_view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		phone_view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		// Cancelling the dialog finishes the activity, so the screen never stays open without the
		// chooser.
		MMAlert.showAlertNew(this, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		}, phone_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// Crop flow: the camera writes into a fixed file, which the next capture overwrites.
			// That file is later handed to the cropper.
			if (isCrop) {
				String tempPath = Environment.getExternalStorageDirectory().toString();
				if (!(StringUtil.isStringEmpty(tempPath))) {
					final String filePath = tempPath + "/ssj/temp/lmhbbspostimage.jpg";
					File file = new File(filePath);
					if (!file.exists()) {
						File dirPath = file.getParentFile();
						dirPath.mkdirs();
					}
					imageUri = Uri.fromFile(file);
					intent.putExtra("output", imageUri);
					startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
				} else {
					ToastUtil.shortToast(mContext, "SD卡不可用！");
					MMAlert.hideAlert();
					// This break skips the hideAlert below, since the alert is already hidden.
					break;
				}
			} else {
				// Non-crop flow: the file name comes from a 14-digit timestamp, so each capture
				// gets a new file in /ssj/tiezi/.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String strImgPath = Environment
							.getExternalStorageDirectory().toString()
							+ "/ssj/tiezi/";
					String fileName = new SimpleDateFormat("yyyyMMddHHmmss")
							.format(new Date()) + ".jpg";
					// Set before launching the camera, because the code 4 result is handled only
					// through this field.
					sendPhotoUrl = strImgPath+fileName;
					File out = new File(strImgPath);
					if (!out.exists()) {
						out.mkdirs();
					}
					File out1 = new File(strImgPath, fileName);
					String uriStr = strImgPath + fileName;
					imageUri = Uri.fromFile(out1);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					startActivityForResult(intent, GET_IMAGE_VIA_CAMERA_NOTCROP);
				} else {
					ToastUtil.shortToast(mContext, "SD卡不可用！");
				}
			}
			MMAlert.hideAlert();
			break;
		case R.id.btn_pick_photo:
			Intent intent1 = new Intent(
					Intent.ACTION_GET_CONTENT);
			intent1.addCategory(Intent.CATEGORY_OPENABLE);
			intent1.putExtra("return-data", true);
			intent1.setType("image/*");
			// Only the crop path checks haseSdcard, since the crop output goes to imageCropUri on
			// external storage.
			if (isCrop) {
				if (haseSdcard) {
					startActivityForResult(intent1, GET_IMAGE_VIA_SDCARD);
				} else {
					ToastUtil.shortToast(mContext, "SD卡不可用！");
					MMAlert.hideAlert();
					break;
				}
			} else {
				startActivityForResult(intent1, GET_IMAGE_VIA_SDCARD_NOTCROP);
			}
			MMAlert.hideAlert();
			break;
		case R.id.btn_cancel:
			MMAlert.hideAlert();
			finish();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as backing out of the camera, picker or cropper, finishes the
		// activity.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				// Decodes the camera output only for the size check. A null decode shows a toast
				// without finishing, while too small an image finishes.
				case GET_IMAGE_VIA_CAMERA: {
					Bitmap bm = decodeUriAsBitmap(imageUri);
					if(bm == null){
						ToastUtil.shortToast(mContext, "请重新选择图片");
					}else if(bm.getHeight() < size || bm.getWidth() < size){
						ToastUtil.shortToast(mContext, "图片尺寸过小， 请重新上传！");
						finish();
					}else{
						cropImageUri(imageUri);
					}
					break;
				}
				// The cropped image in imageCropUri is size-checked, then compressed into
				// /ssj/avatar/avatar.png and uploaded.
				case GET_IMAGE_VIA_ZOOM: {
					if (imageCropUri != null) {
						Bitmap bm = decodeUriAsBitmap(imageCropUri);
						if(bm == null){
							ToastUtil.shortToast(mContext, "请重新选择图片");
						}else if(bm.getHeight() < size || bm.getWidth() < size){
							ToastUtil.shortToast(mContext, "图片尺寸过小， 请重新上传！");
							finish();
						}else{
							if (FileUtil.getSDCardState()) {
								File f = null;
								try {
									f = FileUtil.createSDFile("/ssj/avatar/", "avatar.png");
									f.createNewFile();
									Util.compressImage(imageCropUri.getPath(), f.getAbsolutePath());
								} catch (IOException e) {
									e.printStackTrace();
								}
								uploadAvatar(f);
							} else {
								ToastUtil.shortToast(mContext, "储存卡状态不可用");
								finish();
							}
						}
					}
					break;
				}
				// The picker returns a content URI, which is size-checked and then sent to the
				// cropper.
				case GET_IMAGE_VIA_SDCARD: {
					Bitmap bm = decodeUriAsBitmap(data.getData());
					if(bm == null){
						ToastUtil.shortToast(mContext, "请重新选择图片");
					}else if(bm.getHeight() < size || bm.getWidth() < size){
						ToastUtil.shortToast(mContext, "图片尺寸过小， 请重新上传！");
						finish();
					}else{
						cropImageUri(data.getData());
					}
					break;
				}
				// BitmapCompressTask needs a file path, so the content URI is resolved through the
				// DATA column. Any exception, including a missing column or an empty cursor, shows
				// a toast and finishes.
				case GET_IMAGE_VIA_SDCARD_NOTCROP: {
					try {
						
						ContentResolver resolver = getContentResolver();
						Uri originalUri = data.getData();
						// Loading the bitmap here makes an unreadable URI throw into the catch
						// blocks before any path lookup.
						Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
								originalUri);
						
						String[] proj = { MediaStore.Images.Media.DATA };
						
						/**
						 * query方法：第一个参数uri，第二个columns，第三个为where，第四个为where的参数，第五个为排序
						 */
						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						
						/**
						 * 获得用户选择的图片路径所在列的索引值
						 */
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						
						/**
						 * 将游标移至开头
						 */
						cursor.moveToFirst();
						
						/**
						 * 最后根据索引值获取图片路径
						 */
						sendPhotoUrl = cursor.getString(column_index);
						uploadPhoto(sendPhotoUrl);
						
					} catch (IOException e) {
						e.printStackTrace();
						ToastUtil.shortToast(mContext, "请重新选择图片");
						finish();
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.shortToast(mContext, "请重新选择图片");
						finish();
					}
					break;
				}
				// The path was stored in sendPhotoUrl before the camera was launched.
				case GET_IMAGE_VIA_CAMERA_NOTCROP: {
					uploadPhoto(sendPhotoUrl);
					break;
				}
			}
		}else{
			finish();
		}
	}

	/**
	 * Compression runs on the AsyncTask worker thread, and the upload follows in onPostExecute.
	 */
	public void uploadPhoto(final String fileurl){
		new BitmapCompressTask().execute(fileurl);
	}
	
	/**
	 * Shows a wait dialog and posts the file. On a non-empty reply it calls the callback and
	 * finishes, and a null callback is reported as failure. A null or empty reply closes the
	 * dialogs but neither toasts nor finishes.
	 */
	private void uploadAvatar(File file) {
		DialogTools.showWaittingDialog(UploadImgActivity.this);
		HttpUtil.fileUpdate(file, new UpDateListener() {
					@Override
					public void onSuccess(String content) {
						DialogTools.closeWaittingDialog();
						if(dialog != null)
							dialog.hide();
						if (content != null && !content.equalsIgnoreCase("")) {
							if(callback != null){
								callback.onUploadSuccess(content);
								ToastUtil.shortToast(mContext, "上传成功");
								finish();
							}else {
								ToastUtil.shortToast(mContext, "上传失败");
								finish();
							}
						}
					}
					
					@Override
					public void onError(String content) {
						// Every error path closes the dialogs and finishes.
						DialogTools.closeWaittingDialog();
						if(dialog != null)
							dialog.hide();
						ToastUtil.shortToast(mContext, "上传失败");
						finish();
					}
				});
	}

	/**
	 * Decodes the whole image at RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
	 * It returns null on any exception or on undecodable data, and callers use the result only for
	 * the size check.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, opt);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


    /**
     * Uses the same decode options as decodeUriAsBitmap and returns null silently on any
     * exception.
     */
    public Bitmap readBitMap(Uri uri) {
		Bitmap bitmap = null;
        try {
        	BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri), null, opt);
		} catch (Exception e) {
		}
        return bitmap;
    }
    
	/**
	 * Starts the system cropper with a 1:1 frame and has it write JPEG into imageCropUri instead
	 * of returning data. The result arrives as GET_IMAGE_VIA_ZOOM.
	 */
	private void cropImageUri(Uri uri) {
		imageUri = uri;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // crop=true 有这句才能出现裁剪页面.
		intent.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
		intent.putExtra("aspectY", 1);// 这两项为裁剪框的比例.
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				imageCropUri);
		intent.putExtra("return-data", false);// 若为false则表示不返回数据
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, GET_IMAGE_VIA_ZOOM);
	}


	/**
	 * Writes a compressed copy of the source path to /ssj/thumbnail/ under the MD5 of that path.
	 * The same source therefore always maps to the same file, which is overwritten on repeat.
	 */
	class BitmapCompressTask extends AsyncTask<String, Integer, File> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogTools.showWaittingDialog(UploadImgActivity.this);
		}
		
		@Override
		protected File doInBackground(String... params) {
			String  FileUrl = Environment.getExternalStorageDirectory()
					+"/ssj/thumbnail/";
			File folder = new File(FileUrl);
			
			if (!folder.exists())
				folder.mkdirs();
			File f = new File(FileUrl + Util.md5(params[0]) + ".jpg");
			try {
				// A failure here is only printed, and compression still runs on the path.
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			Util.compressImageNew(params[0], f.getAbsolutePath(), 800);
			params[0] = FileUrl + "/" + f.getName();
			return f;
		}
		
		@Override
		protected void onPostExecute(final File result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so uploadAvatar can show its dialog directly.
			uploadAvatar(result);
		}
	}
	
	/**
	 * This class calls only onUploadSuccess, passing it the server's reply string.
	 */
	public interface OnUploadSuccess{
		public void onUploadSuccess(String imgpath);
		public void photoDel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
