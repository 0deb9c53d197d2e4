/*
 * Shows buildings and houses in two swipeable tabs, each backed by its own list fragment, and
 * narrows both by a department tree, by a dictionary type and by a search text. initData starts
 * the presenter's tree and type requests, and their callbacks fill the shared state; the tree
 * callback writes into both fragments, so initView must have built them first. querytype records
 * the visible tab (1 buildings, 2 houses) and decides which fragment a reload, a type choice or a
 * total label applies to. The tree popup keeps four lists in step: a breadcrumb (mDatas), one
 * option list per level (dataList1), the options now shown (mDatas1) and the breadcrumb names
 * (listName). Every selection rewrites all four together, stores the breadcrumb and the chosen
 * node's chain in MMKV, and then reloads the visible fragment from page 1.
 */
package com.mf.yunniu.grid.activity.grid.building;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.contract.grid.BuildingHouseContract;
import com.mf.yunniu.grid.fragment.BuildingListFragment;
import com.mf.yunniu.grid.fragment.HouseListFragment;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingListActivity extends MvpActivity<BuildingHouseContract.BuildingHousePresenter> implements BuildingHouseContract.IBuildingHouseView, View.OnClickListener {

    /**
     * Chain of the last real node passed to setCascadeBean; it is rebuilt on each such call and
     * serialized to MMKV under "cascadeBean".
     */
    CascadeBean cascadeBean;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tablayout;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private TextView searchGoBtn;
    private LinearLayout chooseLayout;
    private TextView tvChoose1;
    private TextView textNum2;
    private TextView tvChoose2;
    private ViewPager viewPager;
    /**
     * Both fragments are created in initView; getDeptTree, the search key listener and the type
     * dialog write their public fields directly, so those must run after initView.
     */
    private HouseListFragment fragment2 = null;

    private BuildingListFragment fragment = null;

    private ArrayList<Fragment> mFragments;

    /**
     * Tab captions; index 0 is the building tab and index 1 the house tab, which matches querytype
     * - 1.
     */
    private String[] titles = new String[]{"楼宇库", "房屋库"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * 1 while the building tab is visible and 2 for the house tab; it starts at 1, so the building
     * page opens first.
     */
    private int querytype = 1;

    /**
     * Options listed in the popup's lower list; adapter2 is bound to this very list object, so it
     * is refilled with clear and addAll instead of being reassigned.
     */
    private ArrayList<DeptChildrenBean.DataBean> mDatas1 = new ArrayList<>();
    int buildingType;
    int houseType;
    /**
     * Popup breadcrumb: the chosen node at each level, ending with a "请选择" placeholder while a
     * deeper level is open. Entry i pairs with the level list dataList1.get(i), and adapter1 is
     * bound to this list object, so it is only cleared and refilled.
     */
    public List<DeptChildrenBean.DataBean> mDatas = new ArrayList<>();
    public DeptChildrenBean.DataBean dataBean;

    PopupWindow popupWindow1;
    /**
     * Index of the level whose options mDatas1 shows; getDeptTree sets it to 1 when the root has
     * children, a breadcrumb tap moves it, and drilling into a node increments it.
     */
    int fatherPosition;
    /**
     * One option list per tree level: level 0 holds only the root, and each deeper level starts
     * with a "全部" entry followed by that level's nodes.
     */
    List<List<DeptChildrenBean.DataBean>> dataList1 = new ArrayList<>();
    /**
     * Id of the node whose grids were last put into gridIds.
     */
    int deptId;
    /**
     * Names joined with "/" to form the tvChoose1 label; for example [A, 全部] gives "A/全部".
     */
    List<String> listName = new ArrayList<>();
    /**
     * Grid ids of the selected node; both fragments are given this same list object, and it is
     * refilled in place on each selection.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Dictionary choices for the type dialog, each holding a label and its dictValue parsed to
     * int.
     */
    public List<SelectBean> houseTypeList = new ArrayList<>();
    public List<SelectBean> buildingTypeList = new ArrayList<>();
    /**
     * Label shown on tvChoose2 for each tab; a type choice replaces the one for the visible tab,
     * and onTabSelect puts back the right one on a switch.
     */
    String houseTypeName = "房屋类型";
    String buildingTypeName = "楼宇类型";
    /**
     * Last totals reported through setTextNum2 for each tab, shown again when the user switches
     * tabs.
     */
    int houseTotal = 0;
    int buildingTotal = 0;
    /**
     * Filled by initData with the user's deptId when the cached info has a grid list; handed to
     * both fragments when they are built.
     */
    List<Integer> deptIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_building_list;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tablayout = findViewById(R.id.tablayout);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        searchGoBtn = findViewById(R.id.search_go_btn);
        chooseLayout = findViewById(R.id.choose_layout);
        tvChoose1 = findViewById(R.id.tv_choose1);
        tvChoose2 = findViewById(R.id.tv_choose2);
        textNum2 = findViewById(R.id.text_num2);
        viewPager = findViewById(R.id.viewPager);


        ivBack.setOnClickListener(this);
        tvChoose1.setOnClickListener(this);
        tvChoose2.setOnClickListener(this);
        tvTitle.setText("楼房管理");
        // The building tab is shown first, so the type filter starts with the building label.
        tvChoose2.setText(buildingTypeName);


        // Both fragments start with no type filter, the current search text and the deptIds and
        // gridIds lists; getDeptTree later assigns the gridIds field to them again.
        fragment = new BuildingListFragment(null, etSearch.getText().toString(), deptIds, gridIds);
        fragment2 = new HouseListFragment(null, etSearch.getText().toString(), deptIds, gridIds);
        // The page list is built once, with the building page first, so a page index equals
        // querytype - 1.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(fragment);
            mFragments.add(fragment2);
        }
        FragmentManager manager = getSupportFragmentManager();
        viewPager.setAdapter(new MyAdapter(manager, mFragments, titles));
        // querytype is 1 here, so page 0 (buildings) opens.
        viewPager.setCurrentItem(querytype - 1);

        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], R.color.colorBlue, R.color.colorWhite));
        }
        tablayout.setViewPager(viewPager);
        tablayout.setCurrentTab(querytype - 1);
        etSearch.setHint("楼栋名");


        // On a tab tap, switches querytype and puts back that tab's type label, total and search
        // hint before moving the pager to the page.
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    querytype = 1;
                    tvChoose2.setText(buildingTypeName);
                    // querytype is set first, so setTextNum2 treats the type as the visible one
                    // and redraws the label with the stored total.
                    setTextNum2(querytype, buildingTotal);
                    etSearch.setHint("楼栋名");
                } else {
                    querytype = 2;
                    tvChoose2.setText(houseTypeName);
                    setTextNum2(querytype, houseTotal);
                    etSearch.setHint("房屋名");
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Pressing Enter runs the search on both tabs at once, each from page 1, so switching tabs
        // afterwards shows results for the same text.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter acts, so one press runs one search and not two.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    fragment.searchValue = etSearch.getText().toString();
                    fragment.pageNum = 1;
                    fragment.request();
                    fragment2.pageNum = 1;
                    fragment2.searchValue = etSearch.getText().toString();
                    fragment2.request();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle extraData) {
        // Adds the user's deptId to deptIds only when the cached info and its grid list are both
        // non-null.
        String string = MMKVUtils.getString("baseBean");
        BaseBean baseBean = gson.fromJson(string, BaseBean.class);
        if (baseBean.getData().getInfo() != null) {
            if (baseBean.getData().getInfo().getGridList() != null) {
                deptIds.add(baseBean.getData().getInfo().getDeptId());
            }
        }
        // The getDeptTree callback writes into fragment and fragment2, so these requests depend on
        // initView having built them first.
        mPresenter.getDeptTree();
        mPresenter.getType();
    }

    /**
     * The total for the given type is always stored. The label is redrawn only when that type is
     * the visible tab. For example, type 2 with num 35 while the building tab is shown sets
     * houseTotal to 35 and leaves the label alone, and switching tabs then shows 共计35户.
     */
    public void setTextNum2(int type, int num) {
        if (type == querytype && querytype == 1) {
            buildingTotal = num;
            String str = "共计<font color='#2169F7'>" + num + "</font>栋";
            textNum2.setText(Html.fromHtml(str));
        } else if (type == querytype && querytype == 2) {
            houseTotal = num;
            String str = "共计<font color='#2169F7'>" + num + "</font>户";
            textNum2.setText(Html.fromHtml(str));
        }
        if (type == 1) {
            buildingTotal = num;
        } else {
            houseTotal = num;
        }
    }

    @Override
    public void getDeptTree(DeptChildrenBean bean) {
        // Sets up the popup's starting state from the tree root: breadcrumb [root, "请选择"], levels
        // [[root], the root's children with "全部" first], names [root, "全部"], and all of the root's
        // grids as the filter.
        dataBean = bean.getData();
        mDatas.clear();
        mDatas.add(dataBean);
        mDatas.get(0).setCheck(false);
        // The placeholder marks the open level after the root in the breadcrumb.
        mDatas.add(new DeptChildrenBean.DataBean("请选择", 1, true));

        // "全部" is inserted into the root's own children list, so dataBean.getChildren() holds it
        // too when the popup reads it later. With no children, fatherPosition keeps its current
        // value (0 on a first call) and the lower list shows the root alone.
        if (dataBean.getChildren() != null) {
            fatherPosition = 1;
            dataBean.getChildren().add(0, new DeptChildrenBean.DataBean("全部", 1, false));
        }
        listName.add(mDatas.get(0).getName());
        listName.add("全部");

        List<DeptChildrenBean.DataBean> list = new ArrayList<>();
        list.add(dataBean);
        dataList1.add(list);
        // Level 1 is the root's children list itself, not a copy, and it is null when the root has
        // none.
        dataList1.add(dataBean.getChildren());

        mDatas1.clear();
        mDatas1.addAll(dataList1.get(fatherPosition));

        // Stores the breadcrumb under "residentTreeName"; the popup handler rewrites it after each
        // selection.
        MMKVUtils.setArray(context, mDatas, "residentTreeName");
        String title = "";
        for (String string : listName) {
            if (StringUtils.isEmpty(title)) {
                title = string;
            } else {
                title = title + "/" + string;
            }
        }
        tvChoose1.setText(title);

        // The starting filter covers every grid under the root, and both fragments are pointed at
        // the gridIds list; no reload is started here.
        gridIds.clear();
        gridIds.addAll(dataList1.get(0).get(0).getAllGridIds());
        deptId = dataList1.get(0).get(0).getId();
        fragment.gridIds = gridIds;
        fragment2.gridIds = gridIds;

        // Records the root's chain as the current cascade.
        setCascadeBean(bean.getData());


    }

    @Override
    public void getHouseType(HouseTypeBean bean) {
        // The list is replaced as a whole; Integer.parseInt throws NumberFormatException if a
        // dictValue is not a decimal integer.
        houseTypeList.clear();
        for (HouseTypeBean.DataBean dataBean : bean.getData()) {
            houseTypeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getBuildingType(BulidingTypeBean bean) {
        // Same parse as the house types, building the choices for the building tab.
        buildingTypeList.clear();
        for (BulidingTypeBean.DataBean dataBean : bean.getData()) {
            buildingTypeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    @Override
    protected BuildingHouseContract.BuildingHousePresenter createPresenter() {
        return new BuildingHouseContract.BuildingHousePresenter();
    }

    /**
     * Reloads only the visible tab's fragment; any querytype other than 1 and 2 does nothing.
     */
    public void request() {
        if (querytype == 1) {
            fragment.request();
        } else if (querytype == 2) {
            fragment2.request();
        }

    }

    /**
     * Builds a new full-screen popup on each call. The upper horizontal list is the breadcrumb
     * over mDatas, and the lower list shows the current level's options in mDatas1. The handlers
     * below read and rewrite the activity's tree fields directly, so a selection carries over to
     * the next opening.
     */
    private void showDialog2() {
        popupWindow1 = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.view_dept_tree_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        //设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        BaseQuickAdapter adapter1 = initRvAdapter1();


        RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter adapter2 = initRvAdapter2();
        recyclerView.setAdapter(adapter1);
        recyclerView2.setAdapter(adapter2);

        // Tapping breadcrumb entry i reopens level i: it becomes the only highlighted entry and
        // its options fill the lower list. Level 0 shows the root alone, and a null level list
        // leaves the lower list empty.
        adapter1.setOnItemClickListener((adapter, view1, position) -> {
            for (DeptChildrenBean.DataBean dataBean : mDatas) {
                dataBean.setCheck(false);
            }
            mDatas.get(position).setCheck(true);
            fatherPosition = position;
            mDatas1.clear();
            if (position == 0) {
                mDatas1.add(dataList1.get(position).get(0));
            } else {
                if (dataList1.get(position) != null) {
                    mDatas1.addAll(dataList1.get(position));
                }
            }
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();

        });
        // Tapping an option works on shallow copies: dataList and dataBeanList copy dataList1 and
        // mDatas, are trimmed and extended here, and are written back at the end. The item objects
        // are shared, so check flags change at once.
        adapter2.setOnItemClickListener((adapter, view1, position) -> {
            List<DeptChildrenBean.DataBean> dataBeanList = new ArrayList<>();
            List<List<DeptChildrenBean.DataBean>> dataList = new ArrayList<>();
            dataList.clear();
            dataList.addAll(dataList1);
            dataBeanList.addAll(mDatas);
            // An option that is already checked changes nothing, but the shared tail below still
            // runs and reloads the visible tab.
            if (!dataList.get(fatherPosition).get(position).isCheck()) {
                String title = "";
                // Index 0 is the root on level 0 and "全部" on every deeper level.
                if (position == 0) {
                    // Root picked while the root's breadcrumb entry is highlighted: the highlight
                    // moves to the next breadcrumb entry and the lower list shows the root's
                    // children.
                    if (dataBeanList.get(0).isCheck()) {
                        dataBeanList.get(0).setCheck(false);
                        dataBeanList.get(1).setCheck(true);
                        dataList.add(dataBean.getChildren());
                        mDatas1.clear();
                        mDatas1.addAll(dataList.get(dataList.size() - 1));
                    } else {
                        // "全部" picked on a level: it becomes that level's only checked option,
                        // deeper levels and breadcrumb entries are dropped, and the "全部" item
                        // itself takes the last breadcrumb place.
                        for (DeptChildrenBean.DataBean dataBean : dataList.get(fatherPosition)) {
                            dataBean.setCheck(false);
                        }
                        dataList.get(fatherPosition).get(position).setCheck(true);
                        dataList = dataList.subList(0, fatherPosition + 1);
                        dataBeanList = dataBeanList.subList(0, fatherPosition + 1);
                        dataBeanList.remove(dataBeanList.size() - 1);
                        dataBeanList.add(dataList.get(fatherPosition).get(position));
                    }
                    // po ends as the index of the last highlighted breadcrumb entry; names from po
                    // on are dropped and "全部" is appended. For example, names [A, B, 全部] with po 1
                    // become [A, 全部].
                    int po = 0;
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).isCheck()) {
                            po = i;
                        }
                    }
                    if (listName.size() >= po + 1) {
                        listName = listName.subList(0, po);
                    }
                    listName.add("全部");

                    for (String string : listName) {
                        if (StringUtils.isEmpty(title)) {
                            title = string;
                        } else {
                            title = title + "/" + string;
                        }
                    }

                    // Drops any level past the current one before dataList becomes dataList1.
                    dataList = dataList.subList(0, fatherPosition + 1);
                    tvChoose1.setText(title);

                    gridIds.clear();

                    // For "全部", the grids and deptId come from the breadcrumb entry just above the
                    // current level, which is the parent whose children are listed. Level 0 lists
                    // the root itself, which has no entry above it, so there they are the root's.
                    // This reads dataList1 before it is replaced at the end of the handler.
                    if (position != 0 || fatherPosition == 0) {
                        gridIds.addAll(dataList1.get(fatherPosition).get(position).getAllGridIds());
                        deptId = dataList1.get(fatherPosition).get(position).getId();
                    } else {
                        gridIds.addAll(mDatas.get(fatherPosition - 1).getAllGridIds());
                        deptId = mDatas.get(fatherPosition - 1).getId();
                    }
                    // Picking "全部" ends the choice, so the popup closes.
                    popupWindow1.dismiss();


                } else {
                    // A real node: it becomes the level's only checked option, and everything
                    // after this level is cut from the levels, the breadcrumb and the names.
                    for (DeptChildrenBean.DataBean dataBean : dataList.get(fatherPosition)) {
                        dataBean.setCheck(false);
                    }
                    dataList.get(fatherPosition).get(position).setCheck(true);

                    dataList = dataList.subList(0, fatherPosition + 1);
                    dataBeanList = dataBeanList.subList(0, fatherPosition + 1);
                    dataBeanList.remove(dataBeanList.size() - 1);
                    if (listName.size() >= fatherPosition + 1) {
                        listName = listName.subList(0, fatherPosition);
                    }
                    // A node with children opens a new level and keeps the popup open. Its check
                    // is cleared again, and the new level is a copy of its children with "全部" put
                    // first, so the node's own list stays unchanged. The filter is not changed,
                    // though the tail still reloads. Example: at level 1 with breadcrumb [A, 请选择],
                    // picking B gives breadcrumb [A, B, 请选择], names [A, B] and fatherPosition 2.
                    if (dataList.get(fatherPosition).get(position).getChildren() != null) {
                        dataList.get(fatherPosition).get(position).setCheck(false);
                        dataBeanList.add(dataList.get(fatherPosition).get(position));
                        dataBeanList.add(new DeptChildrenBean.DataBean("请选择", 1, true));
                        listName.add(dataList.get(fatherPosition).get(position).getName());
                        List<DeptChildrenBean.DataBean> dataBeanList2 = new ArrayList<>();
                        dataBeanList2.addAll(dataList.get(fatherPosition).get(position).getChildren());
                        dataBeanList2.add(0, new DeptChildrenBean.DataBean("全部", 1, false));
                        fatherPosition++;
                        dataList.add(dataBeanList2);
                        mDatas1.clear();
                        mDatas1.addAll(dataList.get(dataList.size() - 1));
                    } else {
                        // A leaf ends the choice: it takes the placeholder's place in the
                        // breadcrumb, its name ends the label, the popup closes and the filter
                        // becomes the leaf's grids. Example: names [A, B] at level 2 plus leaf C
                        // give "A/B/C".
                        dataBeanList.add(dataList.get(fatherPosition).get(position));

                        listName.add(dataList.get(fatherPosition).get(position).getName());
                        for (String string : listName) {
                            if (StringUtils.isEmpty(title)) {
                                title = string;
                            } else {
                                title = title + "/" + string;
                            }
                        }
                        tvChoose1.setText(title);
                        popupWindow1.dismiss();
                        gridIds.clear();
                        if (position != 0) {
                            deptId = dataList1.get(fatherPosition).get(position).getId();
                            gridIds.addAll(dataList1.get(fatherPosition).get(position).getAllGridIds());
                        } else {
                            gridIds.addAll(mDatas.get(fatherPosition - 1).getAllGridIds());
                            deptId = mDatas.get(fatherPosition - 1).getId();
                        }


                    }
                }
            }

            // Shared tail: the breadcrumb is refilled in place for adapter1, and each real
            // breadcrumb node is passed to setCascadeBean in turn, so the last one is what stays
            // in MMKV. Then the levels replace dataList1.
            mDatas.clear();
            mDatas.addAll(dataBeanList);
            for (DeptChildrenBean.DataBean dataBean : mDatas) {
                setCascadeBean(dataBean);
            }
            Log.d("devtag", "dataBeanList" + "showDialog2: " + dataBeanList.size());
            Log.d("devtag", "mDatas" + "showDialog2: " + mDatas.size());
            MMKVUtils.setArray(context, mDatas, "residentTreeName");
            dataList1.clear();
            dataList1.addAll(dataList);
            // Both fragments restart at page 1 with the gridIds list, but only the visible one
            // reloads now; the other uses these fields on its next request.
            fragment.gridIds = gridIds;
            fragment2.gridIds = gridIds;
            fragment.pageNum = 1;
            fragment2.pageNum = 1;
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            request();
        });
        // Tapping RelativeLayout1 closes the popup without redrawing the label.
        view.findViewById(R.id.RelativeLayout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });

        // The close button redraws the label from listName, so a level that was opened but not
        // finished shows its names so far, for example "A/B".
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "";
                for (String string : listName) {
                    if (StringUtils.isEmpty(title)) {
                        title = string;
                    } else {
                        title = title + "/" + string;
                    }
                }
                tvChoose1.setText(title);
                popupWindow1.dismiss();
            }
        });

        // With focusable and outside-touchable set, taps outside the popup and the back key
        // dismiss it; the background drawable is set because older platform versions need one for
        // that.
        popupWindow1.setContentView(view);
        //设置点击空白区域消失
        popupWindow1.setOutsideTouchable(true);

        popupWindow1.setFocusable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        //设置宽和高
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is shown full-screen and centered over the activity's root content view.
        popupWindow1.showAtLocation(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化RecyclerView适配器
     */
    protected BaseQuickAdapter initRvAdapter1() {
        // Binds the breadcrumb list mDatas itself; a checked entry is drawn blue with white text,
        // any other white with black text.
        BaseQuickAdapter adapter = new BaseQuickAdapter<DeptChildrenBean.DataBean, BaseViewHolder>(R.layout.item_dept_title, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, DeptChildrenBean.DataBean item) {
                helper.setText(R.id.vd_tv_1, item.getName());
                TextView textView = helper.getView(R.id.vd_tv_1);
                TextView textView1 = helper.getView(R.id.vd_tv_11);
                if (item.isCheck()) {
                    textView.setBackground(getResources().getDrawable(R.color.colorBlue));
                    textView1.setBackground(getResources().getDrawable(R.color.colorBlue));
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    textView.setBackground(getResources().getDrawable(R.color.colorWhite));
                    textView.setTextColor(getResources().getColor(R.color.colorblack));
                    textView1.setBackground(getResources().getDrawable(R.color.colorWhite));
                }
            }
        };
        return adapter;
    }

    /**
     * 初始化RecyclerView适配器
     */
    protected BaseQuickAdapter initRvAdapter2() {
        // Binds mDatas1 itself; a checked option shows the selected radio image and any other the
        // empty one.
        BaseQuickAdapter adapter = new BaseQuickAdapter<DeptChildrenBean.DataBean, BaseViewHolder>(R.layout.item_selector_district, mDatas1) {
            @Override
            protected void convert(BaseViewHolder helper, DeptChildrenBean.DataBean item) {
                ((TextView) helper.getView(R.id.item_cost_name)).setText(item.getName());
                if (item.isCheck()) {
                    helper.setImageDrawable(R.id.iv, getResources().getDrawable(R.drawable.radio_select));
                } else {
                    helper.setImageDrawable(R.id.iv, getResources().getDrawable(R.drawable.radio_none));
                }
            }
        };
        return adapter;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.tv_choose1) {
            showDialog2();
        } else if (id == R.id.tv_choose2) {
            // The type dialog offers the dictionary of the visible tab.
            if (querytype == 1) {
                showDilog(buildingTypeList);
            } else if (querytype == 2) {
                showDilog(houseTypeList);
            }
        }
    }

    public void showDilog(List<SelectBean> list) {
        SlideDialogs slideDialogs = new SlideDialogs(this, list, false, false);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean selectBean) {
                // The choice applies only to the visible tab's fragment, which restarts at page 1,
                // and its name is kept so that onTabSelect can show it again. The fragment gets
                // the id as a decimal string, so 3 becomes "3".
                if (querytype == 1) {
                    buildingType = selectBean.getId();
                    buildingTypeName = selectBean.getName();
                    fragment.type = String.valueOf(buildingType);
                    fragment.pageNum = 1;
                } else if (querytype == 2) {
                    houseType = selectBean.getId();
                    houseTypeName = selectBean.getName();
                    fragment2.type = String.valueOf(houseType);
                    fragment2.pageNum = 1;
                }
                request();
                tvChoose2.setText(selectBean.getName());
            }
        });
        slideDialogs.show();
    }


    /**
     * Builds the street/community/grid/micro-grid chain for one node and stores it. It finds the
     * ancestors by walking the cached street tree: a community is searched at depth 2, a grid at
     * depth 3 and a micro grid at depth 4. If no match is found, the ancestor fields stay unset,
     * but the node's own id and name are still stored. A "全部" or "请选择" placeholder (no
     * detailType) names no node and leaves the stored value of the entry before it.
     */
    void setCascadeBean(DeptChildrenBean.DataBean bean) {
        if (bean.getDetailType() == null) {
            return;
        }
        cascadeBean = new CascadeBean();
        // The street tree is read from MMKV and parsed on every call. The loops never stop on a
        // match, so at each depth the last matching node wins.
        String str = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(str, StreetTreeBean.class);
        if (bean.getDetailType() != null) {
            if (bean.getDetailType().equals("street")) {
                cascadeBean.setStreetId(bean.getId());
                cascadeBean.setStreetName(bean.getName());
            } else if (bean.getDetailType().equals("community")) {
                for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
                    for (StreetTreeBean.DataBean deptBean : dataBean.getChildren()) {
                        if (deptBean.getDeptId() == bean.getId()) {
                            cascadeBean.setStreetId(dataBean.getDeptId());
                            cascadeBean.setStreetName(dataBean.getDeptName());
                        }
                    }
                }
                cascadeBean.setDeptId(bean.getId());
                cascadeBean.setDeptName(bean.getName());
            } else if (bean.getDetailType().equals("grid")) {
                for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
                    for (StreetTreeBean.DataBean deptBean : dataBean.getChildren()) {
                        for (StreetTreeBean.DataBean deptBean2 : deptBean.getChildren()) {
                            if (deptBean2.getDeptId() == bean.getId()) {
                                cascadeBean.setStreetId(dataBean.getDeptId());
                                cascadeBean.setStreetName(dataBean.getDeptName());
                                cascadeBean.setDeptId(deptBean.getDeptId());
                                cascadeBean.setDeptName(deptBean.getDeptName());
                            }
                        }
                    }
                }
                cascadeBean.setGridId(bean.getId());
                cascadeBean.setGridName(bean.getName());
            } else if (bean.getDetailType().equals("micro_grid")) {
                for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
                    for (StreetTreeBean.DataBean deptBean : dataBean.getChildren()) {
                        for (StreetTreeBean.DataBean deptBean2 : deptBean.getChildren()) {
                            for (StreetTreeBean.DataBean deptBean3 : deptBean2.getChildren()) {
                                if (deptBean3.getDeptId() == bean.getId()) {
                                    cascadeBean.setStreetId(dataBean.getDeptId());
                                    cascadeBean.setStreetName(dataBean.getDeptName());
                                    cascadeBean.setDeptId(deptBean.getDeptId());
                                    cascadeBean.setDeptName(deptBean.getDeptName());
                                    cascadeBean.setGridId(deptBean2.getDeptId());
                                    cascadeBean.setGridName(deptBean2.getDeptName());
                                }
                            }
                        }
                    }
                }
                cascadeBean.setMiroGridId(bean.getId());
                cascadeBean.setMiroGridName(bean.getName());
            }
        }

        // Every stored cascade carries the current gridIds, so this has to run after gridIds is
        // updated, as both getDeptTree and the popup tail do.
        cascadeBean.setGridIds(gridIds);
        MMKVUtils.putString("cascadeBean", gson.toJson(cascadeBean));

    }

    /**
     * Reloads the visible tab with its current filters and page number when a BUILD_UPDATE_INFO
     * event arrives; the handler runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil message) {
        if (message.getCode() == CommonConstant.BUILD_UPDATE_INFO) {
            request();
        }
    }
}
