/*
 * Synchronizes a logged-in user's data, then opens the main screen. loadLayoutView starts a
 * background thread. That thread registers a push alias, makes sure the local database exists, and
 * calls callBackServer once per table name with the user's openid, storing each non-empty reply
 * through callUploadDate. The thread then sends message 1 to mHandler. The handler loads the
 * stored phone user, downloads the avatar if the file is missing, copies the user's fields into
 * the application and starts the screen chosen by defaultActivity. OnReceiveGroupNoticeMessage
 * only logs group notices.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.dao.SQLConnection;
import com.fc.ld.entity.PhoneUser;
import com.fc.ld.https.HttpClientDownloadFile;
import com.fc.ld.utils.BlackList;
import com.fc.ld.utils.CopyDB;
import com.umeng.message.PushAgent;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;
import com.yuntongxun.ecsdk.im.group.ECInviterMsg;
import com.yuntongxun.ecsdk.im.group.ECJoinGroupMsg;
import com.yuntongxun.ecsdk.im.group.ECProposerMsg;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadDataActivity extends BaseActivity implements Runnable{
	/**
	 * Index of the table currently being requested; the server callback reads it as well.
	 */
	private int tablenum;

	private String[] tables = { "yg_user","YG_INFORMATION","YG_INSTITUTE","YG_INSTITUTE_WORK", "GR_USER","GR_PRICE","SYS_PHONEUSER" };

	private long[] uploadSure = new long[8];// 各数据表更新结果：1：成功
	PushAgent mPushAgent;
	
	private LDApplication application = null;

	private String TAG = "UploadDataActivity";
	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_upload);
		setLoadNavi(false);
		setHeadRightBackgroundResource(0);
		setPageName(getClass().getName());
		setHeadLeftVisibility(View.INVISIBLE);
		application = (LDApplication)getApplication();
		mPushAgent=PushAgent.getInstance(this);
		// The sync thread starts as soon as the layout is set, so run overlaps the rest of the
		// activity setup.
		new Thread(this).start();



	}

	@Override
	public void findViewById() {

	}

	@Override
	public void processLogic() {

	}

	@Override
	public void setListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void run() {
		// A failure to set the push alias is only logged, so the table sync still runs.
		try{
		mPushAgent.addAlias(((LDApplication)this.getApplication()).openID, "FeiWork");
		}
		catch(Exception e){
			Log.e(TAG, "run'推送:"+e.toString());
		}
		
	
		CopyDB copyDB = new CopyDB(UploadDataActivity.this);
		// The local database is created if it is missing, before any table data is stored.
		copyDB.isExistsCreate(SQLConnection.UrlDB(UploadDataActivity.this));
		// A single map is reused: each pass overwrites "openid" and "bm" with the current values.
		Map<String, Object> maps = new HashMap<String, Object>();
		while (this.tablenum < this.tables.length) {

			maps.put("openid",((LDApplication)this.getApplication()).openID);
			maps.put("bm", this.tables[tablenum]);

			System.out.println("【表明" + maps.get("bm") + maps.get("openid")
					+ "】");
			callBackServer(new ServerDateBack() {

				@Override
				public void dateBack(List<Map<String, Object>> list) {
					// A null or empty reply leaves that table's uploadSure entry at 0.
					if (list != null && list.size() > 0) {
						System.out.println("UploadDataActivity" + tablenum);
						uploadSure[tablenum] = callUploadDate(tables[tablenum],
								list);

					}
				}

			}, maps, UrlConstant.URL_UPLOADPERSONINFO);
			tablenum++;
		}
		// Both branches send what = 1, so the handler takes the same path whatever the first
		// table's result.
		if(uploadSure[0] == 1)
		{
			Message msg = Message.obtain();
			msg.what = 1;
			mHandler.sendMessage(msg);
			
		} else {
			mHandler.sendEmptyMessage(1);
		}
		
		// The blacklist is loaded on this background thread after the handler message has been
		// queued.
		BlackList blackList = new BlackList(this);
		blackList.findAllBlack();	

	}

	
	//更新头像接收器
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		// The no-argument Handler binds to the looper of the thread that builds it; the field is
		// set up while the activity is constructed, so messages are handled on the main thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
					
			switch (msg.what) {
			case 1:
				
				//用手机号从本地查找用户
				PhoneUserDao phoneUserDao = new PhoneUserDao(UploadDataActivity.this);
				// If no local user matches application.Phone, a toast is shown but navigation
				// below still runs.
				PhoneUser User = phoneUserDao.findByPhone(application.Phone);
				if(User != null)
				{
					
					//获得图像名称
					String tx = User.getTx();
					//获得保存地址
					String txlj = User.getTxlj();
					String txljmc = txlj + tx;
					// A name that is null, empty, or the literal text "null" or "NULL" skips the
					// download.
					if(tx!=null && !tx.equals("") && !tx.equals("null") && !tx.equals("NULL"))
					{
						File file = new File(txljmc);
						if(!file.exists()){
							//如果本地图片为空，从服务器拉取
							HttpClientDownloadFile httpClientDownloadFile = new HttpClientDownloadFile();
							String result = httpClientDownloadFile.download(UrlConstant.URL_PERSON_DOWNLOAD_TX, txlj, tx, application.openID);
							// Only a result containing "error" shows the failure toast; otherwise
							// the code goes on as if the file is present.
							if(result.contains("error")){
								Toast.makeText(UploadDataActivity.this, "更新头像失败", Toast.LENGTH_LONG).show();
							}
						}
					}
					
					// The application's identity fields, including openID, are overwritten from
					// the stored user.
					application.openID = User.getOpenID();
					application.username = Integer.valueOf(User.getId());
					application.role = User.getRyfl();
					application.yhnc = User.getYhnc();
					
					// With an image name, the portrait is decoded from txlj + tx. Without one, a
					// built-in image is chosen by the xb field: empty for the default, "男" and "女"
					// for the other two; any other value leaves the stream null.
					if(tx!= null && tx.length() > 0){
						Bitmap bm = BitmapFactory.decodeFile(txljmc);
						Drawable drawable =  new BitmapDrawable(bm);
						application.portrait = drawable;
					}else{
						Resources r = getResources();
						InputStream is = null;
						String s;
						// A null xb is turned into "" because a switch on a null String throws
						// NullPointerException.
						if(User.getXb() == null)
							s = "";
						else 
							s = User.getXb();
						switch (s)
						{
							case "":is = r.openRawResource(R.drawable.ima_tx_mr);
							break;
							case "男":is = r.openRawResource(R.drawable.ima_tx_nan);
							break;
							case "女":is = r.openRawResource(R.drawable.ima_tx_nv);
							break;
						}
						BitmapDrawable bmpDraw = new BitmapDrawable(is);
						application.portrait = bmpDraw;	
					}
				}else{
					Toast.makeText(UploadDataActivity.this, "USER为空", Toast.LENGTH_LONG).show();
				}
				Intent intent = null;
				// Only the two listed defaultActivity values set an intent.
				switch (defaultActivity) {
				case SystemConstant.MainNavi_Person:
					intent = new Intent(UploadDataActivity.this,NaviPersonActivity.class);
					break;



				case SystemConstant.MainNavi_MainMenu:
					intent = new Intent(UploadDataActivity.this,MainNaviMenuActivity.class);
					break;

				}
				System.out.println(TAG + "= " + intent.hashCode());
				startActivity(intent);
				// Finishing removes this screen from the back stack, so Back does not rerun the
				// sync.
				finish();
				
				break;

			}
		}
	};
	//在线接收信息

	public void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
		// Each notice type is checked on its own, and each branch only logs the group and sender.
		if (notice != null) 
		{
            if (notice.getType() == ECGroupNoticeMessage.ECGroupMessageType.PROPOSE) {
            	ECProposerMsg msg = (ECProposerMsg) notice;
            	Log.e(TAG, "有人主动加入群" + notice.getGroupId() + notice.getSender());
            }
            if (notice.getType() == ECGroupNoticeMessage.ECGroupMessageType.JOIN) {
            	 ECJoinGroupMsg msg = (ECJoinGroupMsg) notice;
                 Log.e(TAG, "某人加入群组成功通知" + notice.getGroupId() + notice.getSender());
            }
            if (notice.getType() == ECGroupNoticeMessage.ECGroupMessageType.INVITE) {
            	ECInviterMsg  inviterMsg = (ECInviterMsg ) notice;
                String groupId = inviterMsg.getGroupId();
                Log.e(TAG, "群加用户，向被邀人发通知:" + groupId + inviterMsg.getSender());
            }
        }
	}
}
