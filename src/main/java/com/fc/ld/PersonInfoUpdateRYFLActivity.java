/*
 * Lets the user pick the worker ("1") or employer ("2") role and saves the choice on the server.
 * processLogic highlights the current role from application.role. Each image tap updates ryfl,
 * application.role and the header text at once, then posts ryfl and openid to the role URL. The
 * callback writes the role into the local user row, sets result 5 and finishes.
 */
package com.fc.ld;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.fc.ld.application.LDApplication;
import com.fc.ld.config.UrlConstant;
import com.fc.ld.dao.PhoneUserDao;
import com.fc.ld.entity.PhoneUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色选择
 **/
public class PersonInfoUpdateRYFLActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ima_roleoption_grwxz, ima_roleoption_gzwxz;
    private Button but_roleoption_submit;
    /**
     * Starts as application.role in processLogic; both the request and the local update send this
     * value.
     */
    private String ryfl = null;
    private Context context = null;
    private LDApplication application = null;

    @Override
    public void loadLayoutView() {
        setContentView(R.layout.activity_role_option);
        context = this;
        application = (LDApplication) getApplication();
        setHeadName("角色选择");
        this.setLoadNavi(false);
        setHeadRightBackgroundVisibility(View.INVISIBLE);
        setPageName(this.getClass().getName());

    }

    @Override
    public void findViewById() {

        ima_roleoption_grwxz = (ImageView) findViewById(R.id.ima_roleoption_grwxz);
        ima_roleoption_gzwxz = (ImageView) findViewById(R.id.ima_roleoption_gzwxz);
        but_roleoption_submit = (Button) findViewById(R.id.but_roleoption_submit);
    }

    @Override
    public void processLogic() {
        ryfl = application.role;
        // A switch on a String needs application.role to be non-null; any value other than "1" or
        // "2" leaves both images unchanged.
        switch (application.role) {

            case "1":
                ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grdj);
                break;
            case "2":
                ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzdj);
                break;

            default:
                break;
        }
    }

    @Override
    public void setListener() {
        ima_roleoption_grwxz.setOnClickListener(this);
        ima_roleoption_gzwxz.setOnClickListener(this);
        but_roleoption_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ima_roleoption_grwxz:

                ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grdj);
                ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzwxz);
                ryfl = "1";
                // application.role changes here on the tap, before the server answers; the
                // callback sets it again after success.
                application.role = ryfl;
                setHeadRightText("工人");
                break;
            case R.id.ima_roleoption_gzwxz:
                ima_roleoption_gzwxz.setImageResource(R.drawable.ima_roleoption_gzdj);
                ima_roleoption_grwxz.setImageResource(R.drawable.ima_roleoption_grwxz);
                ryfl = "2";
                application.role = ryfl;
                setHeadRightText("雇主");
                break;
            case R.id.ima_roleoption_clswxz:
                Toast.makeText(context, "努力开发中，敬请关注", Toast.LENGTH_LONG).show();
                // return, not break, so this option sends no server request.
                return;
            default:
                break;
        }
        // Reached from both image taps and, through default, from the submit button, so each of
        // those taps sends a request with the current ryfl.
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("ryfl", ryfl);
        maps.put("openid", application.openID);
        callBackServer(new ServerDateBack() {

            @Override
            public void dateBack(List<Map<String, Object>> list) {
                PhoneUserDao dao = new PhoneUserDao(context);
                // Only sjhm and ryfl are set on this PhoneUser before the local update.
                PhoneUser user = new PhoneUser();
                user.setSjhm(application.Phone);
                user.setRyfl(ryfl);
                dao.update(user);
                application.role = ryfl;
                // Result code 5 is set only after the server callback, just before the activity
                // closes.
                setResult(5);
                PersonInfoUpdateRYFLActivity.this.finish();

            }
        }, maps, UrlConstant.URL_UPDATE_ROLE);
    }
}
