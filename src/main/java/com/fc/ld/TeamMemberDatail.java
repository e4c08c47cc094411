/*
 * Shows one team member's details passed in as Intent extras, lets a viewer with a higher cyzw
 * number change that member's cyzw and team nickname, and sends the change to the server.
 * processLogic reads the extras, loads the avatar on a background thread, and compares the
 * viewer's own application.cyzw with the member's to decide which toggle images are enabled and
 * which read-only check boxes are ticked. The two toggle images keep isgly, isftz and newcyzw in
 * step, and submit (also fired by the header's right button) posts memberId, the nickname on
 * screen and newcyzw. The nickname is edited in TeamMemberEditTDNC and comes back through
 * onActivityResult. The remove button asks for confirmation in a dialog, then sends a delete
 * request and removes the member from the chat group.
 */
package com.fc.ld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.SystemConstant;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.eckitimdemo.customrovider.CustomUIAndActionManager;
import com.fc.ld.entity.QuanZi_VarInfo;
import com.fc.ld.entity.TeamMember;
import com.fc.ld.utils.QuanZi_DownLoadFile_Ty;
import com.fc.ld.utils.RongLian_Group;
import com.yuntongxun.kitsdk.core.CCPAppManager;
import com.yuntongxun.kitsdk.ui.ECChattingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamMemberDatail extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private ImageView image_team_member_szgly,
			image_team_member_szftz, image_person_tx;
	private CheckBox checkBox_team_member_js, checkBox_team_member_szzw,
			checkBox_team_member_tr, checkBox_team_member_szgly,
			checkBox_team_member_fdd, checkBox_team_member_pttr,
			checkBox_team_member_yq, checkBox_team_member_jdd;
	private RelativeLayout layout_team_member_name, layout_team_member_detail_person;
	private RelativeLayout relativelayout_team_member_detail;
	private TextView txt_member_value,txt_person_yhnc,txt_person_cyzw;
	/**
	 * newcyzw is the cyzw value that submit sends; processLogic first copies the incoming cyzw
	 * into it, and the toggle images overwrite it with "1", "2" or "3".
	 */
	private String memberId, newcyzw = "1", cyzw, openid, qx, yhtdnc, xxdz,
			ltid, tx, yhnc, groupid;
	private Button btn_submit, btn_clear, btn_sendorder, btn_chat,btn_zrtd;
	Map<String, Object> map;
	private LDApplication application;
	/**
	 * Track whether each toggle image currently shows "on"; switching one on clears the other, so
	 * after any tap at most one of them is true.
	 */
	private boolean isgly, isftz;
	private QuanZi_DownLoadFile_Ty down;
	private LinearLayout scrollview_team_member_detail;
	private RongLian_Group rongLian_Group;
	/**
	 * Used for its field values as key names: the Intent extra names read in processLogic and the
	 * map keys sent to the server.
	 */
	private TeamMember member = new TeamMember();;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_team_member_detail);
		setTitle("修改成员信息");
		setHeadRightVisibility(View.VISIBLE);
		setHeadRightText("确定");
		// Kept for the viewer's own openID, cyzw and role, which decide what this screen allows,
		// and for the group removal call.
		application = (LDApplication) getApplication();
		setLoadNavi(false);
		setPageName(this.getClass().getName());
		context = this;
	}

	/**
	 * Delegates to btn_submit, so the header's confirm and the in-page button send the same
	 * request.
	 */
	@Override
	protected void onHeadRightButton(View view) {
		super.onHeadRightButton(view);
		btn_submit.performClick();
	}

	@Override
	public void findViewById() {
		image_person_tx = (ImageView) findViewById(R.id.image_person_tx);
		checkBox_team_member_js = (CheckBox) findViewById(R.id.checkBox_team_member_js);
		checkBox_team_member_szzw = (CheckBox) findViewById(R.id.checkBox_team_member_szzw);
		checkBox_team_member_tr = (CheckBox) findViewById(R.id.checkBox_team_member_tr);
		checkBox_team_member_szgly = (CheckBox) findViewById(R.id.checkBox_team_member_szgly);
		checkBox_team_member_fdd = (CheckBox) findViewById(R.id.checkBox_team_member_fdd);
		checkBox_team_member_pttr = (CheckBox) findViewById(R.id.checkBox_team_member_pttr);
		checkBox_team_member_jdd = (CheckBox) findViewById(R.id.checkBox_team_member_jdd);
		checkBox_team_member_yq = (CheckBox) findViewById(R.id.checkBox_team_member_yq);
		scrollview_team_member_detail = (LinearLayout) findViewById(R.id.scrollview_team_member_detail);

		image_team_member_szftz = (ImageView) findViewById(R.id.image_team_member_szftz);
		image_team_member_szgly = (ImageView) findViewById(R.id.image_team_member_szgly);

		layout_team_member_name = (RelativeLayout) findViewById(R.id.layout_team_member_name);
		relativelayout_team_member_detail = (RelativeLayout) findViewById(R.id.relativelayout_team_member_detail);
		txt_member_value = (TextView) findViewById(R.id.txt_member_value);
		layout_team_member_detail_person = (RelativeLayout) findViewById(R.id.layout_team_member_detail_person);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		btn_sendorder = (Button) findViewById(R.id.btn_sendorder);
		btn_chat = (Button) findViewById(R.id.btn_chat);
		btn_zrtd = (Button) findViewById(R.id.btn_zrtd);
		

		txt_person_yhnc = (TextView) findViewById(R.id.txt_person_yhnc);
		txt_person_cyzw = (TextView) findViewById(R.id.txt_person_cyzw);
	}

	@Override
	public void processLogic() {
		// The extra names here are the values of the member fields, not literal strings.
		yhtdnc = getIntent().getStringExtra(member.yhtdnc);
		txt_member_value.setText(yhtdnc);
		cyzw = getIntent().getStringExtra("cyzw");
		tx = getIntent().getStringExtra("tx");
		// Starting from the member's current cyzw means a submit without touching a toggle keeps
		// the role, unless the self-view branch below rewrites newcyzw.
		newcyzw = cyzw;
		memberId = getIntent().getStringExtra("member_id");
		openid = getIntent().getStringExtra("openid");
		qx = getIntent().getStringExtra(member.qx);
		yhtdnc = getIntent().getStringExtra(member.yhtdnc);
		xxdz = getIntent().getStringExtra("xxdz");
		ltid = getIntent().getStringExtra("ltid");
		yhnc = getIntent().getStringExtra("yhnc");
		// groupid comes from the phoneuser_id extra and is later sent under that same key and used
		// as the chat group to leave.
		groupid = getIntent().getStringExtra("phoneuser_id");

		txt_person_yhnc.setText(yhnc);
		// Shows the label that SystemConstant.TEAN_CYZW maps the member's cyzw to.
		txt_person_cyzw.setText(String.valueOf(SystemConstant.TEAN_CYZW.get(cyzw)));
		
		
		// An empty avatar name or the literal text "null" falls back to the bundled logo;
		// otherwise the view is tagged with the full path and the download runs on a new thread,
		// off the UI thread.
		if (!tx.equals("") && !tx.equals("null")) {
			image_person_tx.setTag(QuanZi_VarInfo.getTxdir() + tx);
			down = new QuanZi_DownLoadFile_Ty(image_person_tx, tx,
					QuanZi_VarInfo.getTxdir() + tx, QuanZi_VarInfo.touxiang);
			new Thread(down.connectNet).start();
		} else {
			image_person_tx.setTag("R.drawable.logo");
			if (image_person_tx.getTag().equals("R.drawable.logo")) {
				image_person_tx.setImageResource(R.drawable.logo);
			}
		}

		// Viewing one's own record: the member section and the remove and chat buttons are hidden,
		// the toggles show but are disabled, and newcyzw is normalised, with any cyzw other than
		// "1", "2" or "3" becoming "4".
		if (application.openID.equals(openid)) {
			scrollview_team_member_detail.setPadding(0, 0, 0, 0);
			relativelayout_team_member_detail.setVisibility(View.GONE);
			btn_clear.setVisibility(View.GONE);
			btn_chat.setVisibility(View.GONE);

			// Each branch ticks a fixed set: "1" ticks only jdd and yq, "2" adds pttr, "3" adds
			// szgly and fdd, and any other value ticks all eight.
			if (cyzw.equals("1")) {
				newcyzw = "1";
				image_team_member_szgly.setImageResource(R.drawable.off);
				image_team_member_szftz.setImageResource(R.drawable.off);
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(false);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);

			} else if (cyzw.equals("2")) {
				newcyzw = "2";
				image_team_member_szgly.setImageResource(R.drawable.on);
				image_team_member_szftz.setImageResource(R.drawable.off);
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else if (cyzw.equals("3")) {
				newcyzw = "3";
				image_team_member_szgly.setImageResource(R.drawable.off);
				image_team_member_szftz.setImageResource(R.drawable.on);
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(true);
				checkBox_team_member_fdd.setChecked(true);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else {
				newcyzw = "4";
				image_team_member_szgly.setImageResource(R.drawable.off);
				image_team_member_szftz.setImageResource(R.drawable.off);
				checkBox_team_member_js.setChecked(true);
				checkBox_team_member_szzw.setChecked(true);
				checkBox_team_member_tr.setChecked(true);
				checkBox_team_member_szgly.setChecked(true);
				checkBox_team_member_fdd.setChecked(true);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			}
			image_team_member_szgly.setEnabled(false);
			image_team_member_szftz.setEnabled(false);
		} else {
			// Another member's record. Both cyzw values must be numeric strings, or
			// Integer.valueOf throws NumberFormatException. Example: a viewer "3" over a member
			// "1" can use only szgly, a viewer "2" can use neither, and a higher viewer value such
			// as "4" can use both. An equal or lower viewer disables both.
			if (Integer.valueOf(application.cyzw) > Integer.valueOf(cyzw)) {
				if (application.cyzw.equals("3")) {
					image_team_member_szgly.setEnabled(true);
					image_team_member_szftz.setEnabled(false);
				} else if (application.cyzw.equals("2")) {
					image_team_member_szgly.setEnabled(false);
					image_team_member_szftz.setEnabled(false);
				} else {
					image_team_member_szgly.setEnabled(true);
					image_team_member_szftz.setEnabled(true);
				}
			} else if (Integer.valueOf(application.cyzw) < Integer
					.valueOf(cyzw)
					|| Integer.valueOf(application.cyzw) == Integer
							.valueOf(cyzw)) {
				image_team_member_szgly.setEnabled(false);
				image_team_member_szftz.setEnabled(false);
			}

			// The starting images and flags follow the member's cyzw, so the first tap on a lit
			// toggle turns it off; for "1" and other values both flags keep their default false.
			if (cyzw.equals("3")) {
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_on);
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_off);
				isftz = true;
				isgly = false;
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(true);
				checkBox_team_member_fdd.setChecked(true);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else if (cyzw.equals("2")) {
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_off);
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_on);
				isftz = false;
				isgly = true;
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else if (cyzw.equals("1")) {
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_off);
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_off);
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(false);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else {
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_off);
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_off);
				// A member whose cyzw is not "1", "2" or "3" gets no remove button here.
				btn_clear.setVisibility(View.GONE);
				checkBox_team_member_js.setChecked(true);
				checkBox_team_member_szzw.setChecked(true);
				checkBox_team_member_tr.setChecked(true);
				checkBox_team_member_szgly.setChecked(true);
				checkBox_team_member_fdd.setChecked(true);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			}
		}
		// 设置不可修改
		checkBox_team_member_js.setEnabled(false);
		checkBox_team_member_szzw.setEnabled(false);
		checkBox_team_member_tr.setEnabled(false);
		checkBox_team_member_szgly.setEnabled(false);
		checkBox_team_member_fdd.setEnabled(false);
		checkBox_team_member_pttr.setEnabled(false);
		checkBox_team_member_jdd.setEnabled(false);
		checkBox_team_member_yq.setEnabled(false);
	}

	/**
	 * Every clickable view goes to onClick; the toggle images ignore taps while processLogic
	 * leaves them disabled.
	 */
	@Override
	public void setListener() {
		layout_team_member_name.setOnClickListener(this);
		image_team_member_szftz.setOnClickListener(this);
		image_team_member_szgly.setOnClickListener(this);
		layout_team_member_detail_person.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		btn_chat.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			// A fresh map on each submit carries memberId, the nickname as now shown (possibly
			// edited) and newcyzw.
			map = new HashMap<String, Object>();
			map.put(member.memberId, memberId);
			map.put(member.yhtdnc, txt_member_value.getText().toString().trim());
			map.put(member.cyzw, newcyzw);
			// The reply list is not read; any reply reopens TeamMemberActivity and closes this
			// screen.
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
						Intent intent = new Intent(TeamMemberDatail.this,
								TeamMemberActivity.class);
						startActivity(intent);
						finish();
				}
			}, map,UrlConstant.ULR_UPDATE_MEMBERINFO);
			break;
		case R.id.layout_team_member_detail_person:
			Intent mintent = new Intent(this, TeamMemberPersonDatail.class);
			mintent.putExtra("openid", openid);
			startActivity(mintent);
			break;
		case R.id.layout_team_member_name:
			// Only a viewer whose cyzw is at least the member's may open the nickname editor;
			// onActivityResult branches on the result code, not on this request code.
			if (Integer.valueOf(application.cyzw) > Integer.valueOf(cyzw)
					|| Integer.valueOf(application.cyzw) == Integer
							.valueOf(cyzw)) {
				Intent intents = new Intent(this, TeamMemberEditTDNC.class);
				intents.putExtra("tdnc", yhtdnc);
				startActivityForResult(intents, 1);
			}
			break;
		case R.id.image_team_member_szftz:
			// Toggles newcyzw between "3" and "1", re-ticking the check boxes to match; switching
			// on also clears isgly and the szgly image. Nothing is sent until submit.
			if (isftz) {
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_off);
				isftz = false;
				newcyzw = "1";
				Toast.makeText(this, "取消副团长", Toast.LENGTH_LONG).show();
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(false);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else {
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_on);
				isftz = true;
				isgly = false;
				Toast.makeText(this, "设置副团长", Toast.LENGTH_LONG).show();
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_off);
				newcyzw = "3";
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(true);
				checkBox_team_member_fdd.setChecked(true);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			}
			break;
		case R.id.image_team_member_szgly:
			// Same pattern for szgly, toggling newcyzw between "2" and "1"; switching on clears
			// isftz and the szftz image.
			if (isgly) {
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_off);
				isgly = false;
				qx = "1";
				Toast.makeText(this, "取消管理员", Toast.LENGTH_LONG).show();
				newcyzw = "1";
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(false);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			} else {
				image_team_member_szgly
						.setImageResource(R.drawable.team_member_detail_on);
				image_team_member_szftz
						.setImageResource(R.drawable.team_member_detail_off);
				isgly = true;
				isftz = false;
				newcyzw = "2";
				Toast.makeText(this, "设置管理员", Toast.LENGTH_LONG).show();
				checkBox_team_member_js.setChecked(false);
				checkBox_team_member_szzw.setChecked(false);
				checkBox_team_member_tr.setChecked(false);
				checkBox_team_member_szgly.setChecked(false);
				checkBox_team_member_fdd.setChecked(false);
				checkBox_team_member_pttr.setChecked(true);
				checkBox_team_member_jdd.setChecked(true);
				checkBox_team_member_yq.setChecked(true);
			}
			break;
		case R.id.btn_clear:
			// The dialog wording follows application.role; for any role other than "1" or "2" the
			// tap does nothing.
			if (application.role.equals("1")) {
				showDialog(this, "移除团队", "您确定要把此人移除团队吗？");
			} else if (application.role.equals("2")) {
				showDialog(this, "移除联盟", "您确定要把此人移除联盟吗？");
			}
			break;
		case R.id.btn_chat:
			// ltid is the chat target and yhnc the contact's display name; after the chat screen
			// starts, this one finishes.
			CustomUIAndActionManager.initCustomUI();
			Intent intent = new Intent(this, ECChattingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("com.yuntongxun.kitsdk.conversation.target", ltid);
			intent.putExtra("contact_user", yhnc);
			CCPAppManager.getContext().startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * Handles only a non-null data Intent with result code 1, which TeamMemberEditTDNC returns
	 * with the new nickname under "tdnc". It updates only the shown text, which is what submit
	 * sends; yhtdnc keeps the nickname read at start.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (resultCode) {
			case 1:
				txt_member_value.setText(data.getExtras().getString("tdnc"));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds the removal confirmation. Confirming posts the memberId extra and phoneuser_id to
	 * URL_DELETE_TEAM_TDCY; the reply leads to the chat group step and a return to
	 * TeamMemberActivity.
	 */
	private void showDialog(Context context, String title, String msg) {
		AlertDialog.Builder alerBuilder = new AlertDialog.Builder(this);
		alerBuilder.setIcon(R.drawable.ic_launcher);
		alerBuilder.setTitle(title);
		alerBuilder.setMessage(msg);
		alerBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						map = new HashMap<String, Object>();
						map.put(member.memberId,
								getIntent().getStringExtra(member.memberId));
						map.put("phoneuser_id", groupid);
						callBackServer(new ServerDateBack() {
							@Override
							public void dateBack(List<Map<String, Object>> list) {
								// The chat group removal runs only inside the server callback,
								// after the delete request has returned.
								rongLian_Group = new RongLian_Group(context,
										application);
								rongLian_Group.groupMoveUser(groupid, ltid);
								Intent intent = new Intent(
										TeamMemberDatail.this,
										TeamMemberActivity.class);
								startActivity(intent);
								finish();
							}
						}, map, UrlConstant.URL_DELETE_TEAM_TDCY);
					}
				});
		// Cancel needs no action, because tapping a dialog button already dismisses it.
		alerBuilder.setNeutralButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		alerBuilder.show();
	}
}
