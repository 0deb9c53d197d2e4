/*
 * Wraps the MMKV key-value store. The typed put/get/remove helpers go through one shared instance
 * that an init method must set first, and calling them earlier throws a NullPointerException
 * because the field is still null. setArray and getArray instead use the default instance and keep
 * a list as a count key plus one Gson JSON string per index.
 */
package com.mf.yunniu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MMKVUtils<T> {
    /**
     * Used by the typed put/get/remove helpers. It is assigned only by init, init(path) or
     * initAshmem, and a later call replaces the instance set by an earlier one.
     */
    private static MMKV kv;

    public static void init(Context context) {
        MMKV.initialize(context);
        // The default instance can only be fetched after MMKV.initialize has run, so these two
        // lines keep this order.
        kv = MMKV.defaultMMKV();
        MMKV.mmkvWithID("MyID");
        MMKV.mmkvWithID("MyID", MMKV.MULTI_PROCESS_MODE);
    }

    public static void init(String path) {
        MMKV.initialize(path);
        kv = MMKV.defaultMMKV();
    }

    public static void initAshmem(Context context){
        // Points the shared field at a multi-process instance backed by 1024 bytes of anonymous
        // shared memory.
        kv = MMKV.mmkvWithAshmemID(context, "Ashmem", 1024, MMKV.MULTI_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER");
    }
    //以前的 SharedPreferences 迁移
    private void importSharedPreferences(Context context){
        MMKV mmkv = MMKV.mmkvWithID("myData");
        SharedPreferences sharedPreferences = context.getSharedPreferences("myData", Context.MODE_PRIVATE);
        // Copies the "myData" preferences into the MMKV instance with the same ID, then clears the
        // preferences with a synchronous commit so the entries live in one store only.
        mmkv.importFromSharedPreferences(sharedPreferences);
        sharedPreferences.edit().clear().commit();
    }


    /*===========================================对象或数组========================================*/

    public static <T> Boolean setArray(Context context, List<T> list, String DataName) {
        // The count is kept under DataName plus "size" and each item under DataName plus its
        // index. For example, "hist" with three items gives "histsize" = 3 and "hist0" to "hist2".
        MMKV mmkv = MMKV.defaultMMKV();
        if (list == null || list.size() == 0) {
            // For a null or empty list, the count stored earlier tells how many index keys to
            // delete before it is reset to 0.
            int size = mmkv.getInt(DataName + "size", 0);
            for (int i = 0; i < size; i++) {
                if (mmkv.getString(DataName + i, null) != null) {
                    mmkv.remove(DataName + i);
                }
            }
            mmkv.putInt(DataName + "size", 0);
        } else {
            // A list of more than 20 items is copied, leaving the caller's list intact, and its
            // first item is dropped, so 21 items are saved as the last 20.
            if(list.size()>20){
                list = new ArrayList<>(list);
                list.remove(0);
            }
            mmkv.putInt(DataName + "size", list.size());//String类型键值和int类型键值分开
            for (int i = 0; i < list.size(); i++) {
                mmkv.remove(DataName + i);
                mmkv.remove(new Gson().toJson(list.get(i)));
                mmkv.putString(DataName + i, new Gson().toJson(list.get(i)));
            }
        }
        return mmkv.commit();
    }

    public static <T> ArrayList<T> getArray(Context context, String DataName, Class<T> clazz) {
        MMKV mmkv = MMKV.defaultMMKV();
        ArrayList<T> list = new ArrayList<>();
        // A missing count reads as 0 and gives an empty list. Absent entries and entries Gson
        // cannot parse are skipped, so the result can be shorter than the count.
        int size = mmkv.getInt(DataName + "size", 0);
        for (int i = 0; i < size; i++) {
            if (mmkv.getString(DataName + i, null) != null) {
                try {
                    list.add(new Gson().fromJson(mmkv.getString(DataName + i, null), clazz));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }


    /*====================================================Boolean==================================================*/
    public static void putBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    public static Boolean getBoolean(String key) {
        return kv.decodeBool(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return kv.decodeBool(key, defValue);
    }

    /*====================================================Int==================================================*/
    public static void putInteger(String key, int value) {
        kv.encode(key, value);
    }

    public static int getInteger(String key) {
        return kv.decodeInt(key, 0);
    }

    public static int getInteger(String key, int defValue) {
        return kv.decodeInt(key, defValue);
    }

    /*====================================================String==================================================*/
    public static void putString(String key, String value) {
        kv.encode(key, value);
    }

    public static String getString(String key) {
        return kv.decodeString(key, "");
    }

    public static String getString(String key, String defValue) {
        return kv.decodeString(key, defValue);
    }

    /*====================================================Delete==================================================*/
    public static void removeKey(String key) {
        kv.removeValueForKey(key);
    }


}
