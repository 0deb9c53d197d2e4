/*
 * Lists the current user's submitted approval requests page by page, filtered by department,
 * search text and audit status. Tapping a row opens the detail screen for it. initData reads the
 * department from the cached baseBean, then requests the terminal-type dictionary and page one
 * together. The spinner and the search box each store their filter value, reset to page one and
 * call requestList, which sends all filters in one map. getData replaces or appends rows and
 * switches load-more on or off from the total.
 */
package com.mf.yunniu.grid.activity.grid.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.approval.ApprovalMyContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;

public class ApprovalMyActivity extends MvpListActivity<ApprovalMyContract.ApprovalMyPresenter>  implements  ApprovalMyContract.IApprovalMyView {

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private NiceSpinner nsType;
    private View vStatusBar;

    BaseBean baseBean;
    Integer deptId;

    /**
     * Backing list shared with the adapter. getData changes it in place and then notifies the
     * adapter.
     */
    List<ApprovalListBean.DataDTO.RowsDTO> baseList;
    List<String> auditStatusOptions = new ArrayList<>();
    List<TypeBean.DataBean> types = new ArrayList<>();

    /**
     * Filters kept between requests so paging reuses them; an empty string means no filter.
     */
    String auditStatus = "";
    String searchValue = "";
    int approvalId = 0;
    /**
     * Passes the row's id as the "id" extra that the detail screen loads.
     */
    @Override
    protected void onListItemClick(Object item) {
        ApprovalListBean.DataDTO.RowsDTO dto = (ApprovalListBean.DataDTO.RowsDTO) item;
        Intent intent = new Intent(context, ApprovalDetailActivity.class);
        intent.putExtra("id", dto.getId());
        startActivity(intent);
    }

    @Override
    protected void requestList() {
        // Every request carries all the filters. If no baseBean was parsed, deptId is null and
        // String.valueOf sends the text "null".
        Map<String, String> map = new HashMap<>();
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("searchValue", searchValue);
        map.put("auditStatus", auditStatus);

        mPresenter.getAuditList(map);
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        nsType = findViewById(R.id.ns_type);

        tvTitle.setText("我提交的");
        ivBack.setOnClickListener(view -> back());

        baseList = new ArrayList<>();
        BaseQuickAdapter  adapter = new BaseQuickAdapter<ApprovalListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_approval, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, ApprovalListBean.DataDTO.RowsDTO item) {
                // Row labels depend on the type list. getType and the first requestList start
                // together, so rows bound before types arrive show no client label until they do.
                for (TypeBean.DataBean dataBean:types) {
                    if (item.getTerminalType() == Integer.parseInt(dataBean.getDictValue())) {
                        helper.setText(R.id.approval_client, dataBean.getDictLabel());
                    }
                }
                helper.setText(R.id.function_name, item.getModuleName());
                helper.setText(R.id.specific_function, item.getSpecFunction());
                helper.setText(R.id.approval_username, item.getApplyUsername());
                helper.setText(R.id.operation_time, item.getAuditTime());
                ImageView iv = helper.getView(R.id.status_image);
                // Status icon per row, with disk caching turned off. A status outside -1, 0 and 1
                // leaves whatever image the recycled row already had.
                switch (item.getAuditStatus()) {
                    case -1:
                        Glide.with(context)
                                .load(R.drawable.not_pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(iv);
                        break;
                    case 0:
                        Glide.with(context)
                                .load(R.drawable.approval_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(iv);
                        break;
                    case 1:
                        Glide.with(context)
                                .load(R.drawable.pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(iv);
                        break;
                }


            }
        };
        initListView(adapter);

        // This order matters, because the spinner listener maps positions by it.
        auditStatusOptions.add("筛选");
        auditStatusOptions.add("通过");
        auditStatusOptions.add("不通过");

        nsType.attachDataSource(auditStatusOptions);
        nsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner positions follow the auditStatusOptions order: 0 clears the filter, 1 gives "1", 2
                // gives "-1".
                if (position == 0) {
                    auditStatus = "";
                } else if (position == 1) {
                    auditStatus = "1";
                } else if (position == 2) {
                    auditStatus = "-1";
                }
                pageNum = 1;
                requestList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the send action or an Enter key event. Returning true consumes the
                // event; other actions fall through.
                if( actionId == EditorInfo.IME_ACTION_SEND || (event !=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;

                    requestList();
                    return true;
                }
                return false;
            }
        });

    }
    @Override
    public void initData(Bundle savedInstanceState) {
        String baseString = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseString, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }
        approvalId = getIntent().getIntExtra("approvalId", -1);
        mPresenter.getType();

        // Page one is requested without waiting for the type list.
        requestList();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_my;
    }

    @Override
    public void getData(ApprovalListBean baseBean) {
        if(baseBean.getCode() == 200){
            total = baseBean.getData().getTotal();
            // Page one replaces the list; later pages append to it.
            if (pageNum == 1) baseList.clear();
            // With a total of zero no rows are added, the empty layout is set and load-more is
            // turned off.
            if (baseBean.getData().getTotal() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                baseList.addAll(baseBean.getData().getRows());
            }
            adapter.notifyDataSetChanged();
            // Load-more stays on only while rows remain beyond this page. For example, a total of
            // 25 with pageSize 10 enables it at page 2 (25 > 20) and disables it at page 3 (25 <=
            // 30).
            if (baseBean.getData().getTotal() <= pageNum*pageSize) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void getType(TypeBean baseBean) {
        // Rebinds the rows already shown so their client labels appear; a failed call keeps the
        // old type list.
        if(baseBean.getCode() == 200){
            types.clear();
            types.addAll(baseBean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ApprovalMyContract.ApprovalMyPresenter createPresenter() {
        return new ApprovalMyContract.ApprovalMyPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
