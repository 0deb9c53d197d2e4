/*
 * Shows a list of hierarchy nodes, from the top level down to single households, with a
 * level-specific icon and a line of highlighted counts on each row. It also opens the draft list,
 * a resident search and a node's detail screen. initData asks the presenter for the data, and the
 * presenter answers through getWallPaper(StreetGridListBean). That callback fills the shared field
 * list in place and refreshes the adapter. onResume reads the locally stored resident drafts each
 * time to show or hide the draft count badge. onClick reads the first entry of the same list to
 * scope the resident search.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListFragment;
import com.mf.yunniu.grid.activity.DraftListActivity;
import com.mf.yunniu.grid.activity.SearchResidentActivity;
import com.mf.yunniu.grid.activity.StreetGridActivity;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.grid.contract.GridContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Acts as the presenter's view, receiving getWallPaper and getWallPaperFailed, and as the click
 * listener for the draft and search views wired in initView.
 */
public class GridFragment extends MvpListFragment<GridContract.GridPresenter> implements GridContract.IGridView, View.OnClickListener {

    private LinearLayout ll1;
    private ImageView iv;
    private TextView etSearch, draftNum, tvLocalData, tvResident, tvAgency, tvAdd;
    private RelativeLayout draftLayout;
    private LinearLayout llTab, llSelect, llEditBtn, addBtn;
    private RecyclerView rvPath;
    private SeekBar seekBar;
    private NiceSpinner nsFloor, nsType;
    private ImageView fab;
    String searchValue = "";
    /**
     * One instance is handed to the adapter in initView, filled by getWallPaper and read by
     * onClick, so it must be cleared and appended in place rather than reassigned, or the adapter
     * would keep showing the old list.
     */
    List<StreetGridListBean.DataBean> list = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid_list;
    }

    @Override
    public void initView() {

        ll1 = rootView.findViewById(R.id.ll1);
        iv = rootView.findViewById(R.id.iv);
        etSearch = rootView.findViewById(R.id.etSearch);
        draftLayout = rootView.findViewById(R.id.draft_layout);
        tvLocalData = rootView.findViewById(R.id.tv_local_data);
        draftNum = rootView.findViewById(R.id.draft_num);
        rvPath = rootView.findViewById(R.id.rv_path);
        llTab = rootView.findViewById(R.id.ll_tab);
        tvResident = rootView.findViewById(R.id.tv_resident);
        tvAgency = rootView.findViewById(R.id.tv_agency);
        seekBar = rootView.findViewById(R.id.seekBar);
        llSelect = rootView.findViewById(R.id.ll_select);
        nsFloor = rootView.findViewById(R.id.ns_floor);
        nsType = rootView.findViewById(R.id.ns_type);
        llEditBtn = rootView.findViewById(R.id.ll_edit_btn);
        addBtn = rootView.findViewById(R.id.add_btn);
        // The add button is kept out of this screen.
        addBtn.setVisibility(View.GONE);
        fab = rootView.findViewById(R.id.fab);
        tvAdd = rootView.findViewById(R.id.tv_add);

        // The badge, the draft layout and ll1 all route to onClick, which tells them apart by view
        // id.
        draftNum.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        ll1.setOnClickListener(this);

        // The adapter renders straight from the field list, so every change to list must be
        // followed by notifyDataSetChanged, as getWallPaper does.
        initListView(new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid,list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, StreetGridListBean.DataBean dataBean) {
                baseViewHolder.setText(R.id.item_name,dataBean.getName());
                ImageView iv = baseViewHolder.getView(R.id.item_icon);
                // Icon and summary counts depend on the node's level in the hierarchy
                switch (dataBean.getLevel()) {
                    // The top level shows every count from streets down to party members. Each
                    // deeper level drops the counts above itself.
                    case 1:
                        Glide.with(getActivity()).load(R.drawable.comunity_icon_1).into(iv);
                        // Each number is wrapped in a font tag, so Html.fromHtml colours only the
                        // figures and leaves the labels plain. For example, streetsCount 3 and
                        // communityCount 12 start the line as 3街道12社区, with 3 and 12 coloured.
                        String s1 = "<font color='#2169F7'>" + dataBean.getStreetsCount() + "</font>街道<font color='#2169F7'>"
                                + dataBean.getCommunityCount() + "</font>社区<font color='#2169F7'>"
                                + dataBean.getGridCount() + "</font>网格<font color='#2169F7'>"
                                + dataBean.getMiroGridCount() + "</font>微网格<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s1));
                        break;
                    case 2:
                        Glide.with(getActivity()).load(R.drawable.street_icon).into(iv);
                        String s2 = "<font color='#2169F7'>" + dataBean.getCommunityCount() + "</font>社区<font color='#2169F7'>"
                                + dataBean.getGridCount() + "</font>网格<font color='#2169F7'>"
                                + dataBean.getMiroGridCount() + "</font>微网格<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s2));
                        break;
                    // From this level on, the building count (幢楼) replaces the higher street and
                    // community counts.
                    case 3:
                        Glide.with(getActivity()).load(R.drawable.comunity_icon_2).into(iv);
                        String s3 = "<font color='#2169F7'>" + dataBean.getGridCount() + "</font>网格<font color='#2169F7'>"
                                + dataBean.getMiroGridCount() + "</font>微网格<font color='#2169F7'>"
                                + dataBean.getBuildCount() + "</font>幢楼<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s3));
                        break;
                    case 4:
                        Glide.with(getActivity()).load(R.drawable.grid_icon).into(iv);
                        String s4 = "<font color='#2169F7'>" + dataBean.getMiroGridCount() + "</font>微网格<font color='#2169F7'>"
                                + dataBean.getBuildCount() + "</font>幢楼<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s4));
                        break;
                    case 5:
                        Glide.with(getActivity()).load(R.drawable.mir_grid_icon).into(iv);
                        String s5 = "<font color='#2169F7'>" + dataBean.getBuildCount() + "</font>幢楼<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s5));
                        break;
                    // A building row switches from area counts to unit (单元) and household (户)
                    // counts. For a level outside 1 to 8, no case matches, so neither the icon nor
                    // the content is set here.
                    case 6:
                        Glide.with(getActivity()).load(R.drawable.building_icon).into(iv);
                        String s6 = "<font color='#2169F7'>" + dataBean.getUnitCount() + "</font>单元<font color='#2169F7'>"
                                + dataBean.getRoomCount() + "</font>户<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s6));
                        break;
                    case 7:
                        Glide.with(getActivity()).load(R.drawable.unit_icon).into(iv);
                        String s7 = "<font color='#2169F7'>" + dataBean.getRoomCount() + "</font>户<font color='#2169F7'>"
                                + dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s7));
                        break;
                    // The lowest level keeps only the resident and party member counts.
                    case 8:
                        Glide.with(getActivity()).load(R.drawable.house_icon).into(iv);
                        String s8 = "<font color='#2169F7'>" +  dataBean.getResidentCount() + "</font>人<font color='#2169F7'>"
                                + dataBean.getPartyCount() + "</font>党员";
                        baseViewHolder.setText(R.id.item_content,Html.fromHtml(s8));
                        break;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the load, and its result comes back asynchronously in
        // getWallPaper(StreetGridListBean). Nothing is loaded again here, so the list is only
        // filled through that callback.
        mPresenter.getWallPaper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from DraftListActivity or a search screen updates
        // the badge with the current number of drafts stored under the ResidentDraft key.
        List<String> list = MMKVUtils.getArray(context, "ResidentDraft", String.class);
        // With zero drafts the badge is hidden instead of showing 0.
        if(list.size() > 0){
            draftNum.setVisibility(View.VISIBLE);
            // Prefixing with an empty string turns the count into text. Passing the int straight
            // to setText would make Android treat it as a string resource id.
            draftNum.setText("" + list.size());
        }else {
            draftNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestList() {

    }

    @Override
    protected GridContract.GridPresenter createPresent() {
        return new GridContract.GridPresenter();
    }

    @Override
    public void getWallPaper(StreetGridListBean streetGridListBean) {
        // Only a code of 200 changes the list. Any other code leaves the rows already shown
        // untouched.
        if(streetGridListBean.getCode() == 200){
            // On the first page the old rows are dropped, so a reload replaces them. A later page
            // number appends instead. For example, with pageNum 2, ten new nodes are added after
            // the existing ones.
            if(pageNum == 1){
                list.clear();
            }
            list.addAll(streetGridListBean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected void onListItemClick(Object obj) {
        // The cast holds because the adapter's items all come from list, which only holds DataBean
        // entries.
        StreetGridListBean.DataBean dataBean = (StreetGridListBean.DataBean)obj;
        Intent intent = new Intent(getActivity(), StreetGridActivity.class);
        // The whole bean goes to StreetGridActivity as an extra. This compiles only because
        // DataBean is accepted by putExtra as a Serializable or Parcelable.
        intent.putExtra("dataBean",dataBean);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the badge and its surrounding layout open the draft list.
        if (id == R.id.draft_num || id == R.id.draft_layout) {
            startActivity(new Intent(context, DraftListActivity.class));
        } else if (id == R.id.ll1) {
            // Before any data has arrived, or after a non-200 response on first load, the list is
            // empty, and list.get(0) below would throw. The tap is ignored instead.
            if (list.isEmpty()) {
                return;
            }
            Intent intent1 = new Intent(getActivity(),SearchResidentActivity.class);
            // The first node's id and level set the scope of the resident search.
            intent1.putExtra("id",list.get(0).getId());
            intent1.putExtra("level",list.get(0).getLevel());
            startActivity(intent1);
        }
    }
}
