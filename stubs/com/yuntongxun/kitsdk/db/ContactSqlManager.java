/*
 * Stand-in for the Yuntongxun (RongLian) IM kit's contact table (kitsdk, not served by any reachable
 * registry): the kit keeps no contact names here, so each id stands for its own name.
 */
package com.yuntongxun.kitsdk.db;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactSqlManager {

    public static ArrayList<String> getContactName(String[] contactIds) {
        return new ArrayList<String>(Arrays.asList(contactIds));
    }
}
