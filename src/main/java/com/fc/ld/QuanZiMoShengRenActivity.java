/*
 * Collects a set of search filters (city, trade, sex, distance, age range, employer and project),
 * each chosen in a child screen opened for a result, and then starts QuanZiFriendActivity with all
 * of them. Two tabs, switched by gongren and guzhu, share the same filter fields; switching only
 * changes which panel is shown, and the two search buttons differ only in title and the "ryfl"
 * value. Each picker has its own request code, and onActivityResult uses the request code together
 * with the result code to decide which field and labels to fill.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuanZiMoShengRenActivity extends QuanZiExBase_MainActivity {
	
	String TAG="MoShengRen";
	
	TextView tv_city1,tv_city2,tv_gongzong,tv_danwei,tv_gongcheng;
	
	/**
	 * Display values and the codes sent to the search. All start empty, so any filter the user
	 * never picks is forwarded as an empty string. For sex, danwei and gongcheng the code holds
	 * the same "var1" text as the display value.
	 */
	String city="",city_code="",hygz="",hygz_code="",sex="",sex_code="",jl="",jl_code="",age="",age_code1="",age_code2="";
	
	TextView xb1,xb2,jl1,jl2,age1,age2;
	
	View vw_tab1,vw_tab2;
	TextView tv_tab1,tv_tab2;
	
	LinearLayout tab1,tab2;
	
	String danwei="",danwei_code="",gongcheng="",gongcheng_code="";
	
	/**
	 * Stays "-1" when the launching intent has no extras or no "groupid" key, and is forwarded
	 * unchanged to both searches.
	 */
	String groupid="-1";
	
	@Override
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quanzi_moshengren__main);
		super.setTitle("陌生人");
		
		tv_gongcheng=(TextView)findViewById(R.id.textView1321);
		tv_danwei=(TextView)findViewById(R.id.textView1311);
		tv_city1=(TextView)findViewById(R.id.textView332);
		tv_city2=(TextView)findViewById(R.id.textView1331);
		tv_gongzong=(TextView)findViewById(R.id.textView3);
		xb1=(TextView)findViewById(R.id.xingbie1);
		xb2=(TextView)findViewById(R.id.xingbie2);
		jl1=(TextView)findViewById(R.id.juli1);
		jl2=(TextView)findViewById(R.id.juli2);
		age1=(TextView)findViewById(R.id.textView4);
		age2=(TextView)findViewById(R.id.textView1341);
		
		vw_tab1=findViewById(R.id.vw_my_team);
		vw_tab2=findViewById(R.id.vw_team_search);
		tv_tab1=(TextView)findViewById(R.id.tv_my_team);
		tv_tab2=(TextView)findViewById(R.id.tv_team_search);
		tab1=(LinearLayout)findViewById(R.id.tab1);
		tab2=(LinearLayout)findViewById(R.id.tab2);
		
		// getExtras returns null when the launcher attached no extras, which is why the null check
		// is needed before reading "groupid".
		Bundle bunde=this.getIntent().getExtras();
		
		if(bunde!=null){
			groupid=bunde.getString("groupid","-1");
		}
		
		// Starts on the first tab so panel tab2 is hidden. Passing null is fine because gongren
		// never reads its View argument.
		gongren(null);
		
	}
	
	/**
	 * Blue underline and text mark the selected tab, and the other tab is reset to white and grey.
	 * guzhu mirrors this for tab2.
	 */
	public void gongren(View v){
		vw_tab1.setBackgroundColor(Color.parseColor("#32b1fa"));
		tv_tab1.setTextColor(Color.parseColor("#32b1fa"));
		vw_tab2.setBackgroundColor(Color.parseColor("#ffffff"));
		tv_tab2.setTextColor(Color.parseColor("#808080"));
		tab1.setVisibility(View.VISIBLE);
		tab2.setVisibility(View.GONE);
	}
	
	public void guzhu(View v){
		vw_tab1.setBackgroundColor(Color.parseColor("#ffffff"));
		tv_tab1.setTextColor(Color.parseColor("#808080"));
		vw_tab2.setBackgroundColor(Color.parseColor("#32b1fa"));
		tv_tab2.setTextColor(Color.parseColor("#32b1fa"));
		tab1.setVisibility(View.GONE);
		tab2.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result intent, nothing is updated, so filters chosen earlier are kept.
		if(data!=null){
			Log.e(TAG,"requestCode:"+requestCode+"  &&  resultCode:"+resultCode);
			
			// Request codes 1 and 2 expect matching result codes 1 and 2, while codes 3 to 7
			// expect result code 1. Since request codes are distinct, at most one branch runs. For
			// example, request 4 with result 1 fills the distance fields.
			if(requestCode==1&&resultCode==1){
				city=data.getStringExtra("address");
				city_code=data.getStringExtra("code");
				tv_city1.setText("所在城市:"+data.getStringExtra("address"));
				tv_city2.setText("所在城市:"+data.getStringExtra("address"));
			}if(requestCode==2&&resultCode==2){
				hygz=data.getStringExtra("hygz");
				hygz_code=data.getStringExtra("hygzCode");
				tv_gongzong.setText("工种:"+data.getStringExtra("hygz"));
			}
			
			if(requestCode==3&&resultCode==1){
				sex=data.getStringExtra("var1");
				sex_code=data.getStringExtra("var1");
				xb1.setText("性别:"+data.getStringExtra("var1"));
				xb2.setText("性别:"+data.getStringExtra("var1"));
			}
			
			if(requestCode==4&&resultCode==1){
				jl=data.getStringExtra("var1");
				// Distance is the one single-value picker whose code ("var2") differs from its
				// shown text ("var1").
				jl_code=data.getStringExtra("var2");
				jl1.setText("距离:"+data.getStringExtra("var1"));
				jl2.setText("距离:"+data.getStringExtra("var1"));
			}
			
			if(requestCode==5&&resultCode==1){
				age=data.getStringExtra("var1");
				age_code1=data.getStringExtra("var1");
				age_code2=data.getStringExtra("var2");
				// Both bounds are shown. For example, var1 "20" and var2 "30" give "年龄:20-30岁",
				// while age keeps only the lower bound.
				age1.setText("年龄:"+age_code1+"-"+age_code2+"岁");
				age2.setText("年龄:"+age_code1+"-"+age_code2+"岁");
			}
			
			if(requestCode==6&&resultCode==1){
				danwei=data.getStringExtra("var1");
				danwei_code=data.getStringExtra("var1");
				tv_danwei.setText("单位:"+data.getStringExtra("var1"));
			}
			
			if(requestCode==7&&resultCode==1){
				gongcheng=data.getStringExtra("var1");
				gongcheng_code=data.getStringExtra("var1");
				tv_gongcheng.setText("工程:"+data.getStringExtra("var1"));
			}
			
		}
	}
	
	public  void gotoquyu(View v){
		// Request code 1 routes the returned "address" and "code" extras to the city fields.
		Intent intent=new Intent(this,TeamSearchAddressActivity.class);
		Bundle bundle=new Bundle();
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}
	
	public  void gotogongzong(View v){
		Intent intent=new Intent(this,TeamSearchHYGZActivity.class);
		Bundle bundle=new Bundle();
		// Request code 2 pairs with result code 2, and the reply carries "hygz" and "hygzCode".
		startActivityForResult(intent, 2);
	}
	
	public void gotoxingbie(View v){
		Log.e(TAG,"gotoxingbie");
		// Sex and distance open the same list screen. "flag" selects which list it shows, and
		// request codes 3 and 4 keep the replies apart.
		Intent intent = new Intent(this,QuanZiBaseArrayMainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("flag", "xingbie");
		intent.putExtras(bundle);
		startActivityForResult(intent, 3);
	}
	
	public void gotojuli(View v){
		Log.e(TAG,"gotojuli");
		Intent intent = new Intent(this,QuanZiBaseArrayMainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("flag", "juli");
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}
	
	public void gotoage(View v){
		Log.e(TAG,"age");
		// Age uses the two-value edit screen because its reply carries a minimum in "var1" and a
		// maximum in "var2".
		Intent intent = new Intent(this,QuanZiBaseEdit_Two_MainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("flag", "age");
		intent.putExtras(bundle);
		startActivityForResult(intent, 5);
	}
	
	public void danwei(View v){
		Log.e(TAG,"danwei");
		// Employer and project share one edit screen, told apart by "flag" and by request codes 6
		// and 7.
		Intent intent = new Intent(this,QuanZiBaseEditMainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("flag", "danwei");
		intent.putExtras(bundle);
		startActivityForResult(intent, 6);
	}
	
	public void gongcheng(View v){
		Log.e(TAG,"gongcheng");
		Intent intent = new Intent(this,QuanZiBaseEditMainActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("flag", "gongcheng");
		intent.putExtras(bundle);
		startActivityForResult(intent, 7);
	}
	
	public void gotofriend1(View view) {
		// Sends every filter code, including empty ones, with pageid "4", ryfl "1" and the group
		// id.
		Intent intent = new Intent(this, QuanZiFriendActivity.class);
		intent.putExtra("title", "工人搜索结果");
		intent.putExtra("pageid", "4");
		intent.putExtra("city_code", city_code);
		intent.putExtra("hygz_code", hygz_code);
		intent.putExtra("sex_code", sex_code);
		intent.putExtra("jl_code", jl_code);
		intent.putExtra("agemin", age_code1);
		intent.putExtra("agemax", age_code2);
		intent.putExtra("danwei_code", danwei_code);
		intent.putExtra("gongcheng_code", gongcheng_code);
		intent.putExtra("ryfl", "1");		//1-工人			2-雇主
		intent.putExtra("groupid",groupid);
		startActivity(intent);
	}
	
	public void gotofriend2(View view) {
		// Same extras as gotofriend1 except the title, and ryfl "2".
		Intent intent = new Intent(this, QuanZiFriendActivity.class);
		intent.putExtra("pageid", "4");
		intent.putExtra("title", "雇主搜索结果");
		intent.putExtra("city_code", city_code);
		intent.putExtra("hygz_code", hygz_code);
		intent.putExtra("sex_code", sex_code);
		intent.putExtra("jl_code", jl_code);
		intent.putExtra("agemin", age_code1);
		intent.putExtra("agemax", age_code2);
		intent.putExtra("danwei_code", danwei_code);
		intent.putExtra("gongcheng_code", gongcheng_code);
		intent.putExtra("ryfl", "2");		//1-工人			2-雇主
		intent.putExtra("groupid",groupid);
		startActivity(intent);
	}
	
}
