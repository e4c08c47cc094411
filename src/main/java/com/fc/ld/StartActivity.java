/*
 * Decides where the app goes on launch and syncs the signed-in user's data. init checks
 * connectivity, then reads saved credentials: with a saved login and application.isLogin already
 * set it starts the sync thread directly; without isLogin it signs in through hideLogin and starts
 * the thread only when loginMethod accepts the reply; with nothing saved the "firststart"
 * preference picks the welcome or main screen. run, on the worker thread, registers the push
 * alias, prepares the local encrypted database, pulls each name in tables and stores it locally,
 * then posts message 1 so mHandler loads the profile on the main thread and opens the next screen.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.dao.ProcessDateDao;
import com.fc.ld.dao.SQLConnection;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.manager.LoginManager;
import com.fc.ld.manager.ProcessDataManager;
import com.fc.ld.utils.BlackList;
import com.fc.ld.utils.CopyDB;
import com.fc.ld.utils.GetPhoneInfo;
import com.umeng.message.PushAgent;
import com.teltatec.kitsdk.feiwork.UpDataFc;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.group.ECInviterMsg;
import com.yuntongxun.ecsdk.im.group.ECJoinGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECProposerMsg;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 系统启动页
 * 
 */
public class StartActivity extends Activity implements Runnable {
	private SharedPreferences preferences;
	private LDApplication application;
	private Map<String, String> map;
	private String phone = "";
	private String pwd = "";
	private LoginManager userManager;
	/**
	 * Table names pulled in order by run; tablenum indexes both this array and uploadSure.
	 */
	private String[] tables = { "yg_user", "YG_INFORMATION", "YG_INSTITUTE",
			"YG_INSTITUTE_WORK","GR_USER", "GR_PRICE","SYS_PHONEUSER"};
	/**
	 * Starts at 0 and is only ever incremented, so a second run on the same instance would skip
	 * the sync loop.
	 */
	private int tablenum;
	/**
	 * Per-table results of uploadDate; only slot 0 is read afterwards.
	 */
	private long[] uploadSure = new long[8];
	private String TAG = "StartActivity";
	PushAgent mPushAgent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		application = (LDApplication) getApplication();

		mPushAgent = PushAgent.getInstance(this);

		init();

	}



	public void init() {
		// Without a network the dialog is shown and nothing else happens, leaving this screen
		// open.
		if (checkNetwork()) {
			map = getLDSharedPreferences(); // 自动登陆
			if (application.isLogin) { // 登陆了
				// When isLogin is already set but no credentials are saved, no thread starts and
				// no screen is opened here.
				if (!map.isEmpty()) {
					Thread thread = new Thread(this);
					thread.start();
				}
			} else { // 未登陆，有记录则直接登陆
				if (!map.isEmpty()) {
					hideLogin(map.get("sjhm"), map.get("dlmm"));
				} else {
					/**
					 * 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
					 */
					preferences = getSharedPreferences("welcome",
							Context.MODE_PRIVATE);
					// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
					boolean isFirstIn = preferences.getBoolean("firststart",
							true);
					// 判断程序第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
					if (isFirstIn) {
						// A missing "firststart" value reads as true and nothing in this activity
						// stores it, so this branch opens the welcome screen unless false has been
						// written elsewhere.
						Intent intent = new Intent(this,
								WelcomeRoleActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(this,
								MainNaviMenuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
			}
		}
	}

	/**
	 * 验证登录
	 */
	public void hideLogin(String sjhm, String dlmm) {
		PhoneUser hp = new PhoneUser();
		hp.setSjhm(sjhm);
		hp.setDlmm(dlmm);

		// The phone number and password are kept in application before the reply is checked; every
		// failure path below clears only the password.
		Map<String, Object> map = requestSever(sjhm, dlmm);
		application.Phone = sjhm;
		application.password = dlmm;
		// An empty map means isRightLogin returned null, since requestSever fills the map only
		// from a non-null reply.
		if (map.size() <= 0) {
			Toast toast = Toast.makeText(this, "登陆失败!", Toast.LENGTH_SHORT);
			toast.show();
			Intent intent = new Intent(this, MainNaviMenuActivity.class);
			application.password = "";
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setFlags replaces rather than adds, so the CLEAR_TOP set above is dropped and the
			// main screen opens as a new task that clears the old one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			this.finish();
		} else {
			loginMethod(map, sjhm);
		}
	}

	private void loginMethod(Map<String, Object> map, String sjhm) {
		// The "error" key is checked first; a reply with neither "error" nor "flag" throws
		// NullPointerException at the flag lookup.
		if(map.keySet().contains("error")){//网络错误
			Toast toast = Toast.makeText(this, "服务器关闭", Toast.LENGTH_SHORT);
			toast.show();
			Intent intent = new Intent(this, MainNaviMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			application.password = "";
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			this.finish();
			return;
		}
		// Only "-1" and "8" count as failures; any other flag, e.g. "1", is treated as success and
		// then requires an "openid" entry.
		switch (map.get("flag").toString()) {
		case "-1":// 密码错误
			application.password = "";
			Toast toast = Toast.makeText(this, "帐号或密码错误！", Toast.LENGTH_SHORT);
			toast.show();
			Intent intent = new Intent(this, MainNaviMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			this.finish();
			break;
		case "8":// 连接服务器超时
			toast = Toast.makeText(this, "连接服务器超时", Toast.LENGTH_SHORT);
			toast.show();
			intent = new Intent(this, MainNaviMenuActivity.class);
			application.password = "";
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			this.finish();
			break;
		default:
			// 记录全局属性
			UpDataFc.URLIP=UrlConstant.HTTP ;
			application.openID = map.get("openid").toString();
			// 记录登录名
			SQLConnection.DATABASE_NAME = sjhm;
			// 标记
			application.isLogin = true;

			// The login globals, including the static SQLConnection.DATABASE_NAME set to the phone
			// number, are written before the thread starts, so run sees them.
			Thread thread = new Thread(this);
			thread.start();
			break;
		}
	}

	/**
	 * 后台程序
	 * 
	 * @param sjhm
	 * @param dlmm
	 * @return
	 */
	private Map<String, Object> requestSever(String sjhm, String dlmm) {
		userManager = new LoginManager();
		GetPhoneInfo gpi = new GetPhoneInfo(StartActivity.this);
		String result = userManager.isRightLogin(sjhm, dlmm, application.GPS,
				gpi.getVersions());
		Map<String, Object> map = new HashMap<String, Object>();

		if (result != null) {
			// Wrapping result in a one-element list and printing it adds surrounding brackets,
			// then replace strips every '[' and ']'; e.g. {"flag":"1"} becomes [{"flag":"1"}] and
			// back again, but brackets inside the reply are removed too.
			List<String> rows = Arrays.asList(new String[] { result });
			String strRt = rows.toString().replace("[", "").replace("]", "");
			JSONObject jasonObject = JSONObject.fromObject(strRt);
			// json-lib's JSONObject implements Map, so the parsed object is returned directly as
			// the reply map.
			map = (Map<String, Object>) jasonObject;
		}
		return map;

	}

	private boolean checkNetwork() {
		boolean netStatus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, so netStatus then stays false.
		if (cwjManager.getActiveNetworkInfo() != null) {
			netStatus = cwjManager.getActiveNetworkInfo().isAvailable();
		}
		if (!netStatus) {
			Builder b = new AlertDialog.Builder(this).setTitle("没有可用的网络")
					.setMessage("请开启网络连接");
			b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Intent mIntent;
					// Above API 10 the wireless settings action is used; older systems open the
					// settings component by its class name.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						mIntent = new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						startActivity(mIntent);
					} else {
						mIntent = new Intent();
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						mIntent.setComponent(comp);
						mIntent.setAction("android.intent.action.VIEW");
						startActivity(mIntent);
					}
				}
			}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			}).create();
			b.show();
		}
		return netStatus;
	}

	/**
	 * 获取本地登陆保存对象 用于完成自动登陆
	 */
	public Map<String, String> getLDSharedPreferences() {
		application.mySharedPreferences = this.getSharedPreferences("login",
				Activity.MODE_PRIVATE);
		Map<String, String> map = new HashMap<String, String>();
		phone = application.mySharedPreferences.getString("username", "");
		pwd = application.mySharedPreferences.getString("pwd", "");

		// Both values must be non-empty; a saved user without a password yields an empty map and
		// is treated as not saved.
		if (phone != null && phone.length() > 0 && pwd != null
				&& pwd.length() > 0) {
			map.put("sjhm", phone);
			map.put("dlmm", pwd);
		}
		return map;
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there even
	 * though run posts from a worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				// 获取个人资料
				PhoneUserDao phoneUserDao = new PhoneUserDao(StartActivity.this);
				// A missing local profile only shows a toast; the role check below then falls
				// through to the main screen.
				PhoneUser User = phoneUserDao
						.findByPhone(application.Phone);
				if (User != null) {
					String tx = User.getTx();
					String txlj = User.getTxlj();
					String qmlj = txlj + tx;
					// tx counts as absent when null, empty, or the text "null" or "NULL"; the
					// avatar fields are then left as they were.
					if (!(tx == null || tx.equals("") || tx.equals("null") || tx
							.equals("NULL"))) {
						application.yhtx = tx;
						application.yhtxlj = txlj + tx;
					}
					application.openID = User.getOpenID();
					// Integer.valueOf throws NumberFormatException if the stored openID is not a
					// decimal integer.
					application.username = Integer.valueOf(User.getOpenID());
					application.role=User.getRyfl();//人员分类
					application.yhnc = User.getYhnc();
					
					// 加载头像
					if (tx == null || tx.length() <= 0) {
						// The default portrait is chosen only for null or empty tx, so a tx of
						// "null" sets neither the avatar path nor a portrait.
						InputStream is = null;
						Resources r = StartActivity.this.getResources();
						String s = User.getXb();
						if (s == null || s.equals(""))
							s = "mr";
						// A blank gender maps to "mr"; a value outside the three cases leaves is
						// null.
						switch (s) {
						case "男":
							is = r.openRawResource(R.drawable.ima_tx_nan);
							break;
						case "女":
							is = r.openRawResource(R.drawable.ima_tx_nv);
							break;
						case "mr":
							is = r.openRawResource(R.drawable.ima_tx_mr);
							break;
						}
						BitmapDrawable bmpDraw = new BitmapDrawable(is);
						application.portrait = bmpDraw;
					}
				} else {
					Toast t = Toast.makeText(StartActivity.this, "USER为空",
							Toast.LENGTH_LONG);
					t.show();
				}
				// Only profiles with ryfl "1" are checked for gr_price rows; with none stored they
				// go to RegisWorkPriceActivity, otherwise to the main screen.
				if (User != null && User.getRyfl().equals("1")) {// 未登记工种价格时跳转到登记页
					
					ProcessDateDao processDateDao=new ProcessDateDao(StartActivity.this);
					Map<String, Object> maps = new HashMap<String, Object>();
					List<Map<String, Object>> list=processDateDao.query("gr_price", maps);
					if(list.size()==0){
						Intent intent = new Intent(StartActivity.this,
								RegisWorkPriceActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						StartActivity.this.finish();
					}
					else
					{
						Intent intent = new Intent(StartActivity.this,
								MainNaviMenuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						StartActivity.this.finish();
					}
				} else {
					Intent intent = new Intent(StartActivity.this,
							MainNaviMenuActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

				// Every path of message 1 ends by finishing this activity.
				StartActivity.this.finish();

				break;
			default:
				break;

			}
		}
	};

	/**
	 * 开始线程用户数据交换
	 */
	@Override
	public void run() {
		try {

			// A failure to set the push alias is only logged, so the sync still runs.
			mPushAgent.addAlias(((LDApplication) this.getApplication()).openID,
					"FeiWork");
		} catch (Exception e) {
			Log.e(TAG, "run'推送:" + e.toString());
		}
		// 创建sqlcipher的数据库
		net.sqlcipher.database.SQLiteDatabase.loadLibs(this);
		// SQLCipher's native libraries are loaded first, before the database file is checked and
		// created.
		CopyDB copy = new CopyDB(this);
		copy.isExistsCreate(SQLConnection
				.UrlDB(this));
		// 交换本地数据库和服务器数据
		Map<String, Object> maps = new HashMap<String, Object>();

		while (tablenum < tables.length) {
			maps.put("openid", ((LDApplication) this.getApplication()).openID);
			maps.put("bm", tables[tablenum]);
			// maps is reused, its two keys overwritten per table. The callback reads tablenum when
			// it runs, so it writes the current table's slot only if invoked before the increment
			// below.
			ProcessDataManager.processDataManager(new BaseActivity.ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {

					// 上传到本地数据
					if (list != null && list.size() > 0) {
						// A null or empty reply stores nothing and leaves that table's slot at 0.
						ProcessDateDao processDateDao = new ProcessDateDao(
								StartActivity.this);
						uploadSure[tablenum] = processDateDao.uploadDate(
								tables[tablenum], list);
					}

				}
			}, maps, UrlConstant.URL_UPLOADPERSONINFO, this);

			tablenum++;
		}
		
		// 判断哪些个表更新成功
		if (uploadSure[0] == 1) {
			// Both branches send what = 1, so the handler runs the same whatever the first table's
			// result.
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
			
		} else {
			mHandler.sendEmptyMessage(1);
		}
		//下载黑名单
		BlackList blackList=new BlackList(this);
		// The blacklist is fetched after message 1 is posted, so it can run while the handler is
		// already switching screens.
		blackList.findAllBlack();
	}


	/**
	 * 群通知 被动推送
	 * 
	 * @param notice
	 */
	public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {

		// Logs the notice only; each type is tested separately and the notice is cast to its
		// matching message class.
		if (notice != null) {
			if (notice.getType() == ECGroupNoticeMessage.ECGroupMessageType.PROPOSE) {
				ECProposerMsg msg = (ECProposerMsg) notice;
				// 有人主动加入群
				Log.e(TAG, "有人主动加入群" + notice.getGroupId()
						+ notice.getSender());
			}
			if (notice.getType() == ECGroupNoticeMessage.ECGroupMessageType.JOIN) {
				ECJoinGroupMsg msg = (ECJoinGroupMsg) notice;
				// 同意加入成功通知
				Log.e(TAG, "某人加入群组成功通知" + notice.getGroupId()
						+ notice.getSender());
			}
			if (notice.getType() == ECGroupNoticeMessage.ECGroupMessageType.INVITE) {
				// 群添加用户回调
				ECInviterMsg inviterMsg = (ECInviterMsg) notice;
				final String groupId = inviterMsg.getGroupId();
				Log.e(TAG, "群加用户，向被邀人发通知:" + groupId
						+ inviterMsg.getSender());
			}
		}
	}

}
