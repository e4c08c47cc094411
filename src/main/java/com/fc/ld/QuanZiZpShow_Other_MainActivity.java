/*
 * Shows another user's monologue: a text plus pictures whose ids arrive as the comma-separated
 * "dbtx" extra. loadData turns each id into a path under the picture directory and hands the id
 * and path to netbmp.getBitmap. onCreate then shows the picture at imagenumber, scaled to the
 * screen size, and fills a Gallery strip from the same path array. Tapping a gallery item or
 * flinging sideways changes imagenumber, and setBigImage clamps it to the valid range before
 * redrawing.
 */
package com.fc.ld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.fc.ld.adapter.QuanZiImageGalleryAdapter;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.QuanZi_Fei_BitmapSize;
import com.fc.ld.utils.QuanZi_Fei_DataBase;
import com.fc.ld.utils.QuanZi_NetBmp_Ty;

import java.util.ArrayList;
import java.util.HashMap;

public class QuanZiZpShow_Other_MainActivity extends QuanZiExBase_MainActivity{

	String TAG ="QuanZiZpShow_Other_Main";
    private TextView tv1;
    private ImageView iv1;
    String mood_id;
    int width;
    int height;
    float density;
	int densityDpi;
	/**
	 * Directions passed to doResult. RIGHT steps back one picture and LEFT steps forward.
	 */
	final int RIGHT = 0;
	final int LEFT = 1;
	/**
	 * Index into imagepath of the picture shown in iv1. It is shared by the gallery click handler
	 * and the fling handling.
	 */
	int imagenumber = 0;
	int imagecount = 0;
	String[] imagepath;
    ArrayList<HashMap<String, String>> list;
    private ProgressDialog mSaveDialog = null;
    
	QuanZi_NetBmp_Ty netbmp;
	QuanZi_Fei_DataBase db;
	QuanZi_Fei_BitmapSize bitsize;
	
	
	private Gallery myGallery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_zp_show_main);	
		super.setTitle("他人独白（详情）");
		netbmp = new QuanZi_NetBmp_Ty();
		// The detector must exist before any touch reaches onTouchEvent, which forwards every
		// event to it.
		gestureDetector = new GestureDetector(this,onGestureListener);
		// 获取屏幕高、宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
		iv1 = (ImageView)findViewById(R.id.iv1);
		tv1 = (TextView)findViewById(R.id.textView1);
		mSaveDialog = ProgressDialog.show(this, "保存图片", "图片正在下载中，请稍等...", true);
		db = new QuanZi_Fei_DataBase(this, null, (1));
		bitsize = new QuanZi_Fei_BitmapSize();
		/** 获取上一个活动传来的要加载图片说信息 **/
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras(); 
		loadData(bundle);
    	
		// Guards against an empty id list, where imagepath[0] would be out of range.
		if(imagecount>0){
	    	iv1.setImageBitmap(bitsize.changeBitmap(imagepath[imagenumber], width, height));
		}
		mSaveDialog.dismiss();
    	//显示图片列表
    	myGallery = (Gallery) findViewById(R.id.myGallery);
        // The adapter gets the same imagepath array, so a gallery position is directly an index
        // into imagepath.
        myGallery.setAdapter(new QuanZiImageGalleryAdapter(this,imagepath,width));
        myGallery.setOnItemClickListener(new OnItemClickListenerImpl());
    	
	}
	/** 他人独白：图片uuid和文字由上一个活动传入，图片从网络下载 **/
	protected void loadData(Bundle bundle) {
		// An empty string is special-cased because "".split(",") yields one empty element, not
		// zero. For example, "a,b" gives two ids and "" gives none.
		String[] str_uuid = bundle.getString("dbtx").length()==0?new String[0]:bundle.getString("dbtx").split(",");
		setTitle(bundle.getString("text1") + "的独白（详细）");
		Log.e(TAG,"dbtx:" + bundle.getString("dbtx") + "\n str_uuid's size:" + str_uuid.length);
		imagepath = new String[str_uuid.length];
    	imagecount = str_uuid.length;
		for(int i = 0; i < str_uuid.length; i++){
			imagepath[i] = QuanZi_VarInfo.getPicdir()+str_uuid[i];
			// The path built on the previous line is where the picture for this id is expected.
			// changeBitmap later reads from these paths.
			netbmp.getBitmap(str_uuid[i],imagepath[i]);
		}
		tv1.setText(bundle.getString("text2"));
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
	 private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	imagenumber = position;
	        	iv1.setImageBitmap(bitsize.changeBitmap(imagepath[imagenumber],width,height));
	        }

	    }
	private GestureDetector gestureDetector;
	// 定义手势监听器
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		// velocityX表示X轴方向的速度, velocityY表示Y轴方向的速度
		// 手势发生时会被触发的方法
		public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			// x is the horizontal travel from the down event to the up event. A positive value
			// (finger moved right) shows the previous picture, a negative value shows the next
			// one, and zero does nothing.
			if (x > 0) {
				doResult(RIGHT);
			} else if (x < 0) {
				doResult(LEFT);
			}
			return true;
		}
	};
	
    public void doResult(int action) {
		switch (action) {
		case RIGHT:
			imagenumber -- ;
			setBigImage(imagenumber);
			break;
		case LEFT:
			imagenumber ++;
			setBigImage(imagenumber);
			break;
		}
	}
    public void setBigImage(int number){
    	// Clamps the index to the last and first picture. With 3 pictures at index 2, a left fling
    	// makes 3, which becomes 2 again. With index 0, a right fling makes -1, which becomes 0.
    	if(number > imagecount - 1){
    		imagenumber = imagecount-1;
    	}
    	if(number < 0 ){
    		imagenumber = 0;
    	}
    	iv1.setImageBitmap(bitsize.changeBitmap(imagepath[imagenumber], width, height));
    }
}
