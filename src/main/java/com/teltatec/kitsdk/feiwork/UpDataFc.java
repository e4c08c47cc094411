/*
 * Looks up the display name for a user or group id by posting form parameters to a fixed server
 * endpoint through QuanZi_HttpMobileRequest and reading the first JSON object of the reply. Ids
 * containing "gg" are sent as groups (fl=1 with phoneuser_id) and read field tdmc. All other ids
 * are sent as users (fl=2 with id) and read yhnc. Exceptions during the request or parsing are
 * logged and swallowed, so the caller gets a fallback string instead.
 */
package com.teltatec.kitsdk.feiwork;

import android.util.Log;

import com.fc.ld.utils.QuanZi_HttpMobileRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description
 * 获取用户或群名称1
 */
public class UpDataFc {

    /**
     * Base address prepended to the endpoint path; it is public and non-final, so it can be
     * reassigned before lookups run.
     */
    public static String URLIP="http://203.0.113.10:8010";
    public static String TAG="UpDataFc_sdk";
    /**
     *  获取用户或群名称
     * @param inid  要返回用户名称的id
     * @return 用户名或者群名,如果错误，就返回空白
     */
    public static String getUserAndGroupName(String inid) {
        // A single space is the fallback returned for a null or skipped id and whenever the
        // request or JSON parsing throws.
        String tdmc = " ";
        Log.e(TAG,"URLIP:"+URLIP);
        if (inid==null||inid.equals("10089")){
            Log.e(TAG,"getUserAndGroupName  不工作原因："+inid);
            Log.e(TAG,"名称:"+tdmc);
            return tdmc;
        }
        QuanZi_HttpMobileRequest httpMobileRequest=new QuanZi_HttpMobileRequest();
        String yhid =inid;
        String urlstr =URLIP+"/feiwork/system/worker/selectMemberMessageOrTeamMessage.ajax";
        String fl = "1";
        // Example: "gg12" contains "gg", so fl stays "1" and a group lookup runs; "12345" does
        // not, so fl becomes "2" and a user lookup runs.
        if (yhid.indexOf("gg")==-1){
            fl="2";
        }
        Log.e(TAG,urlstr);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if(fl.equals("2")){
            //得到个人名称
            params.add(new BasicNameValuePair("id",yhid));
            params.add(new BasicNameValuePair("fl", fl));
            try {
                JSONArray jarr = httpMobileRequest.getResult(urlstr, params);
                if(jarr.length()>0){
                    JSONObject jsonObject = jarr.getJSONObject(0);
                    tdmc = jsonObject.get("yhnc").toString();
                }else{
                    // Only the user branch turns an empty reply into "未知".
                    tdmc="未知";
                }
            } catch (Exception  ex) {
                Log.e(TAG,"getUserAndGroupName--json get:" + ex.toString());
            }
        }else{
            //得到群名称
            params.add(new BasicNameValuePair("phoneuser_id", yhid));
            params.add(new BasicNameValuePair("fl", fl));
            try {
                JSONArray jarr = httpMobileRequest.getResult(urlstr, params);
                // With an empty array, getJSONObject(0) throws, the catch logs it, and the
                // single-space fallback is returned.
                JSONObject jsonObject = jarr.getJSONObject(0);
                tdmc = jsonObject.get("tdmc").toString();
            } catch (Exception  ex) {
                Log.e(TAG,"getUserAndGroupName--json get:" + ex.toString());
            }
        }
        Log.e(TAG,"名称:"+tdmc);
        return tdmc;
    }
}
