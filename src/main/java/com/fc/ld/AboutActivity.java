/*
 * Shows this app's version code and version name on an about page and turns taps on its rows into
 * navigation: the agreement and feedback rows open other screens, and the hotline row places a
 * phone call. processLogic and setListener both use the views that findViewById looks up, so the
 * lookup has to run first. onClick is the one listener that setListener attaches to all five rows.
 */
package com.fc.ld;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fc.ld.application.LDApplication;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout_gy_yhxy;// 用户协议
	private RelativeLayout layout_gy_yjfk;// 意见反馈
	private RelativeLayout layout_gy_gywm;// 关于我们
	private RelativeLayout layout_gy_jcgx;// 检查更新
	private RelativeLayout layout_gy_kfrx;// 客服热线
	private int size = 0;
	private TextView text_gy_bbh;// 版本号
	private TextView text_gy_bbmc;// 版本名称
	private LDApplication application;
	
	

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activitiy_person_about);
		
		application = (LDApplication)getApplication();
		
		setTitle("关于");
		setHeadRightVisibility(View.VISIBLE);
		
		setLoadNavi(false);
		setPageName(this.getClass().getName());
		setHeadRightBackgroundVisibility(View.INVISIBLE);
	}
	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
	}
	
	@Override
	public void findViewById() {
		
		layout_gy_yhxy = (RelativeLayout) findViewById(R.id.layout_gy_yhxy);
		 layout_gy_yjfk = (RelativeLayout) findViewById(R.id.layout_gy_yjfk);
		 layout_gy_gywm = (RelativeLayout) findViewById(R.id.layout_gy_gywm);
		 layout_gy_jcgx = (RelativeLayout) findViewById(R.id.layout_gy_jcgx);
		 layout_gy_kfrx = (RelativeLayout) findViewById(R.id.layout_gy_kfrx);
		text_gy_bbh = (TextView) findViewById(R.id.text_gy_bbh);
		text_gy_bbmc = (TextView) findViewById(R.id.text_gy_bbmc);
	}

	@Override
	public void processLogic() {
		
		 // Both the version code and the version name come from the package info of this app's own
		 // package. The lookup can only fail with NameNotFoundException, which is printed and
		 // leaves both labels as the layout set them.
		 try {  
	            String versionCode = Integer.toString(getPackageManager()
	                .getPackageInfo(getPackageName(), 0).versionCode);
	       
	        
	            text_gy_bbh.setText("版本号:" + versionCode);
	        		
	        	String versionName = getPackageManager()
		                .getPackageInfo(getPackageName(), 0).versionName;
	        	 text_gy_bbmc.setText("版本名称:" + versionName);
	        	 
	        	   getPackageManager()
	                        .getApplicationInfo(getPackageName(),
	                                PackageManager.GET_META_DATA);

	        } catch (PackageManager.NameNotFoundException e) {  
	            e.printStackTrace();  
	        }  



	}

	@Override
	public void setListener() {

		 layout_gy_yhxy.setOnClickListener(this);
		 layout_gy_yjfk.setOnClickListener(this);
		 layout_gy_gywm.setOnClickListener(this);
		layout_gy_jcgx.setOnClickListener(this);
		 layout_gy_kfrx.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The switch goes by view id. The update row and the about-us row also get this listener,
		// but their ids reach default, so tapping them does nothing here.
		switch (v.getId()) {
		
		case R.id.layout_gy_yhxy:{
			Intent intent = new Intent(AboutActivity.this, AboutyAgreementActivity.class);
			startActivity(intent);
		}
			break;
		
		case R.id.layout_gy_yjfk:{
			Intent intent = new Intent(AboutActivity.this, MenuFeedbackActivity.class);
			startActivity(intent);
		}
			break;
		
		case R.id.layout_gy_kfrx:{
			
			// ACTION_CALL places the call at once instead of opening the dialer, and Android
			// allows this only when the app holds the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01234567890"));  
			this.startActivity(intent);  
		}
			break;
		default:
			break;
		}
		
	}
}
