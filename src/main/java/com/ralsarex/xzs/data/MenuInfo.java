package com.ralsarex.xzs.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The start point: its title and the menu's categories.
 */
public class MenuInfo implements Serializable {
    private String title;
    private ArrayList<Category> categoryList;

    public String getTitle() {
        return title;
    }

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public static MenuInfo parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        MenuInfo menuInfo = new MenuInfo();
        menuInfo.title = json.optString("title");
        menuInfo.categoryList = new ArrayList<Category>();
        JSONArray jsonArray = json.optJSONArray("categoryList");
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null) {
                Category category = new Category();
                category.name = item.optString("name");
                category.url = item.optString("url");
                menuInfo.categoryList.add(category);
            }
        }
        return menuInfo;
    }

    public static class Category implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
