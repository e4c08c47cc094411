/*
 * Collects a user's real name, ID card number and an ID card photo, then submits them for
 * certification. The form is pre-filled from the locally stored user. A picked photo is read fully
 * into memory, previewed and uploaded, and only a completed upload sets the photo name that
 * submit() requires. submit() validates in order, derives birth date and sex from the ID number
 * and sends the user through PersonInfoSectionManager. Only when the reply's flag is "0" does it
 * write the same user locally and close.
 */
package com.fc.ld;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.manager.PersonInfoSectionManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 实名认证：真实姓名、身份证号码（出生日期、性别取自号码）和身份证照片
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult; only this value triggers reading the picked image.
	 */
	private static final int PICK_SFZ = 1;
	private EditText edit_smrz_zsxm;// 真实姓名
	private EditText edit_smrz_sfzmhm;// 身份证号码
	private ImageView ima_smrz_sfz;// 身份证照片
	private Button btn_smrz_submit;
	/**
	 * Stays empty until an upload reports completion, and submit() treats length zero as "no photo
	 * yet".
	 */
	private String sfz = "";// 已上传的身份证照片名
	private LDApplication application;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_certification);
		application = (LDApplication) getApplication();
		setTitle("实名认证");
		setHeadRightBackgroundVisibility(View.INVISIBLE);
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		edit_smrz_zsxm = (EditText) findViewById(R.id.edit_smrz_zsxm);
		edit_smrz_sfzmhm = (EditText) findViewById(R.id.edit_smrz_sfzmhm);
		ima_smrz_sfz = (ImageView) findViewById(R.id.ima_smrz_sfz);
		btn_smrz_submit = (Button) findViewById(R.id.btn_smrz_submit);
	}

	@Override
	public void processLogic() {
		// The photo is not restored from the stored user, so sfz starts empty every time the
		// screen opens.
		PhoneUser user = new PhoneUserDao(this).findAll();
		edit_smrz_zsxm.setText(user.getZsxm());
		edit_smrz_sfzmhm.setText(user.getSfzmhm());
	}

	@Override
	public void setListener() {
		ima_smrz_sfz.setOnClickListener(this);
		btn_smrz_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_smrz_sfz:
			// 从相册选择身份证照片
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_SFZ);
			break;
		case R.id.btn_smrz_submit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Guards against a cancelled pick or a result without a content Uri, which would otherwise
		// fail at openInputStream.
		if (requestCode == PICK_SFZ && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// Collects the whole image in 8192-byte chunks so it can be decoded for preview
				// and passed to upload() as one byte array.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				upload(out.toByteArray());
			} catch (Exception e) {
				Toast.makeText(this, "读取照片失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 身份证照片上传到阿里云（目录 sfz） */
	private void upload(byte[] photo) {
		// The preview is shown before the upload starts, so it appears even if the upload later
		// fails.
		ima_smrz_sfz.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
		// A fresh "sfz_" plus UUID name for each pick, used both as the upload alias and as the
		// value stored on completion.
		final String name = "sfz_" + StringUtils.getUUID();
		UploadOptions options = new UploadOptions.Builder().tag(String.valueOf(SystemClock.elapsedRealtime()))
				.aliases(name).dir(SystemConstant.FILEPATH_USER_SFZ).build();
		LDApplication.mediaService.upload(photo, name, "laodongweishi", options, new UploadListener() {
			@Override
			public void onUploading(UploadTask task) {
			}

			@Override
			public void onUploadFailed(UploadTask task, FailReason reason) {
				Toast.makeText(CertificationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onUploadComplete(UploadTask task) {
				// This is the only place sfz changes, so picking a second photo keeps the first
				// name until the second upload completes.
				sfz = name;
			}

			@Override
			public void onUploadCancelled(UploadTask task) {
			}
		});
	}

	private void submit() {
		String zsxm = edit_smrz_zsxm.getText().toString().trim();
		String sfzmhm = edit_smrz_sfzmhm.getText().toString().trim();
		// Checks stop at the first failure: a name shorter than two characters, then an ID that is
		// not 17 digits followed by a digit or x/X, then no uploaded photo.
		if (zsxm.length() < 2) {
			Toast.makeText(this, "请输入正确真实姓名", Toast.LENGTH_SHORT).show();
		} else if (!sfzmhm.matches("\\d{17}[0-9xX]")) {
			Toast.makeText(this, "请输入正确身份证号码", Toast.LENGTH_SHORT).show();
		} else if (sfz.length() == 0) {
			Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_SHORT).show();
		} else {
			PhoneUser user = new PhoneUser();
			user.setOpenID(application.openID);
			user.setSjhm(application.Phone);
			user.setZsxm(zsxm);
			user.setSfzmhm(sfzmhm);
			// 出生日期和性别（倒数第二位奇数为男）取自身份证号码
			user.setCsrq(sfzmhm.substring(6, 10) + "-" + sfzmhm.substring(10, 12) + "-" + sfzmhm.substring(12, 14));
			// Index 16 is the second-to-last digit; in the example it is '1', which is odd, giving
			// "男". An even digit, including zero, gives "女".
			user.setXb((sfzmhm.charAt(16) - '0') % 2 == 0 ? "女" : "男");
			user.setSfz(sfz);
			try {
				String result = new PersonInfoSectionManager().update(user);
				// Brackets are stripped so a one-element JSON array parses as an object. Any other
				// flag, or any exception, falls through to the failure toast.
				if ("0".equals(new JSONObject(result.replace("[", "").replace("]", "")).optString("flag"))) {
					// The local record is updated only after the server accepts the change.
					new PhoneUserDao(this).update(user);
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
		}
	}
}
