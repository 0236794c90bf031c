/*
 * Keeps the current clickable areas in one static list, rebuilt from a JSON array of objects with
 * integer width, height, x and y.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 可点击区域列表
 */
public class CCArea {

    public static ArrayList<CCRect> ccRectList = new ArrayList<>();

    public static void setClickArea(String clickArea) {
        // Each call replaces the previous areas; if the JSON is malformed or a key is missing,
        // rects parsed before the error stay and the rest are skipped.
        ccRectList.clear();
        try {
            JSONArray jsonArray = new JSONArray(clickArea);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CCRect rect = new CCRect();
                rect.width = object.getInt("width");
                rect.height = object.getInt("height");
                rect.x = object.getInt("x");
                rect.y = object.getInt("y");
                ccRectList.add(rect);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
