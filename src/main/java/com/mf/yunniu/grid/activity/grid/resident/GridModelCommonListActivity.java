/*
 * Shows one paged, searchable list of grid-management records whose kind comes from a
 * GridModelType name passed in the intent, and lets the user narrow it by department, focus-person
 * category, party membership or a dictionary type. initData sets the kind and asks the presenter
 * for the department tree and the focus categories; getDeptTree then fixes the starting department
 * and makes the first request. Every request goes through request(), which packs the shared filter
 * fields into a PageBean. The presenter answers through one of the typed callbacks, each of which
 * fills the shared dataList that the adapter chosen in initView renders. pageNum, pagesize and the
 * total kept in gridModel drive refresh and load-more, and department picks are also written to
 * MMKV under fixed keys.
 */
package com.mf.yunniu.grid.activity.grid.resident;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.grid.aged.AgedInfoActivity;
import com.mf.yunniu.grid.activity.grid.car.CarInfoActivity;
import com.mf.yunniu.grid.activity.grid.communityCorrection.CorrectionInfoActivity;
import com.mf.yunniu.grid.activity.grid.cult.CultInfoActivity;
import com.mf.yunniu.grid.activity.grid.defraud.DefraudInfoActivity;
import com.mf.yunniu.grid.activity.grid.departure.DepartureAgedInfoActivity;
import com.mf.yunniu.grid.activity.grid.difficult_child.DifficultChildInfoActivity;
import com.mf.yunniu.grid.activity.grid.disability.DisabilityInfoActivity;
import com.mf.yunniu.grid.activity.grid.disease.DiseaseInfoActivity;
import com.mf.yunniu.grid.activity.grid.drug_addicts.DrugAddictsInfoActivity;
import com.mf.yunniu.grid.activity.grid.living_alone.LivingAloneInfoActivity;
import com.mf.yunniu.grid.activity.grid.mechanism.MechanismActivity;
import com.mf.yunniu.grid.activity.grid.mentalDisorders.MentalDisordersInfoActivity;
import com.mf.yunniu.grid.activity.grid.migrant_worker.MigrantWorkerInfoActivity;
import com.mf.yunniu.grid.activity.grid.orphaned_children.OrphanedChildInfoActivity;
import com.mf.yunniu.grid.activity.grid.sentenceRelease.SentenceInfoActivity;
import com.mf.yunniu.grid.activity.grid.suball.SubsistenceInfoActivity;
import com.mf.yunniu.grid.activity.grid.subsistence.SubsistenceDetailActivity;
import com.mf.yunniu.grid.activity.grid.visits.VisitsInfoActivity;
import com.mf.yunniu.grid.adapter.ResidentAdapter;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.BulidingBean;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CarBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridModelCommonListBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.HouseBean;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.SubsideListBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.CorrectionListBean;
import com.mf.yunniu.grid.bean.grid.cult.CultListBean;
import com.mf.yunniu.grid.bean.grid.defraud.DefraudListBean;
import com.mf.yunniu.grid.bean.grid.departure.DepartureListBean;
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultyListBean;
import com.mf.yunniu.grid.bean.grid.disability.DisabilityListBean;
import com.mf.yunniu.grid.bean.grid.disease.DiseaseListBean;
import com.mf.yunniu.grid.bean.grid.drug_addicts.DrugAddictsListBean;
import com.mf.yunniu.grid.bean.grid.living_alone.LivingAloneListBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrganBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrganTypeBean;
import com.mf.yunniu.grid.bean.grid.mentalDisorders.MentalDisordersListBean;
import com.mf.yunniu.grid.bean.grid.migrant_worker.MigrantWorkerListBean;
import com.mf.yunniu.grid.bean.grid.orphan.OrphanListBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseListBean;
import com.mf.yunniu.grid.bean.grid.suball.DynamicListBean;
import com.mf.yunniu.grid.bean.grid.suball.SubDynamicListBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsListBean;
import com.mf.yunniu.grid.bean.type.CheckSituationBean;
import com.mf.yunniu.grid.bean.type.DisabilityBean;
import com.mf.yunniu.grid.bean.type.DynamicKindnessBean;
import com.mf.yunniu.grid.bean.type.RaiseTypeBean;
import com.mf.yunniu.grid.contract.grid.resident.GridModelCommonListContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialog;
import com.mf.yunniu.view.SlideDialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the contract: presenter results arrive through the get... callbacks,
 * and the clicks registered in initView all come to onClick, which dispatches on the view id.
 */
public class GridModelCommonListActivity extends MvpActivity<GridModelCommonListContract.GridModelCommonListPresenter> implements GridModelCommonListContract.IGridModelCommonListView, View.OnClickListener {
    /**
     * Key of the intent extra whose String value must be the exact name of a GridModelType
     * constant; initData passes it to GridModelType.valueOf, which throws on null or on an unknown
     * name.
     */
    public static final String GRID_MODEL_TYPE_EXTRA = "GridModelType";
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private TextView searchGoBtn;
    private TextView searchTypeName;
    private LinearLayout chooseLayout;
    private TextView tvChoose1;
    private TextView tvChoose2;
    private TextView textNum2;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private LinearLayout addBtn;
    private ImageView fab;
    private RelativeLayout relativeLayout1;
    private LinearLayout dialogLayout;
    private TextView residentPartyType1;
    private TextView residentPartyType2;
    private RecyclerView recyclerViewType;
    private Button reset;
    private Button confirm;
    private View vStatusBar;


    /**
     * Backing list shared by every row adapter built in this class and by ResidentAdapter. It
     * holds rows of whichever bean type the active kind returns, so each adapter casts Object to
     * its own row class, and a row of another class would throw ClassCastException while binding.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Rows requested per page; each paged callback also uses it as the size below which load-more
     * is switched off.
     */
    int pagesize = 20;
    /**
     * One-based page index. Callbacks clear dataList only when it is 1, so every new search,
     * filter or reload must set it back to 1 before calling request(), or the new rows are
     * appended to the old ones.
     */
    int pageNum = 1;
    /**
     * Holds the active GridModelType, the adapter chosen for it and the server's total row count,
     * which onLoadMore compares against to stop paging.
     */
    GridModelCommonListBean gridModel = new GridModelCommonListBean();
    /**
     * Options for the dictionary picker and the label source for ResidentAdapter and OrgAdapter;
     * each dictionary callback clears and refills it, so the last one to answer wins.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * The dictionary beans start as empty instances rather than null, so the adapters can call
     * getData() on them before the presenter answers; the matching callback replaces the instance
     * and re-binds the list.
     */
    DisabilityBean disabilityBeans = new DisabilityBean();
    AbilityLevelBean abilityLevelBean = new AbilityLevelBean();
    RaiseTypeBean raiseTypeBean = new RaiseTypeBean();
    EcoDiffLevelBean ecoDiffLevelBean = new EcoDiffLevelBean();
    /**
     * Grid list copied from the cached login data in initData; slideDialog offers these grids as
     * its choices.
     */
    List<BaseBean.DataBean.InfoBean.GridListBean> listBeans = new ArrayList<>();
    DynamicKindnessBean dynamicKindnessBean = new DynamicKindnessBean();
    CheckSituationBean checkSituationBean = new CheckSituationBean();
    /**
     * Id of the first grid in the cached login data as a string, or "" when the data holds no
     * grid; slideDialog overwrites it with the picked grid's id.
     */
    String gridId = "";
    /**
     * Grid ids of the chosen department, sent with every request and stored in the cascade record.
     * It is always cleared and refilled, never reassigned, because setCascadeBean keeps a
     * reference to this same list.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * Receives the id picked in showDilog for every kind except ORGAN.
     */
    String type = "";

    @Override
    public int getLayoutId() {
        // One layout and one set of view ids serve every kind; initView only changes hints,
        // visibility and the row adapter.
        return R.layout.activity_resident_list;
    }


    /**
     * Binds views, picks the hint and adapter for the kind, and wires refresh, load-more, the
     * focus chip grid and the search key. It reads gridModel.getType(), which initData sets from
     * the intent, and it creates resBaseQuickAdapter, which getFocusPerson redraws when its result
     * arrives.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        searchGoBtn = findViewById(R.id.search_go_btn);
        searchTypeName = findViewById(R.id.search_type_name);
        chooseLayout = findViewById(R.id.choose_layout);
        tvChoose1 = findViewById(R.id.tv_choose1);
        tvChoose2 = findViewById(R.id.tv_choose2);
        textNum2 = findViewById(R.id.text_num2);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);
        relativeLayout1 = findViewById(R.id.relativeLayout1);
        dialogLayout = findViewById(R.id.dialog_layout);
        residentPartyType1 = findViewById(R.id.resident_party_type_1);
        residentPartyType2 = findViewById(R.id.resident_party_type_2);
        recyclerViewType = findViewById(R.id.recyclerView_type);
        reset = findViewById(R.id.reset);
        confirm = findViewById(R.id.confirm);

        // Every registered view shares this activity as listener, so a new clickable view also
        // needs its own case in onClick.
        ivBack.setOnClickListener(this);
        tvChoose1.setOnClickListener(this);
        tvChoose2.setOnClickListener(this);
        searchTypeName.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        relativeLayout1.setOnClickListener(this);
        residentPartyType1.setOnClickListener(this);
        residentPartyType2.setOnClickListener(this);
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);

        tvTitle.setTextColor(getResources().getColor(R.color.colorblack));
        // tvChoose1 starts as "全部" and is replaced by the department path once getDeptTree
        // answers; tvChoose2 opens the dictionary picker and only ORGAN makes it visible.
        tvChoose1.setVisibility(View.VISIBLE);
        tvChoose1.setText("全部");
        tvChoose2.setVisibility(View.GONE);

        tvTitle.setText(gridModel.getType().getTitle());

        recyclerview.setLayoutManager(new LinearLayoutManager(context));

        // Hidden by default and shown again only for RESIDENT, so the picked label that showDilog
        // writes into it stays invisible for the other kinds.
        searchTypeName.setVisibility(View.GONE);

        // Each case pairs a kind with the adapter whose convert casts rows to that kind's bean;
        // the presenter must answer the kind through the callback that fills dataList with the
        // same bean.
        switch (gridModel.getType()) {
            case RESIDENT:
                etSearch.setHint("姓名/联系电话/身份证号");
                searchTypeName.setVisibility(View.VISIBLE);
                // ResidentAdapter shares dataList and selectBeanList, so getResidentType only has
                // to refill the options and notify for the labels to update.
                gridModel.setAdapter(new ResidentAdapter(R.layout.item_resident, dataList, this, selectBeanList));
                break;
            case ORGAN:
                etSearch.setHint("机构名称");
                tvChoose2.setText("机构类型");
                tvChoose2.setVisibility(View.VISIBLE);
                // ORGAN is the only kind given the second chooser; the type picked there travels
                // in partyMember, as showDilog shows.
                gridModel.setAdapter(OrgAdapter());
                break;
            case CAR:
                etSearch.setHint("车牌号/姓名/联系电话");
                gridModel.setAdapter(CarAdapter());
                break;
            case CULTIST:
                gridModel.setAdapter(CultAdapter());
                break;
            case DEPARTURE:
                etSearch.setHint("名称");
                gridModel.setAdapter(DepartureAdapter());
                break;
            case DIFFICULTY:
                etSearch.setHint("名称");
                gridModel.setAdapter(DifficultyAdapter());
                break;
            case DISABILITY:
                etSearch.setHint("名称");
                gridModel.setAdapter(DisabilityAdapter());
                break;
            case DRUGADDICT:
                gridModel.setAdapter(DrugAddictsAdapter());
                break;
            case EMANCIPIST:
                gridModel.setAdapter(EmancipistAdapter());
                break;
            case LIVINGALONEOLD:
                gridModel.setAdapter(LivingAloneAdapter());
                break;
            case SERIOUSPATIENT:
                gridModel.setAdapter(DiseaseAdapter());
                break;
            case DEFRAUD:
                gridModel.setAdapter(DefraudAdapter());
                break;
            case DYNAMIC:
                etSearch.setHint("名称");
                gridModel.setAdapter(DynamicAdapter());
                break;
            case MIGRANTWORKER:
                gridModel.setAdapter(MigrantWorkerAdapter());
                break;
            case SUBSIDE:
                etSearch.setHint("名称");
                gridModel.setAdapter(SubsideAdapter());
                break;
            case SUBSISTENCE:
                etSearch.setHint("名称");
                gridModel.setAdapter(SubDynamicAdapter());
                break;
            case ORPHAN:
                etSearch.setHint("名称");
                gridModel.setAdapter(OrphanAdapter());
                break;
            case PETITIONING:
                gridModel.setAdapter(PetitionIngAdapter());
                break;
            case PSYCHOPATH:
                gridModel.setAdapter(PsychopathAdapter());
                break;
            case CORRECTOR:
                gridModel.setAdapter(CorrectorAdapter());
                break;
        }
        // The adapter is set once; later loads only mutate dataList and notify this same adapter,
        // which is why every adapter is built over dataList.
        recyclerview.setAdapter(gridModel.getAdapter());

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);
        // A pull finishes the spinner at once instead of when data arrives, re-enables load-more
        // because a short page or the end-of-data check may have switched it off, and restarts at
        // page 1 so the callback drops the old rows.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
                // pageNum is raised first and then used to count the rows already shown. With
                // pagesize 20 and a total of 45, moving to page 3 gives 40, which is below 45, so
                // page 3 is requested; moving to page 4 gives 60, so the message shows and
                // load-more stops. On that path pageNum stays raised until the next refresh,
                // search or filter sets it back to 1.
                pageNum++;
                //计算本页之前已加载的数据数
                int temIndex = (pageNum - 1) * pagesize;
                if (temIndex >= gridModel.getTotal()) {
                    showMsg("没有更多数据！");
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    request();
                }
            }
        });

        // Focus categories are laid out three per row inside the filter panel.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerViewType.setLayoutManager(manager);
        resBaseQuickAdapter = ResBaseAdapter();
        recyclerViewType.setAdapter(resBaseQuickAdapter);
        // A tap only flips the chip's own check flag and redraws; nothing is sent until confirm
        // builds focusPerson from these flags. Tapping "全部" at index 0 does not change the other
        // chips here.
        resBaseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (residentTypeS.get(position).isCheck()) {
                residentTypeS.get(position).setCheck(false);
            } else {
                residentTypeS.get(position).setCheck(true);
            }

            resBaseQuickAdapter.notifyDataSetChanged();
        });

        // The search runs on the release of Enter only, so one key press gives one request;
        // returning false lets the EditText still handle the key itself.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                //按下的如果是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The soft keyboard is hidden through the window token of the focused view
                    // before the list reloads.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // A new search starts from the first page so the callback replaces the rows
                    // rather than appending to them.
                    pageNum = 1;
                    request();
                }
                return false;
            }
        });
    }


    /**
     * Supplies the presenter that mPresenter refers to in this class.
     */
    @Override
    protected GridModelCommonListContract.GridModelCommonListPresenter createPresenter() {
        return new GridModelCommonListContract.GridModelCommonListPresenter();
    }

    /**
     * Resolves the list kind, then reads the cached login data, which must exist in MMKV under
     * "baseBean", since bean.getData() is dereferenced without a check. The user's department goes
     * into deptIds and the first grid into gridId. The two presenter calls answer through
     * getDeptTree and getFocusPerson.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Cleared first so that deptIds holds at most the single department from this login
        // record.
        deptIds.clear();
        String string = getIntent().getStringExtra(GRID_MODEL_TYPE_EXTRA);
        // The kind is stored before anything reads gridModel.getType(); initView and request()
        // both depend on it.
        gridModel.setType(GridModelType.valueOf(string));
        cascadeBean = new CascadeBean();
        gson = new Gson();
        String string1 = MMKVUtils.getString("baseBean");
        bean = gson.fromJson(string1, BaseBean.class);
        listBeans.clear();
        // Info or its grid list may be missing; then deptIds and listBeans stay empty and gridId
        // keeps "".
        if (bean.getData().getInfo() != null && bean.getData().getInfo().getGridList() != null) {
            deptIds.add(bean.getData().getInfo().getDeptId());
            listBeans.addAll(bean.getData().getInfo().getGridList());
            if (bean.getData().getInfo().getGridList().size() > 0) {
                // Concatenating with "" turns the numeric grid id into its string form.
                gridId = "" + bean.getData().getInfo().getGridList().get(0).getGridId();
            }
        }
        //获取树
        mPresenter.getDeptTree();
        //获取重点人员
        mPresenter.getFocusPerson();
    }


    /**
     * Pattern shared by every paged callback: page 1 discards the old rows, the new rows are
     * appended, the header shows the total with its unit, and gridModel keeps the total for
     * onLoadMore. A null body, data or rows list counts as zero results and installs the
     * empty-state view. Load-more turns off when the list holds fewer than pagesize rows, e.g. a
     * first page of 12 with pagesize 20.
     */
    @Override
    public void getResidentList(ResidentBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            // Html.fromHtml renders the count in blue; the unit character after it counts people.
            String htmlText = "共计<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        // This compares the accumulated size, not this page's size: a full first page of 20
        // followed by a second page of 5 gives 25, so load-more stays on until onLoadMore's total
        // check ends it.
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Root of the department tree from getDeptTree; showDialog2 reads the root's children through
     * it, and the add button passes it to the add screen, as null if the tree has not arrived yet.
     */
    DeptChildrenBean.DataBean dataBean;

    /**
     * Seeds the picker state. For a root with children the result is mDatas = [root unchecked,
     * "请选择" checked], dataList1 = [[root], ["全部", children...]], fatherPosition = 1, listName =
     * [root name, "全部"] and mDatas1 showing level 1. The root's id and grid ids then become the
     * filter and the first list request goes out.
     */
    @Override
    public void getDeptTree(DeptChildrenBean bean) {
        dataBean = bean.getData();
        mDatas.clear();
        mDatas.add(dataBean);
        mDatas.get(0).setCheck(false);
        mDatas.add(new DeptChildrenBean.DataBean("请选择", 1, true));
        // Without children fatherPosition keeps its default of 0 and dataList1 gets a null second
        // entry, so mDatas1 lists only the root.
        if (dataBean.getChildren() != null) {
            fatherPosition = 1;
            // The entry is inserted into the root's own children list, so dataList1's second list
            // and dataBean.getChildren() are the same object and both show "全部" at index 0.
            dataBean.getChildren().add(0, new DeptChildrenBean.DataBean("全部", 1, false));
        }
        listName.add(mDatas.get(0).getName());
        listName.add("全部");


        // dataList1 at index k holds the choices shown on the right for breadcrumb level k; level
        // 0 lists only the root.
        List<DeptChildrenBean.DataBean> list1 = new ArrayList<>();
        list1.add(dataBean);
        dataList1.add(list1);
        dataList1.add(dataBean.getChildren());
        mDatas1.clear();
        mDatas1.addAll(dataList1.get(fatherPosition));
        // The breadcrumb is stored under "residentTreeName"; showDialog2 stores it again after
        // each pick.
        MMKVUtils.setArray(context, mDatas, "residentTreeName");

        // Joins listName with "/", e.g. ["Root", "全部"] gives "Root/全部"; the picker and its close
        // button repeat this loop.
        String strName = "";
        for (String str : listName) {

            if (StringUtils.isEmpty(strName)) {
                strName = str;
            } else {
                strName += "/" + str;
            }
        }

        tvChoose1.setText(strName);
        // The starting filter is the whole root department; getAllGridIds supplies the grid ids
        // below it.
        deptId = dataList1.get(0).get(0).getId();
        gridIds.clear();
        gridIds.addAll(dataList1.get(0).get(0).getAllGridIds());

        // Runs after gridIds is refilled, because setCascadeBean stores the current gridIds with
        // the record.
        setCascadeBean(bean.getData());
        request();
    }


    /**
     * Uses getDictCode as each option's id; the notify lets ResidentAdapter re-bind its labels
     * from the new options.
     */
    @Override
    public void getResidentType(ResidentTypeBean bean) {
        selectBeanList.clear();
        for (ResidentTypeBean.DataBean databean : bean.getData()) {
            selectBeanList.add(new SelectBean(databean.getDictLabel(), databean.getDictCode()));
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same paging pattern as getResidentList; the rows are CarBean rows for CarAdapter and the
     * header unit counts vehicles.
     */
    @Override
    public void getCarList(CarBean listBean) {

        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共计<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>辆";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>辆"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same paging pattern with building rows; the header unit counts buildings.
     */
    @Override
    public void getBuildingList(BulidingBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共计<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>栋";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>栋"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Unlike the other dictionary callbacks, the option id is getDictSort and no re-bind is
     * triggered, so new options show when rows are bound again or the picker opens.
     */
    @Override
    public void getBuildingType(BulidingTypeBean bean) {
        selectBeanList.clear();
        for (BulidingTypeBean.DataBean databean : bean.getData()) {
            selectBeanList.add(new SelectBean(databean.getDictLabel(), databean.getDictSort()));
        }
    }

    /**
     * Same paging pattern with house rows; the header unit counts households.
     */
    @Override
    public void geHouseList(HouseBean listBean) {

        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共计<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>户";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>户"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * OrganBean rows for OrgAdapter; the header uses a generic counter as its unit.
     */
    @Override
    public void geOrganList(OrganBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());

            String htmlText = "共计<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>个";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>个"));

            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same paging pattern, with the shorter "共" prefix in the header; DisabilityAdapter renders
     * these rows and takes its type label from getDisabilityBean's dictionary.
     */
    @Override
    public void getDisability(DisabilityListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for SubsideAdapter, whose two badges depend on the ability-level and
     * economic-difficulty dictionaries.
     */
    @Override
    public void getSubside(SubsideListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Replacing the dictionary and re-binding lets SubsideAdapter label rows that were bound
     * before it arrived.
     */
    @Override
    public void getAbilityLevel(AbilityLevelBean abilityLevelBean) {
        this.abilityLevelBean = abilityLevelBean;
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same as getAbilityLevel for the second SubsideAdapter badge.
     */
    @Override
    public void getEconnomyDifficulty(EcoDiffLevelBean ecoDiffLevelBean) {
        this.ecoDiffLevelBean = ecoDiffLevelBean;
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for DepartureAdapter, which opens each record's details by id.
     */
    @Override
    public void getDeparture(DepartureListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for OrphanAdapter, whose type line comes from the raise-type dictionary.
     */
    @Override
    public void getOrphan(OrphanListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Re-binds so OrphanAdapter can label rows bound before this dictionary arrived.
     */
    @Override
    public void getRaiseType(RaiseTypeBean raiseTypeBean) {
        this.raiseTypeBean = raiseTypeBean;
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for DifficultyAdapter; the header counts people.
     */
    @Override
    public void getDifficulty(DifficultyListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for CultAdapter; same paging and empty-state handling as the other people lists.
     */
    @Override
    public void getCults(CultListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows here are LivingAloneListBean DataDTO rows, the class LivingAloneAdapter casts to.
     */
    @Override
    public void getLivingAlones(LivingAloneListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for DiseaseAdapter, used by the SERIOUSPATIENT kind.
     */
    @Override
    public void getDiseases(DiseaseListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for MigrantWorkerAdapter.
     */
    @Override
    public void getMigrantWorkers(MigrantWorkerListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * SubDynamicListBean rows, rendered by SubDynamicAdapter for the SUBSISTENCE kind.
     */
    @Override
    public void getSubsistence(SubDynamicListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * DynamicListBean rows, rendered by DynamicAdapter for the DYNAMIC kind, whose badges need the
     * kindness and check-situation dictionaries.
     */
    @Override
    public void getDynamic(DynamicListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Re-binds so DynamicAdapter's type badge can be filled for rows already shown.
     */
    @Override
    public void getDynamicKindness(DynamicKindnessBean dynamicKindnessBean) {
        this.dynamicKindnessBean = dynamicKindnessBean;
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Re-binds so DynamicAdapter's principal line can show the check-situation label.
     */
    @Override
    public void getCheckSituation(CheckSituationBean checkSituationBean) {
        this.checkSituationBean = checkSituationBean;
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Uses getDictCode as the option id, like getResidentType.
     */
    @Override
    public void getHouseType(HouseTypeBean bean) {
        selectBeanList.clear();
        for (HouseTypeBean.DataBean databean : bean.getData()) {
            selectBeanList.add(new SelectBean(databean.getDictLabel(), databean.getDictCode()));
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Option ids come from parsing dictValue as a decimal int, matched in OrgAdapter against each
     * row's getRealType(); a value that is not a plain integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    @Override
    public void getOrganType(OrganTypeBean bean) {
        selectBeanList.clear();
        for (OrganTypeBean.DataDTO databean : bean.getData()) {
            selectBeanList.add(new SelectBean(databean.getDictLabel(), Integer.parseInt(databean.getDictValue())));
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Re-binds so DisabilityAdapter can resolve the type label of rows already shown.
     */
    @Override
    public void getDisabilityBean(DisabilityBean bean) {
        this.disabilityBeans = bean;
        gridModel.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getFocusPerson(FocusPersonBean bean) {
        // Index 0 is a synthetic "全部" entry that carries only a label, and the real categories
        // follow it, all unchecked. When code is not 200 the list stays empty, and confirm skips
        // the index 0 check.
        residentTypeS.clear();
        if (bean.getCode() == 200) {
            FocusPersonBean.DataBean focusPersonBean = new FocusPersonBean.DataBean();
            focusPersonBean.setDictLabel("全部");
            residentTypeS.add(focusPersonBean);
            for (FocusPersonBean.DataBean databean : bean.getData()) {
                databean.setCheck(false);
                residentTypeS.add(databean);
            }
        }
        // Redraws the chip grid built in initView, so that adapter must exist before this result
        // arrives.
        resBaseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Rows for DefraudAdapter.
     */
    @Override
    public void getDefrauds(DefraudListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * VisitsListBean rows, rendered by PetitionIngAdapter for the PETITIONING kind.
     */
    @Override
    public void getVisits(VisitsListBean listBean) {

        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * Rows for DrugAddictsAdapter, used by the DRUGADDICT kind.
     */
    @Override
    public void getDrugAddictss(DrugAddictsListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * MentalDisordersListBean rows, rendered by PsychopathAdapter for the PSYCHOPATH kind.
     */
    @Override
    public void getMentalDisorderss(MentalDisordersListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * CorrectionListBean rows, rendered by CorrectorAdapter for the CORRECTOR kind.
     */
    @Override
    public void getCommunityCorrections(CorrectionListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }

    /**
     * SentenceReleaseListBean rows, rendered by EmancipistAdapter for the EMANCIPIST kind.
     */
    @Override
    public void getSentenceReleases(SentenceReleaseListBean listBean) {
        if (pageNum == 1) {
            dataList.clear();
        }
        if (listBean != null && listBean.getData() != null && listBean.getData().getRows() != null) {
            dataList.addAll(listBean.getData().getRows());
            String htmlText = "共<font color='#2169F7'>" + listBean.getData().getTotal() + "</font>人";
            textNum2.setText(Html.fromHtml(htmlText));
            gridModel.setTotal(listBean.getData().getTotal());
        } else {
            gridModel.setTotal(0);
            textNum2.setText(Html.fromHtml("共<font color='#2169F7'>0</font>人"));
            View view = LayoutInflater.from(GridModelCommonListActivity.this).inflate(R.layout.layout_data_emtry, null);
            gridModel.getAdapter().setEmptyView(view);
        }
        if (dataList.size() < pagesize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        gridModel.getAdapter().notifyDataSetChanged();
    }


    /**
     * The party buttons and focus chips only change local state; confirm turns that state into
     * partyMember and focusPerson and reloads page 1, while the department chooser and dictionary
     * picker run their own dialogs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose1:
                showDialog2();
                break;
            case R.id.tv_choose2:
                showDilog();
                break;
            // The filter panel is an overlay: relativeLayout1 is itself clickable, so a tap on it
            // outside the inner controls hides the panel again.
            case R.id.search_type_name:
                //展示弹窗
                relativeLayout1.setVisibility(View.VISIBLE);
                break;
            case R.id.add_btn:

                // The add screen class comes from the active GridModelType and receives the tree
                // root plus the current breadcrumb. The Serializable cast holds because mDatas is
                // only ever an ArrayList, cleared and refilled but never reassigned.
                Intent intent = new Intent(this, gridModel.getType().getAddActivity());
                intent.putExtra("dataBean", dataBean);

                intent.putExtra("nameList", (Serializable) mDatas);
                startActivity(intent);

                break;
            case R.id.relativeLayout1:
                relativeLayout1.setVisibility(View.GONE);
                break;
            // partyType is 0 before any choice, 1 after the first button and 2 after the second.
            // Only a switch from the other button needs to un-highlight it; from 0 nothing else is
            // highlighted.
            case R.id.resident_party_type_1:
                if (partyType == 0) {
                    residentPartyType1.setBackground(getResources().getDrawable(R.drawable.shape_corner_light_blue_5));
                    residentPartyType1.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (partyType == 2) {
                    residentPartyType1.setBackground(getResources().getDrawable(R.drawable.shape_corner_light_blue_5));
                    residentPartyType1.setTextColor(getResources().getColor(R.color.colorBlue));
                    residentPartyType2.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    residentPartyType2.setTextColor(getResources().getColor(R.color.colorblack));
                }
                partyType = 1;
                break;
            case R.id.resident_party_type_2:
                if (partyType == 0) {
                    residentPartyType2.setBackground(getResources().getDrawable(R.drawable.shape_corner_light_blue_5));
                    residentPartyType2.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (partyType == 1) {
                    residentPartyType2.setBackground(getResources().getDrawable(R.drawable.shape_corner_light_blue_5));
                    residentPartyType2.setTextColor(getResources().getColor(R.color.colorBlue));
                    residentPartyType1.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    residentPartyType1.setTextColor(getResources().getColor(R.color.colorblack));
                }
                partyType = 2;
                break;
            // Restores both party buttons and unchecks every chip, but partyType, partyMember and
            // focusPerson keep their values, so the previous filter stays in requests until
            // confirm runs again.
            case R.id.reset:
                residentPartyType1.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                residentPartyType1.setTextColor(getResources().getColor(R.color.colorblack));
                residentPartyType2.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                residentPartyType2.setTextColor(getResources().getColor(R.color.colorblack));

                for (FocusPersonBean.DataBean databean : residentTypeS) {
                    databean.setCheck(false);
                }
                resBaseQuickAdapter.notifyDataSetChanged();
                break;
            // With partyType 0 partyMember keeps its previous value, which is "" until a button
            // or, for ORGAN, a showDilog pick sets it.
            case R.id.confirm:
                if (partyType == 2) {
                    partyMember = "N";
                } else if (partyType == 1) {
                    partyMember = "Y";
                }

                // focusPerson is rebuilt from scratch on each confirm.
                focusPerson = "";

                // When "全部" is checked, the values of all entries are joined.
                if (!residentTypeS.isEmpty() && residentTypeS.get(0).isCheck()) {
                    for (FocusPersonBean.DataBean databean : residentTypeS) {
                        if (StringUtils.isEmpty(focusPerson)) {
                            focusPerson = databean.getDictValue();
                        } else {
                            focusPerson += "," + databean.getDictValue();
                        }
                    }
                } else {
                    // Joins, in list order, the dictValue of every checked chip that has one, e.g.
                    // checked values "3" and "7" give "3,7"; with nothing checked focusPerson
                    // stays "".
                    for (FocusPersonBean.DataBean databean : residentTypeS) {
                        if (databean.isCheck() && databean.getDictValue() != null) {
                            if (StringUtils.isEmpty(focusPerson)) {
                                focusPerson = databean.getDictValue();
                            } else {
                                focusPerson += "," + databean.getDictValue();
                            }
                        }
                    }
                }

                // Closes the panel and reloads from page 1 with the new filter.
                relativeLayout1.setVisibility(View.GONE);
                pageNum = 1;
                request();
                break;
        }
    }

    /**
     * Sends the page and every shared filter field to the presenter, which chooses the endpoint by
     * the GridModelType. The search text is read at call time, so refresh and load-more also apply
     * text typed without pressing Enter.
     */
    public void request() {
        mPresenter.getData(new PageBean(pageNum, pagesize, etSearch.getText().toString(), gridIds, deptIds, focusPerson, partyMember), gridModel.getType());
    }

    /**
     * The picker offers whatever selectBeanList holds, so its options come from the last
     * dictionary callback that filled it.
     */
    public void showDilog() {
        SlideDialogs dialog = new SlideDialogs(this, selectBeanList, false, false);
        dialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {

                // For ORGAN the picked organisation type id rides in partyMember, a slot request()
                // sends; other kinds store it in type.
                if (gridModel.getType() == GridModelType.ORGAN) {
                    partyMember = String.valueOf(selectBean.getId());
                } else {
                    type = String.valueOf(selectBean.getId());
                }
                pageNum = 1;
                request();
                // The label goes into searchTypeName, which is visible only for RESIDENT.
                searchTypeName.setText(selectBean.getName());
                Toast.makeText(getApplication(), selectBean.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Offers the grids from the cached login data; a pick sets tvChoose1 and gridId and requests
     * again with the current pageNum.
     */
    public void slideDialog() {
        SlideDialog dialog = new SlideDialog(this, listBeans, true, true);
        dialog.setOnSelectClickListener(new SlideDialog.OnSelectListener() {
            @Override
            public void onAgree(String name, int Id, int CustomerId) {

                tvChoose1.setText(name);

                Toast.makeText(getApplication(), name, Toast.LENGTH_SHORT).show();
                gridId = CustomerId + "";
                request();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Renders CarBean rows; a tap opens CarInfoActivity with the whole row under "bean", which
     * putExtra accepts only because the row class is Serializable or Parcelable.
     */
    protected BaseQuickAdapter CarAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_car, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                // The cast relies on the presenter answering the CAR kind through getCarList, the
                // only callback that adds CarBean rows.
                CarBean.DataBean.RowsBean recordsDTO = (CarBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_car_number_plate, recordsDTO.getNumberPlate());
                helper.setText(R.id.item_car_name, recordsDTO.getOwner());
                helper.setText(R.id.item_car_phone, recordsDTO.getPhone());

                // The listener is replaced on every bind, so the captured recordsDTO is always the
                // row the recycled holder now shows.
                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CarInfoActivity.class);
                        intent.putExtra("bean", recordsDTO);
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Renders organisation rows: each optional line appears only when it has text, and the type
     * badge is filled from the options getOrganType loads.
     */
    protected BaseQuickAdapter OrgAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_oragn, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                OrganBean.DataBean.RowsBean recordsDTO = (OrganBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_organ_name, recordsDTO.getName());
                // setGone gets true when the text exists and false when it is empty; deciding this
                // on every bind keeps a recycled holder from keeping the previous row's state.
                if (StringUtils.isNotEmpty(recordsDTO.getAddress())) {
                    helper.setText(R.id.item_organ_address, recordsDTO.getAddress());
                    helper.setGone(R.id.item_organ_address, true);
                } else {
                    helper.setGone(R.id.item_organ_address, false);
                }
                if (StringUtils.isNotEmpty(recordsDTO.getPhone())) {
                    helper.setText(R.id.item_organ_phone, recordsDTO.getPhone());
                    helper.setGone(R.id.item_organ_phone, true);
                } else {
                    helper.setGone(R.id.item_organ_phone, false);
                }
                if (StringUtils.isNotEmpty(recordsDTO.getPrincipal())) {
                    helper.setText(R.id.item_organ_principal, recordsDTO.getPrincipal());
                    helper.setGone(R.id.item_organ_principal, true);
                } else {
                    helper.setGone(R.id.item_organ_principal, false);
                }

                // Matches the row's realType against option ids parsed from dictValue, e.g.
                // realType 3 matches the option built from "3"; text, color and background change
                // only on a match.
                for (SelectBean bean : selectBeanList) {
                    if (bean.getId() == recordsDTO.getRealType()) {
                        helper.setText(R.id.item_organ_type, bean.getName());
                        helper.setTextColor(R.id.item_organ_type, getResources().getColor(R.color.colorBlue1));
                        helper.setBackgroundRes(R.id.item_organ_type, R.drawable.me_f2f8f2_shape_corner);
                    }
                }
                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the organisation id is passed, under "id".
                        Intent intent = new Intent(context, MechanismActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });


            }
        };
    }

    /**
     * Uses the shared item_disability layout that most adapters below reuse with the type line
     * hidden; here that line shows the disability label.
     */
    protected BaseQuickAdapter DisabilityAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DisabilityListBean.DataBean.RowsBean recordsDTO = (DisabilityListBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());
                if (disabilityBeans.getData() != null) {
                    for (DisabilityBean.DataBean dataBean : disabilityBeans.getData()) {
                        // The numeric disabilityType is turned into text before matching, e.g. 2
                        // becomes "2" and matches the entry whose dictValue is "2"; with no match
                        // the line keeps its current text.
                        if (dataBean.getDictValue().equals(String.valueOf(recordsDTO.getDisabilityType()))) {
                            helper.setText(R.id.item_disability_type, dataBean.getDictLabel());
                        }
                    }
                }


                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DisabilityInfoActivity.class);
                        intent.putExtra("bean", recordsDTO);
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Fills two badges from two dictionaries and opens AgedInfoActivity with the whole row under
     * "bean".
     */
    protected BaseQuickAdapter SubsideAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_subside, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                SubsideListBean.DataBean.RowsBean recordsDTO = (SubsideListBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_subside_address, recordsDTO.getAddress());
                helper.setText(R.id.item_subside_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_subside_phone, recordsDTO.getPhone());
                // Both lookups convert the row's numeric code to a string, as DisabilityAdapter
                // does, and each is skipped while its dictionary holds no data.
                if (abilityLevelBean.getData() != null) {
                    for (AbilityLevelBean.DataBean dataBean : abilityLevelBean.getData()) {
                        if (dataBean.getDictValue().equals(String.valueOf(recordsDTO.getAbilityLevel()))) {
                            helper.setText(R.id.item_subside_type, dataBean.getDictLabel());
                        }
                    }
                }
                if (ecoDiffLevelBean.getData() != null) {
                    for (EcoDiffLevelBean.DataBean dataBean : ecoDiffLevelBean.getData()) {
                        if (dataBean.getDictValue().equals(String.valueOf(recordsDTO.getEconnomyDifficultyLevel()))) {
                            helper.setText(R.id.item_subside_type2, dataBean.getDictLabel());
                        }
                    }
                }

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AgedInfoActivity.class);
                        intent.putExtra("bean", recordsDTO);
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Shows name, address and phone from DepartureListBean rows and opens
     * DepartureAgedInfoActivity by id.
     */
    protected BaseQuickAdapter DepartureAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DepartureListBean.DataBean.RowsBean recordsDTO = (DepartureListBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                // The type line is hidden because no dictionary lookup is made for this kind.
                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, DepartureAgedInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Unlike the other lookups, this one skips dictionary entries without a dictValue and rows
     * without a raiseType, and compares the raise type as text.
     */
    protected BaseQuickAdapter OrphanAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                OrphanListBean.DataBean.RowsBean recordsDTO = (OrphanListBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_address, recordsDTO.getAddress());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());

                if (raiseTypeBean.getData() != null) {
                    for (RaiseTypeBean.DataBean dataBean : raiseTypeBean.getData()) {
                        if (dataBean.getDictValue() == null) {
                            continue;
                        }
                        if (recordsDTO.getRaiseType() != null && recordsDTO.getRaiseType().equals(dataBean.getDictValue())) {
                            helper.setText(R.id.item_disability_type, dataBean.getDictLabel());
                        }
                    }
                }

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Details are opened by id under "id", not by passing the row.
                        Intent intent = new Intent(context, OrphanedChildInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * These rows store the address in liveAddress rather than address, and their class is
     * LivingAloneListBean's DataDTO.RowsDTO.
     */
    protected BaseQuickAdapter LivingAloneAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                LivingAloneListBean.DataDTO.RowsDTO recordsDTO = (LivingAloneListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                // Hidden for this kind, as for the other DataDTO-based lists below.
                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LivingAloneInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Disease rows: name, live address and phone, with details opened in DiseaseInfoActivity by
     * id.
     */
    protected BaseQuickAdapter DiseaseAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DiseaseListBean.DataDTO.RowsDTO recordsDTO = (DiseaseListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DiseaseInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Fraud-risk rows use the same three fields and open DefraudInfoActivity by id.
     */
    protected BaseQuickAdapter DefraudAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DefraudListBean.DataDTO.RowsDTO recordsDTO = (DefraudListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(context, DefraudInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Same three-field row for drug-addict records, opening DrugAddictsInfoActivity by id.
     */
    protected BaseQuickAdapter DrugAddictsAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DrugAddictsListBean.DataDTO.RowsDTO recordsDTO = (DrugAddictsListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DrugAddictsInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Casts to MentalDisordersListBean rows and opens MentalDisordersInfoActivity by id.
     */
    protected BaseQuickAdapter PsychopathAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                MentalDisordersListBean.DataDTO.RowsDTO recordsDTO = (MentalDisordersListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(context, MentalDisordersInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Casts to CorrectionListBean rows and opens CorrectionInfoActivity by id.
     */
    protected BaseQuickAdapter CorrectorAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                CorrectionListBean.DataDTO.RowsDTO recordsDTO = (CorrectionListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, CorrectionInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Casts to SentenceReleaseListBean rows and opens SentenceInfoActivity by id.
     */
    protected BaseQuickAdapter EmancipistAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                SentenceReleaseListBean.DataDTO.RowsDTO recordsDTO = (SentenceReleaseListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SentenceInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Casts to VisitsListBean rows and opens VisitsInfoActivity by id.
     */
    protected BaseQuickAdapter PetitionIngAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                VisitsListBean.DataDTO.RowsDTO recordsDTO = (VisitsListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, VisitsInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Casts to CultListBean rows and opens CultInfoActivity by id.
     */
    protected BaseQuickAdapter CultAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                CultListBean.DataDTO.RowsDTO recordsDTO = (CultListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, CultInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Casts to MigrantWorkerListBean rows and opens MigrantWorkerInfoActivity by id.
     */
    protected BaseQuickAdapter MigrantWorkerAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                MigrantWorkerListBean.DataDTO.RowsDTO recordsDTO = (MigrantWorkerListBean.DataDTO.RowsDTO) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getLiveAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, MigrantWorkerInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * DifficultyListBean rows keep the address in getAddress; a tap opens
     * DifficultChildInfoActivity by id.
     */
    protected BaseQuickAdapter DifficultyAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DifficultyListBean.DataBean.RowsBean recordsDTO = (DifficultyListBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, DifficultChildInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * SubDynamicListBean rows, opening SubsistenceDetailActivity by id.
     */
    protected BaseQuickAdapter SubDynamicAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_disability, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                SubDynamicListBean.DataBean.RowsBean recordsDTO = (SubDynamicListBean.DataBean.RowsBean) object;

                helper.setText(R.id.item_disability_address, recordsDTO.getAddress());
                helper.setText(R.id.item_disability_name, recordsDTO.getResidentName());
                helper.setText(R.id.item_disability_phone, recordsDTO.getPhone());


                helper.setGone(R.id.item_disability_type, false);

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SubsistenceDetailActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Reuses the organisation row layout for DYNAMIC. Name and address are set to "" when empty so
     * a recycled holder does not keep the previous row's text, the type badge shows the kindness
     * label and the principal line shows the check-situation label; a tap opens
     * SubsistenceInfoActivity by id.
     */
    protected BaseQuickAdapter DynamicAdapter() {
        return new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_oragn, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, Object object) {
                DynamicListBean.DataBean.RowsBean recordsDTO = (DynamicListBean.DataBean.RowsBean) object;

                if (StringUtils.isNotEmpty(recordsDTO.getResidentName())) {
                    helper.setText(R.id.item_organ_name, recordsDTO.getResidentName());
                } else {
                    helper.setText(R.id.item_organ_name, "");
                }

                if (StringUtils.isNotEmpty(recordsDTO.getAddress())) {
                    helper.setText(R.id.item_organ_address, recordsDTO.getAddress());
                } else {
                    helper.setText(R.id.item_organ_address, "");
                }
                helper.setText(R.id.item_organ_phone, recordsDTO.getPhone());
                if (dynamicKindnessBean.getData() != null) {
                    for (DynamicKindnessBean.DataBean dataBean : dynamicKindnessBean.getData()) {
                        // Rows without a type are skipped; otherwise the type is compared as text
                        // with each dictValue.
                        if (recordsDTO.getType() != null && recordsDTO.getType().equals(dataBean.getDictValue())) {
                            helper.setText(R.id.item_organ_type, dataBean.getDictLabel());
                        }
                    }
                }

                if (checkSituationBean.getData() != null) {
                    for (CheckSituationBean.DataBean dataBean : checkSituationBean.getData()) {
                        if (recordsDTO.getCheckSituation() != null && recordsDTO.getCheckSituation().equals(dataBean.getDictValue())) {
                            helper.setText(R.id.item_organ_principal, dataBean.getDictLabel());
                        }
                    }
                }

                RelativeLayout res = helper.getView(R.id.itemLayout);
                res.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SubsistenceInfoActivity.class);
                        intent.putExtra("id", recordsDTO.getId());
                        context.startActivity(intent);
                    }
                });


            }
        };
    }

    /**
     * Delivered on the main thread, so it can touch the refresh layout directly. Update and delete
     * events both reload from page 1 with load-more re-enabled, so the list reflects the changed
     * or removed record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventBaseBean) {
        if (eventBaseBean.getCode() == CommonConstant.EVENT_UPDATE_INFO) {
            pageNum = 1;
            mRefreshLayout.setEnableLoadMore(true);
            request();
        } else if (eventBaseBean.getCode() == CommonConstant.EVENT_DELETE_INFO) {
            pageNum = 1;
            mRefreshLayout.setEnableLoadMore(true);
            request();
        }
    }


    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Login data parsed in initData from the "baseBean" JSON in MMKV.
     */
    BaseBean bean;
    /**
     * Rebuilt by every setCascadeBean call and saved as JSON under "cascadeBean".
     */
    CascadeBean cascadeBean;

    /**
     * Drops the "cascadeBean" record this screen wrote and unregisters from EventBus, checking
     * registration first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MMKVUtils.removeKey("cascadeBean");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    //部门空间选择

    PopupWindow popupWindow1;
    /**
     * fatherPosition is the breadcrumb level whose choices the right-hand list shows; it rises by
     * one each time a department with children is picked.
     */
    int fatherPosition, childPosition;
    /**
     * Department chosen in the picker: the root from getDeptTree at first, then each final pick in
     * showDialog2.
     */
    Integer deptId;

    /**
     * Builds a full-screen popup: the top row shows the breadcrumb mDatas and the list below shows
     * mDatas1, the choices at level fatherPosition. Clicking a crumb only changes which level is
     * listed. Clicking a choice rewrites the breadcrumb, the per-level lists and the label, then
     * saves the path and reloads page 1. New adapters are built on each opening, but they wrap the
     * same field lists, so the state carries over.
     */
    private void showDialog2() {
        popupWindow1 = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.view_dept_tree_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        BaseQuickAdapter searchAdapterLeft = initRvAdapter1();
        RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter searchAdapterRight = initRvAdapter2();
        recyclerView.setAdapter(searchAdapterLeft);
        recyclerView2.setAdapter(searchAdapterRight);

        // Crumb 0 is the root, so only the root itself is its choice; other levels show their
        // stored list, skipped when it is null as for a root without children.
        searchAdapterLeft.setOnItemClickListener((adapter, view1, position) -> {
            for (DeptChildrenBean.DataBean dataBean : mDatas) {
                dataBean.setCheck(false);
            }
            mDatas.get(position).setCheck(true);
            fatherPosition = position;
            mDatas1.clear();
            if(position==0){
                mDatas1.add(dataList1.get(position).get(0));
            }else{
                if (dataList1.get(position)!=null){
                    mDatas1.addAll(dataList1.get(position));
                }
            }
            searchAdapterLeft.notifyDataSetChanged();
            searchAdapterRight.notifyDataSetChanged();

        });

        searchAdapterRight.setOnItemClickListener((adapter, view1, position) -> {

            // Working copies: dataList1 and mDatas are cleared at the end and refilled from these,
            // so they must be separate lists, not views of the fields, or the clear would empty
            // them too. The beans inside are shared, so check flags set here change the field
            // lists' items at once.
            List<DeptChildrenBean.DataBean> finalMDatas = new ArrayList<>();
            List<List<DeptChildrenBean.DataBean>> _tmpData = new ArrayList<>();
            _tmpData.clear();
            _tmpData.addAll(dataList1);
            finalMDatas.addAll(mDatas);
            // Tapping a choice that is already checked skips every change, though the tail below
            // still saves the path and reloads page 1.
            if(!dataList1.get(fatherPosition).get(position).isCheck()){
                if(position==0){
                    //全部
                    //判断上个层级是否是全部
                    if(finalMDatas.get(0).isCheck()){
                        finalMDatas.get(0).setCheck(false);
                        finalMDatas.get(1).setCheck(true);
                         _tmpData.add( dataBean.getChildren());
                        mDatas1.clear();
                        mDatas1.addAll(_tmpData.get(_tmpData.size()-1));
                    }else {
                        // Otherwise "全部" becomes the only checked choice at this level, deeper
                        // levels are dropped, and the crumb for this level is replaced by the "全部"
                        // item.
                        for (DeptChildrenBean.DataBean dataBean:_tmpData.get(fatherPosition)){
                            dataBean.setCheck(false);
                        }
                        _tmpData.get(fatherPosition).get(position).setCheck(true);
                        //删除子层
                        _tmpData = _tmpData.subList(0,fatherPosition+1);
                        finalMDatas = finalMDatas.subList(0,fatherPosition+1);
                        // After trimming, the last crumb belongs to this level, either "请选择" or
                        // the department chosen there earlier; removing it makes room for the new
                        // pick.
                        finalMDatas.remove(finalMDatas.size()-1);  //吧请选择删除
                        finalMDatas.add(_tmpData.get(fatherPosition).get(position));
                    }
                    // index ends as the position of the last checked crumb, or 0 if none is
                    // checked, and decides how many names survive: with listName ["Root", "A",
                    // "B"] and index 2 the names become ["Root", "A", "全部"].
                    int index = 0;
                    for (int i=0;i<finalMDatas.size();i++){
                        if(finalMDatas.get(i).isCheck()){
                            index = i;
                        }

                    }
                    if(listName.size()>=index+1){
                        listName = listName.subList(0,index);
                    }
                    listName.add("全部");
                    String strName = "";
                    for (String str:listName){
                        if(StringUtils.isEmpty(strName)){
                            strName = str;
                        }else {
                            strName += "/"+str;
                        }
                    }

                    _tmpData = _tmpData.subList(0,fatherPosition+1);
                    tvChoose1.setText(strName);
                    gridIds.clear();
                    if(position==0 && fatherPosition!=0){
                        // "全部" at level k stands for crumb k-1, whose children fill that level, so
                        // that crumb's id and all of its grid ids become the filter. Level 0 lists
                        // the root itself, which has no crumb above it, so there they are the root's.
                        deptId = mDatas.get(fatherPosition-1).getId();
                        gridIds.addAll(mDatas.get(fatherPosition-1).getAllGridIds());
                    }else {
                        deptId = dataList1.get(fatherPosition).get(position).getId();
                        gridIds.addAll(dataList1.get(fatherPosition).get(position).getAllGridIds());
                    }
                    // "全部" is a final pick, so the popup closes once the filter is set.
                    popupWindow1.dismiss();
                }else {
                    // 不是全部
                    for (DeptChildrenBean.DataBean dataBean:_tmpData.get(fatherPosition)){
                        dataBean.setCheck(false);
                    }
                    // 改变整个选中的
                    _tmpData.get(fatherPosition).get(position).setCheck(true);
                    //删除子层
                    _tmpData = _tmpData.subList(0,fatherPosition+1);
                    finalMDatas = finalMDatas.subList(0,fatherPosition+1);
                    finalMDatas.remove(finalMDatas.size()-1);  //吧请选择删除
                    // Keeps the names of the levels above this one; the picked department's name
                    // is added below.
                    if(listName.size()>=fatherPosition+1){
                        listName= listName.subList(0,fatherPosition);
                    }
                    // A department with children becomes a crumb and the picker descends: the
                    // popup stays open, deptId and gridIds keep their previous values, and "请选择"
                    // marks the new level as undecided.
                    if(_tmpData.get(fatherPosition).get(position).getChildren()!=null){
                        //有子层
                        _tmpData.get(fatherPosition).get(position).setCheck(false);
                        finalMDatas.add(_tmpData.get(fatherPosition).get(position));
                        finalMDatas.add(new DeptChildrenBean.DataBean("请选择",1,true));
                        listName.add(_tmpData.get(fatherPosition).get(position).getName());

                        // A fresh list is built so inserting "全部" does not touch the department's
                        // own children list, unlike the root level in getDeptTree.
                        List<DeptChildrenBean.DataBean> dataBeans = new ArrayList<>();
                        dataBeans.addAll(_tmpData.get(fatherPosition).get(position).getChildren());
                        dataBeans.add(0,new DeptChildrenBean.DataBean("全部",1,false));

                        // e.g. picking a child at level 1 makes fatherPosition 2 and gives
                        // _tmpData a third list, matching the three crumbs: root, the child and
                        // "请选择".
                        fatherPosition++;
                        _tmpData.add(dataBeans);
                        mDatas1.clear();
                        mDatas1.addAll(_tmpData.get(_tmpData.size()-1));

                    }else {
                        //无子层级
                        finalMDatas.add(_tmpData.get(fatherPosition).get(position));
                        listName.add(_tmpData.get(fatherPosition).get(position).getName());
                        String strName = "";
                        for (String str:listName){
                            if(StringUtils.isEmpty(strName)){
                                strName = str;
                            }else {
                                strName += "/"+str;
                            }
                        }
                        tvChoose1.setText(strName);
                        popupWindow1.dismiss();
                        gridIds.clear();
                        if(position==0){
                            deptId = mDatas.get(fatherPosition-1).getId();
                            gridIds.addAll(mDatas.get(fatherPosition-1).getAllGridIds());
                        }else {
                            deptId = dataList1.get(fatherPosition).get(position).getId();
                            gridIds.addAll(dataList1.get(fatherPosition).get(position).getAllGridIds());
                        }
                    }
                }
            }
            // Commits the working copies to the field lists in place, so the adapters stay bound
            // to the same list objects. setCascadeBean runs for each crumb from root down, and
            // each call overwrites the "cascadeBean" key, so the stored record is the one for the
            // last crumb.
            mDatas.clear();
            mDatas.addAll(finalMDatas);
            for (DeptChildrenBean.DataBean dataBean:mDatas){
                setCascadeBean(dataBean);
            }
            Log.d("devuser","dataBeanList"+"showDialog2: "+finalMDatas.size());
            Log.d("devuser","mDatas"+"showDialog2: "+mDatas.size());
            // The new breadcrumb replaces the one saved under "residentTreeName".
            MMKVUtils.setArray(context, mDatas, "residentTreeName");
            dataList1.clear();
            dataList1.addAll(_tmpData);
            pageNum = 1;

            searchAdapterLeft.notifyDataSetChanged();
            searchAdapterRight.notifyDataSetChanged();
            request();
        });

        // Tapping the outer layout closes the picker without changing the filter.
        view.findViewById(R.id.RelativeLayout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow1.dismiss();

            }
        });
        // Rebuilds the label from listName, so a descent left unfinished shows its partial path;
        // no request is made here.
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strName = "";
                for (String str:listName){
                    if(StringUtils.isEmpty(strName)){
                        strName = str;
                    }else {
                        strName += "/"+str;
                    }
                }
                tvChoose1.setText(strName);
                popupWindow1.dismiss();

            }
        });
        popupWindow1.setContentView(view);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(true);
        // A background is set together with outside-touchable and focusable so outside touches and
        // the back key dismiss the popup; the empty BitmapDrawable draws nothing.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        //加载父布局
        popupWindow1.showAtLocation(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);

    }

    /**
     * mDatas1 lists the choices on the right, copied from dataList1 at fatherPosition; mDatas is
     * the breadcrumb; dataList1 holds one choice list per breadcrumb level.
     */
    private ArrayList<DeptChildrenBean.DataBean> mDatas1 = new ArrayList<>();
    private List<DeptChildrenBean.DataBean> mDatas = new ArrayList<>();
    List<List<DeptChildrenBean.DataBean>> dataList1 = new ArrayList<>();


    /**
     * The checked crumb, the level being picked, is drawn blue with white text together with its
     * second view vd_tv_11; other crumbs are drawn white with black text.
     */
    protected BaseQuickAdapter initRvAdapter1() {
        return new BaseQuickAdapter<DeptChildrenBean.DataBean, BaseViewHolder>(R.layout.item_dept_title, mDatas) {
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
    }

    /**
     * Crumb names joined with "/" into tvChoose1; showDialog2 reassigns it to subList views, each
     * still backed by the original ArrayList, so add calls write through.
     */
    List<String> listName = new ArrayList<>();

    /**
     * Each choice shows the selected radio image when its check flag is set, otherwise the empty
     * one.
     */
    protected BaseQuickAdapter initRvAdapter2() {
        return new BaseQuickAdapter<DeptChildrenBean.DataBean, BaseViewHolder>(R.layout.item_selector_district, mDatas1) {
            @Override
            protected void convert(BaseViewHolder helper, DeptChildrenBean.DataBean item) {
                helper.setText(R.id.item_cost_name, item.getName());
                if (item.isCheck()) {
                    helper.setImageDrawable(R.id.iv, getResources().getDrawable(R.drawable.radio_select));
                } else {
                    helper.setImageDrawable(R.id.iv, getResources().getDrawable(R.drawable.radio_none));
                }
            }
        };
    }

    /**
     * Created in initView; getFocusPerson, chip taps and reset redraw it.
     */
    BaseQuickAdapter resBaseQuickAdapter;
    /**
     * Focus categories with the synthetic "全部" at index 0; their check flags are the panel state
     * that confirm reads.
     */
    List<FocusPersonBean.DataBean> residentTypeS = new ArrayList<>();

    /**
     * Checked chips use the light-blue shape and blue text, the others the dark shape and black
     * text, matching the party buttons.
     */
    protected BaseQuickAdapter ResBaseAdapter() {
        return new BaseQuickAdapter<FocusPersonBean.DataBean, BaseViewHolder>(R.layout.item_resident_type, residentTypeS) {
            @Override
            protected void convert(BaseViewHolder helper, FocusPersonBean.DataBean item) {
                helper.setText(R.id.item_text, item.getDictLabel());

                TextView textView = helper.getView(R.id.item_text);
                if (item.isCheck()) {
                    textView.setBackground(getResources().getDrawable(R.drawable.shape_corner_light_blue_5));
                    textView.setTextColor(getResources().getColor(R.color.colorBlue));
                } else {
                    textView.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    textView.setTextColor(getResources().getColor(R.color.colorblack));
                }
            }
        };
    }

    String chooseName = "";

    /**
     * 0 means no party choice, 1 the first button and 2 the second; confirm maps 1 to "Y" and 2 to
     * "N".
     */
    int partyType = 0;
    /**
     * Department ids sent with every request; initData puts the login department in it.
     */
    List<Integer> deptIds = new ArrayList<>();
    /**
     * Comma-joined dictValues of the chosen focus categories, built by confirm.
     */
    String focusPerson = "";
    /**
     * "Y", "N" or "" from the party buttons, or for ORGAN the organisation type id from showDilog.
     */
    String partyMember = "";
    String realType = "";


    /**
     * Builds a street, community, grid and micro-grid record for one department, using its
     * detailType to choose its level and the street tree cached in MMKV under "streetTree" to find
     * its ancestors. The record and the current gridIds are saved as JSON under "cascadeBean". A
     * node whose detailType is null or not one of the four values saves a record holding only
     * gridIds.
     */
    void setCascadeBean(DeptChildrenBean.DataBean bean) {
        cascadeBean = new CascadeBean();
        String string1 = MMKVUtils.getString("streetTree");
        // The community, grid and micro-grid branches iterate this tree without a null check, so
        // those levels need "streetTree" to be cached; the street branch does not read it.
        StreetTreeBean streetTreeBean = gson.fromJson(string1, StreetTreeBean.class);



        if(bean.getDetailType()!=null&&bean.getDetailType().equals("street")){
            cascadeBean.setStreetId(bean.getId());
            cascadeBean.setStreetName(bean.getName());
        }else if(bean.getDetailType()!=null&&bean.getDetailType().equals("community")){
            //下个系列
            for (StreetTreeBean.DataBean dataBean: streetTreeBean.getData()){
                for (StreetTreeBean.DataBean dataBean1: dataBean.getChildren()){
                    // A street whose children include this community's id supplies the street
                    // fields; the loop does not stop at the first match, so a later match would
                    // overwrite them.
                    if(dataBean1.getDeptId()==bean.getId()){
                        cascadeBean.setStreetId(dataBean.getDeptId());
                        cascadeBean.setStreetName(dataBean.getDeptName());
                    }
                }
            }
            cascadeBean.setDeptId(bean.getId());
            cascadeBean.setDeptName(bean.getName());
        }else if(bean.getDetailType()!=null&&bean.getDetailType().equals("grid")){
            //下个系列
            for (StreetTreeBean.DataBean dataBean: streetTreeBean.getData()){
                for (StreetTreeBean.DataBean dataBean1: dataBean.getChildren()){
                    // A grid is found two levels down, and its street and community both come from
                    // the path that reached it.
                    for (StreetTreeBean.DataBean dataBean2: dataBean1.getChildren()) {

                        if(dataBean2.getDeptId()==bean.getId()){
                            cascadeBean.setStreetId(dataBean.getDeptId());
                            cascadeBean.setStreetName(dataBean.getDeptName());
                            cascadeBean.setDeptId(dataBean1.getDeptId());
                            cascadeBean.setDeptName(dataBean1.getDeptName());

                        }
                    }
                }
            }
            cascadeBean.setGridId(bean.getId());
            cascadeBean.setGridName(bean.getName());
        }else if(bean.getDetailType()!=null&&bean.getDetailType().equals("micro_grid")){
            //下个系列
            // 上层是街道 -》社区--》网格--》微网格
            for (StreetTreeBean.DataBean dataBean: streetTreeBean.getData()){
                for (StreetTreeBean.DataBean dataBean1: dataBean.getChildren()){
                    for (StreetTreeBean.DataBean dataBean2: dataBean1.getChildren()) {
                        for (StreetTreeBean.DataBean dataBean3: dataBean2.getChildren()) {
                            // A micro-grid sits four levels down, under street, community and
                            // grid, and all three ancestors are filled from the matching path.
                            if(dataBean3.getDeptId()==bean.getId()){
                                cascadeBean.setStreetId(dataBean.getDeptId());
                                cascadeBean.setStreetName(dataBean.getDeptName());
                                cascadeBean.setDeptId(dataBean1.getDeptId());
                                cascadeBean.setDeptName(dataBean1.getDeptName());
                                cascadeBean.setGridId(dataBean2.getDeptId());
                                cascadeBean.setGridName(dataBean2.getDeptName());
                            }
                        }
                    }
                }
            }
            cascadeBean.setMiroGridId(bean.getId());
            cascadeBean.setMiroGridName(bean.getName());
        }
        // The record keeps the gridIds list as it is at this call, so callers refill gridIds
        // before calling.
        cascadeBean.setGridIds(gridIds);
        MMKVUtils.putString("cascadeBean",gson.toJson(cascadeBean));

    }
}
