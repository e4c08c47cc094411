/*
 * Builds a search filter from five chained spinners and posts it to URL_POI when the header's
 * right button is pressed. processLogic fills spin_SF from an area query and spin_WorkType from an
 * industry query. onItemSelected is shared by all five spinners: for a pick it records the row's
 * value in requestMap and, for the first, second and fourth spinner, requests the rows for the
 * next spinner and gives that spinner a new adapter. findViewById must run before processLogic and
 * setListener, since both use the spinner fields.
 */
package com.fc.ld;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.fc.ld.adapter.AreaAdapter;
import com.fc.ld.adapter.TeamIndustry;
import com.fc.ld.adapter.TeamProfession;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.entity.GR_Price;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*搜索页面*/
public class SearchActivity extends BaseActivity implements
		OnItemSelectedListener {
	private Spinner spin_SF, spin_CS, spin_XZQH, spin_WorkType,
			spin_EmployeeType;
	private List<Map<String, Object>> listProvince, listCity, listCounty,
			listWorkType, listWork;
	private AreaAdapter provinceAdapter, cityAdapter, countyAdapter;
	private TeamIndustry hyProfession;
	private TeamProfession gzProfession;
	/**
	 * Filter sent on save, keyed sf, cs, xzqh, price.worktypeId and price.workId; each key holds
	 * the latest pick in its spinner and is absent until that spinner has reported a selection.
	 */
	private Map<String, Object> requestMap = new HashMap<String, Object>();

	@Override
	public void loadLayoutView() {
		setContentView(R.layout.activity_search);
		setTitle("搜索");
		setHeadRightVisibility(RelativeLayout.VISIBLE);
		setHeadRightText("保存");
		setLoadNavi(false);
		setPageName(getClass().getName());
	}

	@Override
	protected void onHeadRightButton(View v) {
		super.onHeadRightButton(v);
		// The reply list is ignored; the request carries requestMap exactly as the selections left
		// it at the moment of the click.
		callBackServer(new ServerDateBack() {

			@Override
			public void dateBack(List<Map<String, Object>> list) {

			}
		}, requestMap, UrlConstant.URL_POI);

	}

	@Override
	public void findViewById() {
		spin_SF = (Spinner) findViewById(R.id.spin_SF);
		spin_CS = (Spinner) findViewById(R.id.spin_CS);
		spin_XZQH = (Spinner) findViewById(R.id.spin_XZQH);
		spin_WorkType = (Spinner) findViewById(R.id.spin_WorkType);
		spin_EmployeeType = (Spinner) findViewById(R.id.spin_EmployeeType);

	}

	@Override
	public void processLogic() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The initial area query sends cxtj fixed at 1, whereas each later area query sends the
		// sjxzq of the row just picked.
		map.put("cxtj", 1);
		callBackServer(new ServerDateBack() {
			@Override
			public void dateBack(List<Map<String, Object>> list) {
				listProvince = list;
			}
		}, map, UrlConstant.URL_GET_AREA);
		provinceAdapter = new AreaAdapter(SearchActivity.this, listProvince);
		spin_SF.setAdapter(provinceAdapter);

		// The industry list is requested with no parameters at all.
		callBackServer(new ServerDateBack() {

			@Override
			public void dateBack(List<Map<String, Object>> list) {
				listWorkType = list;
			}
		}, null, UrlConstant.URL_GETHY_WORK);

		hyProfession = new TeamIndustry(this, listWorkType);
		spin_WorkType.setAdapter(hyProfession);
	}

	@Override
	public void setListener() {
		spin_SF.setOnItemSelectedListener(this);
		spin_CS.setOnItemSelectedListener(this);
		spin_XZQH.setOnItemSelectedListener(this);
		spin_WorkType.setOnItemSelectedListener(this);
		spin_EmployeeType.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		GR_Price price = new GR_Price();
		// One listener serves all five spinners, so the source spinner is told apart by its view
		// id.
		switch (parent.getId()) {
		case R.id.spin_SF:
			// 根据省份查询市
			Map<String, Object> maps = new HashMap<String, Object>();
			// Rows are maps: the next query uses the row's sjxzq while the filter keeps its xzqmc;
			// e.g. a row with xzqmc A and sjxzq 12 sends cxtj=12 and stores sf=A.
			maps.put("cxtj", ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("sjxzq"));

			requestMap.put("sf", ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("xzqmc"));

			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					listCity = list;
				}
			}, maps, UrlConstant.URL_GET_AREA);
			// Every pick in spin_SF gives spin_CS a fresh adapter, so a cs value stored earlier
			// stays in requestMap until spin_CS reports a new selection.
			cityAdapter = new AreaAdapter(SearchActivity.this, listCity);
			spin_CS.setAdapter(cityAdapter);
			break;

		case R.id.spin_CS:
			requestMap.put("cs", ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("xzqmc"));
			// 根据市查询县城
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cxtj", ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("sjxzq"));
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					listCounty = list;
				}
			}, map, UrlConstant.URL_GET_AREA);
			countyAdapter = new AreaAdapter(SearchActivity.this, listCounty);
			spin_XZQH.setAdapter(countyAdapter);
			break;

		case R.id.spin_XZQH:
			// Only xzqh is recorded for this spinner; it starts no further request.
			requestMap.put("xzqh", ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("xzqmc"));
			Map<String, Object> map_xzqy = new HashMap<String, Object>();
			map_xzqy.put("sjxzq", ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("sjxzq"));

			break;

		case R.id.spin_WorkType:
			// 根据行业查询工种
			Map<String, Object> maps_hy = new HashMap<String, Object>();
			// The same price.worktypeId key, holding the row's hybh, is used both as the query
			// parameter and in the saved filter.
			maps_hy.put(price.worktypeId, ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("hybh"));
			requestMap.put(price.worktypeId, ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("hybh"));
			callBackServer(new ServerDateBack() {
				@Override
				public void dateBack(List<Map<String, Object>> list) {
					listWork = list;
				}
			}, maps_hy, UrlConstant.URL_GETZD_WORK);
			gzProfession = new TeamProfession(this, listWork);
			spin_EmployeeType.setAdapter(gzProfession);
			break;
		case R.id.spin_EmployeeType:
			// Only the row's gzbh is stored here, under price.workId; no request follows.
			requestMap.put(price.workId, ((Map<String, Object>) parent
					.getItemAtPosition(position)).get("gzbh"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
