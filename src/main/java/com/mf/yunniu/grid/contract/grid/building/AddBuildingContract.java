/*
 * Drives an add-building form: the presenter loads the form's option lists, the community choices
 * for a chosen street and a department tree, and finally posts the new building as JSON. getType
 * starts three independent requests at once, for house types, the street tree and building types,
 * each reporting to its own view callback. The view must therefore accept those results in any
 * order and may get getWallPaperFailed more than once. Every response passes through a
 * BaseObserver composed with NetworkApi.applySchedulers and is dropped if getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.building;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.building.AddBuildingBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddBuildingContract {

    /**
     * One callback per kind of result; getWallPaperFailed takes failures from every request, so
     * its Throwable argument alone does not say which request failed.
     */
    public interface IAddBuildingView extends BaseView {

        public void getHouseType(HouseTypeBean houseTypeBean);
        public void getStreetTree(StreetTreeBean streetTreeBean);
        public void getBuildingType(BulidingTypeBean bulidingType);
        public void getCommunityList(CommunityListBean communityListBean);
        public void addBuilding(BaseResponse baseResponse);
        public void getWallPaperFailed(Throwable throwable);
        public void getDeptTree(DeptChildrenBean deptChildrenBean);

    }

    public static class AddBuildingPresenter extends BasePresenter<IAddBuildingView> {

        /**
         * Gson turns addBuilding into a JSON string using its default field naming. The string is
         * sent as an application/json UTF-8 body, and the BaseResponse is passed unchanged to the
         * view's addBuilding.
         */
        public void addBuilding(AddBuildingBean addBuilding){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson=new Gson();
            String s = gson.toJson(addBuilding);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, s);
            apiService.addBuilding(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView()!=null)
                        getView().addBuilding(baseResponse);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Creates one ApiService and issues three requests one after another without waiting for
         * any of them. They are separate subscriptions, so a failure of one does not stop the
         * other two, and each failure causes its own getWallPaperFailed call.
         */
        public void getType(){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            apiService.getHouseType().compose(NetworkApi.applySchedulers(new BaseObserver<HouseTypeBean>() {
                @Override
                public void onSuccess(HouseTypeBean houseTypeBean) {
                    if (getView()!=null)
                        getView().getHouseType(houseTypeBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
            apiService.getStreetTree().compose(NetworkApi.applySchedulers(new BaseObserver<StreetTreeBean>() {
                @Override
                public void onSuccess(StreetTreeBean streetTreeBean) {
                    if (getView()!=null)
                        getView().getStreetTree(streetTreeBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
            apiService.getBuildingType().compose(NetworkApi.applySchedulers(new BaseObserver<BulidingTypeBean>() {
                @Override
                public void onSuccess(BulidingTypeBean bulidingTypeBean) {
                    if (getView()!=null)
                        getView().getBuildingType(bulidingTypeBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Both streetId and streetName are passed on. The result replaces the community choices, so
         * the view should call this again whenever the street changes.
         */
        public void getCommunityList(int streetId,String streetName){
            // streetId and streetName go straight to the endpoint, and the presenter does no
            // checks on either value.
            NetworkApi.createService(ApiService.class).getCommunityList(streetId,streetName).compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                @Override
                public void onSuccess(CommunityListBean communityListBean) {
                    if (getView()!=null)
                        getView().getCommunityList(communityListBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        /**
         * Loads the department tree with no parameters and delivers it through getDeptTree.
         */
        public void getDeptChildren(){
            NetworkApi.createService(ApiService.class).getDeptTree().compose(NetworkApi.applySchedulers(new BaseObserver<DeptChildrenBean>() {
                @Override
                public void onSuccess(DeptChildrenBean communityListBean) {
                    if (getView()!=null)
                        getView().getDeptTree(communityListBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }
    }
}
