/*
 * Base screen for picking the front and back photos of a company document and uploading both. Each
 * pick is copied into a cache file and previewed. Submit requires both files, then upload() sends
 * them under fresh names. After two completions it returns the names as extras and finishes.
 * Subclasses supply only the kind, used in cache names, upload directory, upload names and result
 * keys, and the title.
 */
package com.fc.ld;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.alibaba.sdk.android.media.utils.StringUtils;
import com.fc.ld.application.LDApplication;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 单位证件照片（营业执照、法人身份证）：选取正反两面照片，上传到阿里云，
 * 上传后的文件名以 ima_company_<kind>1、ima_company_<kind>2 返回单位信息页面
 */
public abstract class EmployerCompanyPhotoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "EmployerCompanyPhotoActivity";
    /**
     * Also forms the result keys; for "yyzz" they are ima_company_yyzz1 and ima_company_yyzz2.
     */
    private final String kind;
    private final String title;
    private ImageView iv_company_photo1, iv_company_photo2;
    private Button btn_submit;
    /**
     * Index 0 is the first image view and index 1 the second, matching the pick request codes.
     */
    private File[] photos = new File[2];// 正反面照片
    private String[] names = new String[2];// 上传后的文件名
    /**
     * Counts completions for the current submit; reset in upload() so each attempt starts from
     * zero.
     */
    private int uploaded;

    protected EmployerCompanyPhotoActivity(String kind, String title) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_gz_company_photo);
        setLoadNavi(false);
        setTitle(title);
        setHeadRightBackgroundVisibility(View.INVISIBLE);
    }

    @Override
    public void findViewById() {
        iv_company_photo1 = (ImageView) findViewById(R.id.iv_company_photo1);
        iv_company_photo2 = (ImageView) findViewById(R.id.iv_company_photo2);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void processLogic() {
        // 无
    }

    @Override
    public void setListener() {
        iv_company_photo1.setOnClickListener(this);
        iv_company_photo2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_photo1:
            case R.id.iv_company_photo2:
                // 从相册选取照片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The request code doubles as the slot index: 0 for the first view, 1 for the
                // second.
                startActivityForResult(intent, v.getId() == R.id.iv_company_photo1 ? 0 : 1);
                break;
            case R.id.btn_submit:
                if (photos[0] == null || photos[1] == null) {
                    Toast.makeText(this, "请选择正反两面照片", Toast.LENGTH_LONG).show();
                } else {
                    upload();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The cache file is named kind plus index, such as "frsfz0", so re-picking a side
                // overwrites its earlier copy.
                photos[requestCode] = savePhoto(data.getData(), new File(getCacheDir(), kind + requestCode));
                (requestCode == 0 ? iv_company_photo1 : iv_company_photo2).setImageBitmap(
                        new QuanZi_Fei_BitmapSize().changeBitmap(photos[requestCode].getPath(), 300, 150));
            } catch (IOException e) {
                Toast.makeText(this, "照片读取失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /** 将两张照片上传到阿里云，都成功后返回文件名 */
    private void upload() {
        show();
        uploaded = 0;
        UploadListener listener = new UploadListener() {
            @Override
            public void onUploading(UploadTask task) {
            }

            @Override
            public void onUploadFailed(UploadTask task, FailReason reason) {
                Log.e(TAG, "---上传失败---");
                // uploaded is not advanced on failure, so the screen stays open for another
                // submit.
                handler.sendEmptyMessage(0);
                Toast.makeText(EmployerCompanyPhotoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUploadComplete(UploadTask task) {
                Log.e(TAG, "---上传成功---URL:" + task.getResult().url);
                // The listener is shared by both uploads. The first completion makes the count 1,
                // the second makes it 2, and only then are the names returned.
                if (++uploaded == 2) {
                    handler.sendEmptyMessage(0);
                    Intent intent = new Intent();
                    intent.putExtra("ima_company_" + kind + "1", names[0]);
                    intent.putExtra("ima_company_" + kind + "2", names[1]);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onUploadCancelled(UploadTask task) {
                Log.e(TAG, "---上传取消---");
            }
        };
        for (int i = 0; i < 2; i++) {
            // New names on every submit, such as "yyzz_" plus a UUID, set before the upload so the
            // listener can return them.
            names[i] = kind + "_" + StringUtils.getUUID();
            UploadOptions options = new UploadOptions.Builder()
                    .tag(String.valueOf(SystemClock.elapsedRealtime())).aliases(names[i]).dir(kind).build();
            LDApplication.mediaService.upload(photos[i], "laodongweishi", options, listener);
        }
    }

    /** 把选取的照片复制到本地文件 */
    private File savePhoto(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        // Copies until end of stream (-1) in 8192-byte chunks.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file;
    }
}
