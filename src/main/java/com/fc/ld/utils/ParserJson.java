/*
 * Converts a JSON object string into a HashMap. Each array value becomes a list of maps, parsed
 * recursively. Every other value, nested objects included, is stored as the json-lib object
 * itself.
 */
package com.fc.ld.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * json字符串转Map, 嵌套的数组转为List<Map>
 */
public class ParserJson {

    public static Map<String, Object> parseJSON2Map(String jsonStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject json = JSONObject.fromObject(jsonStr);
        for (Object k : json.keySet()) {
            Object v = json.get(k);
            if (v instanceof JSONArray) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                Iterator<?> it = ((JSONArray) v).iterator();
                while (it.hasNext()) {
                    // Each array element is parsed again from its string form as a JSON object, so
                    // array elements are expected to be objects.
                    list.add(parseJSON2Map(it.next().toString()));
                }
                map.put(k.toString(), list);
            } else {
                map.put(k.toString(), v);
            }
        }
        return map;
    }
}
