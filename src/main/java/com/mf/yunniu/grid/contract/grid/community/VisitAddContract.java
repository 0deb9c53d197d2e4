/*
 * Supports the screen that records a new visit, with four independent requests. The presenter
 * posts the AddVisitBean as JSON, loads type options with the key "focus_person", searches
 * residents with a filtered and paged JSON body, and uploads an image as multipart data. Each
 * request creates its own ApiService and reports through its own view callback, while every
 * failure goes to getWallPaperFailed. Results are delivered only while a view is attached. Because
 * no state is shared, the view must match each reply to the request it started.
 */
package com.mf.yunniu.grid.contract.grid.community;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.community.AddVisitBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.utils.MMKVUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VisitAddContract {

    /**
     * Each success type has its own callback, but getWallPaperFailed is shared by all four
     * requests, so an error alone does not show which request failed.
     */
    public interface IVisitAddView extends BaseView {
        void getData(BaseResponse bean);
        void getType(TypeBean bean);
        void getResidentList(ResidentBean bean);

        void getWallPaperFailed(Throwable throwable);
        void upload(UpLoadResultBean bean);
    }

    public static class VisitAddPresenter extends BasePresenter<IVisitAddView> {

        /**
         * The bean is serialised whole with Gson and sent as a UTF-8 JSON body to addVisit; the
         * service's BaseResponse is passed to getData unchanged.
         */
        public void addVisit(AddVisitBean bean) {
            ApiService service = NetworkApi.createService(ApiService.class);
            Gson gson = new Gson();
            String docBeanStr = gson.toJson(bean);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), docBeanStr);
            service.addVisit(requestBody)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse bean) {
                            if (getView() != null) {
                                getView().getData(bean);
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
        /**
         * The type key is fixed in code, so this always asks for the "focus_person" options and
         * ignores any other key.
         */
        public void getType() {
            NetworkApi.createService(ApiService.class)
                    .getType("focus_person")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean bean) {
                            if (getView() != null) {
                                getView().getType(bean);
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

        public void getResidentList(SelResidentBean bean) {
            // Only the seven fields copied below are placed in the new bean, so anything else set
            // on the caller's bean is left out of the JSON. Gson also skips any copied field that
            // is still null.
            SelResidentBean sb = new SelResidentBean();
            sb.setPageNum(bean.getPageNum());
            sb.setPageSize(bean.getPageSize());
            sb.setSearchValue(bean.getSearchValue());
            sb.setFocusPerson(bean.getFocusPerson());
            sb.setPartyMember(bean.getPartyMember());
            sb.setDeptIds(bean.getDeptIds());
            sb.setGridIds(bean.getGridIds());
            String infoBeanStr = new Gson().toJson(sb);
            // This uses the overload that takes the content first; like the other JSON calls, it
            // produces a UTF-8 JSON body.
            RequestBody requestBody = RequestBody.create(infoBeanStr, MediaType.parse("application/json; charset=utf-8"));
            // The page number and size are sent twice, once inside the JSON body and again as
            // separate arguments, taken from the caller's original bean.
            NetworkApi.createService(ApiService.class)
                    .getResidentList(requestBody,bean.getPageNum(),bean.getPageSize())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {
                        @Override
                        public void onSuccess(ResidentBean bean) {
                            // This is the parameter of onSuccess, the resident list from the
                            // service, not the search bean passed to getResidentList.
                            if (getView() != null) {
                                getView().getResidentList(bean);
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

        /**
         * Uploads one file as a multipart part. Its form field name is partName and its file name
         * comes from the path.
         */
        public void updateImg(String filePath,String partName) {
            ApiService service = NetworkApi.createService(ApiService.class);
            MMKVUtils.getInteger("depId");
            File file = new File(filePath);
            Log.d("ymr", "updateImg: "+file.getName());
            // No file I/O happens at this line; OkHttp opens the file when it writes the body.
            // Every part is declared as image/png.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
            service.upload(part)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                        @Override
                        public void onSuccess(UpLoadResultBean bean) {
                            if (getView() != null) {
                                getView().upload(bean);
                            }
                        }
                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                // An upload failure reaches the same callback as the other three
                                // requests.
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
        }

    }

}
