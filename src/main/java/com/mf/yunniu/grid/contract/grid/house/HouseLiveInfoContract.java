/*
 * Loads the people living in one house, one page at a time, and a roster image for the same house,
 * and hands each result to the attached view. Both requests go through NetworkApi's shared service
 * and scheduler wrapper and run independently, so their results can arrive in either order.
 * Failures from both requests go to the single getWallPaperFailed callback. That callback does not
 * tell the view which request failed. Each callback first checks that a view is still attached.
 */
package com.mf.yunniu.grid.contract.grid.house;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.ResidentLiveBean;
import com.mf.yunniu.grid.bean.RosterImageBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HouseLiveInfoContract {
    /**
     * Callbacks the presenter fills: getData receives the resident page, getRosterImage the image
     * result, and getWallPaperFailed any error from either request.
     */
    public interface IHouseLiveInfoView extends BaseView {
        void getData(ResidentLiveBean housePolicyBean);

        void getWallPaperFailed(Throwable e);

        void getRosterImage(RosterImageBean bean);
    }

    public static class HouseLiveInfoPresenter extends BasePresenter<IHouseLiveInfoView> {

        /**
         * Gson turns the map into a JSON object with the keys houseId, pageNum and pageSize, in
         * HashMap order. For example, houseId 12, pageNum 1 and pageSize 10 become
         * {"houseId":12,"pageNum":1,"pageSize":10} in some key order.
         */
        public void getAllectionRecord(int houseId, int pageNum, int pageSize) {
            Map<String, Object> map = new HashMap<>();
            map.put("houseId", houseId);
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            Gson gson =new Gson();
            String json = gson.toJson(map);
            RequestBody requestBody = RequestBody.Companion.create(json, MediaType.parse("application/json; charset=utf-8"));
            // The page values are sent twice, inside the JSON body and again as separate arguments
            // to selectResidentLive, and both copies come from the same parameters.
            NetworkApi.createService(ApiService.class)
                    .selectResidentLive(requestBody, pageNum, pageSize)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentLiveBean>() {
                        @Override
                        public void onSuccess(ResidentLiveBean buildingTypeBean) {
                            // The view may have been detached while the request was in flight, and
                            // this check keeps the callback from dereferencing a null view.
                            if (getView() != null) {
                                getView().getData(buildingTypeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

        /**
         * Sends only the house id, and the response goes to getRosterImage unchanged.
         */
        public void getRosterImage(int houseId) {
            NetworkApi.createService(ApiService.class)
                    .rosterImage(houseId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<RosterImageBean>() {
                        @Override
                        public void onSuccess(RosterImageBean buildingTypeBean) {
                            if (getView() != null) {
                                getView().getRosterImage(buildingTypeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(throwable);
                            }
                        }
                    }));
        }

    }

}
