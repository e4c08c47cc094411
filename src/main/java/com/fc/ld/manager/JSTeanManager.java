/*
 * Posts a team accept-or-reject request to a URL the caller supplies. The flag chooses whether the
 * member ID is sent along with the team ID, and doPost's string is returned unparsed.
 */
package com.fc.ld.manager;

import com.fc.ld.https.HttpClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class JSTeanManager {

    HttpClientRequest httpClientRequest = new HttpClientRequest();
    public JSTeanManager() {
    }

    /**
     * 接受或拒绝团队
     * @param tctdFalg 为"1"时只提交团队ID
     * @param adType   成员ID
     * @param teamId
     * @param adress
     * @return
     */
    public String request(String tctdFalg,String adType,String teamId,String adress){
        List<BasicNameValuePair> formparms = new ArrayList<BasicNameValuePair>();
        String result;
        // A null flag throws NullPointerException. "1" sends only team_id; any other value also
        // sends adType as member_id.
        if (tctdFalg.equals("1")) {
            formparms.add(new BasicNameValuePair("team_id",teamId));
            result = httpClientRequest.doPost(adress, formparms);

        }else{
            formparms.add(new BasicNameValuePair("team_id",teamId));
            formparms.add(new BasicNameValuePair("member_id",adType));
            result = httpClientRequest.doPost(adress, formparms);
        }

        return  result;

    }

}
