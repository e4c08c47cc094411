/*
 * Shows the registration agreement with a "注册" header label and no views or listeners of its own;
 * the back button finishes with result code 1.
 */
package com.fc.ld;

import android.view.View;

/**
 * 注册协议
 * @file RegisterPactActivity.java
 */
public class RegisterPactActivity extends BaseActivity{
	
	@Override
	public void loadLayoutView(){
		setTitle("用户注册协议");
		
		setLoadNavi(false);
        setPageName(getClass().getName());
		
		setContentView(R.layout.activity_register_pact);
		setHeadRightText("注册");
	}
	
	@Override
	public void findViewById(){
		
	}
	
	@Override
	protected void onHeadLeftButton(View v) {
		// The result code 1 returns to the screen that opened this one with request code 1.
		setResult(1);
		finish();
	}
	
	@Override
	public void processLogic(){
		
	}
	
	@Override
	public void setListener(){

	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	} 
}
