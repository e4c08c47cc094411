/*
 * Displays a local image file full screen: the path comes from the "uri" extra, is decoded, passed
 * through ImageCache and shown in a PhotoView, and the first touch on the image closes the screen.
 * On back, RESULT_OK is set only when isDownloaded is true.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.fc.ld.utils.ImageCache;
import com.fc.ld.view.photoview.PhotoView;

import java.io.File;
import java.util.Map;

/**
 * 下载显示大图
 */
public class ShowBigImage extends Activity {
	private PhotoView image;
	private ProgressBar loadLocalPb;
	private ProgressDialog pd;
	private Bitmap bitmap;
	private boolean isDownloaded;
	private int default_res = R.drawable.default_image;

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_chat_show_big_image);

		image = (PhotoView) findViewById(R.id.image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);

		// The "default_image" extra overrides the field's initial value, falling back to
		// default_avatar when the extra is absent.
		default_res = getIntent().getIntExtra("default_image",
				R.drawable.default_avatar);

		String uri = getIntent().getStringExtra("uri");

		// A null path or a file that does not exist skips decoding, leaving the view with whatever
		// the layout gives it.
		if (uri != null && new File(uri).exists()) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			bitmap = BitmapFactory.decodeFile(uri);
			ImageCache.getInstance().put(uri, bitmap);

			// The bitmap shown is the one read back from the cache under the same path key.
			bitmap = ImageCache.getInstance().get(uri);

			if (bitmap == null) {

				if (Build.VERSION.SDK_INT > 10) {
				}
			} else {
				image.setImageBitmap(bitmap);
			}

		}
		
		  image.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            switch (event.getAction()) {
		            	case MotionEvent.ACTION_DOWN:
		            		finish();
		                    break;
		                
		            }

		            // Returning true consumes every event, so the view's own onTouchEvent never
		            // handles these touches; only ACTION_DOWN acts, by finishing.
		            return true;
		        }
		    });
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private void downloadImage(final String remoteFilePath,
			final Map<String, String> headers) {}

	@Override
	public void onBackPressed() {
		if (isDownloaded) {
			setResult(RESULT_OK);
		}
		finish();
	}

}
