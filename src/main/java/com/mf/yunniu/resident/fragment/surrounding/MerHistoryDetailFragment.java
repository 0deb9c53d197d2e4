/*
 * Shows the detail of one merchant record: text fields, a photo grid and category chips. request
 * asks the presenter for the record by id, and resultPeripheryById fills the views from the answer
 * when its code is 200. Photo addresses and label codes both arrive as comma-separated strings,
 * which the callback splits. Photos go into the list the grid adapter was built with, and tapping
 * a photo hands that list and the position to the host activity for viewing.
 */
package com.mf.yunniu.resident.fragment.surrounding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.activity.service.surrounding.MerchantHistoryDetailActivity;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;
import com.mf.yunniu.resident.contract.service.surrounding.MerHistoryDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MerHistoryDetailFragment extends MvpFragment<MerHistoryDetailContract.MerHistoryDetailPresenter>
        implements MerHistoryDetailContract.IMerHistoryDetailView {
    /**
     * Merchant record id; the no-argument constructor leaves it at 0.
     */
    int id;
    private TextView merchantName;
    private MyGridView gvPic;
    private TextView merchantPhone;
    private TextView merchantWorkTime;
    private TextView merchantAddress;
    private TextView merchantContent;
    private FlexboxLayout serveTypeLayout;
    public GridViewShowAdapter mGridViewAddImgAdapter;
    /**
     * Photo addresses from the last response; the same list is given to the grid adapter and to
     * viewPluImg, so it is refilled in place.
     */
    public ArrayList<String> mPicList = new ArrayList<>();

    public MerHistoryDetailFragment(int id) {
        this.id = id;
    }

    public MerHistoryDetailFragment() {
    }

    @Override
    public void initView() {
        merchantName = rootView.findViewById(R.id.merchant_name);
        gvPic = rootView.findViewById(R.id.gv_pic);
        merchantPhone = rootView.findViewById(R.id.merchant_phone);
        merchantWorkTime = rootView.findViewById(R.id.merchant_work_time);
        merchantAddress = rootView.findViewById(R.id.merchant_address);
        merchantContent = rootView.findViewById(R.id.merchant_content);
        serveTypeLayout = rootView.findViewById(R.id.serve_type_layout);

        // Built over mPicList while the list is still empty; resultPeripheryById fills it later.
        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        // Tapping a photo casts context to MerchantHistoryDetailActivity, so this fragment only
        // works when hosted by that activity; it passes the tapped position and the whole photo
        // list.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MerchantHistoryDetailActivity) context).viewPluImg(position, mPicList);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        request();
    }

    public void request() {
        // The answer to this call arrives in resultPeripheryById.
        mPresenter.getLostFoundById(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_merchant_histroy_detail;
    }

    @Override
    public void resultPeripheryById(MerchantAuthDetailBean merchantInfoBean) {
        MerchantAuthDetailBean.DataDTO dataDTO = merchantInfoBean.getData();
        // Everything below runs only for code 200; other codes leave the page as it was.
        if (merchantInfoBean.getCode() == 200) {
            // Each empty value is written as empty text, so no field keeps text from an earlier
            // response.
            if (StringUtils.isNotEmpty(dataDTO.getName())) {
                merchantName.setText(dataDTO.getName());
            } else {
                merchantName.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getBusinessHours())) {
                merchantWorkTime.setText(dataDTO.getBusinessHours());
            } else {
                merchantWorkTime.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getPhone())) {
                merchantPhone.setText(dataDTO.getPhone());
            } else {
                merchantPhone.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getAddress())) {
                merchantAddress.setText(dataDTO.getAddress());
            } else {
                merchantAddress.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getMerchantDetail())) {
                merchantContent.setText(dataDTO.getMerchantDetail());
            } else {
                merchantContent.setText("");
            }

            // The list is cleared before refilling so a repeated response does not keep old
            // photos, and an empty imgs value leaves the grid empty. For example, "a.jpg,b.jpg"
            // gives two entries.
            mPicList.clear();
            if (StringUtils.isNotEmpty(dataDTO.getImgs())) {
                String[] arrs = dataDTO.getImgs().split(",");

                for (String pic : arrs) {
                    mPicList.add(pic);
                }
            }
            mGridViewAddImgAdapter.notifyDataSetChanged();

            // Old chips are removed first so each response draws only its own set.
            serveTypeLayout.removeAllViews();

            List<String> list = new ArrayList<>();
            // Labels arrive as codes, so for example "1,4" becomes two chips; an empty value
            // leaves no chips at all.
            if (StringUtils.isNotEmpty(dataDTO.getLabels())) {
                String[] arr = dataDTO.getLabels().split(",");

                for (String s : arr) {
                    list.add(s);
                }

                // label codes map to fixed category names
                for (String s : list) {
                    TextView textView = new TextView(context);
                    // Codes 1 to 9 give food, entertainment, sights, supermarket, pharmacy, bank,
                    // hospital, toilet and hotel.
                    switch (s) {
                        case "1":
                            textView.setText("美食");
                            break;
                        case "2":
                            textView.setText("娱乐");
                            break;
                        case "3":
                            textView.setText("景点");
                            break;
                        case "4":
                            textView.setText("超市");
                            break;
                        case "5":
                            textView.setText("药店");
                            break;
                        case "6":
                            textView.setText("银行");
                            break;
                        case "7":
                            textView.setText("医院");
                            break;
                        case "8":
                            textView.setText("厕所");
                            break;
                        case "9":
                            textView.setText("酒店");
                            break;
                    }
                    // Styling matches the service-type chips on the skilled-worker detail page,
                    // with padding and margins in raw pixels.
                    textView.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    textView.setPadding(20, 10, 20, 10);
                    textView.setTextColor(getResources().getColor(R.color.colorBlue));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 10, 10, 10);
                    serveTypeLayout.addView(textView, layoutParams);
                }
            }
        }
    }


    @Override
    protected MerHistoryDetailContract.MerHistoryDetailPresenter createPresent() {
        return new MerHistoryDetailContract.MerHistoryDetailPresenter();
    }

	@Override
	public void getWallPaperFailed(Throwable throwable) {

	}
}
