/*
 * Shows the signed-in user's profile header (phone number, nickname, role label, avatar) above a
 * menu whose entries depend on the user's category, "1" or "2", and lets the user replace the
 * avatar. The avatar flow is a chain of activity results: the header click opens a chooser, then a
 * gallery or camera result goes to startPhotoZoom, the crop result goes to setImageToView, which
 * saves the bitmap, uploads it through uploadFileBC and reports the new name to the server before
 * updating the local PhoneUser record. The menu model lives in the shared data list, which is
 * cleared in onStart before init rebuilds it. The back key uses a two-press exit guarded by the
 * static isExit flag.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.fc.ld.adapter.PersonAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.https.HttpClientUploadFile;
import com.fc.ld.utils.ActivityCollector;
import com.fc.ld.utils.FileOperations;
import com.fc.ld.utils.QuanZi_DownLoadFile_Ty;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 个人及工作设置页面
 * 
 * */

@SuppressLint({ "NewApi", "InflateParams" })
public class NaviPersonActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private String TAG = "NaviPersonActivity";
	/* 头像名称 */
	private static final String IMAGE_FILE_NAME = "faceImage";
	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0; // 相册选取
	private static final int CAMERA_REQUEST_CODE = 1; // 相机拍照
	// Identifies the result of the crop activity started by startPhotoZoom.
	private static final int RESULT_REQUEST_CODE = 2;
	// Accepted by onActivityResult but leads to no action there.
	private static final int RESULT_JSQH_CODE = 3;
	// Menu model: each map holds one label under the key "str_Set"; the same list object is filled
	// by getDate and handed to the adapter.
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	// Label positions must match the case numbers used for category "1" in onItemClick, so
	// reordering needs both changed together.
	private String[] str_Set_gr = { "个人信息", "设置", "关于" };
	// Positions 0 to 5 must match the category "2" switch in onItemClick.
	private String[] str_Set_gz = { "个人信息", "单位信息", "工程信息", "工程工种", "设置", "关于" };
	private ImageView img_pic;
	String flag;
	private Context context;
	private TextView txt_name;
	private TextView txt_yhnc;
	private TextView txt_role;
	private RelativeLayout relativeLayout_person_image;
	PersonAdapter personAdapter;
	private ListView list = null;
	LDApplication application = null;
	private String tx;
	private String txlj;
	QuanZi_Fei_DataBase database;
	String filePath;
	private PhoneUser phoneUser;
	// Static, so it is shared by every instance; it is true only during the two seconds after a
	// first back press.
	private static boolean isExit = false;
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.fragment_naviperson);
		setHeadLeftVisibility(View.INVISIBLE);
		setTitle("个人信息");
	}

	@Override
	public void findViewById() {
		/* 页面初始化 */
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		data.clear();
	}

	private void init() {
		// Kept as a field because the upload completion callback in uploadFileBC writes through
		// it.
		database = new QuanZi_Fei_DataBase(this, null, 1);
		setHeadRightBackgroundVisibility(View.INVISIBLE);
		context = this;
		filePath = QuanZi_VarInfo.getTxdir();
		application = (LDApplication) getApplication();
		// 设置数据
		PhoneUserDao dao = new PhoneUserDao(this);
		// phoneUser can be null, which is why the code below checks it before each use.
		phoneUser = dao.findByPhone(application.Phone);
		/* 判断人员身份并加载相应的设置 */
		if (phoneUser != null) {
			// With a category other than "1" or "2" nothing is added, so the list is shown empty.
			if (phoneUser.getRyfl().equals("1")) {
				data = getDate(str_Set_gr);
			} else if (phoneUser.getRyfl().equals("2")) {
				data = getDate(str_Set_gz);
			}
		}
		/* 设置listview的数据适配器 */
		list = (ListView) findViewById(R.id.Person_detail);
		// The adapter receives the category as well, or null when no user record was found.
		personAdapter = new PersonAdapter(this, data, phoneUser == null ? null : phoneUser.getRyfl());
		list.setAdapter(personAdapter);
		list.setOnItemClickListener(this);

		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_yhnc = (TextView) findViewById(R.id.txt_yhnc);
		txt_role = (TextView) findViewById(R.id.txt_role);
		img_pic = (ImageView) findViewById(R.id.img_pic);

		relativeLayout_person_image = (RelativeLayout) findViewById(R.id.relativeLayout_person_image);

		// A null phone number means no one is signed in; the name is hidden and the header click
		// below does nothing.
		if (application.Phone == null) {
			/* 请登录 */
			txt_name.setVisibility(View.INVISIBLE);
		} else {
			/* 获取登录后的用户名称 */
			txt_name.setVisibility(View.VISIBLE);
			txt_name.setText(application.Phone);

			txt_yhnc.setVisibility(View.VISIBLE);
			txt_yhnc.setText(phoneUser == null ? null : phoneUser.getYhnc());

			txt_role.setVisibility(View.VISIBLE);
			txt_role.setText(phoneUser == null ? null : SystemConstant.map.get(phoneUser.getRyfl()));

			if (phoneUser != null) {
				tx = phoneUser.getTx();
				txlj = phoneUser.getTxlj();
				// The avatar is fetched on a separate thread from the path txlj + tx; the same
				// path is reused by the large-image click below.
				QuanZi_DownLoadFile_Ty down = new QuanZi_DownLoadFile_Ty(
						img_pic, tx, txlj + tx, QuanZi_VarInfo.touxiang);
				new Thread(down.connectNet).start();
			}
		}
		// Falls back to a bundled avatar when no tx is known. For example, Xb "男" shows ima_tx_nan
		// and opens the same resource as a stream for application.portrait; an empty string (no
		// user or no gender) shows ima_tx_mr with a null stream; any other value leaves both the
		// image and the stream untouched.
		if (tx == null || tx.length() <= 0) {
			/* 获取出默认头像 */
			Resources resources = getResources();
			InputStream is = null;
			String s = phoneUser == null || phoneUser.getXb() == null ? "" : phoneUser.getXb();
			/* 判断性别加载本地头像 */
			switch (s) {
			case "":
				img_pic.setImageResource(R.drawable.ima_tx_mr);
				break;
			case "男":
				img_pic.setImageResource(R.drawable.ima_tx_nan);
				is = resources.openRawResource(R.drawable.ima_tx_nan);
				break;
			case "女":
				img_pic.setImageResource(R.drawable.ima_tx_nv);
				is = resources.openRawResource(R.drawable.ima_tx_nv);
				break;
			default:
				break;
			}
			BitmapDrawable bmpDraw = new BitmapDrawable(is);
			application.portrait = bmpDraw;
		}
		relativeLayout_person_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Avatar changes are offered only to a signed-in user.
				if (application.Phone != null) {
					/* 设置头像 */
					showDialog();
				}
			}
		});

		img_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The full-size viewer receives txlj + tx as "uri" and an empty "remotepath".
				if (img_pic.getDrawable() != null) {
					Intent intent = new Intent(context, ShowBigImage.class);
					intent.putExtra("uri", txlj + tx);
					intent.putExtra("remotepath", "");
					startActivity(intent);
				}

			}
		});
	}

	/* 封装listview数据 */
	public List<Map<String, Object>> getDate(String[] str_Set) {
		// Appends one map per label to the field data and returns that same list, so the
		// assignment in init keeps a single list; calling it again without clearing would repeat
		// every entry.
		for (int i = 0; i < str_Set.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("str_Set", str_Set[i]);
			data.add(map);
		}
		return data;
	}

	@Override
	public void processLogic() {
		// 无
	}

	@Override
	public void setListener() {
		// 无
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/* 判断用户是否登录 */
		if (application.Phone != null) {
			/* 根据用户身份加载相应角色页面 */
			if (phoneUser.getRyfl().equals("1")) {
				// Position 0 opens personal info, 1 opens settings and 2 opens about, following
				// str_Set_gr.
				switch (position) {
				case 0:
					// 个人信息
					Toast.makeText(this, "个人信息", Toast.LENGTH_LONG).show();
					Intent intentPrefessionInfo = new Intent(this,
							PersonInfoSetupActivity.class);
					startActivity(intentPrefessionInfo);
					break;
				case 1:
					// 设置
					Toast.makeText(this, "设置", Toast.LENGTH_LONG).show();
					Intent intentSetting = new Intent(this,
							SettingActivity.class);
					startActivity(intentSetting);
					break;
				case 2:
					// 关于
					Toast.makeText(this, "关于", Toast.LENGTH_LONG).show();
					Intent about = new Intent(this, AboutActivity.class);
					startActivity(about);
					break;
				default:
					break;
				}
			} else if (phoneUser.getRyfl().equals("2")) {
				// Positions follow str_Set_gz: personal info, company, project, project trade,
				// settings, about.
				switch (position) {
				case 0:
					// 个人信息
					Toast.makeText(this, "个人信息", Toast.LENGTH_LONG).show();
					Intent intentPrefessionInfo = new Intent(this,
							PersonInfoSetupActivity.class);
					startActivity(intentPrefessionInfo);
					break;
				case 1:
					// 单位信息
					Toast.makeText(this, "单位信息", Toast.LENGTH_LONG).show();
					Intent intentEmployer = new Intent(this,
							EmployerCompanyActivity.class);
					startActivity(intentEmployer);
					break;
				case 2:
					// 工程信息
					Toast.makeText(this, "工程信息", Toast.LENGTH_LONG).show();
					Intent intentdwgc = new Intent(this,
							EmployerProjectActivity.class);
					startActivity(intentdwgc);

					break;
				case 3:
					// 工程工种
					Toast.makeText(this, "工程工种", Toast.LENGTH_LONG).show();
					Intent intentgz = new Intent(this,
							EmployerProjectTypeActivity.class);
					startActivity(intentgz);
					break;
				case 4:
					// 设置
					Toast.makeText(this, "设置", Toast.LENGTH_LONG).show();
					Intent intentSetting = new Intent(this,
							SettingActivity.class);
					startActivity(intentSetting);
					break;
				case 5:
					// 关于
					Toast.makeText(this, "关于", Toast.LENGTH_LONG).show();
					Intent about = new Intent(this, AboutActivity.class);
					startActivity(about);
					break;
				default:
					break;
				}
			} else {
				// Any other category is sent to the login screen.
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
		}
	}

	// The index of each label is the which value handled in showDialog: 0 for gallery, 1 for
	// camera.
	private String[] items = new String[] { "选择本地图片", "拍照" };

	/* 显示头像更换对话框 */
	private void showDialog() {
		Activity activity = this;
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		new AlertDialog.Builder(this)
				.setTitle("设置头像")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*"); // 设置文件类型
							intentFromGallery
									.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery,
									IMAGE_REQUEST_CODE);
							break;
						case 1:
							// The camera writes the photo to faceImage on external storage only
							// when storage is mounted; onActivityResult reads that same file back.
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断存储卡是否可用，存储照片文件
							if (isSdCardExist()) {
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT, Uri.fromFile(
												new File(Environment
														.getExternalStorageDirectory(),
														IMAGE_FILE_NAME)));
							}
							startActivityForResult(intentFromCapture,
									CAMERA_REQUEST_CODE);
							break;
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 点击了取消按钮时不处理结果
		if (resultCode != RESULT_CANCELED) {
			// 点击了相册
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// 调用Gallery显示本地相册等
				startPhotoZoom(data.getData());
				break;
			// 点击了照相
			case CAMERA_REQUEST_CODE:
				// Builds the same path that showDialog passed as EXTRA_OUTPUT, so the captured
				// photo is what gets cropped.
				if (isSdCardExist()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory(),
							IMAGE_FILE_NAME);
					// 调用自带的剪切程序，传入文件的路径
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}
				break;
			// Because the crop request asked for return-data, the cropped bitmap arrives inside
			// the result extras.
			case RESULT_REQUEST_CODE:
				// 读取裁剪后数据然后保存更新到本地数据库，并上传到服务器
				if (data != null) {
					/** 转换成bitmap保存到文件并把照片保存过去 **/
					setImageToView(data);
				}

				break;
			case RESULT_JSQH_CODE:
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		if (uri == null) {
			Log.i("tag", "The uri is not exist.");
		}
		// Asks for a 1:1 crop scaled to 60 by 60 pixels and returned inline; the answer comes back
		// to onActivityResult under RESULT_REQUEST_CODE. A null uri is only logged and the request
		// is still sent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 60);
		intent.putExtra("outputY", 60);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param data
	 */
	@SuppressWarnings("deprecation")
	private void setImageToView(Intent data) {
		try {
			Bundle extras = data.getExtras(); // 获取资源集合
			if (extras != null) {
				// The bitmap is read from the "data" extra that the crop request asked to be
				// returned.
				Bitmap photo = extras.getParcelable("data");

				Drawable drawable = new BitmapDrawable(photo);
				// The new avatar is shown and stored on the application before any upload or
				// server call.
				application.portrait = drawable;
				img_pic.setImageDrawable(drawable);
				// This local PhoneUser shadows the field, so the field keeps its old tx until init
				// loads the record again.
				PhoneUser phoneUser = new PhoneUser();
				SimpleDateFormat sf_ri = new SimpleDateFormat("yyyy-MM-dd");
				HttpClientUploadFile Client = new HttpClientUploadFile();
				// The current time in milliseconds, as digits, serves as a temporary file name.
				String imgName = "" + Calendar.getInstance().getTimeInMillis();
				// The full path is formed as filePath + imgName, so filePath has to carry its own
				// trailing separator.
				FileOperations.saveFileImg(photo, imgName, filePath);
				phoneUser.setTxlj(filePath);
				/** 将图片上传到阿里云 **/
				String uuid = uploadFileBC(filePath + imgName, false);
				Log.e(TAG, filePath + imgName);
				/** 修改登录账号头像 **/
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tx", uuid);
				map.put("txlj", filePath);
				map.put("openid", application.openID);
				callBackServer(new ServerDateBack() {
					@Override
					public void dateBack(List<Map<String, Object>> list) {
						// After the server replies, the local record for this phone number gets
						// the new tx and txlj. The directory, the new name and the saved path are
						// then passed to FileOperations.editFileName.
						PhoneUserDao phoneUserDao = new PhoneUserDao(
								NaviPersonActivity.this);
						phoneUser.setTx(uuid);
						phoneUser.setTxlj(filePath);
						phoneUser.setSjhm(application.Phone);
						phoneUserDao.update(phoneUser);
						FileOperations.editFileName(filePath, uuid, filePath
								+ imgName);
					}
				}, map, UrlConstant.URL_UPDATE_TX);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 检查SD卡是否存在
	 * 
	 * @return
	 */
	public static boolean isSdCardExist() {
		// Only the MEDIA_MOUNTED state counts; a read-only mount is reported as unavailable.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 根据图库图片uri发挥相应文件在文件系统中的路径
	 * 
	 * @param originalUri
	 * @return
	 */
	public String getImaPath(Uri originalUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// Asks the content resolver for the DATA column of the uri, moves to the first row and
		// returns its file path.
		Cursor cursor = managedQuery(originalUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param filename
	 * @return
	 */
	public static String getExtensionName(String filename) {
		// For "a.jpg" the dot is at 1, so "jpg" is returned. For "a." the dot is the last
		// character, so "a." is returned whole; a name without a dot, an empty string or null is
		// returned unchanged.
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length() - 1))) {
				return filename.substring(dot + 1);
			}
		}
		return filename;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared first because init appends to data through getDate.
		data.clear();
		init();
	}

	// Receives the delayed message sent by exit and reopens the two-second window.
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and super is skipped, so the default back behaviour does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exit() {
		// A first press sets the flag, shows a hint and schedules the reset after 2000 ms. A
		// second press inside that window finishes every collected activity and ends the process.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			ActivityCollector.finishAll();
			System.exit(0);
		}
	}

	private static String sqlLiteral(Object value) {
		// Produces a quoted SQL literal with inner quotes doubled, for example it's becomes
		// 'it''s'. String.valueOf turns null into the text 'null'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	public String uploadFileBC(String path, boolean compress) {

		// The "tx_" + UUID name is used as the upload alias, written to the local friend row and
		// returned to the caller.
		final String filename = "tx_" + StringUtils.getUUID();

		// The elapsed-realtime tag and the "touxiang" directory go with every upload made by this
		// call.
		UploadOptions options = new UploadOptions.Builder()
				.tag(String.valueOf(SystemClock.elapsedRealtime()))
				.aliases(filename).dir("touxiang").build();

		final MediaService mediaService = LDApplication.mediaService;
		UploadListener listener = new UploadListener() {
			@Override
			public void onUploading(UploadTask task) {
			}

			@Override
			public void onUploadFailed(UploadTask task, FailReason reason) {
				Log.e(TAG, "---上传失败---");
			}

			@Override
			public void onUploadComplete(UploadTask task) {
				Log.e(TAG,
						"---上传成功---URL:" + task.getResult().url);
				// Builds a comma-separated value list: id, openid, nickname, gender, two empty
				// strings, the current local time from SQLite, the new name and Xxdz. The order
				// has to match what updateFriend expects for the row keyed by openid.
				String st = sqlLiteral(phoneUser.getId()) + ","
						+ sqlLiteral(application.openID) + ","
						+ sqlLiteral(phoneUser.getYhnc()) + ","
						+ sqlLiteral(phoneUser.getXb()) + ","
						+ "'" + "" + "'" + ","
						+ "'" + "" + "'" + ","
						+ "datetime('now','localtime')" + ","
						+ sqlLiteral(filename) + ","
						+ sqlLiteral(phoneUser.getXxdz());
				database.updateFriend(application.openID, st);
			}

			@Override
			public void onUploadCancelled(UploadTask task) {
				Log.e(TAG, "---上传取消---");
			}
		};

		// Without compression the file is uploaded as is. With compression, QuanZi_Utils.SERVICE
		// shrinks it with getSmallBitmapBytes(path, 200, 200, 80) and uploads the bytes; a null
		// result is only logged and nothing is uploaded.
		if (!compress) {
			File file = new File(path);
			mediaService.upload(file, "laodongweishi", options, listener);
		} else {
			final String path1 = path;
			final File file1 = new File(path1);
			QuanZi_Utils.SERVICE.submit(new Runnable() {
				@Override
				public void run() {
					byte[] data = BitmapUtils.getSmallBitmapBytes(path1, 200,
							200, 80);// 压缩图片
					if (data != null) {
						Log.e(TAG, "compress  olderSize:"
								+ (file1.length() / 1024) + " kb    newSize:"
								+ (data.length / 1024 + "  kb"));
						mediaService.upload(data, filename,
								"laodongweishi", options, listener);
					} else {
						Log.e(TAG, "getSmallBitmapBytes  fail");
					}
				}
			});
		}
		// Returns immediately either way, so the name exists before the upload has finished or
		// failed.
		return filename;
	}
}
