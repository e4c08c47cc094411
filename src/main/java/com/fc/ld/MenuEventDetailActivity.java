/*
 * Shows the details of one activity, fetched from the server with the "hdpc" intent extra as key,
 * and lets the user join it. processLogic picks the new-event or my-event detail URL from the
 * "eventype" extra and fills the text views in the first callback. A second request for activity
 * types turns the code shown in event_way into its description. The submit button is visible only
 * for new events. Tapping it posts hdpc, openID and role to the participate URL and shows a toast
 * when the callback returns.
 */
package com.fc.ld;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuEventDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView txt_title, event_way, event_time, event_condition, event_explain;
	private Button submit;
	private ImageView imageView;

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_event_detail);
		setLoadNavi(false);
		setTitle("活动详细");

		setPageName(getClass().getName());
	}

	@Override
	public void findViewById() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		event_way = (TextView) findViewById(R.id.txt_event_way);
		event_time = (TextView) findViewById(R.id.txt_date);
		event_condition = (TextView) findViewById(R.id.txt_conditioncontext);
		event_explain = (TextView) findViewById(R.id.txt_eventcontext);
		submit = (Button) findViewById(R.id.btn_Submit);
		imageView = (ImageView) findViewById(R.id.img_eventprocess);
	}

	@Override
	public void processLogic() {
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("hdpc", this.getIntent().getStringExtra("hdpc"));
		String Url;
		// An "eventype" of "0" selects the new-event detail and shows the submit button. Any other
		// value adds openid, queries the user's own event and hides the button. A missing extra
		// makes equals throw on null.
		if (!this.getIntent().getStringExtra("eventype").equals("0")) {
			requestMap.put("openid", ((LDApplication) getApplication()).openID);
			Url = UrlConstant.URL_QUERYMYEVENTDETAIL;
			submit.setVisibility(View.INVISIBLE);
		} else {
			Url = UrlConstant.URL_QUERYNEWEVENTDETAIL;
			submit.setVisibility(View.VISIBLE);
		}

		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> result) {
				// Only the first row of the result is read, so an empty list throws from get(0).
				txt_title.setText(result.get(0).get("hdnr").toString());
				event_way.setText(result.get(0).get("hdfs").toString());
				event_time.setText("活动时间：" + result.get(0).get("ksrq") + "——" + result.get(0).get("jsrq").toString());
				event_condition.setText(result.get(0).get("hdtj").toString());
				event_explain.setText(result.get(0).get("hdsm").toString());
				// For the user's own events, the progress image follows hdzt: "1" shows
				// event_step2, "2" shows event_step3, and any other value keeps the layout's
				// image.
				if (!getIntent().getStringExtra("eventype").equals("0")
						&& result.get(0).get("hdzt").toString().equals("1")) {
					imageView.setImageResource(R.drawable.event_step2);
				}
				if (!getIntent().getStringExtra("eventype").equals("0")
						&& result.get(0).get("hdzt").toString().equals("2")) {
					imageView.setImageResource(R.drawable.event_step3);
				}
			}
		}, requestMap, Url);

		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> result) {
				// Replace the activity type code with its description
				for (Map<String, Object> map : result) {
					for (String string : map.keySet()) {
						// A match is possible only after the detail callback has put the hdfs code
						// into event_way. The row holding that code then supplies its dmsm1 text:
						// a code "1" found in a row becomes that row's dmsm1.
						if (map.get(string).equals(event_way.getText())) {
							event_way.setText(map.get("dmsm1").toString());
						}
					}
				}
			}
		}, null, UrlConstant.URL_QUERYACTIVETYPE);
	}

	@Override
	public void setListener() {
		submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Map<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("hdpc", this.getIntent().getStringExtra("hdpc"));
		requestMap.put("openid", ((LDApplication) getApplication()).openID);
		// The role is sent under the key "hdfl" here, while the web pages receive it as "ryfl".
		requestMap.put("hdfl", ((LDApplication) getApplication()).role);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> result) {
				Toast.makeText(MenuEventDetailActivity.this, "成功", Toast.LENGTH_SHORT).show();
			}
		}, requestMap, UrlConstant.URL_PARTICIPATE);
	}

}
