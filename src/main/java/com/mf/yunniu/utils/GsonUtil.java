package com.mf.yunniu.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mf.yunniu.grid.bean.HomeGridInfo;

import java.util.ArrayList;

/**
 * Gson reading of lists that the screens pass to each other as JSON.
 */
public class GsonUtil {

    public static ArrayList<HomeGridInfo> getHomeGridInfoList(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<HomeGridInfo>>() {
        }.getType());
    }
}
