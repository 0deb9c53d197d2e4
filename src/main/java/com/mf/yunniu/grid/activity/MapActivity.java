/*
 * Lets the user pick a nearby place. One location fix centres the map, a keyword search runs
 * within 3000 m of that fix, and tapping a result returns its name, snippet and coordinates to the
 * caller with result code 1001, then finishes. onCreate starts the location client,
 * onLocationChanged keeps the first successful fix in aMapLocation and fires the first search, and
 * query hands results to onPoiSearched asynchronously. Results live in multitemPoiItemList, which
 * the list adapter reads directly, so search callbacks fill that list and then notify the adapter.
 * pageNum and pageSize are shared fields that query reads at the moment each search is built.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.MultitemPoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//POI搜索
public class MapActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener,AMapLocationListener, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {
    AMap        aMap;
    TextureMapView      mMapView = null;

    /**
     * Last successful fix, null until onLocationChanged receives error code 0. Every search path
     * reads its latitude and longitude, and the search buttons do nothing while it is null.
     */
    AMapLocation        aMapLocation;
    /**
     * Fixed coordinate used only by addMarkersToMap; the live position comes from aMapLocation.
     */
    private LatLng      latlng    = new LatLng(28.43121, 117.96682);
    private CameraPosition    cameraBean;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private MyLocationStyle     myLocationStyle;
    private MarkerOptions       markerOption;
    Marker                      locationMarker;
    private RecyclerView        recyclerview;
    private SmartRefreshLayout  mRefreshLayout;
    private BaseQuickAdapter    gaoDeMapListAdapter;//adapter
    private EditText    etSearch;
    private LinearLayout    searchBarLayout;
    private TextView    searchGoBtn;
    private LinearLayout    ll1;
    private ImageView    iv;
    private TextureMapView map;
    /**
     * The adapter built in initAdapter is given this instance, so results must be cleared from and
     * added to it in place rather than replaced, or the list view stops seeing them.
     */
    private List<MultitemPoiItem>   multitemPoiItemList = new ArrayList<>();//定义列表内容
    /**
     * Page 1 means a fresh result set: onPoiSearched clears the list only when this is 1 and
     * appends otherwise.
     */
    int                             pageNum = 1;//默认查询第1页
    int                             pageSize = 20;//默认每页查询20个


    //地图跟搜索显示部分
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        map = findViewById(R.id.map);
        searchBarLayout = findViewById(R.id.search_bar_layout);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        searchGoBtn = findViewById(R.id.search_go_btn);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        // The icon and the go button both start a fresh page-1 search with the typed keyword.
        iv.setOnClickListener(view -> searchFirstPage());
        searchGoBtn.setOnClickListener(view -> searchFirstPage());
        //高德地图隐私政策申明
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        // Reassigned before init() so the adapter created there receives this instance; a new list
        // assigned after init would be detached from the adapter.
        multitemPoiItemList = new ArrayList<>();//初始化列表内容
        mMapView = findViewById(R.id.map);
        // The map view must receive onCreate before init() asks it for the map, and the lifecycle
        // overrides below forward the matching events in the same way.
        mMapView.onCreate(savedInstanceState);
        //初始化定位
        try {
            mlocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(200000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //启动定位
        mlocationClient.startLocation();
        // init() runs last so that getMap is called on a view that has already had onCreate.
        init();
    }

    /**
     * Searches page 1 for the typed keyword around the current fix. Nothing happens before a fix
     * has arrived.
     */
    private void searchFirstPage() {
        // Searches are centred on the fix, so without one there is no centre and the tap is
        // ignored.
        if (aMapLocation == null) {
            return;
        }
        // Resetting to 1 makes onPoiSearched replace the list instead of appending to it.
        pageNum = 1;
        query(etSearch.getText().toString(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    /**
     * Fetches and configures the map only once, then wires up the result list and the
     * pull-to-refresh behaviour. The adapter is created here, so this must follow the list field's
     * initialisation in onCreate.
     */
    private void init() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        gaoDeMapListAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(MapActivity.this));
        recyclerview.setAdapter(gaoDeMapListAdapter);
        //设置item点击事件监听
        gaoDeMapListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position is the adapter row, which lines up with this list because the adapter
            // displays the same instance.
            MultitemPoiItem multitemPoiItem = multitemPoiItemList.get(position);
            gaoDeMapListAdapter.notifyDataSetChanged();
            LatLng l = new LatLng(multitemPoiItem.getLatLonPoint().getLatitude(), multitemPoiItem.getLatLonPoint().getLongitude());
            // Each tap adds another marker at the place and shows its info window. Earlier markers
            // are not removed here, unlike the row click in initAdapter, which clears the map
            // first.
            locationMarker = aMap.addMarker(new MarkerOptions().position(l).icon(BitmapDescriptorFactory.fromResource(R.drawable.title_add)).anchor(0.5f, 0.5f));
            locationMarker.showInfoWindow();
        });
        //设置拖动比率
        mRefreshLayout.setDragRate(0.5f);
        //设置Header回弹到最大高度时的动画时间（插值动画的最大时长）
        mRefreshLayout.setReboundDuration(300);
        //设置 Header 高度
        mRefreshLayout.setHeaderHeight(100);
        //设置刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageSize = 20;//默认每页查询20个
                pageNum = 1;
                if (aMapLocation != null) {
                    query(etSearch.getText().toString(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
                // The refresh indicator closes right away; query is asynchronous, so the list
                // updates later in onPoiSearched.
                refreshLayout.finishRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
        //设置加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageSize = 20;//默认每页查询20个
                // Only the page number moves here. A search or refresh starts again at page 1.
                pageNum++;
            }
        });
    }
    //设置定位蓝点样式和定位监听
    private void setUpMap() {
        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle
        .myLocationType(4));
        // 设置定位监听
        aMap.setOnMyLocationChangeListener(this);
    }
    //加图标
    private void addMarkersToMap() {
        // Builds a draggable default-style marker at the fixed latlng field rather than at the
        // current fix.
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(30))
                // Set the Marker coordinate point. When the Marker is added to the map, the location of the coordinate point will be displayed on the Marker
                .position(latlng).draggable(true);
        aMap.addMarker(markerOption);
    }
    /**
     * MapView的管理要与Activity的生命周期保持一致。
     */
    protected void onDestroy(){
        // Location updates are stopped and the client released before the map view is destroyed;
        // the null check skips a client that was never constructed.
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }
    /**
     * MapView的管理要与Activity的生命周期保持一致。
     */
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    /**
     * MapView的管理要与Activity的生命周期保持一致。
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    /**
     * MapView的管理要与Activity的生命周期保持一致。
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    /**
     * 定位结果回调Positioning result callback
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocations) {
        // Only a non-null result with error code 0 is used; any other result is logged and leaves
        // the client as it is.
        if (aMapLocations != null) {
            if (aMapLocations.getErrorCode() == 0) {
                // Stored before the search below, because that call reads the longitude from this
                // field. After the search, the client is stopped and destroyed, so this branch
                // runs at most once per client.
                this.aMapLocation = aMapLocations;
                //定位成功回调信息，设置相关消息
                aMapLocations.getLocationType();//获取当前定位结果来源
                aMapLocations.getLatitude();//Get latitude 获取纬度
                aMapLocations.getLongitude();//获取经度
                aMapLocations.getAccuracy();//Get accuracy information, the unit is meters 获取精度信息,单位米
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.format(aMapLocations.getTime());
                // A pin is placed at the fix and the camera jumps there at zoom 15, the same zoom
                // used when a result is chosen.
                LatLng l = new LatLng(aMapLocations.getLatitude(), aMapLocations.getLongitude());
                locationMarker = aMap.addMarker(new MarkerOptions().position(l).icon(BitmapDescriptorFactory.fromResource(R.drawable.title_add)).anchor(0.5f, 0.5f));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 15.0f));
                //搜索定位点周边的POI
                query(etSearch.getText().toString(),aMapLocations.getLatitude(), aMapLocation.getLongitude());
                //停止定位Stop positioning
                mlocationClient.stopLocation();
                //销毁定位客户端
                mlocationClient.onDestroy();
            } else {
                //定位失败Location failed
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocations.getErrorCode() + ", errInfo:"
                        + aMapLocations.getErrorInfo());
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker clicks to the map's default handling.
        return false;
    }

    //数据图标和adapter处理部分
    //    ****poi关键字查询*****
    private void query(String keyword,double lat,double lon){
        //初始化poiSearch对象
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        // Page size and number are read from the fields now, so callers set pageNum before
        // calling. With pageNum 1 and pageSize 20, this asks for the first 20 matches. The type
        // and city arguments are empty strings; the keyword and the 3000 m circle set below define
        // the search.
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(this,query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Sets the range of the nearby search. The center point is a latitude and longitude point. The unit of radius is meter. The point is the center and the radius is a circular neighborhood search
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat,lon), 3000));
        // Results arrive later in onPoiSearched on this activity; nothing is returned here.
        poiSearch.setOnPoiSearchListener(MapActivity.this);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // On a failed code or a null result, the list is left as it was and only a log line is
        // written.
        if (i != AMapException.CODE_AMAP_SUCCESS || result == null) {
            Log.e("AmapError", "poi search Error, ErrCode:" + i);
            return;
        }
        // Page 1 replaces the list and any higher page appends; for example, page 2 after 20
        // results gives 40 rows.
        if (pageNum == 1) {
            multitemPoiItemList.clear();//需要先清除之前的数据
        }
        List<PoiItem> poiItems = result.getPois();
        // Each PoiItem is copied into a MultitemPoiItem holding its area name, coordinates, title
        // and snippet.
        for (PoiItem poiItem : poiItems) {
            multitemPoiItemList.add( new MultitemPoiItem(poiItem.getAdName(),
                    poiItem.getLatLonPoint(), poiItem.getTitle(), poiItem.getSnippet()));
        }
        gaoDeMapListAdapter.notifyDataSetChanged();//发送刷新消息
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
    //     点击后对应的点坐标显示
    private BaseQuickAdapter initAdapter() {
        // The adapter is given multitemPoiItemList itself and binds each row's title and snippet
        // into item_map_address.
        return new BaseQuickAdapter<MultitemPoiItem, BaseViewHolder>(R.layout.item_map_address, multitemPoiItemList) {
            @Override
            protected void convert(BaseViewHolder helper, MultitemPoiItem item) {
                //用item的属性的值填充控件的数据
                helper.setText(R.id.item_car_number_plate,item.getTitle());
                helper.setText(R.id.item_car_name,item.getSnippet());
                // Tapping the whole row picks the place. The map is cleared, a single pin is drawn
                // and centred, and the title, snippet, latitude and longitude go back as name,
                // position, lat and lon with result code 1001 before the activity finishes.
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gaoDeMapListAdapter.notifyDataSetChanged();
                        LatLng l = new LatLng(item.getLatLonPoint().getLatitude(),
                                item.getLatLonPoint().getLongitude());
                        aMap.clear();
                        locationMarker = aMap.addMarker(new MarkerOptions().position(l).icon(BitmapDescriptorFactory.fromResource(R.drawable.title_add)).anchor(0.5f, 0.5f));
                        locationMarker.showInfoWindow();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 15.0f));
                        Intent intent = new Intent();
                        intent.putExtra("name",item.getTitle());
                        intent.putExtra("position",item.getSnippet());
                        intent.putExtra("lat",item.getLatLonPoint().getLatitude());
                        intent.putExtra("lon",item.getLatLonPoint().getLongitude());
                        setResult(1001,intent);
                        finish();
                    }
                });

            }
        };
    }
    /**
     * 画点
     */
    public void drawMarkers(double lat,double lon) {
        // Removes what is on the map before adding one draggable marker at the given point and
        // opening its info window.
        aMap.clear(true);
        // 定义 Marker 点，描述 Marker 的各种属性。
        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(lat , lon)).draggable(true);
        // Determine the coordinate point of the Marker
        aMap.addMarker(markerOption).showInfoWindow();
    }
}
