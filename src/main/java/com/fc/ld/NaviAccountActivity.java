/*
 * Shows a list of account entries built from two parallel string arrays, with the same icon on
 * each row. findViewById looks up the ListView and highlights the account tab in the bottom
 * navigation. It then calls init, which fills the data list and hands it to an AccountAdapter.
 * onDestroy empties the list.
 */
package com.fc.ld;

import android.annotation.SuppressLint;
import android.widget.ListView;

import com.fc.ld.adapter.AccountAdapter;
import com.fc.ld.config.SystemConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi") public class NaviAccountActivity extends BaseActivity
{
	//定义一个List<Map>类型的集合data
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    //定义一个ListView
    private ListView listView = null;
    //标题
    private String[] str_accountName={"代金券\t   ","积分       ","基本账户","储存账户","推送奖励"};
    //内容
    private String[] str_accountContent={"200","200","200","200","200"};        
 
    @Override
	public void loadLayoutView() {
		setContentView(R.layout.fragment_naviaccount);
	}
    

	@Override
	public void processLogic() {
	}
	
	private void init() {
        data=getData();
        AccountAdapter adapter = new AccountAdapter(this,data);
        listView.setAdapter(adapter); 
        
    }
    
	//初始化数据
    private List<Map<String, Object>> getData()
    {
        // The loop bound comes from str_accountContent, so str_accountName must have at least as
        // many entries; each row map carries the keys title, content and imgIoc.
        for (int i = 0; i < str_accountContent.length; i++)
        {
            // 普通的将标题、内容和图标放进List<Map>中 
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", str_accountName[i]);
            map.put("content", str_accountContent[i]);
            map.put("imgIoc", R.drawable.dcy);
            
            
            // Rows are appended to the existing field and that same list is returned, so init
            // assigns the field to itself.
            data.add(map);
        }
        return data;
    }
    
    protected void onDestroy()
    {
        super.onDestroy();
        data.clear();
    }
    
	@Override
	public void findViewById() {
		//初始化listView
        listView= (ListView) findViewById(R.id.Account_detail);
		selectBottomLab(SystemConstant.MainNavi_Account);// 底部导航在 loadLayoutView 之后才加载
        init();
	}


	@Override
	public void setListener() {

	}
}
