/*
 * Lets the user pick one of two roles by tapping image toggles, keeping the pick in both the ryfl
 * field and application.role. processLogic marks the image that matches the stored role on entry.
 * When logged in, a tap sends ryfl and openid to URL_UPDATE_ROLE. On reply it writes ryfl to a
 * PhoneUser built from application.Phone and finishes with result 1. Role "1" first opens
 * RoleOptionWorkPriceActivity if the local gr_price query returns no rows, and onActivityResult
 * finishes the save from that screen's reply.
 */
package com.fc.ld;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.entity.PhoneUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleOptionActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 控件声明
	 */
	private ImageView ima_roleoption_grwxz,ima_roleoption_gzwxz;					//工人，工头单选按钮
	private Button but_roleoption_submit;
	/**
	 * Role code being chosen; it starts as application.role in processLogic and is set to "1" or
	 * "2" by the two image toggles.
	 */
	private String ryfl = null;
	private Context context = null;
	private LDApplication application = null;
	Handler handlers = new Handler(){
		public void handleMessage(Message msg) {
		};
	};
	@Override
	public  void loadLayoutView() {
		setContentView(R.layout.activity_role_option);		
		context =this;
		application = (LDApplication) getApplication();
		setHeadName("角色选择");
		setTitle("角色选择");			     //设置标题栏
		setLoadNavi(false);
		setPageName(getClass().getName());	
		setHeadRightBackgroundVisibility(View.INVISIBLE);
	}

	@Override
	public void findViewById() {
		ima_roleoption_grwxz = (ImageView) findViewById(R.id.ima_roleoption_grwxz);
		ima_roleoption_gzwxz = (ImageView) findViewById(R.id.ima_roleoption_gzwxz);
		but_roleoption_submit = (Button) findViewById(R.id.but_roleoption_submit);
	}

	@Override
	public  void processLogic() {
		// Only "1" and "2" change an image; "3" and any other value leave both images in their
		// default state.
		ryfl = application.role;
		switch (application.role) {	
			case "1":
				ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grdj);
				break;
			case "2":
				ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzdj);
				break;
			case "3":
				break;
		}
	}

	@Override
	public  void setListener() {
		ima_roleoption_grwxz.setOnClickListener(this);
		ima_roleoption_gzwxz.setOnClickListener(this);
		but_roleoption_submit.setOnClickListener(this);
	}

	@Override
	public  void onClick(View v) {
		switch (v.getId()) {
		// Each toggle swaps both images so only one looks selected, and writes application.role at
		// once, before any server call.
		case R.id.ima_roleoption_gzwxz:
			ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzdj);
			ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grwxz);
			ryfl = "2";
			setHeadRightText("雇主");
			application.role = ryfl;
			break;
		case R.id.ima_roleoption_grwxz:
			ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grdj);
			ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzwxz);
			ryfl ="1";
			setHeadRightText("工人");
			application.role = ryfl;
			break;
		// Returns before the login branch, so this view never changes or saves the role.
		case R.id.ima_roleoption_clswxz:
			Toast.makeText(context, "努力开发中，敬请关注", Toast.LENGTH_LONG).show();
			return;
		// The submit button lands here, so it runs the save below with whatever ryfl already
		// holds.
		default:
			break;
		}
		//判断是否登录 给不同角色设置工资工时
		if(application.isLogin){  
			//显示弹窗
			show();
			// The local query and server call run off the UI thread after show(); handler gets
			// message 0 once run() reaches its end.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// For role "1", the gr_price query uses an empty criteria map, so any stored
					// row skips the price screen; with none, RoleOptionWorkPriceActivity opens
					// with request code 1 and the role is sent later from onActivityResult.
					if(ryfl.equals("1")){
						ProcessDateDao processDateDao=new ProcessDateDao(RoleOptionActivity.this);
						List<Map<String, Object>> result= processDateDao.query("gr_price", new HashMap<String, Object>());
						if(result.size()==0){
							//如果是工人
							Intent intent = new Intent(RoleOptionActivity.this, RoleOptionWorkPriceActivity.class);									
							startActivityForResult(intent, 1);
						}else{
							Map<String, Object> maps = new HashMap<String,Object>();
							maps.put("ryfl", ryfl);
							maps.put("openid",application.openID);
							// The reply list is not read; the callback only updates the local
							// PhoneUser with the new ryfl, sets application.role and closes with
							// result 1.
							callBackServer(new ServerDateBack() {
								@Override
								public void dateBack(List<Map<String, Object>> dateList) {
									// 访问网络成功,保存到本地库
									PhoneUserDao phoneuserDao= new PhoneUserDao(context);
									PhoneUser user = new PhoneUser();
									user.setSjhm(application.Phone);
									user.setRyfl(ryfl);
									phoneuserDao.update(user);
									// 设置全局变量
									application.role = ryfl;
									setResult(1);
									finish();
								}
							}, maps, UrlConstant.URL_UPDATE_ROLE); 
						}
					}else{
						// Any role other than "1" skips the price check and is sent to the server
						// directly, with the same local update on reply.
						Map<String, Object> maps = new HashMap<String,Object>();
						maps.put("ryfl", ryfl);
						maps.put("openid",application.openID);			
						callBackServer(new ServerDateBack() {
							
							@Override
							public void dateBack(List<Map<String, Object>> dateList) {
								// 访问网络成功,保存到本地库
								PhoneUserDao phoneuserDao= new PhoneUserDao(context);
								PhoneUser user = new PhoneUser();
								user.setSjhm(application.Phone);
								user.setRyfl(ryfl);
								phoneuserDao.update(user);
								// 设置全局变量
								application.role = ryfl;
								setResult(1);
								finish();
							}
						}, maps, UrlConstant.URL_UPDATE_ROLE);
					}
					handler.sendEmptyMessage(0);
				}
			}).start();
		}else{ //未登录回执
			// Logged out, the choice is kept only in application.role and the screen closes right
			// away with result 1.
			setResult(1);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RoleOptionWorkPriceActivity replies with ryfl "1" after saving a price and "" when left
		// by the back key or header left button; a null Intent is ignored.
		if (data != null) {
			if(data.getStringExtra("ryfl").equals("1")){
				//如果是工人
				Map<String, Object> maps=new HashMap<String,Object>();
				// ryfl goes to the server here as the number 1, not the string used in onClick,
				// while the local update still uses the field ryfl.
				maps.put("ryfl", 1);
				//判断是否登录
				if(application.isLogin){
					maps.put("openid",application.openID);
					callBackServer(new ServerDateBack() {
						
						@Override
						public void dateBack(List<Map<String, Object>> dateList) {
							// 访问网络成功,保存到本地库
							PhoneUserDao phoneuserDao= new PhoneUserDao(context);
							PhoneUser user = new PhoneUser();
							user.setSjhm(application.Phone);
							user.setRyfl(ryfl);
							phoneuserDao.update(user);
							// 设置全局变量
							application.role = ryfl;
							setResult(1);
							finish();
						}
					}, maps, UrlConstant.URL_UPDATE_ROLE);
				}
			}else{
				// Any other reply, such as "" from leaving the price screen, switches the
				// selection to "2" and closes without a server call, so application.role ends as
				// "2".
				ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzdj);
				ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grwxz);
				ryfl = "2";
				setHeadRightText("雇主");
				application.role = ryfl;
				setResult(1);
				finish();
			}
		}
	}
}
