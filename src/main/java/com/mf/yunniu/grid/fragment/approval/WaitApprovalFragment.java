/*
 * Shows a paged, searchable list of approval records still waiting for review. Each row is bound
 * through a BaseQuickAdapter and shows a client label, module and function names, the applicant,
 * the creation time and a status icon. initData reads deptId from the cached BaseBean, then asks
 * the presenter for the type dictionary and the first page; results come back through getType and
 * getData. The search box stores its text in searchValue, resets pageNum to 1 and calls
 * requestList, which builds the whole query map on each call. baseList and types are shared
 * between the adapter and these callbacks.
 */
package com.mf.yunniu.grid.fragment.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListFragment;
import com.mf.yunniu.grid.activity.grid.approval.ApprovalDetailActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.approval.WaitApprovalContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitApprovalFragment extends MvpListFragment<WaitApprovalContract.WaitApprovalPresenter> implements WaitApprovalContract.IWaitApprovalView {
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    BaseBean baseBean;
    Integer deptId;

    /**
     * Backing list given to the adapter; getData mutates this same instance, so
     * notifyDataSetChanged shows the change.
     */
    List<ApprovalListBean.DataDTO.RowsDTO> baseList;
    /**
     * Type dictionary from getType; convert looks up each row's terminalType here.
     */
    List<TypeBean.DataBean> types = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_approval;
    }

    /**
     * Holds the last submitted search text; an empty value means no search term.
     */
    String searchValue = "";

    @Override
    public void initView() {
        ll1 = rootView.findViewById(R.id.ll1);
        iv = rootView.findViewById(R.id.iv);
        etSearch = rootView.findViewById(R.id.etSearch);
        baseList = new ArrayList<>();
        initListView(new BaseQuickAdapter<ApprovalListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_approval, baseList) {

            @Override
            protected void convert(BaseViewHolder helper, ApprovalListBean.DataDTO.RowsDTO item) {
                // There is no break, so the last matching entry's label wins; with no match (types
                // not loaded yet), approval_client keeps its current text. Each dictValue must
                // parse as an integer, or Integer.parseInt throws.
                for (TypeBean.DataBean data : types) {
                    if (item.getTerminalType() == Integer.parseInt(data.getDictValue())) {
                        helper.setText(R.id.approval_client, data.getDictLabel());

                    }
                }


                helper.setText(R.id.function_name, item.getModuleName());
                helper.setText(R.id.specific_function, item.getSpecFunction());
                helper.setText(R.id.approval_username, item.getApplyUsername());
                // Pending rows show their creation time rather than an audit time.
                helper.setText(R.id.operation_time, item.getCreateTime());
                ImageView status_image = helper.getView(R.id.status_image);

                // 审核状态: 0=待审核 1=通过 -1=不通过
                int audter = item.getAuditStatus();
                // Only -1, 0 and 1 load an icon; any other status leaves status_image unchanged.
                switch (audter) {
                    case -1:
                        Glide.with(context)
                                .load(R.drawable.not_pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)   //不进行磁盘缓存
                                .into(status_image);
                        break;

                    case 0:
                        Glide.with(context)
                                .load(R.drawable.approval_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)   //不进行磁盘缓存
                                .into(status_image);
                        break;
                    case 1:
                        Glide.with(context)
                                .load(R.drawable.pass_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)   //不进行磁盘缓存
                                .into(status_image);
                        break;

                }


            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this is true for the IME send action or for a
                // non-null Enter key event; returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchValue = etSearch.getText().toString();
                    // Going back to page 1 makes getData replace the list with the new search
                    // results rather than append to it.
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    protected WaitApprovalContract.WaitApprovalPresenter createPresent() {
        return new WaitApprovalContract.WaitApprovalPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // deptId comes from the cached BaseBean. If nothing is cached, deptId stays null.
        String baseBeans = MMKVUtils.getString("baseBean");
        // Gson gives null for a null string, hence the check; once a bean exists, its getData()
        // and getInfo() are expected to be non-null.
        baseBean = gson.fromJson(baseBeans, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }
        // Rows bound before the types arrive are rebound with their client label once getType
        // notifies the adapter.
        mPresenter.getType();
        requestList();

    }

    @Override
    protected void onListItemClick(Object item) {
        // Items come only from baseList, so the cast holds; only the row id is passed on.
        ApprovalListBean.DataDTO.RowsDTO data = (ApprovalListBean.DataDTO.RowsDTO) item;
        Intent intent = new Intent(context, ApprovalDetailActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }


    @Override
    public void getWallPaperFailed(Throwable e) {

    }


    @Override
    public void getData(ApprovalListBean baseBean) {
        if (baseBean.getCode() == 200) {
            total = baseBean.getData().getTotal();
            // A first page replaces the rows; later pages append.
            if (pageNum == 1) {
                baseList.clear();
            }
            // With a total of 0, the empty layout is set and load-more is off; no rows are added.
            if (baseBean.getData().getTotal() == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
                adapter.setEmptyView(view);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                baseList.addAll(baseBean.getData().getRows());
            }
            adapter.notifyDataSetChanged();
            // Load-more stays on while the total exceeds what the loaded pages hold. With pageSize
            // 10 and a total of 15, page 1 gives 15 <= 10, which is false, so load-more is on;
            // page 2 gives 15 <= 20, which is true, so it is off.
            if (baseBean.getData().getTotal() <= (pageNum * pageSize)) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);

            }
        }
    }

    @Override
    public void requestList() {
        Map<String, String> map = new HashMap<>();
        // A null deptId becomes the text "null" through String.valueOf.
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("searchValue", searchValue);
        // No single-status filter here; multiAuditStatus "0" limits the list to status 0, which
        // the status comment calls pending.
        map.put("auditStatus", "");
        map.put("multiAuditStatus", "0");
        mPresenter.getAuditList(map);

    }

    @Override
    public void getType(TypeBean typeBean) {
        // Replaces the dictionary and rebinds every row so labels appear on rows bound earlier; a
        // non-200 code keeps the old types.
        if (typeBean.getCode() == 200) {
            types.clear();
            types.addAll(typeBean.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
