/*
 * Drives the home screen, which shows an advertising gallery, a swipeable main menu, a
 * recommendation list and rush-order alerts, and adapts each part to the role held in the
 * application object, where "1" is worker and "2" is employer. The BaseActivity hooks find views
 * first, then processLogic and setListener use them. onStart re-runs init and RoleView on every
 * return, which rebuilds the menu pages and restarts the background load of recommendations and
 * rush orders. A Timer thread and two Handlers pass gallery and exit-confirm state back to the UI
 * thread. Static view fields, a static message list and a static countdown let the static
 * MyBroadcastReceiver update this screen from outside.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.adapter.ImageAdapter;
import com.fc.ld.adapter.MenuPagerView;
import com.fc.ld.adapter.MyGridAdapter;
import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.eckitimdemo.core.DemoDataConstance;
import com.fc.ld.eckitimdemo.core.SDKCoreHelper;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.utils.ActivityCollector;
import com.fc.ld.utils.QuanZi_DownLoadFile_Ty;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页：推荐活源、工单信息
 *
 */
public class MainNaviMenuActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Cast once in loadLayoutView and then read throughout for login state, role, openID, nickname
     * and avatar data.
     */
    private LDApplication application;
    private MenuPagerView pagerView;
    private ViewPager viewPager;
    /**
     * Request parameters for callBackServer; each request in the loader replaces it with a fresh
     * map, so parameters from one query never carry into the next.
     */
    private Map<String, Object> requestMap = new HashMap<String, Object>();

    public TextView titleRecommand;// 推荐标题

    private LinearLayout layoutMainRecommend;// 推荐列表

    public TextView text1;
    public TextView text2;
    public TextView text3;
    public TextView text4;// 项目名称
    public TextView text5;// 工种
    public TextView text6;// 工时
    public TextView text7;// 雇主
    public TextView text8;// 需要人数
    public TextView text9;// 已申请人数
    public TextView text10;// 时间
    public TextView text11;// 发布标注
    public TextView text12;// 详情
    public TextView yhnc;// 自由人推荐
    public RatingBar rating_employee_lb_xx;// 自由人推荐
    public ImageView image1;// 在线
    public ImageView image2;// 代电话
    public ImageView image3;
    public ImageView image4;
    public ImageView menu_dot_1;// 菜单小圈
    public ImageView menu_dot_2;// 菜单小圈
    public ImageView menu_dot_3;// 菜单小圈
    public GridView gridViewOther;

    private ImageView ima_menu_left;
    private ImageView ima_menu_right;
    public TextView menu_info_count;// menu消息量

    /**
     * These three lists are filled by the server callbacks in MainMenuListAysnTask and read later
     * in its onPostExecute; each keeps its last non-null value until a new callback overwrites it.
     */
    private List<Map<String, Object>> list1;// 项目推荐
    private List<Map<String, Object>> list2;// 自由人推荐
    private List<Map<String, Object>> list3;// 抢单信息
    /**
     * Holds the result of getLDSharedPreferences, either empty or with the keys "sjhm" and "dlmm".
     */
    private Map<String, String> map;// 保存的登录信息

    /**
     * Public action string; the receiver registered by this activity listens for the bare
     * "MainNaviMenuActivity", not for this value.
     */
    public static final String action = "com.fc.ld.MainNaviMenuActivity";
    /* 广告轮播Gallery相关 */
    private Gallery gallery;
    /**
     * Next gallery position; the timer thread writes it and the UI handler reads it when it calls
     * setSelection.
     */
    private int index = 0;// 轮播图目标位置
    private ImageView[] mImageViewIds;// 小点图片集合
    /* 主菜单ViewPager相关Start */
    private RelativeLayout layoutleft;
    private RelativeLayout layoutRight;
    private Button gointo;
    private ArrayList<View> pageViews;
    private ImageView[] menuImageViewIds;
    /**
     * Static so that the static MyBroadcastReceiver can reach these views; they are only valid
     * after findViewById has run for the current instance.
     */
    static RelativeLayout menu_rushorder;// 抢单信息
    static TextView txt_rushnum;// 抢单数量
    static TextView text_content;// 动态信息

    /**
     * Grid adapter that onItemClick asks for the clicked label.
     */
    static private MyGridAdapter adapter = null;
    /**
     * Shared log of the "fctype" value of every push handled by MyBroadcastReceiver; "qd" entries
     * are counted for the rush-order badge and cleared when the gointo button is pressed.
     */
    private static List<String> list = new ArrayList<String>();
    /**
     * Number of rush orders from the last load, used by RoleView to decide whether the worker
     * badge is shown.
     */
    private int qd_count = 0;
    private static TextView txt_sec;// 抢单时间,秒
    private static TextView txt_min;// 抢单时间,分
    /**
     * Running 15-minute countdown, or null when none runs; MyCount.onFinish resets it to null so
     * the next push starts a new one.
     */
    static MyCount count;// 抢单倒计时
    /**
     * Selected main-menu page, remembered so that InItPage restores the same page and dot after a
     * rebuild.
     */
    private int current_page = 0;// 当前的页
    private TextView selectAllRecommand;// 查询更多

    /**
     * Gallery length used for the modulo in onItemSelected; it must match the three dots in
     * mImageViewIds.
     */
    private static final int IMAGE_COUNT = 3;
    private Timer timer;// 广告轮播定时器
    /**
     * Sets the layout and, for a logged-in user only, initialises the chat SDK with the openID as
     * user id and installs the custom chat UI before any chat screen can open.
     */
    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_mainmenu);
        application = (LDApplication) getApplication();

        setHeadLeftVisibility(View.INVISIBLE);
        setPageName(getClass().getName());
        setHeadPortraitVisibility(View.VISIBLE);
        setHeadRightVisibility(View.VISIBLE);
        if (application.isLogin) {
            DemoDataConstance.USERID = String.valueOf(application.openID);
            ECDeviceKit.init(DemoDataConstance.USERID,
                    this.getApplicationContext(), SDKCoreHelper.getInstance());
            CustomUIAndActionManager.initCustomUI();
            Log.e("MainNav", "容联初始化...");
        }
    }

    @Override
    protected void onHeadRightButton(View v) {
        super.onHeadRightButton(v);
        Intent intent = new Intent(this, RoleOptionActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * The avatar opens the property screen for a logged-in user and the login screen otherwise.
     */
    @Override
    protected void onHeadPortrait(View v) {
        if (application.isLogin) {
            Intent intent = new Intent(this, MenuPropertyActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Binds every view the later hooks need; processLogic, setListener and InItPage all
     * dereference these fields, so this must run before them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void findViewById() {
        viewPager = (ViewPager) findViewById(R.id.menu_pager);


        text_content = (TextView) findViewById(R.id.text_content);
        gallery = (Gallery) findViewById(R.id.gallery);
        /* 主菜单相关 */
        layoutleft = (RelativeLayout) findViewById(R.id.menu_left);
        layoutRight = (RelativeLayout) findViewById(R.id.menu_right);
        gointo = (Button) findViewById(R.id.gointo);
        menu_rushorder = (RelativeLayout) findViewById(R.id.menu_rushorder);
        txt_sec = (TextView) findViewById(R.id.txt_sec);// 抢单时间,秒
        txt_min = (TextView) findViewById(R.id.txt_min);// 抢单时间,分
        txt_rushnum = (TextView) findViewById(R.id.txt_rushnum);// 抢单数量
        // Three gallery dots; onItemSelected indexes this array with position % IMAGE_COUNT, so
        // its length must stay equal to IMAGE_COUNT.
        mImageViewIds = new ImageView[]{(ImageView) findViewById(R.id.dot_1),
                (ImageView) findViewById(R.id.dot_2),
                (ImageView) findViewById(R.id.dot_3),};
        // Same dot views as menu_dot_1..3, held in an array so InItPage and the page listener can
        // index them by page number.
        menuImageViewIds = new ImageView[]{
                (ImageView) findViewById(R.id.menu_dot_1),
                (ImageView) findViewById(R.id.menu_dot_2),
                (ImageView) findViewById(R.id.menu_dot_3)};


        /* 推荐活源、工单信息 */
        layoutMainRecommend = (LinearLayout) findViewById(R.id.main_navi_recommend);
        selectAllRecommand = (TextView) findViewById(R.id.select_all_recommand);
        titleRecommand = (TextView) findViewById(R.id.title_recommand);// 动态推荐
        menu_dot_1 = (ImageView) findViewById(R.id.menu_dot_1);
        menu_dot_2 = (ImageView) findViewById(R.id.menu_dot_2);
        menu_dot_3 = (ImageView) findViewById(R.id.menu_dot_3);
        ima_menu_right = (ImageView) findViewById(R.id.ima_menu_right);
        ima_menu_left = (ImageView) findViewById(R.id.ima_menu_left);
        menu_info_count = (TextView) findViewById(R.id.menu_info_count);// 信息量

    }

    /**
     * Registers the notice receiver, fills the header and starts the gallery timer; registering
     * here pairs with the unregister in onDestroy, which would throw if the receiver had never
     * been registered.
     */
    @Override
    public void processLogic() {
        // 加载动态监听广播
        registerBoradcastReceiver();

        // 初始化动态公告数据
        if (SystemConstant.dd_02_list.size() > 0) {
            // Shows the first queued notice at start-up; later notices come through
            // mBroadcastReceiver.
            text_content.setText(SystemConstant.dd_02_list.get(0));
        }

        // A logged-in user gets a nickname header and, when an avatar id exists, an avatar
        // download on a new thread; a guest gets the guest image and the name "游客".
        if (application.isLogin) {
            setHeadName("" + application.yhnc);
            if (application.yhtx != null) {
                // 下载头像
                QuanZi_DownLoadFile_Ty down = new QuanZi_DownLoadFile_Ty(head_portrait,
                        application.yhtx, application.yhtxlj, QuanZi_VarInfo.touxiang);
                // The download runs off the UI thread; it is given the header portrait view to
                // update.
                new Thread(down.connectNet).start();
            }
        } else {
            setHeadPortraitBackgroundResource(R.drawable.login_youke);
            setHeadName("游客");
        }

        map = getLDSharedPreferences();

        // 未登录但保存了登录信息时，跳转到登录页面
        if (!application.isLogin && (!map.isEmpty())) {
            // A guest with saved credentials is sent to the login screen; an empty map from
            // getLDSharedPreferences means nothing was saved and the guest stays here.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        /* 设置可以监控gallery滚动的adapter */
        ImageAdapter adapter = new ImageAdapter(this);
        // The ImageAdapter feeds the gallery, whose selection changes drive onItemSelected and the
        // dots.
        gallery.setAdapter(adapter);
        // First switch after 5000 ms, then every 5000 ms; the task runs on the Timer's own thread
        // and only posts to the UI handler.
        timer = new Timer();
        timer.schedule(task, 5000, 5000);

        // Builds the menu pages once here; init calls it again on every onStart.
        InItPage();
    }

    /**
     * Reads the saved phone and password from the private "login" preferences and also stores that
     * preferences object on the application. The map is filled only when both values are
     * non-empty; for example a saved phone with an empty password returns an empty map.
     */
    public Map<String, String> getLDSharedPreferences() {
        application.mySharedPreferences = getSharedPreferences(
                "login", Context.MODE_PRIVATE);

        Map<String, String> map = new HashMap<String, String>();
        String phone = application.mySharedPreferences.getString("username", "");
        String pwd = application.mySharedPreferences.getString("pwd", "");
        // 将登录的手机号和密码存入容器中
        if (phone != null && phone.length() > 0 && pwd != null
                && pwd.length() > 0) {
            // Keys "sjhm" and "dlmm" are the request names for phone and password, not the
            // preference keys.
            map.put("sjhm", phone);
            map.put("dlmm", pwd);
        }
        return map;
    }

    @Override
    public void setListener() {
        // Both menu tiles, the gointo button and the "more" link all go to onClick, which tells
        // them apart by view id and role.
        layoutleft.setOnClickListener(this);
        layoutRight.setOnClickListener(this);


        gointo.setOnClickListener(this);
        gallery.setOnItemSelectedListener(this);
        selectAllRecommand.setOnClickListener(this);


    }


    /**
     * Maps the label of the clicked grid item to a screen; "账户", "排行榜", "团队" and "联盟" need a login
     * and otherwise show a toast. "支付", "寻材机", "我的商店", "添加" and "更多" do nothing, and "活动" only
     * shows a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        String arg = (String) adapter.getItem(arg2);
        // A switch on a String calls equals on the label, so the label must not be null.
        switch (arg) {
            case "账户":
                if (application.isLogin) {
                    Intent intent = new Intent(this, MenuBillActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                }
                break;
            case "签到":
                Intent intent = new Intent(this, MenuSigninActivity.class);
                startActivity(intent);

                break;
            case "排行榜":
                if (application.isLogin) {
                    Intent intent05 = new Intent(this, MenuRankActivity.class);
                    startActivity(intent05);
                } else {
                    Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                }
                break;

            case "属性":
                Intent intent01 = new Intent(this, MenuPropertyActivity.class);
                startActivity(intent01);
                break;
            case "团队":
                if (application.isLogin) {
                    Intent intent06 = new Intent(this, TeamActivity.class);
                    // "团队" and "联盟" open the same TeamActivity and differ only in the "tdfl"
                    // extra, "1" or "2".
                    intent06.putExtra("tdfl", "1");
                    startActivity(intent06);
                } else {
                    Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                }
                break;
            case "联盟":
                if (application.isLogin) {
                    Intent intent07 = new Intent(this, TeamActivity.class);
                    intent07.putExtra("tdfl", "2");
                    startActivity(intent07);
                } else {
                    Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                }
                break;
            case "支付":

                break;
            case "活动":
                Toast.makeText(this, "活动敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case "资讯中心":
                Intent intent08 = new Intent(this, MenuConsultCenterActivity.class);
                startActivity(intent08);
                break;
            case "寻材机":

                break;
            case "公共活源":
                Intent intent1 = new Intent(this, MenuPublicWork.class);
                startActivity(intent1);
                break;
            case "我的商店":

                break;
            case "投诉":
                Intent intent2 = new Intent(this, MenuComplaintActivity.class);
                startActivity(intent2);
                break;
            case "添加":

                break;
            case "评价":
                Intent intent3 = new Intent(this, MenuEvaluateActivity.class);
                startActivity(intent3);
                break;
            case "反馈":
                Intent intent4 = new Intent(this, MenuFeedbackActivity.class);
                startActivity(intent4);
                break;
            case "查找人员":
                Intent intent5 = new Intent(this, MenuSearchPerson.class);
                startActivity(intent5);
                break;
            case "劳动助手":
                Intent intent6 = new Intent(this, MenuHelpActivity.class);
                startActivity(intent6);
                break;
            case "更多":

                break;
            default:
                break;

        }

    }

    /**
     * Runs on every visible return, so header, role labels, menu pages and the recommendation list
     * are refreshed after the login or role screens close.
     */
    @Override
    protected void onStart() {
        super.onRestart();
        // init may set the role to "2" for a guest, so it must run before RoleView, which reads
        // the role.
        init();
        RoleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends the TimerTask, so it cannot post gallery moves after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        this.unregisterReceiver(mBroadcastReceiver);

    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // The filter and the receiver's only case both use the bare string "MainNaviMenuActivity",
        // so senders must broadcast that exact action.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("MainNaviMenuActivity");
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 动态公告广播接受器
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Updates the notice line from SystemConstant.dd_02_list, which senders fill before
        // broadcasting. With several queued notices the last one is shown and the loop then
        // removes entries from the shared list; with exactly one, it is shown and kept.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "MainNaviMenuActivity":

                    if (SystemConstant.dd_02_list.size() > 1) {
                        text_content.setText(SystemConstant.dd_02_list.get(SystemConstant.dd_02_list.size() - 1));

                        for (int i = 0; i < SystemConstant.dd_02_list.size() - 1; i++) {

                            SystemConstant.dd_02_list.remove(i);

                        }
                    } else if (SystemConstant.dd_02_list.size() == 1) {

                        text_content.setText(SystemConstant.dd_02_list.get(0));
                    }

                    break;

            }
        }
    };
    /**
     * Static flag for the double-back exit; exit sets it and mHandler clears it two seconds later.
     */
    private static boolean isExit = false;
    /**
     * Removes every entry equal to str; stepping i back after each removal keeps the next element,
     * which has shifted into index i, from being skipped. For ["qd","zb","qd"] and "qd" the list
     * ends as ["zb"]. A null list is ignored.
     */
    private void clearSameDate(List<String> list, String str) {
        if (list == null)
            return;
        // Uses equals on each element, so the list must hold no null entries.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(str)) {
                list.remove(i);
                i--;
            }
        }
        list.remove(str);
    }

    /**
     * The gointo button is handled first and for any role; the role-specific switch that follows
     * only has cases for the tiles, the "more" link and the header title.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gointo) {
            // Clearing the "qd" entries resets the count that MyBroadcastReceiver shows, so the
            // next push starts again from 1.
            clearSameDate(list, "qd");
            // 去掉抢单提醒
            txt_rushnum.setText("");
            // Also clears the message badge kept by BaseActivity.
            BaseActivity.txt_msgNum.setText("");

            if (application.isLogin) {
                Intent intent = new Intent(this, EmployeeOrderActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
        // For an employer the left tile opens the employer list behind a login check and the right
        // tile opens public work; the header title reaches here only for a guest, because init
        // sets that listener only then.
        if (application.role.equals("2")) {
            switch (v.getId()) {
                case R.id.select_all_recommand:
                    Toast.makeText(this, "开发中……",Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_left:
                    if (application.isLogin) {
                        Intent intent = new Intent(MainNaviMenuActivity.this,
                                EmployerOneList.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "请先登录您的账号",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.menu_right:// 跳转公共活源页面
                    Intent intent = new Intent(MainNaviMenuActivity.this,
                            MenuPublicWork.class);
                    startActivity(intent);

                    break;
                case R.id.head_title:
                    Intent intent1 = new Intent(MainNaviMenuActivity.this,
                            EmployeeSearchActivity.class);
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        } else if (application.role.equals("1")) {
            // For a worker the left tile opens public work without a login check and the right
            // tile opens trade and schedule settings behind one.
            switch (v.getId()) {
                case R.id.select_all_recommand:
                    Toast.makeText(this, "开发中……",Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_left:// 公共活源
                    Intent intent = new Intent(MainNaviMenuActivity.this,
                            MenuPublicWork.class);
                    startActivity(intent);
                    break;
                case R.id.menu_right:// 工种、工期设置
                    if (application.isLogin) {
                        Intent intent1 = new Intent(MainNaviMenuActivity.this,
                                EmployeeChooseWorkSet.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(this, "请先登录您的账号",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns the application's portrait drawable into a bitmap for the header. A BitmapDrawable
     * gives its own bitmap; a nine-patch is drawn into a new bitmap of half its intrinsic width
     * and height, with ARGB_8888 when it is not opaque and RGB_565 when it is; any other drawable
     * gives null.
     */
    Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth() / 2,
                            drawable.getIntrinsicHeight() / 2,
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the full intrinsic size before drawing, since a nine-patch has no
            // bounds of its own to draw with.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Applies the role to the header and tiles and starts a new recommendation load; it runs on
     * every onStart, after init has settled the role.
     */
    private void RoleView() {


        setHeadRigntDrawable(R.drawable.role_selector);
        // Clears and reloads the list before the role branches run; the rows appear later, in the
        // task's onPostExecute.
        mainMenuList();

        // An employer gets the employer text and tile images and no badge; a worker gets worker
        // images and a badge that shows qd_count when logged in and either an order count or a
        // rush count is above zero.
        if (application.role.equals("2")) {
            setHeadRightText("雇主");
            ima_menu_left.setImageResource(R.drawable.menu_left_bg);
            ima_menu_right.setImageResource(R.drawable.menu_right_bg);


            menu_info_count.setVisibility(View.GONE);


        } else if (application.role.equals("1")) {
            setHeadRightText("工人");
            ima_menu_left.setImageResource(R.drawable.menu_left_worker);
            ima_menu_right.setImageResource(R.drawable.menu_right_worker);
            // 存在订单信息和抢单信息（数量大于0）
            if (application.isLogin
                    && (application.dd_01_count > 0 || qd_count > 0)) {
                menu_info_count.setVisibility(View.VISIBLE);
                // The badge shows qd_count from the previous load; the new load updates it again
                // in onPostExecute.
                menu_info_count.setText(qd_count + "");
            }
        }
    }

    // 更新广告小圆点
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The gallery position can grow without limit, so it is folded into 0..2. For position 4,
        // pos is 1: dot 1 turns active and dots 0 and 2 inactive.
        int pos = position % IMAGE_COUNT;

        mImageViewIds[pos].setImageDrawable(getBaseContext().getResources()
                .getDrawable(R.drawable.mainmenu_dot_active));
        if (pos > 0) {
            mImageViewIds[pos - 1].setImageDrawable(getBaseContext()
                    .getResources().getDrawable(R.drawable.mainmenu_dot_inactive));
        }
        if (pos < IMAGE_COUNT - 1) {
            mImageViewIds[pos + 1].setImageDrawable(getBaseContext()
                    .getResources().getDrawable(R.drawable.mainmenu_dot_inactive));
        }

        // At pos 0 there is no left neighbour, so the last dot is cleared instead, covering the
        // wrap from the last image back to the first.
        if (pos == 0) {
            mImageViewIds[IMAGE_COUNT - 1].setImageDrawable(getBaseContext()
                    .getResources().getDrawable(R.drawable.mainmenu_dot_inactive));
        }
    }

    /**
     * Required by OnItemSelectedListener; no dot changes when nothing is selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    // 定时切换广告图
    private TimerTask task = new TimerTask() {

        /**
         * 给handler发送消息sendMessage(Message msg)
         */
        @Override
        public void run() {
            // Runs on the Timer thread, so it only computes the next position and leaves the view
            // change to the handler on the UI thread.
            Message message = new Message();
            // 0x002 equals the case 2 that handler switches on.
            message.what = 0x002;
            // Reads the current selection and adds one; for selection 7 the handler moves the
            // gallery to 8.
            index = gallery.getSelectedItemPosition();
            index++;
            handler.sendMessage(message);
        }
    };

    /**
     * Removing the old rows first keeps a reload from adding a second copy of the list.
     */
    private void mainMenuList() {
        layoutMainRecommend.removeAllViews();
        MainMenuListAysnTask mainMenuListAysnTask = new MainMenuListAysnTask();
        mainMenuListAysnTask.execute();
    }

    /* 加载推荐列表和抢单信息 */
    private class MainMenuListAysnTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Runs the queries off the UI thread: recommended workers for an employer, recommended
         * work for a worker, and rush orders only for a logged-in worker. The callbacks write into
         * list1, list2 and list3, which onPostExecute reads.
         */
        @Override
        protected Integer doInBackground(Void... arg0) {
            if (application.role.equals("2")) {
                requestMap = new HashMap<String, Object>();
                callBackServer(new ServerDateBack() {
                    @Override
                    public void dateBack(List<Map<String, Object>> list) {
                        // A null reply leaves the previous list2 in place.
                        if (list != null) {
                            list2 = list;
                        }
                    }
                }, requestMap, UrlConstant.URL_QUERY_RECOMMEND_EMPLOYEE);
            } else if (application.role.equals("1")) {
                requestMap = new HashMap<String, Object>();
                callBackServer(new ServerDateBack() {
                    @Override
                    public void dateBack(List<Map<String, Object>> list) {
                        if (list != null) {
                            list1 = list;
                        }
                    }
                }, requestMap, UrlConstant.URL_QUERY_RECOMMEND_WORK);
            }
            /* 查询抢单信息 */
            requestMap = new HashMap<String, Object>();
            // The rush-order query is keyed by the user's openID, read fresh from the application
            // object.
            requestMap.put(
                    "openid",
                    ((LDApplication) MainNaviMenuActivity.this.getApplication()).openID);

            if (application.isLogin && (application.role.equals("1"))) {
                callBackServer(new ServerDateBack() {
                    @Override
                    public void dateBack(List<Map<String, Object>> list) {
                        // An empty reply leaves list3 unchanged, so the badge below keeps the last
                        // non-empty result.
                        if (list != null && list.size() > 0) {
                            list3 = list;
                        }
                    }
                }, requestMap, UrlConstant.URL_QUERYHIER);

            }
            return null;
        }

        /**
         * Runs on the UI thread: inflates one row per recommendation into layoutMainRecommend,
         * sets the title, then shows or hides the rush-order parts. The public text and image
         * fields are reused for each row, so after the loop they point at the views of the last
         * row.
         */
        @Override
        protected void onPostExecute(Integer integer) {
            // 客户端布局设置
            if (application.role.equals("2")) {
                // 员工推荐
                if (list2 != null) {
                    // Employer view: each row shows a worker's trade, verification, gender,
                    // nickname and credit stars, with chat, call and detail actions.
                    for (int i = 0; i < list2.size(); i++) {
                        View view = View
                                .inflate(MainNaviMenuActivity.this,
                                        R.layout.row_employee, null);

                        text1 = (TextView) view
                                .findViewById(R.id.txt_employee_gz);
                        text2 = (TextView) view.findViewById(R.id.layout_sfrz);
                        text3 = (TextView) view
                                .findViewById(R.id.layout_distance);
                        text4 = (TextView) view
                                .findViewById(R.id.text_check_detail);
                        text10 = (TextView) view
                                .findViewById(R.id.txt_employee_xb);
                        image2 = (ImageView) view.findViewById(R.id.img_star);
                        image3 = (ImageView) view.findViewById(R.id.image_1);
                        image4 = (ImageView) view.findViewById(R.id.image_2);
                        yhnc = (TextView) view
                                .findViewById(R.id.txt_employee_yhnc);
                        rating_employee_lb_xx = (RatingBar) view
                                .findViewById(R.id.rating_employee_lb_xx);

                        // Credit level "1" to "9" becomes half its value in stars, for example "7"
                        // becomes 3.5; any other value leaves the bar at its layout default.
                        switch ("" + list2.get(i).get("xydj")) {
                            case "1":
                                rating_employee_lb_xx.setRating(0.5f);
                                break;
                            case "2":
                                rating_employee_lb_xx.setRating(1.0f);
                                break;
                            case "3":
                                rating_employee_lb_xx.setRating(1.5f);
                                break;
                            case "4":
                                rating_employee_lb_xx.setRating(2.0f);
                                break;
                            case "5":
                                rating_employee_lb_xx.setRating(2.5f);
                                break;
                            case "6":
                                rating_employee_lb_xx.setRating(3.0f);
                                break;
                            case "7":
                                rating_employee_lb_xx.setRating(3.5f);
                                break;
                            case "8":
                                rating_employee_lb_xx.setRating(4.0f);
                                break;
                            case "9":
                                rating_employee_lb_xx.setRating(4.5f);
                                break;
                            case "10":
                                rating_employee_lb_xx.setRating(10.0f);
                                break;
                            default:
                                break;
                        }
                        // Values are concatenated with "" so that a missing key shows as the text
                        // "null" instead of throwing.
                        text1.setText(list2.get(i).get("gzmc") + "");
                        text2.setText(("" + list2.get(i).get("sfrz")).equals("1") ? "已认证"
                                : "未认证");
                        text10.setText(list2.get(i).get("xb") + "");
                        yhnc.setText(list2.get(i).get("yhnc") + "");
                        layoutMainRecommend.addView(view);

                        // Unlike the text fields, these call toString directly, so each row must
                        // carry "sjhm", "openid" and "yhnc".
                        final String sjhm = list2.get(i).get("sjhm").toString();// 电话号码
                        final String gropenid = list2.get(i).get("openid")
                                .toString();// 工人openid
                        final String grnc = list2.get(i).get("yhnc").toString();// 用户昵称

                        // On the user's own row the icons switch to chat1 and tel1 and no
                        // listeners are added, so the user cannot chat with or call themselves.
                        if (gropenid.equals(application.openID)) {
                            image3.setImageDrawable(getResources().getDrawable(
                                    R.drawable.chat1));
                            image4.setImageDrawable(getResources().getDrawable(
                                    R.drawable.tel1));
                        } else {
                            // The chat target is the worker's openID and the shown contact name is
                            // the nickname; the custom UI is installed again before each chat
                            // opens.
                            image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (application.isLogin) {
                                        CustomUIAndActionManager.initCustomUI();
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                ECChattingActivity.class);
                                        // The flag is needed because the activity is started from
                                        // CCPAppManager's context, and starting from a
                                        // non-Activity context requires a new task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra(
                                                "com.yuntongxun.kitsdk.conversation.target",
                                                gropenid);
                                        intent.putExtra(
                                                "contact_user",
                                                grnc);
                                        CCPAppManager.getContext()
                                                .startActivity(intent);
                                    } else {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                "请登录账号", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                            image4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the dialer with the row's number; each listener keeps
                                    // its own final copy of the values from its loop pass.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("tel://" + sjhm));
                                    startActivity(intent);
                                }
                            });
                        }

                        // The detail link opens the employer list screen with the worker's openID
                        // as "detailFlag".
                        text4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        MainNaviMenuActivity.this,
                                        EmployerOneList.class);
                                intent.putExtra("detailFlag", gropenid);
                                startActivity(intent);
                            }
                        });

                    }
                    // The title changes only when the list is non-null, so a failed first load
                    // keeps the layout's default title.
                    titleRecommand.setText("优秀工人推荐");
                }
            } else if (application.role.equals("1")) {
                // 项目推荐
                if (list1 != null) {
                    // Worker view: each row shows a job's unit, trade, dates and hours, employer,
                    // needed and applied headcount, and label text.
                    for (int i = 0; i < list1.size(); i++) {
                        View view = View.inflate(MainNaviMenuActivity.this,
                                R.layout.row_project, null);
                        // 初始化组件
                        text4 = (TextView) view.findViewById(R.id.text_unit_name);
                        text5 = (TextView) view.findViewById(R.id.text_worktype);
                        text6 = (TextView) view.findViewById(R.id.text_work_time);
                        text7 = (TextView) view.findViewById(R.id.text_employer);
                        text8 = (TextView) view.findViewById(R.id.text_need_worker);
                        text9 = (TextView) view.findViewById(R.id.text_already_worker);
                        text10 = (TextView) view.findViewById(R.id.text_time);
                        text11 = (TextView) view.findViewById(R.id.text_flbz);
                        text12 = (TextView) view
                                .findViewById(R.id.text_check_detail);
                        image1 = (ImageView) view.findViewById(R.id.image_1);
                        image2 = (ImageView) view.findViewById(R.id.image_2);
                        // 设置组件值
                        text4.setText(list1.get(i).get("dwmc") + "");
                        text5.setText(list1.get(i).get("gzmc") + "");
                        // Dates and hours are joined as "start~end start~end", for example ksrq
                        // "3.1", jsrq "3.5", kssj "8:00" and jssj "17:00" give "3.1~3.5
                        // 8:00~17:00".
                        text6.setText(list1.get(i).get("ksrq") + "~"
                                + list1.get(i).get("jsrq") + " "
                                + list1.get(i).get("kssj") + "~"
                                + list1.get(i).get("jssj"));
                        text7.setText(list1.get(i).get("yhnc") + "");
                        text8.setText("需求" + list1.get(i).get("zbrs") + "人");
                        text9.setText("已申请" + list1.get(i).get("dqrs") + "人");

                        // "flbz" must be present, since toString is called on it directly.
                        String temp = list1.get(i).get("flbz").toString().trim();
                        if (temp.equals("")) {
                            text11.setText("");
                        } else {
                            // The last character is dropped, for example "急招," becomes "急招"; a
                            // blank value after trimming shows nothing, so substring never runs on
                            // an empty string.
                            text11.setText(temp.substring(0, temp.length() - 1));
                        }

                        layoutMainRecommend.addView(view);

                        // zbbh identifies the job and is passed to the detail screen below.
                        final String zbbh = list1.get(i).get("zbbh").toString();
                        final String gzopenid = list1.get(i).get("openid")
                                .toString();// 雇主openid
                        final String gznc = list1.get(i).get("yhnc").toString();// 雇主昵称
                        final String sjhm = list1.get(i).get("sjhm").toString();// 雇主手机号码
                        // Same self check as in the employer branch, comparing against the
                        // employer's openID.
                        if (gzopenid.equals(application.openID)) {
                            image1.setImageDrawable(getResources().getDrawable(
                                    R.drawable.chat1));
                            image2.setImageDrawable(getResources().getDrawable(
                                    R.drawable.tel1));
                        } else {
                            image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (application.isLogin) {
                                        CustomUIAndActionManager.initCustomUI();
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                ECChattingActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra(
                                                "com.yuntongxun.kitsdk.conversation.target",
                                                gzopenid);
                                        intent.putExtra(
                                                "contact_user",
                                                gznc);
                                        CCPAppManager.getContext()
                                                .startActivity(intent);
                                    } else {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                "请登录账号", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                            image2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("tel://" + sjhm));
                                    startActivity(intent);
                                }
                            });
                        }

                        // Opens the public-work screen in detail mode for this job.
                        text12.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        MainNaviMenuActivity.this,
                                        MenuPublicWork.class);
                                intent.putExtra("zbbh", zbbh);
                                intent.putExtra("detailFlag", "true");
                                startActivity(intent);
                            }
                        });
                    }
                    titleRecommand.setText("精品活源推荐");
                }
            }

            // The badge and rush-order panel follow the current list3; with no rush orders both
            // are hidden for any role.
            if (list3 != null && list3.size() > 0) {
                // 计算抢单数量
                qd_count = list3.size();

                // list3 is already known to be non-empty here, so the badge is always shown with
                // its size, for example 3 orders give "3".
                if (qd_count > 0) {
                    menu_info_count.setVisibility(View.VISIBLE);
                    menu_info_count.setText(Integer.toString(qd_count));

                }
                // MyBroadcastReceiver also shows this panel when a "qd" push arrives.
                menu_rushorder.setVisibility(View.VISIBLE);

            } else {
                menu_info_count.setVisibility(View.GONE);
                menu_rushorder.setVisibility(View.GONE);
            }
        }

    }

    /* 主菜单ViewPager相关init/方法 */
    void init() {
        // Sets the header avatar from the application's portrait when one exists, or the guest
        // image otherwise, then the role default and the name, and finally rebuilds the menu
        // pages.
        if (application.isLogin) {
            if (application.portrait != null) {
                // drawable2Bitmap returns null for drawables that are not bitmaps or nine-patches.
                setHeadPortraitBackground(new BitmapDrawable(
                        drawable2Bitmap(application.portrait)));
            }
        } else {
            setHeadPortraitBackgroundResource(R.drawable.login_youke);
        }

        // Re-read on each onStart so that credentials saved by the login screen are picked up on
        // return.
        map = getLDSharedPreferences();

        // 未登录时默认雇主角色并显示游客
        if (!application.isLogin) {
            // A guest with no role yet is treated as an employer, which keeps the role checks in
            // RoleView, onClick and InItPage on a known branch.
            if (application.role.length() == 0) {
                application.role = "2";
            }
            setHeadName("游客");
            // Only a guest gets the header-title listener, which onClick handles for role "2".
            super.gethead_title().setOnClickListener(this);
        } else {
            setHeadName("" + application.yhnc);
        }
        // InItPage reads the role, so it must follow the default set above.
        InItPage();
    }

    /* 设置手机屏幕viewPager滑动效果 */
    void InItPage() {
        // 加载主菜单ViewPager
        pageViews = new ArrayList<View>();

        // Each role hosts two child activities through the local activity manager, keyed by fixed
        // ids, and uses their decor views as pager pages; for any other role the list stays empty
        // and the pager has no pages.
        if (application.role.equals("1")) {

            View menu_pager01 = getmLocalActivityManager().startActivity(
                    "activitygr01",
                    new Intent(this, HomeMenuActivityGR_01.class)).getDecorView();

            View menu_pager02 = getmLocalActivityManager().startActivity(
                    "activitygr02",
                    new Intent(this, HomeMenuActivityGR_02.class)).getDecorView();

            pageViews.add(menu_pager01);
            pageViews.add(menu_pager02);
        } else if (application.role.equals("2")) {

            View menu_pager01 = getmLocalActivityManager().startActivity(
                    "activityyg01",
                    new Intent(this, HomeMenuActivityYG_01.class)).getDecorView();

            View menu_pager02 = getmLocalActivityManager().startActivity(
                    "activityyg02",
                    new Intent(this, HomeMenuActivityYG_02.class)).getDecorView();

            pageViews.add(menu_pager01);
            pageViews.add(menu_pager02);
        }
        // A new adapter is built on each call, so the pages always match the current role.
        pagerView = new MenuPagerView(pageViews);
        viewPager.setAdapter(pagerView);

        // Restores the page the user last had open, kept in current_page by the page listener.
        viewPager.setCurrentItem(current_page);


        /* 根据页数显示小圆点 */
        switch (pageViews.size()) {
            // With the two pages built above only case 2 is reached, which hides the third dot;
            // case 1 and case 3 cover other page counts.
            case 1:
                menu_dot_1.setVisibility(View.GONE);
                menu_dot_2.setVisibility(View.GONE);
                menu_dot_3.setVisibility(View.GONE);
                break;
            case 2:
                menuImageViewIds[0].setImageDrawable(getBaseContext()
                        .getResources().getDrawable(R.drawable.radio_sel));
                menu_dot_1.setVisibility(View.VISIBLE);
                menu_dot_2.setVisibility(View.VISIBLE);
                menu_dot_3.setVisibility(View.GONE);
                break;
            case 3:
                menuImageViewIds[0].setImageDrawable(getBaseContext()
                        .getResources().getDrawable(R.drawable.radio_sel));

                menu_dot_1.setVisibility(View.VISIBLE);
                menu_dot_2.setVisibility(View.VISIBLE);
                menu_dot_3.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        // 根据当前页设置小圆点
        for (int i = 0; i < pageViews.size(); i++) {
            // Paints every dot inactive and then marks current_page active, so a restored page
            // shows the right dot.
            menuImageViewIds[i].setImageDrawable(getBaseContext().getResources()
                    .getDrawable(R.drawable.radio));
            if (current_page == i) {
                menuImageViewIds[i].setImageDrawable(getBaseContext()
                        .getResources().getDrawable(R.drawable.radio_sel));
            } else {
                menuImageViewIds[i].setImageDrawable(getBaseContext()
                        .getResources().getDrawable(R.drawable.radio));
            }
        }
        // The listener moves the active dot and records the page; the two other callbacks only
        // log.
        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * This method will be invoked when a new page becomes selected.
             * 当新页面被选中的时候呗激活执行
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                // 改变可用小圆点
                for (int i = 0; i < pageViews.size(); i++) {
                    if (position == i) {
                        menuImageViewIds[i].setImageDrawable(getBaseContext()
                                .getResources().getDrawable(R.drawable.radio_sel));
                    } else {
                        menuImageViewIds[i].setImageDrawable(getBaseContext()
                                .getResources().getDrawable(R.drawable.radio));
                    }
                }
                // Saving the position lets the next InItPage reopen on this page.
                current_page = position;
            }

            /**
             *
             * @param arg0             当前页面，及你点击滑动的页面
             * @param arg1             当前页面的偏移量的百分比
             * @param arg2             当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Logs the page index, offset fraction and pixel offset during a swipe.
                System.out.println("MainNaviMenuActivity.InItPage().new OnPageChangeListener() {...}.onPageScrolled():"
                        + "int arg0=" + arg0 + "float arg1=" + arg1
                        + "int arg2=" + arg2);
            }

            /**
             * arg0 ==1的时辰默示正在滑动，
             * arg0==2的时辰默示滑动完毕了，
             * arg0==0的时辰默示什么都没做
             */
            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Logs the scroll state for each change.
                System.out.println("MainNaviMenuActivity.InItPage().new OnPageChangeListener() {...}.onPageScrollStateChanged():"
                        + "int arg0=" + arg0);
            }
        });


    }

    /**
     * Counts down in mm:ss on the static txt_min and txt_sec views; being static it holds no
     * activity reference and relies on those views having been set.
     */
    static class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end both fields show "00" and count is reset to null, so the next push can
            // start a new countdown.
            txt_sec.setText("00");
            txt_min.setText("00");
            count = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are the remainder within the current minute. For 754000 ms, 754000 % 60000
            // is 34000, giving "34"; for 65000 ms the remainder is 5000, giving "05".
            if (millisUntilFinished % (60 * 1000) / 1000 >= 10) {
                txt_sec.setText(Long.toString(millisUntilFinished % (60 * 1000)
                        / 1000));// 秒
            } else {
                txt_sec.setText("0"
                        + Long.toString(millisUntilFinished % (60 * 1000) / 1000));
            }

            // Whole minutes with a leading zero below ten: 754000 ms gives "12" and 65000 ms gives
            // "01".
            if (millisUntilFinished / (60 * 1000) >= 10) {
                txt_min.setText(Long.toString(millisUntilFinished / (60 * 1000)));// 分
            } else {
                txt_min.setText("0"
                        + Long.toString(millisUntilFinished / (60 * 1000)));
            }
        }
    }

    /**
     * Handles push broadcasts carrying an "fctype" extra: it starts the countdown if none runs,
     * logs the type in the shared list, forwards "zb" results and updates the rush-order count for
     * "qd".
     */
    public static class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first push starts a timer; later pushes within the 15 minutes do not
            // restart it.
            if (count == null) {
                // 总的时间，间隔时间
                count = new MyCount(15 * 60 * 1000, 1000);
                // 15 * 60 * 1000 is 900000 ms with a tick every 1000 ms.
                count.start();
            }
            // Every push type is logged, but only "qd" entries are counted below.
            list.add(intent.getStringExtra("fctype"));
            System.out.println(list.toString());

            Intent mIntent = new Intent();

            // A "zb" push is passed on only while the order-wait screen reports being created,
            // with its result, openid, kyrs and zbbh copied under the action that screen listens
            // for.
            if (intent.getStringExtra("fctype").equals("zb")) {
                if (EmployerOrderWaitActivity.isCreate) {
                    mIntent.putExtra("result", intent.getStringExtra("result"));
                    mIntent.putExtra("openid", intent.getStringExtra("openid"));
                    mIntent.putExtra("kyrs", intent.getStringExtra("kyrs"));
                    mIntent.putExtra("zbbh", intent.getStringExtra("zbbh"));
                    mIntent.setAction("com.fc.ld.EmplyerOrderWait");
                    context.sendBroadcast(mIntent);

                }
            }
            // getStringExtra("fctype") is dereferenced here and above, so a push without that
            // extra throws.
            if (intent.getStringExtra("fctype").equals("qd")) {
                menu_rushorder.setVisibility(View.VISIBLE);
                // The badge shows how many "qd" entries the list holds, for example
                // ["qd","zb","qd"] shows 2.
                txt_rushnum.setText(Integer.toString(Collections.frequency(list,
                        "qd")));
            }
        }
    }


    /**
     * Created on the main thread with the activity, so setSelection from a timer message runs on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Moves the gallery to the index set by the timer task, which fires
                    // onItemSelected and updates the dots.
                    gallery.setSelection(index);
                    break;
                default:
                    break;
            }
        }
    };

    /* 双击返回键退出 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exit and reported as not handled without calling the superclass, so
        // the default back action does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first back press shows a hint and arms isExit for two seconds; a second press inside
     * that window finishes every tracked activity and ends the process.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // ActivityCollector closes the tracked activities before System.exit stops the
            // process.
            ActivityCollector.finishAll();
            System.exit(0);
        }
    }

    /**
     * Clears the exit flag on any message; exit sends one 2000 ms after the first back press.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };
}
