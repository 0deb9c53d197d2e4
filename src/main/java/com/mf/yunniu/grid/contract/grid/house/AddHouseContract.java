/*
 * Drives the screen for adding or editing a house record. The presenter posts JSON strings built
 * by the caller to save or update a house. It also loads a form column layout, building options,
 * the units of a building and a resident search, and uploads an image. Every request goes through
 * NetworkApi.createService and NetworkApi.applySchedulers with a BaseObserver. Success goes to the
 * matching view method and any Throwable to getWallPaperFailed, in both cases only when getView()
 * is non-null. The presenter stores nothing between calls, so the view has to supply the id that
 * getUnit needs for getBuildingUnitList.
 */
package com.mf.yunniu.grid.contract.grid.house;

import android.util.Log;

import com.google.gson.Gson;
import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BulidingOptionBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.house.HouseUnitBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.view.table.TextItemView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddHouseContract {
    /**
     * Callbacks for AddHousePresenter; getResident also hands back the TextItemView that started
     * the search.
     */
    public interface IAddHouseView extends BaseView {
        void getTableColumnList(TableCoListBean data);

        void getResult(BaseResponse result);

        void getWallPaperFailed(Throwable throwable);

        void getBuildingList(BulidingOptionBean data);

        void upload(UpLoadResultBean result);

        void getUnitList(HouseUnitBean data);
    void getResident(ResidentBean data, TextItemView textItemView);
    }

    public static class AddHousePresenter extends BasePresenter<IAddHouseView> {

        /**
         * Unlike the drug_addicts presenter, this takes a JSON string that is already built, so
         * serialization and field names are the caller's job. The string is sent unchanged with a
         * UTF-8 JSON media type.
         */
        public void saveData(String json) {
            //然后通过RequestBody的create方法创建RequestBody对象
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class).addHouse(body).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {

                            if (getView() != null) {
                                getView().getResult(result);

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
         * Same as saveData but targets updateHouse; nothing else is sent, so the JSON must
         * identify the house to change.
         */
        public void updateData( String json) {
            //然后通过RequestBody的create方法创建RequestBody对象
            RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"), json);
            NetworkApi.createService(ApiService.class).updateHouse(body).
                    compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse result) {

                            if (getView() != null) {
                                getView().getResult(result);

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
         * Loads the form's column layout with the fixed value 103 as the first argument and the
         * caller's id as the second, and delivers the result to getTableColumnList.
         */
        public void getTable(int id) {

            NetworkApi.createService(ApiService.class).

                    getTableColumnList(103, id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TableCoListBean>() {
                        @Override
                        public void onSuccess(TableCoListBean result) {

                            if (getView() != null) {
                                getView().getTableColumnList(result);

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
         * Requests building options for the given grid value and search text; both are passed
         * unchanged to getBuildingOptionList.
         */
        public void getBuildingList(int grids, String serValue) {

            NetworkApi.createService(ApiService.class).
                    getBuildingOptionList(grids, serValue)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BulidingOptionBean>() {

                        @Override
                        public void onSuccess(BulidingOptionBean result) {

                            if (getView() != null) {
                                getView().getBuildingList(result);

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
         * Uploads a local file as a single multipart part. The form field is named by paramName
         * and the file name is the last segment of the path. For example, avatar "dir/photo.jpg"
         * with paramName "file" gives a part in field file with filename photo.jpg. The media type
         * is always image/png, whatever the file contains.
         */
        public void updateImg(String avatar, String paramName) {
            ApiService apiService = NetworkApi.createService(ApiService.class);
            //创建File对象，传递文件的路径
            File file = new File(avatar);
            Log.d("ymr", "updateImg: "+file.getName());
            //MediaType是一个媒体类型，可以通过parse方法获取一个媒体类型对象
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            //包装成能用于上传的数据Part
            MultipartBody.Part part = MultipartBody.Part.createFormData(paramName, file.getName(), fileBody);
            apiService.upload(part).compose(NetworkApi.applySchedulers(new BaseObserver<UpLoadResultBean>() {
                @Override
                public void onSuccess(UpLoadResultBean result) {
                    if (getView() != null) {
                        getView().upload(result);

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
         * Fetches the units for the given id through getBuildingUnitList and passes them to
         * getUnitList.
         */
        public void getUnit(int id) {
            NetworkApi.createService(ApiService.class).
                    getBuildingUnitList(id)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HouseUnitBean>() {

                        @Override
                        public void onSuccess(HouseUnitBean result) {

                            if (getView() != null) {
                                getView().getUnitList(result);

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
         * Runs the same resident search as the drug_addicts screen: page 1, 1000 rows, with
         * serValue and the grid ids in the JSON body. The observer also captures the TextItemView
         * and passes it back unchanged with the result. When several fields search at once, each
         * reply therefore carries the field it belongs to.
         */
        public void getResident(String serValue, List<Integer> grids, TextItemView view) {
            SelResidentBean bean = new SelResidentBean();
            bean.setPageNum(1);
            bean.setPageSize(1000);
            bean.setSearchValue(serValue);
            bean.setGridIds(grids);
            Gson gson = new Gson();
            String result = gson.toJson(bean); //这个result就是json字符串
            //然后通过RequestBody的create方法创建RequestBody对象
            RequestBody body = RequestBody.Companion.create(result, MediaType.parse("application/json; charset=utf-8"));
            NetworkApi.createService(ApiService.class).

                    selectReident(body, 1, 1000)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentBean>() {

                        @Override
                        public void onSuccess(ResidentBean result) {

                            if (getView() != null) {
                                getView().getResident(result,view);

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
