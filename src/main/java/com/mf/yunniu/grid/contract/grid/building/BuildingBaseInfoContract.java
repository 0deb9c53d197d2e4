/*
 * Presenter and view callbacks for a building's basic-information page, which receives two
 * separate responses: field values from getBuildingBaseInfo and column definitions from
 * getTableColumnList. getData and getTable are independent, so getTableValue and
 * getTableColumnList can arrive in either order, and the view has to pair them itself. Failures of
 * both go to getWallPaperFailed, and no callback runs once getView() returns null.
 */
package com.mf.yunniu.grid.contract.grid.building;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;

public class BuildingBaseInfoContract {

    public interface IBuildingBaseInfoView extends BaseView {
        public void getTableValue(TableValueBean buildHouseBean);
        public void getWallPaperFailed(Throwable throwable);
        public void getTableColumnList(TableCoListBean tableCoListBean);
    }

    public static class BuildingBaseInfoPresenter extends BasePresenter<IBuildingBaseInfoView> {

        /**
         * Requests the stored values for the building id and passes the TableValueBean to
         * getTableValue.
         */
        public void getData(int id){
            NetworkApi.createService(ApiService.class).getBuildingBaseInfo(id).compose(NetworkApi.applySchedulers(new BaseObserver<TableValueBean>() {
                @Override
                public void onSuccess(TableValueBean buildHouseBean) {
                    if (getView()!=null)
                        getView().getTableValue(buildHouseBean);

                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView()!=null)
                        getView().getWallPaperFailed(e);
                }
            }));
        }


        public void getTable(int id){
            // Passes the fixed value 102 as the first argument and the building id as the second;
            // callers supply only the id.
            NetworkApi.createService(ApiService.class).getTableColumnList(102,id).compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                @Override
                public void onSuccess(TableCoListBean buildHouseBean) {
                    if (getView()!=null)
                        getView().getTableColumnList(buildHouseBean);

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
