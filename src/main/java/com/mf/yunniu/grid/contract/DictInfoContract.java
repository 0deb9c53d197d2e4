/*
 * Looks up dictionary entry lists by key, using a static map shared by every presenter instance as
 * a cache: a cached key is answered at once, otherwise the list is fetched with getType and stored
 * before the view is called. The View and DictUseTo arguments play no part in the lookup; they are
 * passed through unchanged so the view knows which widget asked and whether to show or select.
 */
package com.mf.yunniu.grid.contract;

import android.view.View;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.type.TypeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictInfoContract {
    public interface IDictInfoView extends BaseView {
        void getDict(String dictionary, List<TypeBean.DataBean> type, View v, DictUseTo dictUseTo);
    }

    public static class DictInfoPresenter extends BasePresenter<IDictInfoView> {

        public void getDict(String param, View v, DictUseTo dictUseTo) {
            // The cached path needs both a cached key and an attached view; if either is missing,
            // control falls through to the network request.
            if (DICT.containsKey(param) && getView() != null) {
                getView().getDict(param, DICT.get(param), v, dictUseTo);
                return;
            }
            NetworkApi.createService(ApiService.class)
                    .getType(param)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean data) {
                            if (getView() != null) {
                                // The list is stored only when a view is attached, so a reply
                                // arriving with no view leaves the key uncached and the next call
                                // fetches it again.
                                DICT.put(param, data.getData());
                                getView().getDict(param, data.getData(), v, dictUseTo);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failure only prints the stack trace; the view receives no
                            // callback.
                            e.printStackTrace();
                        }
                    }));
        }

    }

    public static Map<String, List<TypeBean.DataBean>> DICT = new HashMap<>();

    public enum DictUseTo {
        SHOW, SELECT
    }
}
