/*
 * Loads the data shown on the grid home screen. HomePresenter starts independent requests on
 * ApiService and routes each typed result to its own IHomeView callback, while every failure goes
 * to the single getWallPaperFailed callback. getNeedDealt starts seven requests together with no
 * ordering between their replies, so the view's callbacks may run in any order and each must cope
 * without the others having arrived. getData and getChatPermission are separate one-request calls.
 * Every callback checks getView() and silently drops the result when it is null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BooleanBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.HomeImgBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.home_bean.PatrolIncidentsBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.AnnouncementListBean;

/**
 * 功能：主页面操作
 */
public class HomeContract {

    /**
     * Has one success callback per response type but a single failure callback, so only the
     * Throwable itself shows which request failed.
     */
    public interface IHomeView extends BaseView {
        void getChatPermission(BooleanBean booleanBean);
        void getNeedDealt(MyToDOBean bean);
        void getPatrolIncidents(PatrolIncidentsBean bean);
        void getGridSlideshow(HomeImgBean bean);
        void getAnnouncementList(AnnouncementListBean bean);
        void getCommunityList(CommunityListBean bean);
        void getGridList(GridListBean bean);
        void getStreetTree(StreetTreeBean bean);
        void getData(TypeBean bean);
        void getWallPaperFailed(Throwable error);
    }

    public static class HomePresenter extends BasePresenter<IHomeView> {
        /**
         * Requests the type list for the fixed key "registered_residence_type" and delivers the
         * TypeBean to getData.
         */
        public void getData() {
            NetworkApi.createService(ApiService.class).getType("registered_residence_type")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<TypeBean>() {
                        @Override
                        public void onSuccess(TypeBean bean) {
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
         * userId is passed straight through, and the BooleanBean reply goes to getChatPermission.
         */
        public void getChatPermission(int userId) {
            NetworkApi.createService(ApiService.class).getChatPermission(userId)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<BooleanBean>() {
                        @Override
                        public void onSuccess(BooleanBean bean) {
                            if (getView() != null) {
                                getView().getChatPermission(bean);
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
         * Sets up seven requests one after another: to-do items, patrol incidents, slideshow,
         * street tree, community list, grid list and announcements. Their replies can still
         * complete in any order. pageBean feeds only the to-do and announcement requests, and
         * position feeds only the community list. A null pageBean throws on the first
         * getPageSize() call, before any request is set up.
         */
        public void getNeedDealt(PageBean pageBean, int position) {
            // A single service instance is created here and shared by all seven requests below.
            ApiService apiService = NetworkApi.createService(ApiService.class);
            // Arguments go as page size, then page number, which is the reverse of the
            // announcement request further down. Keep each call's order matched to its own
            // ApiService signature.
            apiService.needDealt(pageBean.getPageSize(), pageBean.getPageNum())
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MyToDOBean>() {
                        @Override
                        public void onSuccess(MyToDOBean bean) {
                            if (getView() != null) {
                                getView().getNeedDealt(bean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // This request takes no arguments, so it is sent the same way whatever page or
            // position was given.
            apiService.getPatrolIncidents().compose(NetworkApi.applySchedulers(new BaseObserver<PatrolIncidentsBean>() {
                @Override
                public void onSuccess(PatrolIncidentsBean patrolIncidentsBean) {
                    if (getView() != null) {
                        getView().getPatrolIncidents(patrolIncidentsBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            // The slideshow reply goes to getGridSlideshow and does not depend on the method's
            // arguments.
            apiService.getGridSlideshow()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<HomeImgBean>() {
                        @Override
                        public void onSuccess(HomeImgBean baseBean) {
                            if (getView() != null) {
                                getView().getGridSlideshow(baseBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            apiService.getStreetTree()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<StreetTreeBean>() {
                        @Override
                        public void onSuccess(StreetTreeBean baseBean) {
                            if (getView() != null) {
                                getView().getStreetTree(baseBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // position is the only argument here and is not used by any other request in this
            // method.
            apiService.getCommunityList(position)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<CommunityListBean>() {
                        @Override
                        public void onSuccess(CommunityListBean baseBean) {
                            if (getView() != null) {
                                getView().getCommunityList(baseBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // The grid list is requested with no arguments; its reply goes to getGridList.
            apiService.getGridList().compose(NetworkApi.applySchedulers(new BaseObserver<GridListBean>() {
                @Override
                public void onSuccess(GridListBean baseBean) {
                    if (getView() != null) {
                        getView().getGridList(baseBean);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    if (getView() != null) {
                        getView().getWallPaperFailed(e);
                    }
                }
            }));
            //最新公告
            apiService.getGridAnnouncementList(pageBean.getPageNum(),pageBean.getPageSize(),"2")
                    .compose(NetworkApi.applySchedulers(new BaseObserver<AnnouncementListBean>() {
                        // The announcement request sends page number, page size and the fixed
                        // string "2". Its reply goes to getAnnouncementList.
                        @Override
                        public void onSuccess(AnnouncementListBean bean) {
                            if (getView() != null) {
                                getView().getAnnouncementList(bean);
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
