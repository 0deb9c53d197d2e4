package com.mf.yunniu.grid.contract.grid.car;

import com.mf.yunniu.common.base.BasePresenter;
import com.mf.yunniu.common.base.BaseView;
import com.mf.yunniu.grid.bean.CarBean;

/**
 * Contract for the older car list screen. The screen makes no request of its own (its rows come
 * from getData), so the presenter holds only the view.
 */
public class CarListContract {

    public interface ICarListView extends BaseView {
        void getData(CarBean carBeans);

        void getWallPaperFailed(Throwable e);
    }

    public static class CarListPresenter extends BasePresenter<ICarListView> {
    }
}
