/*
 * Pairs a view interface with a presenter for a recruitment list screen. The presenter sends two
 * kinds of request through ApiService: a paged list fetch, and a registration posted as JSON. It
 * hands each result back to the attached view. Both requests report errors through the same
 * getWallPaperFailed callback, so that callback alone does not tell the view which request failed.
 */
package com.mf.yunniu.resident.contract.service;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.bean.RecruitmentListBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResRecruitListContract {

    public interface IResRecruitListView extends BaseView {
        void getRecruitmentList(RecruitmentListBean bean);

        void recruitmentRegister(BaseResponse response);

        void getWallPaperFailed(Throwable e);
    }

    public static class ResRecruitListPresenter extends BasePresenter<IResRecruitListView> {
        /**
         * Only the page number and page size are read from the PageBean here. bussType and
         * directionType are passed through unchanged as further arguments, so one bean can drive
         * several filtered lists.
         */
        public void getNeedDealt(PageBean bean, int bussType, int directionType) {
            ApiService service = NetworkApi.createService(ApiService.class);
           service.getRecruitmentList(bean.getPageNum(), bean.getPageSize(), bussType, directionType)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<RecruitmentListBean>() {
                        @Override
                        public void onSuccess(RecruitmentListBean bean) {
                            // getView() may return null once the view is gone, so the result is
                            // dropped instead of being delivered to a null view, which would throw
                            // NullPointerException.
                            if (getView() != null) {
                                getView().getRecruitmentList(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }

                        }
                    }));
        }

        public void applyRecruitment(PageBean bean) {

            // Unlike getNeedDealt, this serializes the whole PageBean with Gson and sends it as an
            // application/json body, so the request carries the bean's fields rather than only its
            // paging values.
            String json = new Gson().toJson(bean);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            ApiService service = NetworkApi.createService(ApiService.class);

            service.recruitmentRegister(body)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                // The raw BaseResponse is handed over as it arrives; any checking
                                // of its outcome is left to the view.
                                getView().recruitmentRegister(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }

                        }
                    }));

        }
    }
}
