/*
 * Loads the startup data for the main screen. MainPresenter.getType sets up five independent
 * requests on one ApiService: street tree, department tree, resident type, community list and
 * message list. Each typed reply goes to its own IMainView callback, while all failures share
 * getWallPaperFailed. Because replies can complete in any order, each callback must work without
 * the others having arrived. Every callback checks getView() and drops the result when it is null.
 */
package com.mf.yunniu.grid.contract;

import com.mf.yunniu.api.ApiService;
import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.MessageListBean;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.WallPaperResponse;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;

public class MainContract {

    public interface IMainView extends BaseView {
        void getStreetTree(StreetTreeBean streetTreeBean);

        void getDeptTree(DeptChildrenBean baseBean);

        void getResidentType(ResidentTypeBean baseBean);

        void getCommunityList(CommunityListBean baseBean);

        void getMessageList(MessageListBean messageListBean);


        void getWallPaper(WallPaperResponse wallPaperResponse);

        void getWallPaperFailed(Throwable error);
    }

    public static class MainPresenter extends BasePresenter<IMainView> {
        /**
         * Only the community list request reads baseBean, through
         * baseBean.getData().getInfo().getDeptId(). That read happens after the first three
         * requests are set up, so a null baseBean, data or info throws at that point, and the
         * message list request is then never set up.
         */
        public void getType(BaseBean baseBean) {
            // One service instance is shared by all five requests in this method.
            ApiService service = NetworkApi.createService(ApiService.class);
            service.getStreetTree()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<StreetTreeBean>() {
                        @Override
                        public void onSuccess(StreetTreeBean streetTreeBean) {
                            if (getView() != null) {
                                getView().getStreetTree(streetTreeBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // The department tree request takes no arguments; its reply goes to getDeptTree.
            service.getDeptTree()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<DeptChildrenBean>() {
                        @Override
                        public void onSuccess(DeptChildrenBean baseBean) {
                            if (getView() != null) {
                                getView().getDeptTree(baseBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // The resident type request takes no arguments; its reply goes to getResidentType.
            service.getResidentType()
                    .compose(NetworkApi.applySchedulers(new BaseObserver<ResidentTypeBean>() {
                        @Override
                        public void onSuccess(ResidentTypeBean baseBean) {
                            if (getView() != null) {
                                getView().getResidentType(baseBean);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (getView() != null) {
                                getView().getWallPaperFailed(e);
                            }
                        }
                    }));
            // The department id taken from the logged-in bean is the only argument, so the
            // community list depends on that bean being fully populated.
            service.getCommunityList(baseBean.getData().getInfo().getDeptId())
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
            // The fixed values 1 and 1 fill the argument positions that MessageListPresenter fills
            // with pageNum and pageSize.
            service.getMessageList(1, 1)
                    .compose(NetworkApi.applySchedulers(new BaseObserver<MessageListBean>() {
                        // The message list reply goes to getMessageList, not to the getWallPaper
                        // callback that MessageListContract uses for the same bean type.
                        @Override
                        public void onSuccess(MessageListBean messageListBean) {
                            if (getView() != null) {
                                getView().getMessageList(messageListBean);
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
