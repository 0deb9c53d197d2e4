/*
 * Template for app fragments: onCreate calls initBeforeView, and onCreateView inflates getLayoutId
 * into rootView, creates Gson, takes the host activity as context, initializes MMKV with it, then
 * calls initView before initData. The context field is set on attach and cleared on detach, so
 * showMsg needs the fragment to be attached.
 */
package com.mf.yunniu.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mf.yunniu.utils.MMKVUtils;

public abstract class BaseFragment extends Fragment implements IUiCallback {

    protected LayoutInflater layoutInflater;
    protected View rootView;
    protected Activity context;
    public Gson gson;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化相关内容
        initBeforeView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        gson = new Gson();
        this.context = getActivity();
        MMKVUtils.init(context);
        // initView runs before initData here, so initView cannot use data that initData loads.
        initView();
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context =  null;
    }

    protected void showMsg(CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    protected void showMsg(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) { }
}
