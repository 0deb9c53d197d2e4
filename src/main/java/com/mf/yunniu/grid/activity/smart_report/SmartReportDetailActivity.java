/*
 * Shows one report as a paged table and can export it as a spreadsheet file. On start it reads the
 * report id from the launch intent. It then asks the presenter for dictionary types and for the
 * report's column definitions, and requests the first page of rows only once the columns arrive.
 * Each page response rebuilds a TableLayout: a header row of column names, then one row per
 * record, where each cell shows its raw value or a label looked up in one of the dictionary lists
 * that the type callbacks fill. The previous and next buttons move pageNum within the bounds set
 * by the server's total and request again. Export asks the presenter for a download, and
 * downLoadResult copies the response body into a timestamped .xlsx file under the public Downloads
 * folder.
 */
package com.mf.yunniu.grid.activity.smart_report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.smart_report.SRDetailDataBean;
import com.mf.yunniu.grid.bean.smart_report.SmartReportDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.smart_report.SmartReportDetailContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Serves as the presenter's view: the presenter comes from createPresenter, and results come back
 * through the overridden callbacks, which store state in the fields below and redraw the table.
 * That state lives on the activity, so a new page or dictionary response replaces what the last
 * one left.
 */
public class SmartReportDetailActivity extends MvpActivity<SmartReportDetailContract.SmartReportDetailPresenter> implements SmartReportDetailContract.ISmartReportDetailView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TableLayout table;
    private HorizontalScrollView scrollView;
    private TextView beforeBtn;
    private TextView numText;
    private TextView afterBtn;
    private TextView export;
    /**
     * Page number is 1-based. onClick keeps it at 1 or above and moves past a page only when rows
     * remain beyond it; requestList sends it as a string.
     */
    int pageNum = 1;
    /**
     * Rows per page. It is sent with every request and is used both for the page-count label and
     * for the next-page bound.
     */
    int pageSize = 10;
    /**
     * Row count across all pages, as reported by the latest page response. It stays 0 until the
     * first page arrives, so next-page is refused until then, because 10 * 1 < 0 is false.
     */
    int total = 0;
    String updateFile;
    BaseQuickAdapter adapter;
    /**
     * Report id from the launch intent, or -1 when the extra is absent. It is passed unchanged to
     * the column, page and download requests.
     */
    int smartId;

    /**
     * Column definitions of the report in display order. The header and every data row are built
     * by walking this list, so it decides which row keys appear and in what order.
     */
    List<SmartReportDetailBean.DataDTO.ColumnsDTO> baseList = new ArrayList<>();
    List<Map<String, String>> baseMap = new ArrayList<>();
    /**
     * Maps each column's key to its display name. Entries are put on each column response and are
     * not removed in this class.
     */
    Map<String, String> baseMapA = new HashMap<>();

    /**
     * Dictionary entries per dict type, each list filled by its own type callback below. The table
     * renderer searches them to turn a stored dictValue into its dictLabel, and a list that is
     * still empty leaves those cells blank.
     */
    List<TypeBean.DataBean> sexList = new ArrayList<>();
    List<TypeBean.DataBean> marryStatusList = new ArrayList<>();
    List<TypeBean.DataBean> nationalList = new ArrayList<>();
    List<TypeBean.DataBean> liveTypeList = new ArrayList<>();
    List<TypeBean.DataBean> educationList = new ArrayList<>();
    List<TypeBean.DataBean> econnomicsStatusList = new ArrayList<>();
    List<TypeBean.DataBean> yesNoList = new ArrayList<>();
    List<TypeBean.DataBean> investigationResultList = new ArrayList<>();
    List<TypeBean.DataBean> supportTypeList = new ArrayList<>();
    List<TypeBean.DataBean> difficultyDegreeList = new ArrayList<>();
    List<TypeBean.DataBean> difficultyReasonList = new ArrayList<>();
    List<TypeBean.DataBean> healthyTypeList = new ArrayList<>();
    List<TypeBean.DataBean> employmentStatusList = new ArrayList<>();
    List<TypeBean.DataBean> relationshipList = new ArrayList<>();
    List<TypeBean.DataBean> dynamicKindnessList = new ArrayList<>();
    List<TypeBean.DataBean> checkSituationList = new ArrayList<>();
    List<TypeBean.DataBean> resultTypeList = new ArrayList<>();
    List<TypeBean.DataBean> resultDelayTypeList = new ArrayList<>();
    List<TypeBean.DataBean> resultDelayTimeList = new ArrayList<>();
    List<TypeBean.DataBean> subsidyTypeList = new ArrayList<>();
    List<TypeBean.DataBean> disabilityTypeList = new ArrayList<>();
    List<TypeBean.DataBean> abilityLevelList = new ArrayList<>();
    List<TypeBean.DataBean> econnomyDifficultyLevelList = new ArrayList<>();
    List<TypeBean.DataBean> orphanCustodyTypeList = new ArrayList<>();
    List<TypeBean.DataBean> personalSituationList = new ArrayList<>();
    List<TypeBean.DataBean> houseSituationList = new ArrayList<>();
    List<TypeBean.DataBean> identityTypeList = new ArrayList<>();
    List<TypeBean.DataBean> changeTypeList = new ArrayList<>();


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        beforeBtn = findViewById(R.id.before_btn);
        numText = findViewById(R.id.num_text);
        afterBtn = findViewById(R.id.after_btn);
        export = findViewById(R.id.export);
        tvTitle.setText("智慧报表");
        scrollView = findViewById(R.id.scroll_view);
        table = findViewById(R.id.table);

        // Back, export, previous and next all share this activity's onClick, which tells them
        // apart by view id.
        ivBack.setOnClickListener(this);
        export.setOnClickListener(this);
        beforeBtn.setOnClickListener(this);
        afterBtn.setOnClickListener(this);
    }

    @Override
    public void getType(TypeBean data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to -1 when the intent carries no "id" extra.
        smartId = getIntent().getIntExtra("id", -1);

        // Both requests are issued together. The page of rows is requested later, from
        // getNeedDealt, once the column list is in hand, because rendering needs the columns to
        // lay out the cells.
        mPresenter.getType();
        mPresenter.getNeedDealt(smartId);
    }

    /**
     * Builds the paging query from the current pageNum and pageSize; for example, page 3 sends
     * pageNum "3" and pageSize "10". The rows arrive in getSmartReportDataById. Callers change
     * pageNum first and then call this, so the request always carries the page the user moved to.
     */
    public void requestList() {
        Map<String, String> options = new HashMap<>();
        options.put("pageNum", pageNum + "");
        options.put("pageSize", pageSize + "");
        mPresenter.getData(options, smartId);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_report_detail;
    }


    @Override
    public void getNeedDealt(SmartReportDetailBean beanData) {

        // Only a code of 200 updates the columns. Any other code leaves the table empty and no
        // page request is sent.
        if (beanData.getCode() == 200) {
            // Cleared before refilling so that a repeated response does not double the columns;
            // otherwise the header and cells would repeat.
            baseList.clear();
            // Each column contributes a key to display-name pair, and a repeated key keeps the
            // last name.
            for (SmartReportDetailBean.DataDTO.ColumnsDTO entry : beanData.getData().getColumns()) {
                baseMapA.put(entry.getColumnName(), entry.getName());
            }
            baseList.addAll(beanData.getData().getColumns());
            // Data is requested only after the columns are stored, since each page is drawn column
            // by column from baseList.
            requestList();
        }

    }

    @Override
    public void getSmartReportDataById(SRDetailDataBean data) {
        // Only a 200 response redraws the table. With any other code the previous table stays, and
        // only the page label below is refreshed, using the total from the last successful page.
        if (data.getCode() == 200) {
            // 加入表头部
            table.removeAllViews();
            TableRow tableRow = new TableRow(context);
            // One bordered, centred header cell per column, in baseList order, labelled with the
            // column's display name.
            for (SmartReportDetailBean.DataDTO.ColumnsDTO entry : baseList) {
                // Header cells use larger text and narrower side padding than data cells, whose 40
                // px side padding widens the columns to fit the values.
                TextView text = new TextView(this);
                text.setBackground(getDrawable(R.drawable.border));
                text.setGravity(Gravity.CENTER);
                text.setTextColor(getResources().getColor(R.color.colorblack));
                text.setTextSize(16);
                text.setPadding(20, 10, 20, 10);
                text.setText(entry.getName());
                tableRow.addView(text);

            }
            // The header is added before any data row, so it stays the table's first row.
            table.addView(tableRow);
            // Stored for the next-page check in onClick and for the page count below.
            total = data.getData().getTotal();
            // Each row is a map from column key to raw string value. A key with no matching column
            // is never shown.
            for (Map<String, String> item : data.getData().getRows()) {
                TableRow tableRow1 = new TableRow(this);
                // A cell is created for every column even if the row lacks that key, which keeps
                // cells aligned under the header; such cells stay blank.
                for (SmartReportDetailBean.DataDTO.ColumnsDTO entry : baseList) {
                    TextView text = new TextView(this);
                    text.setBackground(getDrawable(R.drawable.border));
                    text.setGravity(Gravity.CENTER);
                    text.setTextSize(14);
                    text.setPadding(40, 10, 40, 10);
                    // Scans the row's entries for the one whose key equals this column's key. The
                    // map's iteration order does not matter, since cell order comes from baseList.
                    for (Map.Entry<String, String> entry1 : item.entrySet()) {
                        if (entry1.getKey().equals(entry.getColumnName())) {

                            // Plain and sensitive string columns show the raw value unchanged. A
                            // column type other than these two and dict leaves the cell blank.
                            if (entry.getType().equals("string") || entry.getType().equals("sensitive_string")) {
                                text.setText(entry1.getValue());
                            } else if (entry.getType().equals("dict")) {
                                if (entry.getDictType().equals("econnomics_status")) {
                                    for (TypeBean.DataBean dictBean : econnomicsStatusList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("education")) {
                                    for (TypeBean.DataBean dictBean : educationList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("sys_user_sex")) {
                                    for (TypeBean.DataBean dictBean : sexList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("live_type")) {
                                    for (TypeBean.DataBean dictBean : liveTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("national")) {
                                    for (TypeBean.DataBean dictBean : nationalList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("marry_status")) {
                                    for (TypeBean.DataBean dictBean : marryStatusList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("healthy_type")) {
                                    for (TypeBean.DataBean dictBean : healthyTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("difficulty_reason")) {
                                    for (TypeBean.DataBean dictBean : difficultyReasonList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("sys_yes_no")) {
                                    for (TypeBean.DataBean dictBean : yesNoList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("investigation_result")) {
                                    for (TypeBean.DataBean dictBean : investigationResultList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("support_type")) {
                                    for (TypeBean.DataBean dictBean : supportTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("difficulty_degree")) {
                                    for (TypeBean.DataBean dictBean : difficultyDegreeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("employment_status")) {
                                    for (TypeBean.DataBean dictBean : employmentStatusList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("relationship")) {
                                    for (TypeBean.DataBean dictBean : relationshipList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("dynamic_kindness")) {
                                    for (TypeBean.DataBean dictBean : dynamicKindnessList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("check_situation")) {
                                    for (TypeBean.DataBean dictBean : checkSituationList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("result_type")) {
                                    for (TypeBean.DataBean dictBean : resultTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("result_delay_type")) {
                                    for (TypeBean.DataBean dictBean : resultDelayTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("result_delay_time")) {
                                    for (TypeBean.DataBean dictBean : resultDelayTimeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("change_type")) {
                                    for (TypeBean.DataBean dictBean : changeTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("identity_type")) {
                                    for (TypeBean.DataBean dictBean : identityTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("house_situation")) {
                                    for (TypeBean.DataBean dictBean : houseSituationList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("personal_situation")) {
                                    for (TypeBean.DataBean dictBean : personalSituationList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("orphan_custody_type")) {
                                    for (TypeBean.DataBean dictBean : orphanCustodyTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("econnomy_difficulty_level")) {
                                    for (TypeBean.DataBean dictBean : econnomyDifficultyLevelList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("ability_level")) {
                                    for (TypeBean.DataBean dictBean : abilityLevelList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("disability_type")) {
                                    for (TypeBean.DataBean dictBean : disabilityTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                } else if (entry.getDictType().equals("subsidy_type")) {
                                    for (TypeBean.DataBean dictBean : subsidyTypeList) {
                                        if (dictBean.getDictValue().equals(entry1.getValue())) {
                                            text.setText(dictBean.getDictLabel());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Added even when blank, so every row has one cell per header column.
                    tableRow1.addView(text);
                }
                // Rows are appended in the order the response lists them.
                table.addView(tableRow1);
            }
        }
        // Ceiling division gives the page count. With total 23 and pageSize 10, (23 + 9) / 10 = 3,
        // so the label reads 1/3 on the first page; total 20 gives 29 / 10 = 2.
        int t = (total + pageSize - 1) / pageSize;
        // Only the current page number is coloured, through the font tag that Html.fromHtml turns
        // into a styled span.
        String str = "<font color='#2169F7'>" + pageNum + "</font>" + "/" + t;

        numText.setText(Html.fromHtml(str));
    }

    @Override
    public void getMarryStatus(TypeBean beanData) {
        // Each type callback replaces its whole list on a 200 code and keeps the old entries on
        // any other code. A page renders with the lists as they stand at that moment, so a
        // dictionary arriving after a page leaves that page's cells as drawn until the next
        // redraw.
        if (beanData.getCode() == 200) {
            marryStatusList.clear();
            marryStatusList.addAll(beanData.getData());
        }
    }

    @Override
    public void getNational(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            nationalList.clear();
            nationalList.addAll(beanData.getData());
        }
    }

    @Override
    public void getSysUserSex(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            sexList.clear();
            sexList.addAll(beanData.getData());
        }
    }

    @Override
    public void getEducation(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            educationList.clear();
            educationList.addAll(beanData.getData());
        }
    }

    @Override
    public void getEconnomicsStatus(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            econnomicsStatusList.clear();
            econnomicsStatusList.addAll(beanData.getData());
        }
    }

    @Override
    public void getLiveType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            liveTypeList.clear();
            liveTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getHealthyType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            healthyTypeList.clear();
            healthyTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getDifficultyReason(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            difficultyReasonList.clear();
            difficultyReasonList.addAll(beanData.getData());
        }
    }

    @Override
    public void getSysYesNo(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            yesNoList.clear();
            yesNoList.addAll(beanData.getData());
        }
    }

    @Override
    public void getInvestigationResult(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            investigationResultList.clear();
            investigationResultList.addAll(beanData.getData());
        }
    }

    @Override
    public void getSupportType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            supportTypeList.clear();
            supportTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getDifficultyDegree(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            difficultyDegreeList.clear();
            difficultyDegreeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getemploymentStatus(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            employmentStatusList.clear();
            employmentStatusList.addAll(beanData.getData());
        }
    }

    @Override
    public void getRelationship(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            relationshipList.clear();
            relationshipList.addAll(beanData.getData());
        }
    }

    @Override
    public void getCheckSituation(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            checkSituationList.clear();
            checkSituationList.addAll(beanData.getData());
        }
    }

    @Override
    public void getdynamicKindness(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            dynamicKindnessList.clear();
            dynamicKindnessList.addAll(beanData.getData());
        }
    }

    @Override
    public void getResultType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            resultTypeList.clear();
            resultTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getResultDelayType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            resultDelayTypeList.clear();
            resultDelayTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getResultDelayTime(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            resultDelayTimeList.clear();
            resultDelayTimeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getsubsidyType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            subsidyTypeList.clear();
            subsidyTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getdisabilityType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            disabilityTypeList.clear();
            disabilityTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getabilityLevel(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            abilityLevelList.clear();
            abilityLevelList.addAll(beanData.getData());
        }
    }

    @Override
    public void geteconnomyDifficultyLevel(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            econnomyDifficultyLevelList.clear();
            econnomyDifficultyLevelList.addAll(beanData.getData());
        }
    }

    @Override
    public void getorphanCustodyType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            orphanCustodyTypeList.clear();
            orphanCustodyTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getpersonalSituation(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            personalSituationList.clear();
            personalSituationList.addAll(beanData.getData());
        }
    }

    @Override
    public void gethouseSituation(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            houseSituationList.clear();
            houseSituationList.addAll(beanData.getData());
        }
    }

    @Override
    public void getidentityType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            identityTypeList.clear();
            identityTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void getchangeType(TypeBean beanData) {
        if (beanData.getCode() == 200) {
            changeTypeList.clear();
            changeTypeList.addAll(beanData.getData());
        }
    }

    @Override
    public void downLoadResult(Response<ResponseBody> data) {
        // The stamp runs from year down to seconds (fourteen digits followed by file.xlsx), so
        // exports made in different seconds get distinct names. Two exports within the same second
        // share a name, and FileOutputStream replaces the earlier file.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat t1 = new SimpleDateFormat("yyyyMMddHHmmss");
        long time = System.currentTimeMillis();
        Date resultdate = new Date(time);
        String fileName = t1.format(resultdate) + "file.xlsx";

        // The target folder is a fixed subfolder of the shared public Downloads directory.
        String destFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/爱信州";

        // Missing parent folders are created before the file is opened, since FileOutputStream
        // does not create directories itself.
        File f1 = new File(destFileDir);
        if (!f1.exists()) {
            f1.mkdirs(); // 递归创建文件夹
        }

        File file = new File(f1, fileName);
        // The body is read once here and copied below; with a null body nothing is written and the
        // user sees no message.
        ResponseBody body = data.body();
        if (body != null) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies the stream in 4 KB chunks until read returns -1. Only the count actually
                // read is written, so a short final chunk is not padded.
                byte[] buffer = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // The flush comes before the toast, so the location is shown only after the bytes
                // are written out; closing follows in finally.
                outputStream.flush();
                // Strips the primary shared storage prefix so that the toast shows a path relative
                // to it, ending in the folder and the stamped file name.
                String location = file.getPath().replace("/storage/emulated/0/", "");
                Toast.makeText(context, "文件所在位置：" + location, Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                Log.d("eelman", "downResult: " + e.toString());
                showMsg(e.toString());
            } finally {
                // Each stream is closed in its own try, so a failure while closing the input still
                // lets the output close. The null checks cover a failure before a stream was
                // opened, such as FileOutputStream throwing while the input is already open.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    protected SmartReportDetailContract.SmartReportDetailPresenter createPresenter() {
        // Supplies the presenter this activity uses through mPresenter in initData, requestList
        // and the export click.
        return new SmartReportDetailContract.SmartReportDetailPresenter();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id across the four views registered in initView.
        int id = view.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.after_btn) {
            // Next is allowed only while rows exist beyond the current page. With total 23 and
            // pageSize 10, page 2 checks 20 < 23 and moves to page 3, while page 3 checks 30 < 23
            // and shows the last-page message.
            if (pageSize * pageNum < total) {
                pageNum++;
                requestList();
            } else {
                showMsg("已经是最后一页了");
            }

        } else if (id == R.id.before_btn) {
            // Previous stops at page 1. pageNum is changed before requestList so that the request
            // carries the new page.
            if (pageNum != 1) {
                pageNum--;
                requestList();
            } else {
                showMsg("已经是第一页了！");
            }
        } else if (id == R.id.export) {
            //  文件下载，保存到手机内存  指定路径和文件名
            mPresenter.download(smartId);
        }
    }


}
