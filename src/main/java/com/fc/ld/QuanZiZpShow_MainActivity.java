/*
 * Fills the shared picture-detail page for one of the user's own posts. The title comes from the
 * bundle. Every stored row with the bundle's row number contributes its picture path and its text,
 * and then the inherited imagepath and imagecount are set.
 */
package com.fc.ld;

import android.os.Bundle;
import android.widget.TextView;

import com.fc.ld.entity.QuanZi_FeiPicInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的独白、你来我往（详情）：与他人独白同一页面，图片和文字按行号从本地数据库读取，标题由上一个活动传入。
 */
public class QuanZiZpShow_MainActivity extends QuanZiZpShow_Other_MainActivity {

	@Override
	protected void loadData(Bundle bundle) {
		setTitle(bundle.getString("title"));
		List<String> paths = new ArrayList<String>();
		// Each row sets the text, so the last row's text is the one that stays. Rows with an empty
		// path, such as the single row of a text-only post, add no picture.
		for (Object row : db.queryPicByRow(bundle.getString("pic_rownumber"))) {
			QuanZi_FeiPicInfo pic = (QuanZi_FeiPicInfo) row;
			if (pic.getPath() != null && pic.getPath().length() > 0) {
				if (pic.getRemoteuuid() != null && pic.getRemoteuuid().length() > 0) {
					netbmp.getBitmap(pic.getRemoteuuid(), pic.getPath());// 本地没有时下载
				}
				paths.add(pic.getPath());
			}
			((TextView) findViewById(R.id.textView1)).setText(pic.getTextview());
		}
		// imagecount mirrors the collected paths, so it is 0 for a text-only post.
		imagepath = paths.toArray(new String[paths.size()]);
		imagecount = imagepath.length;
	}
}
