/*
 * Serves as the entry menu for nearby services. Each of nine category tiles opens
 * SurroundingListActivity with a type from 1 to 9, and that screen turns the type into a search
 * keyword and a merchant label. Two more buttons open the merchant history and merchant
 * authorization screens, and the back arrow finishes the activity. searchPoi runs a nearby search
 * of up to 20 results through the Tencent location search SDK and only logs what comes back.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mf.yunniu.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SurroundingMerchantsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout footLayout;
    private LinearLayout playLayout;
    private LinearLayout scenicSpotLayout;
    private LinearLayout supermarketLayout;
    private LinearLayout pharmacyLayout;
    private LinearLayout bankLayout;
    private LinearLayout hospitalLayout;
    private LinearLayout toiletLayout;
    private LinearLayout hotelLayout;
    private TextView historyBtn;
    private TextView merchantAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views in it.
        setContentView(R.layout.activity_surrounding_merchants);
        initView();
    }

    /**
     * Binds every tile and button to this activity's onClick, so all navigation is chosen by view
     * id in one place.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        footLayout = findViewById(R.id.foot_layout);
        playLayout = findViewById(R.id.play_layout);
        scenicSpotLayout = findViewById(R.id.scenic_spot_layout);
        supermarketLayout = findViewById(R.id.supermarket_layout);
        pharmacyLayout = findViewById(R.id.pharmacy_layout);
        bankLayout = findViewById(R.id.bank_layout);
        hospitalLayout = findViewById(R.id.hospital_layout);
        toiletLayout = findViewById(R.id.toilet_layout);
        hotelLayout = findViewById(R.id.hotel_layout);
        historyBtn = findViewById(R.id.history_btn);
        merchantAuth = findViewById(R.id.merchant_auth);
        ivBack.setOnClickListener(this);
        footLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);
        scenicSpotLayout.setOnClickListener(this);
        supermarketLayout.setOnClickListener(this);
        pharmacyLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        hospitalLayout.setOnClickListener(this);
        toiletLayout.setOnClickListener(this);
        hotelLayout.setOnClickListener(this);
        historyBtn.setOnClickListener(this);
        merchantAuth.setOnClickListener(this);
        // The title is set in code rather than taken from the layout.
        tvTitle.setText("周边商家");

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id not listed here does nothing.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.foot_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            // Each type number must match the keyword mapping in SurroundingListActivity.search:
            // foot_layout sends 1 and hotel_layout sends 9, and changing only one side would show
            // the wrong category.
            intent.putExtra("type",1);
            startActivity(intent);
        } else if (i == R.id.play_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        } else if (i == R.id.scenic_spot_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",3);
            startActivity(intent);
        } else if (i == R.id.supermarket_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",4);
            startActivity(intent);
        } else if (i == R.id.pharmacy_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",5);
            startActivity(intent);
        } else if (i == R.id.bank_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",6);
            startActivity(intent);
        } else if (i == R.id.hospital_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",7);
            startActivity(intent);
        } else if (i == R.id.toilet_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",8);
            startActivity(intent);
        } else if (i == R.id.hotel_layout) {
            Intent intent = new Intent(this,SurroundingListActivity.class);
            intent.putExtra("type",9);
            startActivity(intent);
        } else if (i == R.id.history_btn) {
            // The history and authorization screens are started with no extras.
            Intent intent = new Intent(this,MerchantHistoryActivity.class);
            startActivity(intent);
        } else if (i == R.id.merchant_auth) {
            Intent intent = new Intent(this,MerchantAuthActivity.class);
            startActivity(intent);
        }
    }

    protected void searchPoi(String searchKeyWord) {
        //初始化service
        TencentSearch tencentSearch = new TencentSearch(this);
        SearchParam.Region region = new SearchParam.Region("上饶");
        region.autoExtend(false);
        SearchParam.Nearby nearby = new SearchParam.Nearby();
        // Searches within 5000 metres of a fixed point, the same centre and radius that
        // SurroundingListActivity uses.
        nearby.r(5000);
        nearby.point(new LatLng(28.458089, 117.956696));
        // The keyword is used exactly as given, with no category filter and no page index set.
        SearchParam searchParam = new SearchParam(searchKeyWord, nearby);
        /**根据需求设置各项参数*/
        searchParam.pageSize(20);
        tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                // On failure the SDK's message is shown as a long toast.
                Toast.makeText(getApplicationContext(), arg1, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int arg0, BaseObject arg1) {
                // A null response, or a response with null data, ends the callback with nothing
                // logged.
                if (arg1 == null) {
                    return;
                }
                SearchResultObject obj = (SearchResultObject) arg1;
                if (obj.data == null) {
                    return;
                }
                // Results are only logged under poi_search; nothing is stored or displayed.
                for (SearchResultObject.SearchResultData searchResultData : obj.data) {
                    Log.v("poi_search", "title:" + searchResultData.title + ";" + searchResultData.address + searchResultData.latLng.latitude + "---" + searchResultData.latLng.longitude);
                }
            }
        });
    }
}
