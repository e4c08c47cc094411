/*
 * Composes a monologue post of text plus up to four pictures, one picture slot per ImageView in
 * ids. Picked images are copied into the local picture directory, and all four slots are redrawn.
 * Publishing writes one kj_picinfo row per picture, or a single text-only row, under a fresh row
 * number. It then starts QuanZi_UpdatePic on a background thread with the paths, the struuid
 * array, the picture count, the row number and the text.
 */
package com.fc.ld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_Fei_Strarray;
import com.fc.ld.utils.QuanZi_UpdatePic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 添加独白：文字加最多4张图片，先存入本地 kj_picinfo，再上传图片并发表到服务器。
 */
public class QuanZiZpAddActivity extends QuanZiExBase_MainActivity {
	String TAG = "QuanZiZpAdd";
	EditText et1;
	/**
	 * ids, strimage and struuid are parallel arrays: index i of each refers to the same picture
	 * slot.
	 */
	int[] ids = { R.id.iv_zp_add1, R.id.iv_zp_add2, R.id.iv_zp_add3, R.id.iv_zp_add4 };
	String[] strimage = { "", "", "", "" };// 选取的图片路径
	String[] struuid = { "", "", "", "" };// 上传后的图片名
	QuanZi_Fei_Strarray strarray = new QuanZi_Fei_Strarray();
	QuanZi_Fei_BitmapSize bitsize = new QuanZi_Fei_BitmapSize();
	QuanZi_Fei_DataBase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_zp_add_main);
		super.setTitle("添加独白");
		et1 = (EditText) findViewById(R.id.et_zp_add);
		database = new QuanZi_Fei_DataBase(this, null, 1);
	}

	/* 点空位选取图片，点已有的图片删除它 */
	public void tupian(View v) {
		// The clicked view is matched to its slot index. A filled slot is removed; an empty slot
		// opens the system picker with request code 2.
		for (int i = 0; i < ids.length; i++) {
			if (v.getId() != ids[i]) {
				continue;
			}
			if (strimage[i].length() > 0) {
				// The slot is passed as a one-based position, i + 1. Any entries the result leaves
				// null are reset to empty, because showImages and fabiao call length() on every
				// slot.
				strimage = strarray.delArray(strimage, i + 1);
				for (int j = 0; j < strimage.length; j++) {
					if (strimage[j] == null) {
						strimage[j] = "";
					}
				}
				showImages();
			} else {
				Intent it = new Intent(Intent.ACTION_GET_CONTENT);
				it.setType("image/*");
				startActivityForResult(it, 2);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick for tupian's request code 2 that carries a content URI is
		// handled. A cancelled pick changes nothing.
		if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				// 复制到本地图片目录
				File file = new File(QuanZi_VarInfo.getPicdir(), "zp_" + System.currentTimeMillis());
				// The copy goes to a file named zp_ plus the current time in milliseconds, under
				// the picture directory. Missing parent folders are created first.
				file.getParentFile().mkdirs();
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				// The slot array changes only after the whole copy succeeds. On an IOException the
				// error is logged and every slot stays as it was.
				strimage = strarray.getNew(strimage, file.getPath());
				showImages();
			} catch (IOException ex) {
				Log.e(TAG, ex.toString());
			}
		}
	}

	private void showImages() {
		for (int i = 0; i < ids.length; i++) {
			ImageView iv = (ImageView) findViewById(ids[i]);
			if (strimage[i].length() > 0) {
				// Filled slots show the picture produced by changeBitmap with 80, 80. Empty slots
				// fall back to the default image, so a removed slot visibly clears.
				iv.setImageBitmap(bitsize.changeBitmap(strimage[i], 80, 80));
			} else {
				iv.setImageResource(R.drawable.default_image);
			}
		}
	}

	/* 发表：存入本地数据库，再上传，上传完成后返回独白列表 */
	public void fabiao(View v) {
		String text = et1.getText().toString();
		int imagenumber = 0;
		// Counts only the leading filled slots and stops at the first empty one. With slots a, b,
		// empty, empty the count is 2.
		while (imagenumber < strimage.length && strimage[imagenumber].length() > 0) {
			imagenumber++;
		}
		if (text.trim().length() == 0 && imagenumber == 0) {
			Toast.makeText(this, "请输入内容或选择图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// All rows of this post share one row number. It is read before the inserts and advanced
		// by addRownumber after them, so the next post gets a new one.
		int rownumber = database.queryParameterRownumber();
		String intime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// At least one row is always written. A text-only post, with count 0, inserts a single row
		// whose path is the empty strimage[0]. With three pictures, lienumber runs 1, 2, 3.
		for (int j = 0; j < Math.max(imagenumber, 1); j++) {
			// Path, text, nickname and openid pass through sqlEscapeString, which wraps them in
			// quotes and doubles any single quote. rownumber and intime go in between literal
			// quotes as built here. flag and isup are both stored as 1.
			database.insertPicData("insert into kj_picinfo(path,rownumber,lienumber,textview,intime,flag,isup,yhnc,openid) values("
					+ DatabaseUtils.sqlEscapeString(strimage[j]) + ",'" + rownumber + "','" + (j + 1) + "',"
					+ DatabaseUtils.sqlEscapeString(text) + ",'" + intime + "','1','1',"
					+ DatabaseUtils.sqlEscapeString(String.valueOf(QuanZi_VarInfo.getMync())) + ","
					+ DatabaseUtils.sqlEscapeString(String.valueOf(QuanZi_VarInfo.getMyopenid())) + ")");
		}
		database.addRownumber();
		// The result is set before the upload thread starts. This screen is not finished here.
		setResult(RESULT_OK);
		ProgressDialog progress = ProgressDialog.show(this, "发表独白", "正在上传，请稍等...", true);
		QuanZi_UpdatePic update = new QuanZi_UpdatePic(this, progress, strimage, struuid, imagenumber, rownumber, text);
		// The upload runs off the main thread through the connectNet runnable. It receives the
		// progress dialog and the same struuid array this activity holds.
		new Thread(update.connectNet).start();
	}
}
