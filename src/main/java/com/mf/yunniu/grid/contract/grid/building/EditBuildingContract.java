/*
 * Backs an edit-building screen: the presenter loads the building's current data by id, reloads
 * community choices for a street, and asks the server whether a property row may be changed. It
 * also saves the edited building as JSON and deletes a building by id. The validation call carries
 * the caller's adapter and an arbitrary Object through to getValidateResult, so the view gets back
 * whatever context it passed in. Saving and deleting both report through updateBuildingResult, and
 * all responses pass through a BaseObserver composed with NetworkApi.applySchedulers and are
 * dropped when getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.building;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.grid.building.AddBuildingBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingEditBean;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditBuildingContract {

    public interface IEditBuildingView extends BaseView {
        public void getCommunityList(CommunityListBean communityListBean);
        /**
         * baseQuickAdapter and p are the same references the view gave to
         * validateDeleteBuildProperty, returned untouched along with the response.
         */
        public void getValidateResult(BaseResponse baseResponse,BaseQuickAdapter baseQuickAdapter,Object p);
        public void getBuildingDetail(BuildingEditBean buildingEditBean);
        public void getWallPaperFailed(Throwable throwable);
        public void updateBuildingResult(BaseResponse baseResponse);

    }

    public static class EditBuildingPresenter extends BasePresenter<IEditBuildingView> {


        // 获取编辑信息
        public void getBuilding(int id){
            // The result goes to getBuildingDetail; this form loads from getBuildingEditInfo, not
            // from the floor-detail request used by BuildingInfoContract.
            NetworkApi.createService(ApiService.class).getBuildingEditInfo(id).compose(NetworkApi.applySchedulers(new BaseObserver<BuildingEditBean>() {
                @Override
                public void onSuccess(BuildingEditBean buildingEditBean) {
                    if(getView()!=null)
                        getView().getBuildingDetail(buildingEditBean);
                }

                @Override
                public void onFailure(Throwable e) {
                    if(getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }
        /**
         * Same request and callback as AddBuildingPresenter.getCommunityList, so the edit form
         * fills its community choices the same way.
         */
        public void getCommunityList(int streetId,String streetName){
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
        // 验证能否编辑
        public void validateDeleteBuildProperty(Map<String,String> tmap, BaseQuickAdapter baseQuickAdapter,Object p){
            // tmap is sent as given, and the adapter and p are captured by the observer and handed
            // back with the response. On failure they are not returned; only the Throwable reaches
            // getWallPaperFailed.
            NetworkApi.createService(ApiService.class).validateDeleteBuildProperty(tmap).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if(getView()!=null)
                        getView().getValidateResult(baseResponse,baseQuickAdapter,p);
                }
                @Override
                public void onFailure(Throwable e) {
                    if(getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        };

        /**
         * Serializes addBuildingBean, the same bean type the add screen posts, into an
         * application/json UTF-8 body and sends it to updateBuilding rather than addBuilding.
         */
        public void saveBuilding(AddBuildingBean addBuildingBean){
            ApiService apiService = NetworkApi.createService(ApiService.class);
            Gson gson=new Gson();
            String s = gson.toJson(addBuildingBean);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, s);
            apiService.updateBuilding(body).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView()!=null)
                        getView().updateBuildingResult(baseResponse);
                }
                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }

        public void delBuilding( int  id){
            // Deletion reuses updateBuildingResult, so a view that needs to tell a delete from a
            // save must track which one it started.
            NetworkApi.createService(ApiService.class).delBuilding(id).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (getView()!=null)
                        getView().updateBuildingResult(baseResponse);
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
