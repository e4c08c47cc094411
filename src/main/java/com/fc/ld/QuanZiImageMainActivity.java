/*
 * Shows a single image at full size: reads the file path from the "imagepath" extra, decodes that
 * file into a bitmap and sets it on the bigImage view.
 */
package com.fc.ld;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class QuanZiImageMainActivity extends QuanZiExBase_MainActivity {

	ImageView iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_image_main);
		// 接收传递过来的参数
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		String imagepath = bundle.getString("imagepath");
		iv = (ImageView) findViewById(R.id.bigImage);
		iv.setImageBitmap(BitmapFactory.decodeFile(imagepath));
	}

}
