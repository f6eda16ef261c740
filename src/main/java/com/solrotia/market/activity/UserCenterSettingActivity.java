/*
 * Shows the signed-in user's profile rows (avatar, nickname, VIP level, password) from the
 * UserInfoResponseData passed in the launching intent, and lets the user log out or change the
 * avatar. Every avatar change ends in httpUserFace, which posts the new image URL with the user id
 * and token and reports the server's answer through handler. A new image can come from
 * UploadImgActivity's callback or from onActivityResult. There, camera or gallery pictures of at
 * least 240 by 240 pixels go through the system cropper into the shared imageUri, are compressed
 * to an SD-card file and uploaded. Uncropped gallery picks are compressed off the main thread by
 * BitmapCompressTask before upload.
 */
package com.solrotia.market.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrotia.market.R;
import com.solrotia.market.baichuan.BaiChuanBusiness;
import com.solrotia.market.listener.HttpHandler;
import com.solrotia.market.listener.UpDateListener;
import com.solrotia.market.manager.TitleManager;
import com.solrotia.market.request.NickNameAndImgRequest;
import com.solrotia.market.response.NickNameAndImgResponse;
import com.solrotia.market.response.data.UserInfoResponseData;
import com.solrotia.market.util.CustomHttpException;
import com.solrotia.market.util.FileUtil;
import com.solrotia.market.util.HttpUtil;
import com.solrotia.market.util.MMAlert;
import com.solrotia.market.util.ToastUtil;
import com.solrotia.market.util.Util;
import com.solrotia.market.widget.WidgetMenuItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人中心设置activity
 * 
 * */
public class UserCenterSettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes for onActivityResult.
	 */
	protected static final int GET_IMAGE_VIA_SDCARD = 0; // 相册
	protected static final int GET_IMAGE_VIA_CAMERA = 1; // 相机获取照片
	/**
	 * Result code of the system crop screen started by cropImageUri; its output is read back from
	 * imageUri, not from the result intent.
	 */
	protected static final int GET_IMAGE_VIA_ZOOM = 2;
	/**
	 * The NOTCROP codes skip the cropper and send the chosen file's path through
	 * BitmapCompressTask instead.
	 */
	protected static final int GET_IMAGE_VIA_SDCARD_NOTCROP = 3;
	protected static final int GET_IMAGE_VIA_CAMERA_NOTCROP = 4;

	private boolean isCrop = false;
	/**
	 * Static, so the last resolved path outlives this instance; the GET_IMAGE_VIA_CAMERA_NOTCROP
	 * branch uploads whatever it holds at that moment.
	 */
	static String sendPhotoUrl;
	private TitleManager manager;
	private WidgetMenuItem usercenter_face, usercenter_nikename,
			usercenter_address, usercenter_lever, usercenter_msg;// 个人信息
	Button logout_commit;
	private UserInfoResponseData data;

	File sdFile;
	/**
	 * Static and shared by all instances of this activity; the camera branch decodes from it and
	 * cropImageUri points it at the crop output.
	 */
	private static Uri imageUri;
	static {
		// Fixed file that the crop screen writes to and the camera branch reads from.
		imageUri = Uri.parse("file:///sdcard/temp.jpg");
	}
	private Uri photoUri;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_setting);

		data = (UserInfoResponseData) getIntent()
				.getSerializableExtra("data");
		// finish() only schedules the close, so findUi still runs below; its own data null check
		// keeps the rows from being filled.
		if (data == null) {
			ToastUtil.shortToast(mContext, R.string.addressedit_data_error);
			finish();
		}
		findUi();
	}

	private void findUi() {
		manager = new TitleManager(this);
		manager.showBackAndSettingTitle();
		manager.hideRightButton();
		manager.setTitleName("个人信息");
		usercenter_face = (WidgetMenuItem) findViewById(R.id.usercenter_face);
		usercenter_face.setOnClickListener(this);
		logout_commit = (Button) findViewById(R.id.logout_commit);
		// Clears the app login state, logs out of BaiChuanBusiness, then replaces this screen with
		// LoginActivity, so Back does not lead to a signed-out profile.
		logout_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 退出登录
				mApplication.loginOut();
				BaiChuanBusiness.logout(UserCenterSettingActivity.this);
				startActivity(new Intent(UserCenterSettingActivity.this,
						LoginActivity.class));
				finish();
			}
		});

		usercenter_face
				.setArrowVisible(View.VISIBLE);
		usercenter_nikename = (WidgetMenuItem) findViewById(R.id.usercenter_nikename);
		usercenter_nikename.setOnClickListener(this);

		Util.getPreferenceString(mContext, "SAVE_NICK_NAME");
		usercenter_lever = (WidgetMenuItem) findViewById(R.id.usercenter_lever);
		usercenter_lever.hideRightArrow();
		usercenter_msg = (WidgetMenuItem) findViewById(R.id.usercenter_msg);
		usercenter_msg.setOnClickListener(this);

		// Filled only when the intent carried data; the avatar is loaded by URL through the
		// inherited imageLoader, and the nickname is drawn in grey (123, 123, 123).
		if (data != null) {
			usercenter_face.setRightIcon(imageLoader, data.getUser_image());
			usercenter_nikename.setInfoText(data.getUsername(),
					Color.rgb(123, 123, 123));

			setVip(data.getVip(),data.getVip_name());
		}

	}

	public void showLogoutTaobaoItem(boolean showView) {

	}

	/**
	 * 设置新头像
	 * 
	 * @param user_image
	 */
	public void httpUserFace(String user_image) {
		// The user id and token are added only while logged in; otherwise the request carries just
		// the image URL. The reply reaches handler, whose what 1 branch reports the outcome.
		NickNameAndImgRequest request = new NickNameAndImgRequest();
		if (mApplication.isLogin()) {
			request.setUser_id(mApplication.getLoginUserId());
			request.setUser_token(mApplication.getUserToken());
		}
		request.setUser_image(user_image);
		HttpUtil.doPost(mContext, request.getTextParams(mContext),
				new HttpHandler(mContext, handler, request));
	}

	@Override
	protected void onResume() {
		// 如果登录，显示退出
		int visibility = mApplication.isLogin() ? View.VISIBLE : View.GONE;
		logout_commit.setVisibility(visibility);
		super.onResume();
	}

	public void setVip(int level, String vip_name) {
		// Levels 1 to 5 pick badges v1 to v5 shown with vip_name; any other level, such as 0,
		// leaves the level row as laid out.
		switch (level) {
		case 1:
			usercenter_lever.setGeneralRightImageViewNew(R.drawable.v1,vip_name);
			break;
		case 2:
			usercenter_lever.setGeneralRightImageViewNew(R.drawable.v2,vip_name);
			break;
		case 3:
			usercenter_lever.setGeneralRightImageViewNew(R.drawable.v3,vip_name);
			break;
		case 4:
			usercenter_lever.setGeneralRightImageViewNew(R.drawable.v4,vip_name);
			break;
		case 5:
			usercenter_lever.setGeneralRightImageViewNew(R.drawable.v5,vip_name);
			break;
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_face:
			// 上传头像
			UploadImgActivity.launch(this,new UploadImgActivity.OnUploadSuccess(){

				@Override
				public void onUploadSuccess(String imgUrl) {
					try {
						// 使用ImageLoader加载上传图片返回的url
						usercenter_face.setRightIcon(
								ImageLoader.getInstance(), imgUrl);
						httpUserFace(imgUrl);// 设置新头像
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void photoDel() {
					
				}
			},true,0);
			break;
		case R.id.usercenter_nikename:
			// 修改昵称
			startActivity(new Intent(this, NickNameActivity.class));
			break;

		case R.id.usercenter_address:
			// 收货地址
			startActivity(new Intent(this, AddressActivity.class));
			break;

		case R.id.usercenter_msg:
			// The usercenter_msg row leads to ModifyPwdActivity, passing type 1 as its mode extra.
			Intent intents = new Intent(this, ModifyPwdActivity.class);
			intents.putExtra("type", 1);
			startActivity(intents);
			break;

		default:
			break;

		}
	}

	@SuppressLint("SdCardPath")
	private void cropImageUri(Uri uri) {
		// Starts the system crop action with a 1:1 aspect ratio, scaling allowed and face
		// detection off. The incoming uri is only the source: imageUri is then reset to the fixed
		// temp file, which the cropper writes as JPEG because return-data is false, and
		// GET_IMAGE_VIA_ZOOM decodes it from there.
		imageUri = uri;
		// 调用系统裁切图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁切
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);// 接受缩放
		imageUri = Uri.parse("file:///sdcard/temp.jpg");
		intent.putExtra("output", imageUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, GET_IMAGE_VIA_ZOOM);
	}

	/**
	 * 得到图片
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the uri cannot be opened or decoded. An Error such as OutOfMemoryError
		// from a large image is caught too, after asking for a garbage collection. Callers treat
		// null as a prompt to pick another image.
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			System.gc();
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled camera, gallery or crop screen,
		// closes this activity.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case GET_IMAGE_VIA_CAMERA:
				Bitmap bm_1 = decodeUriAsBitmap(imageUri);
				if (bm_1 == null) {
					ToastUtil.shortToast(mContext, "请重新选择图片");
				} else {
					// Both sides must reach 240 pixels before cropping: a photo 320 wide and 200
					// high fails on height, shows a too-small toast and closes the screen.
					if (bm_1.getHeight() >= 240 && bm_1.getWidth() >= 240) {
						cropImageUri(imageUri);
					} else {
						// 如果小于指定尺寸，则提示用户重新加载。
						ToastUtil.shortToast(mContext, "图片尺寸过小， 请重新上传！");
						finish();
					}
				}
				break;
			case GET_IMAGE_VIA_SDCARD:
				// Gallery picks arrive as the content uri in the result intent, and that same uri
				// becomes the crop source.
				Bitmap bm = decodeUriAsBitmap(data.getData());
				if (bm == null) {
					ToastUtil.shortToast(mContext, "请重新选择图片");
				} else {
					if (bm.getHeight() >= 240 && bm.getWidth() >= 240) {
						cropImageUri(data.getData());
					} else {
						// 如果小于指定尺寸，则提示用户重新加载。
						ToastUtil.shortToast(mContext, "图片尺寸过小， 请重新上传！");
						finish();
					}
				}
				break;
			case GET_IMAGE_VIA_ZOOM:
				if (imageUri != null) {

					Bitmap bm1 = decodeUriAsBitmap(imageUri);
					if (bm1 == null) {
						ToastUtil.shortToast(mContext, "请重新选择图片");
						return;
					}
					// The cropped image is checked against the same 240 pixel minimum before it is
					// compressed and uploaded.
					if (bm1.getHeight() >= 240 && bm1.getWidth() >= 240) {

						// Writing the compressed copy needs a usable SD card; without one the
						// screen closes.
						if (!FileUtil.getSDCardState()) {
							ToastUtil.shortToast(mContext, "储存卡状态不可用");
							finish();
							return;
						}

						File f = null;
						try {
							// The compressed avatar is written under a fixed folder and file name
							// through FileUtil, from the cropped file's path.
							String imgUrl = "/lmh/avatar/";
							String newName = "avatar.png";
							f = FileUtil.createSDFile(imgUrl, newName);
							f.createNewFile();
							String temppath = imageUri.getPath();
							FileUtil.compressImage(temppath,
									f.getAbsolutePath());
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (!isFinishing() && dialog != null) {
							dialog.show();
						}
						HttpUtil.fileUpdate(f, new UpDateListener() {

							@Override
							public void onSuccess(String content) {
								if (dialog != null) {
									dialog.hide();
								}
								// A null or empty answer carries no URL: the dialog is already
								// hidden and nothing else happens.
								if (content == null
										|| content.equalsIgnoreCase("")) {
									return;
								}
								usercenter_face.setRightIcon(
										ImageLoader.getInstance(), content);
								ToastUtil.shortToast(mContext, "头像上传成功");
								// Closes the photo chooser if showAddPhotoPopWindow opened it.
								if (phone_view != null) {
									MMAlert.hideAlert();
								}
								// The new URL is saved to the profile only after the file upload
								// succeeds.
								httpUserFace(content);// 设置新头像
							}

							@Override
							public void onError(String content) {
								if (dialog != null) {
									dialog.hide();
								}
								ToastUtil.shortToast(mContext, "头像上传失败");

							}
						});

					} else {
						ToastUtil.shortToast(mContext, "图片尺寸过小， 请重新上传！");
						finish();
					}
				}
				break;
			case GET_IMAGE_VIA_SDCARD_NOTCROP:
				// Resolves the picked content uri to a file path through the MediaStore DATA
				// column and hands that path to BitmapCompressTask; any failure, such as a cursor
				// without that column, is only logged.
				try {
					ContentResolver resolver = getContentResolver();

					/* 获取照片的原始路径 */
					Uri originalUri = data.getData();

					Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(
							resolver, originalUri);

					/**
					 * 得到一个URI,然后转换成图片路径
					 */
					String[] proj = { MediaStore.Images.Media.DATA };

					Cursor cursor = managedQuery(originalUri, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					sendPhotoUrl = cursor.getString(column_index);

					uploadPhoto(sendPhotoUrl);

				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case GET_IMAGE_VIA_CAMERA_NOTCROP:
				// Uploads the path already stored in sendPhotoUrl.
				uploadPhoto(sendPhotoUrl);
				break;
			}
		} else {

			finish();
		}
	}

	public void uploadPhoto(String fileurl) {
		// Compression and file writing run on the AsyncTask background thread; the upload starts
		// back on the main thread in onPostExecute.
		new BitmapCompressTask().execute(fileurl);
	}

	private View phone_view;

	/**
	 * 打开选择相片方式的窗口
	 */
	public void showAddPhotoPopWindow() {
		// phone_view is kept so that onDestroy and the upload callbacks can tell a chooser was
		// shown and hide it through MMAlert.
		phone_view = LayoutInflater.from(this).inflate(R.layout.phone_view,
				null);
		phone_view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		phone_view.findViewById(R.id.btn_cancel).setOnClickListener(this);
		phone_view.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		MMAlert.showAlert(this, null, phone_view);
	}

	@Override
	protected void onDestroy() {
		if (phone_view != null) {
			// Hides the chooser so it does not outlive the activity.
			MMAlert.hideAlert();
		}
		super.onDestroy();
	}

	/**
	 * 压缩图片并上传为头像
	 */
	class BitmapCompressTask extends AsyncTask<String, Integer, File> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is hidden again in either upload callback.
			if (!isFinishing() && dialog != null) {
				dialog.show();
			}
		}

		@Override
		protected File doInBackground(String... params) {
			String FileUrl = Environment.getExternalStorageDirectory()
					+ "/lmh/user/thumbnail/";
			File folder = new File(FileUrl);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The thumbnail is named by the MD5 of the source path, so picking the same file twice
			// reuses the same name in that folder.
			File f = new File(FileUrl + Util.md5(params[0]) + ".jpg");
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			FileUtil.compressImages(params[0], f.getAbsolutePath());
			// 修改图片路径
			params[0] = FileUrl + "/" + f.getName();

			return f;
		}

		@Override
		protected void onPostExecute(File result) {
			super.onPostExecute(result);
			// Uploads the compressed file; as in the crop branch, the callbacks hide the dialog,
			// then show the returned URL and save it through httpUserFace.
			HttpUtil.fileUpdate(result, new UpDateListener() {

				@Override
				public void onSuccess(String content) {
					if (dialog != null) {
						dialog.hide();
					}
					if (content == null || content.equalsIgnoreCase("")) {
						return;
					}
					usercenter_face.setRightIcon(ImageLoader.getInstance(),
							content);
					ToastUtil.shortToast(mContext, "头像上传成功");
					if (phone_view != null) {
						MMAlert.hideAlert();
					}
					httpUserFace(content);// 设置新头像
				}

				@Override
				public void onError(String content) {
					if (dialog != null) {
						dialog.hide();
					}
					ToastUtil.shortToast(mContext, "头像上传失败");
				}
			});
		}

	}

	/**
	 * Receives the httpUserFace reply. Only what 1 is handled: code 0 shows a saved toast, while a
	 * null response or any other code goes to HttpHandler.throwError with code 4 and the server
	 * message, or an empty message when the response is null.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				NickNameAndImgResponse response = (NickNameAndImgResponse) msg.obj;
				if (response != null && response.getCode() == 0) {
					if (response.getCode() == 0) {
						ToastUtil.shortToast(mContext, "保存成功");
					} else {
						ToastUtil.shortToast(mContext,
								response.getMsg() == null ? "保存失败" : response
										.getMsg());
					}
				} else {
					HttpHandler.throwError(mContext, new CustomHttpException(
							4, response == null ? "" : response.getMsg()));
				}
			}
				break;
			}
		}
	};
}
