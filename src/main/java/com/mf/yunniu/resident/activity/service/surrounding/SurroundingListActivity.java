/*
 * Lists places around a fixed point in one of nine categories, and two tabs switch between two
 * sources. With status 0 it searches within a 5000 m radius through the Tencent location search
 * SDK and fills baseList. With status 1 it asks the presenter for the platform merchant list and
 * fills baseList2. requestList dispatches on status, and bottomSet switches tabs, resets the
 * keyword, restyles the tab bar and installs the adapter that matches the source. The category
 * type from the intent picks both the map keyword and the merchant label. Tapping a map result
 * opens navigation, and tapping a merchant opens SurroundingDetailActivity with its id.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryListBean;
import com.mf.yunniu.resident.contract.service.surrounding.SurroundingListContract;
import com.mf.yunniu.utils.GpsUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurroundingListActivity extends MvpListActivity<SurroundingListContract.SurroundingListPresenter> implements SurroundingListContract.ISurroundingListView, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private LinearLayout lostLayout;
    private TextView lostTxt;
    private TextView lostLine;
    private LinearLayout pickLayout;
    private TextView pickTxt;
    private TextView pickLine;
    private View vStatusBar;
    /**
     * Map search results shown while status is 0; a page-1 result replaces the list and later
     * pages append to it.
     */
    List<SearchResultObject.SearchResultData> baseList = new ArrayList<>();
    /**
     * Platform merchants shown while status is 1; the list is cleared when a page-1 response
     * arrives.
     */
    List<PeripheryListBean.DataDTO.RowsDTO> baseList2 = new ArrayList<>();

    @Override
    protected void onListItemClick(Object o) {
        // The item's class depends on the adapter currently installed, which can lag behind
        // status, so the branch follows the item's class.
        if (o instanceof SearchResultObject.SearchResultData) {
            SearchResultObject.SearchResultData searchResultData = (SearchResultObject.SearchResultData) o;
            GpsUtils.gotoTengxunMap(context, searchResultData.latLng.latitude, searchResultData.latLng.longitude, searchResultData.address);
        } else {
            // Every other item is treated as a merchant row, the only other class the two adapters
            // hold.
            PeripheryListBean.DataDTO.RowsDTO rowsDTO = (PeripheryListBean.DataDTO.RowsDTO) o;
            Intent intent = new Intent(this,SurroundingDetailActivity.class);
            // SurroundingDetailActivity reads this value as its "id" extra.
            intent.putExtra("id",rowsDTO.getId());
            startActivity(intent);
        }
    }

    /**
     * Category from the intent extra "type", or -1 when absent; used both as the map keyword index
     * and as the merchant label.
     */
    int type = 0;
    /**
     * Read from the MMKV key "deptId", or -1 if unset, and sent with every merchant request.
     */
    int deptId;
    /**
     * User-typed keyword; bottomSet resets it to empty on every tab switch.
     */
    String searchValue = "";
    int status = 0;//0 腾讯地图周边搜索  1 平台商家列表

    @Override
    protected void requestList() {
        // Both sources use the inherited pageNum and pageSize, so callers set pageNum before
        // calling this.
        if (status == 0) {
            search(type, pageNum, pageSize, searchValue);
        } else if (status == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("pageNum", String.valueOf(pageNum));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("deptId", String.valueOf(deptId));
            // label carries the same numeric category as the map search, so type 5 sends label
            // "5".
            map.put("label", String.valueOf(type));
            // The keyword is left out entirely when empty, rather than sent blank.
            if (StringUtils.isNotEmpty(searchValue)) {
                map.put("keyword", searchValue);
            }
            mPresenter.getSurroundingList(map);
        }
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        lostLayout = findViewById(R.id.lost_layout);
        lostTxt = findViewById(R.id.lost_txt);
        lostLine = findViewById(R.id.lost_line);
        pickLayout = findViewById(R.id.pick_layout);
        pickTxt = findViewById(R.id.pick_txt);
        pickLine = findViewById(R.id.pick_line);

        ivBack.setOnClickListener(this);
        lostLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);
        // Starts with the map-result adapter over baseList, which matches the default status 0.
        initListView(new BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder>(R.layout.item_skillful_history, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {

                helper.setText(R.id.item_name, item.title);
                helper.setText(R.id.item_phone, item.address);
                // type_image2 is made visible only in map rows; the merchant adapter never sets
                // it.
                helper.setVisible(R.id.type_image2, true);
            }
        });
        // Issues a map search with the current type, pageNum, pageSize and keyword; bottomSet(0)
        // below then issues another page-1 search with an empty keyword and sets up the first tab.
        search(type, pageNum, pageSize, searchValue);
        bottomSet(0);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or a hardware Enter key; event is null for plain IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    // Going back to page 1 makes the response replace the current list instead of
                    // appending to it.
                    pageNum = 1;
                    requestList();
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        deptId = MMKVUtils.getInteger("deptId", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surrounding_list;
    }

    @Override
    protected SurroundingListContract.SurroundingListPresenter createPresenter() {
        return new SurroundingListContract.SurroundingListPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getPeripheryList(PeripheryListBean bean) {

        // Installs a new merchant adapter over baseList2 on every response, before the list
        // contents change.
        initListView(new BaseQuickAdapter<PeripheryListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_skillful_history, baseList2) {
            @Override
            protected void convert(BaseViewHolder helper, PeripheryListBean.DataDTO.RowsDTO item) {

                helper.setText(R.id.item_name, item.getName());
                helper.setText(R.id.item_phone, item.getAddress());
            }
        });

        if (bean.getCode() == 200) {
            // Stores the server's row count in the inherited total field.
            total = bean.getData().getTotal();
            if (pageNum == 1) {
                baseList2.clear();
            }
            // With a total of zero the empty-state view is shown, load-more is turned off and no
            // rows are added.
            if (bean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                baseList2.addAll(bean.getData().getRows());
            }
            adapter.notifyDataSetChanged();

            // Load-more stays on only while rows remain. With total 25 and pageSize 10, page 2
            // gives 25 > 20 and enables it, and page 3 gives 25 <= 30 and disables it.
            if (bean.getData().getTotal() <= (pageNum * pageSize)) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }

    }

    protected void search(int type, int pageIndex, int pageSize, String keyWord) {
        // Sets the SDK privacy-agreement flag before a TencentSearch instance is created.
        TencentMapInitializer.setAgreePrivacy(true);
        String queryString = "";
        // Types 1 to 9 each map to a fixed category keyword; any other type, such as the default
        // -1, leaves the keyword empty.
        if (type == 1) {
            queryString = "美食";
        } else if (type == 2) {
            queryString = "娱乐";
        } else if (type == 3) {
            queryString = "景点";
        } else if (type == 4) {
            queryString = "超市";
        } else if (type == 5) {
            queryString = "药店";
        } else if (type == 6) {
            queryString = "银行";
        } else if (type == 7) {
            queryString = "医院";
        } else if (type == 8) {
            queryString = "厕所";
        } else if (type == 9) {
            queryString = "酒店";
        }
        // The category keyword doubles as the search hint and the screen title.
        etSearch.setHint(queryString);
        tvTitle.setText(queryString);
        TencentSearch tencentSearch = new TencentSearch(this);
        SearchParam.Nearby nearby = new SearchParam.Nearby();
        // Searches within 5000 metres of the fixed point below, not around the device's position.
        nearby.r(5000);
        nearby.point(new LatLng(28.458089, 117.956696));
        // The query is the category keyword with the user text appended and no separator, and
        // filter limits the results to that category.
        SearchParam searchParam = new SearchParam(queryString + keyWord, nearby);
        /**根据需求设置各项参数*/
        searchParam.pageSize(pageSize);
        searchParam.pageIndex(pageIndex);
        searchParam.filter(queryString);
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // On failure the SDK's message is shown as a long toast, and the list stays as it
                // was.
                Toast.makeText(getApplicationContext(), arg1, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int arg0, BaseObject arg1) {
                if (arg1 == null) {
                    return;
                }
                SearchResultObject obj = (SearchResultObject) arg1;
                if (obj.data == null) {
                    return;
                }
                // pageIndex is this call's own argument, not the field, so a page-1 result clears
                // the list even if pageNum has changed since the call.
                if (pageIndex == 1) {
                    baseList.clear();
                }
                for (SearchResultObject.SearchResultData searchResultData : obj.data) {
                    baseList.add(searchResultData);
                    // Logs each result's title, address and coordinates under the tag poi_search.
                    Log.v("poi_search", "title:" + searchResultData.title + ";" + searchResultData.address + searchResultData.latLng.latitude + "---" + searchResultData.latLng.longitude);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            back();
        } else if (i == R.id.lost_layout) {
            bottomSet(0);
        } else if (i == R.id.pick_layout) {
            bottomSet(1);
        }
    }

    public void bottomSet(int status) {
        // Clearing the box and the keyword makes every tab start with an unfiltered query.
        etSearch.setText("");
        searchValue = "";
        // Both tabs are first reset to a white line and dark, normal text, and then the chosen one
        // is highlighted in blue and bold.
        lostLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        lostTxt.setTextColor(getResources().getColor(R.color.colordark));
        lostTxt.setTypeface(null, Typeface.NORMAL);
        pickLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        pickTxt.setTextColor(getResources().getColor(R.color.colordark));
        pickTxt.setTypeface(null, Typeface.NORMAL);
        if (status == 0) {
            // The parameter shadows the field, so the field is assigned through this.
            this.status = 0;
            lostLine.setBackground(getResources().getDrawable(R.color.colorBlue));
            lostTxt.setTextColor(getResources().getColor(R.color.colorBlue));
            lostTxt.setTypeface(null, Typeface.BOLD);

            // The map tab always requests page 1 with 20 results here, whatever pageSize holds,
            // and then turns load-more off.
            search(type, 1, 20, searchValue);
            mRefreshLayout.setEnableLoadMore(false);
            // Swaps in a map-result adapter over baseList.
            initListView(new BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder>(R.layout.item_skillful_history, baseList) {
                @Override
                protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {

                    helper.setText(R.id.item_name, item.title);
                    helper.setText(R.id.item_phone, item.address);
                    helper.setVisible(R.id.type_image2, true);
                }
            });
        } else if (status == 1) {
            this.status = 1;
            pickLine.setBackground(getResources().getDrawable(R.color.colorBlue));
            pickTxt.setTextColor(getResources().getColor(R.color.colorBlue));
            pickTxt.setTypeface(null, Typeface.BOLD);
            // The merchant tab reloads from page 1; its adapter is installed only when the
            // response reaches getPeripheryList.
            pageNum = 1;
            requestList();
        }
    }
}
