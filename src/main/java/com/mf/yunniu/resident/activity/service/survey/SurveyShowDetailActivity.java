/*
 * Shows one saved survey answer sheet without letting the user change it. It builds a form from
 * the survey's component list and then fills that form with the stored answers. initData reads the
 * record and survey ids and the cached resident info, then asks the presenter for the survey.
 * getsurvey adds a title row and one input view per component to mainLayout, and appends each
 * input to viewList in component order. Picture grids and picture-option lists are also keyed in
 * shared maps by a counter that is stored as their view tag. Only after that loop does it request
 * the answers for recordId, so the views exist before surveyResult matches each answer key to a
 * component id and writes into the view at the same position.
 */
package com.mf.yunniu.resident.activity.service.survey;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.utils.DateUtil;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.MProvinceBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.survey.DateTimeBean;
import com.mf.yunniu.resident.bean.service.survey.MultiOptionBean;
import com.mf.yunniu.resident.bean.service.survey.SelectOneBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyDetailBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyResultBean;
import com.mf.yunniu.resident.contract.service.survey.SurveyShowDetailContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.table.TextItemView2;
import com.mf.yunniu.view.table.TextTitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson parsing through gson, the context reference and the back() call are not declared in this
 * class, so they come from MvpActivity or its ancestors. The presenter is built by createPresenter
 * and reached through mPresenter.
 */
public class SurveyShowDetailActivity extends MvpActivity<SurveyShowDetailContract.SurveyShowDetailPresenter> implements SurveyShowDetailContract.ISurveyShowDetailView {
    /**
     * Survey id taken from the intent extra "surveyId", or -1 when the extra is absent. It is sent
     * to the presenter once in initData.
     */
    int surveyId;
    /**
     * Key into mPicLists that viewPluImg reads to pick which grid's images to open. As an int
     * field it starts at 0.
     */
    int select;
    /**
     * Grid adapters of PictureUpload components. Each is stored under the counter value that is
     * also set as its grid's tag, so surveyResult can find the adapter from the view alone and
     * refresh it after replacing the image list.
     */
    Map<Integer,GridViewShowAdapter>mGridViewAdapters=new HashMap<>();
    /**
     * Adapters of SinglePictureOption and MultiPictureOption lists, keyed by the counter value
     * stored as each RecyclerView's tag.
     */
    Map<Integer, BaseQuickAdapter>baseQuickAdapters=new HashMap<>();
    /**
     * Option beans behind each picture-option adapter, under the same key as the adapter.
     * surveyResult sets checked flags on these exact objects and then notifies the adapter, so
     * this must be the same list instance that was handed to Adapter.
     */
    Map<Integer, List<MultiOptionBean.Option>>optionLists=new HashMap<>();
    /**
     * Image paths per PictureUpload grid. The list stored here is the same object given to
     * GridViewShowAdapter, so clearing and refilling it in place changes what the grid shows once
     * the adapter is notified.
     */
    Map<Integer, ArrayList<String>> mPicLists =new HashMap<>();
    Map<Integer, ArrayList<String>> mPicDelIdLists =new HashMap<>();
    Map<Integer, ArrayList<String>> mPicIdLists =new HashMap<>();
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Resident profile parsed from the JSON cached under "residentDetailBean". Only the first
     * entry of its info list is read.
     */
    ResidentDetailBean residentDetailBean;
    /**
     * Survey definition from the last successful getsurvey. surveyResult walks its component list,
     * so answers can only be applied after this is set.
     */
    SurveyDetailBean.DataDTO dataDTO;
    private LinearLayout mainLayout;
    private TextView submitBtn;
    private String phone;
    private Integer residentId;
    private String name;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<MProvinceBean.DistrictsBeanXXX.DistrictsBeanXX> provinceList=new ArrayList<>();
    private View vStatusBar;
    private TextView detailTitleDesc;
    private TextView detailTitle;
    /**
     * Holds one view per handled component, in the same order as the component list. surveyResult
     * looks up a component's view with that component's position here. Every branch in getsurvey
     * adds exactly one entry. A component whose name matches no branch adds none, and that shifts
     * every later position by one.
     */
    List<View>viewList=new ArrayList<>();
    /**
     * Department id read from MMKV key "deptId" in initData, -1 when nothing is stored.
     */
    private Integer deptId=0;

    @Override
    public void initView() {
        // Binds the status bar spacer, header, form container, submit button and the survey title
        // and description views from activity_survey_detail.
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mainLayout = findViewById(R.id.main_layout);
        submitBtn = findViewById(R.id.submit_btn);
        detailTitleDesc = findViewById(R.id.detail_title_desc);
        detailTitle = findViewById(R.id.detail_title);

        // The back arrow only calls back(), which is inherited.
        ivBack.setOnClickListener(view -> back());
        tvTitle.setText("问卷调研");
        // The button starts hidden, and getsurvey only changes its text and colours, never its
        // visibility, so it stays hidden on this screen.
        submitBtn.setVisibility(View.GONE);
    }

    /**
     * Copies saved answers into the views built by getsurvey. Each key is parsed as a component
     * id, and every component is scanned for a match. On a match, the view at the same index in
     * viewList is cast to the type that getsurvey created for that component name. Values come
     * from a Gson parse into a plain Map: strings arrive as String, numbers as Double, arrays as
     * lists and objects as LinkedTreeMap. A key that is not an integer makes parseInt throw.
     */
    private void surveyResult(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // For n answers and m components this does n×m comparisons. If two components share an
            // id, both receive the same value.
            for (int i=0;i<dataDTO.getComponentList().size();i++) {
                SurveyDetailBean.DataDTO.ComponentListDTO componentListDTO = dataDTO.getComponentList().get(i);
                if (Integer.parseInt(key)==componentListDTO.getId()){
                    switch (componentListDTO.getComponentName()){
                        // All six text inputs get the answer string directly. A non-string answer,
                        // such as a bare number, would fail the String cast.
                        case "SingleLineText":{
                            EditText viewGroup = (EditText) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }
                        break;

                        case "MultiLineText":{
                            EditText viewGroup = (EditText) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }
                        break;

                        case "NumberInput":{
                            EditText viewGroup = (EditText) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }
                        break;
                        case "EmailInput":{
                            EditText viewGroup = (EditText) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }
                        break;
                        case "MobileInput":{
                            EditText viewGroup = (EditText) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }
                        break;
                        case "PhoneInput":{
                            EditText viewGroup = (EditText) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }
                        break;
                        // Date, time, date-time and area answers are plain strings placed in the
                        // TextItemView2's inner text view, replacing any default shown there.
                        case "DatePicker":{
                            TextItemView2 viewGroup = (TextItemView2) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.getTextView().setText(stringValue);
                        }
                        break;
                        case "DateTimePicker":{
                            TextItemView2 viewGroup = (TextItemView2) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.getTextView().setText(stringValue);
                        }
                        break;
                        case "TimePicker":{
                            TextItemView2 viewGroup = (TextItemView2) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.getTextView().setText(stringValue);
                        }
                        break;
                        case "AreaSelect":{
                            TextItemView2 viewGroup = (TextItemView2) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.getTextView().setText(stringValue);
                        }
                        break;
                        // getsurvey set each radio button's id to its option value. The answer
                        // number, which Gson gives as a Double, is compared with each id after
                        // unboxing, so an answer of 2.0 checks the button whose id is 2.
                        case "SingleOption":{
                            RadioGroup viewGroup = (RadioGroup) viewList.get(i);

                            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                RadioButton child = (RadioButton) viewGroup.getChildAt(j);
                                Double d=(Double) value;
                                if (child.getId() ==d){
                                    child.setChecked(true);
                                }

                            }
                        }
                        break;

                        // A string answer leaves the boxes as built. Otherwise each number in the
                        // list checks the box whose id equals it, so [1.0, 3.0] checks the boxes
                        // with ids 1 and 3 and leaves the others untouched.
                        case "MultiOption":{
                            FlexboxLayout viewGroup = (FlexboxLayout) viewList.get(i);
                            if (value instanceof String){
                                // This break leaves the switch case, not a loop, so the remaining
                                // components are still scanned for this key.
                                break;
                            }
                            List<Double>listInteger=(List<Double>) value;
                            for (Double d : listInteger) {
                                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                    CheckBox child = (CheckBox) viewGroup.getChildAt(j);

                                    if (child.getId() ==d){
                                        child.setChecked(true);
                                    }

                                }
                            }

                        }
                        break;
                        // The answer is a Boolean applied to the checkbox found among the row's
                        // children, and the box is then disabled. If getsurvey added no checkbox
                        // because moreParams was empty, the loop finds none and nothing changes.
                        case "Agreement":{
                            LinearLayout viewGroup = (LinearLayout) viewList.get(i);

                            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                                View child = viewGroup.getChildAt(j);
                                if (child instanceof CheckBox){
                                CheckBox child1 = (CheckBox) child;
                                Boolean d=(Boolean) value;
                                child1.setChecked(d);
                                    child1.setEnabled(false);
                                }

                            }

                        }
                        break;
                        case "RateSelect":{
                            SimpleRatingBar ratingBar = (SimpleRatingBar) viewList.get(i);
                            // The Double rating is truncated toward zero, so 3.0 gives 3 and 4.7
                            // gives 4. Indicator mode then makes the bar display-only.
                            int d=(int) ((Double)value).doubleValue();
                            ratingBar.setRating(d);
                            ratingBar.setIndicator(true);


                        }
                        break;
                        case "GeoSelect":{
                            TextView viewGroup = (TextView) viewList.get(i);
                            // A geo answer is a JSON object, which Gson turns into a
                            // LinkedTreeMap. Only its "name" entry is shown, replacing the
                            // button's prompt text.
                            LinkedTreeMap<String, Object> mainShape = (LinkedTreeMap<String, Object>)value ;
                            String stringValue = (String)mainShape.get("name");
                            viewGroup.setText(stringValue);
                        }
                        break;
                        case "CascadeSelect":{
                            TextItemView2 viewGroup = (TextItemView2) viewList.get(i);
                            // The answer is a list of option ids from the top level and the child
                            // level. For each id, every option and its children are scanned, and
                            // the labels found build the displayed text.
                            List<Double>listInteger=(List<Double>) value;
                            String s="";
                            for (Double d : listInteger) {
                                if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                                    // moreParams is parsed again for every id in the answer. An
                                    // empty moreParams leaves the text empty.
                                    MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                                    for (MultiOptionBean.Option option : multiOptionBean.getOptions()) {
                                        // A top-level match replaces s, while a child match
                                        // appends its label with no separator. Answer [1, 11],
                                        // with option 1 labelled A and its child 11 labelled B,
                                        // gives A on the first id and AB on the second.
                                        if (option.getValue()==d) {
                                            s= option.getLabel();
                                            }
                                            if (option.getChildren()!=null&&option.getChildren().size()>0){
                                                for (MultiOptionBean.Option.children children : option.getChildren()) {
                                                    if (children.getValue()==d) {
                                                        s =s+ children.getLabel();
                                                    }
                                                }
                                            }


                                    }

                                }

                            }

                            viewGroup.getTextView().setText(s);
                        }
                        break;
                        case "PictureUpload":{
                            MyGridView view = (MyGridView) viewList.get(i);
                            // The grid's tag, set in getsurvey, is the map key. The image list is
                            // emptied and refilled in place from the answer's string list, then
                            // the grid adapter is notified so the new paths are drawn.
                            mPicLists.get(view.getTag()).clear();
                            List<String>listInteger=(List<String>) value;
                            mPicLists.get(view.getTag()).addAll(listInteger);
                            mGridViewAdapters.get(view.getTag()).notifyDataSetChanged();

                        }
                            break;
                        case "FileUpload":{
                            // A file answer is shown as the button text, replacing its "select
                            // file" label.
                            TextView viewGroup = (TextView) viewList.get(i);
                            String stringValue = (String)value;
                            viewGroup.setText(stringValue);
                        }

                        break;

                        case "SingleSelect": {
                            TextItemView2 viewGroup = (TextItemView2) viewList.get(i);
                            // Same lookup as CascadeSelect, but a child label is joined with a
                            // hyphen. Answer [1, 11], with parent 1 labelled A and child 11
                            // labelled B, gives A, then A-B.
                            List<Double>listInteger=(List<Double>) value;
                            String s="";
                            for (Double d : listInteger) {
                                if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                                    MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                                    for (MultiOptionBean.Option option : multiOptionBean.getOptions()) {
                                        if (option.getValue()==d) {
                                            s= option.getLabel();
                                        }
                                        if (option.getChildren()!=null&&option.getChildren().size()>0){
                                            for (MultiOptionBean.Option.children children : option.getChildren()) {
                                                if (children.getValue()==d) {
                                                    s =s+ "-"+children.getLabel();
                                                }
                                            }
                                        }


                                    }

                                }

                            }

                            viewGroup.getTextView().setText(s);
                        }
                        break;
                        case "MultiPictureOption":{
                            // Every option whose value appears in the answer list has its checked
                            // flag set. Options not listed keep the flag the default value gave
                            // them. The shared option list is then redrawn through its adapter,
                            // found under the RecyclerView's tag.
                            List<Double> mListDelId = (List<Double>) value;
                            RecyclerView recyclerView  = (RecyclerView ) viewList.get(i);
                            List<MultiOptionBean.Option> options = optionLists.get(recyclerView.getTag());
                            List<MultiOptionBean.Option> optionList = optionLists.get(recyclerView.getTag());
                            for (MultiOptionBean.Option option : options) {
                                for (Double d : mListDelId) {
                                    if (d == option.getValue()){
                                        option.setChecked(true);
                                    }
                                }
                            }
                            BaseQuickAdapter baseQuickAdapter = baseQuickAdapters.get(recyclerView.getTag());
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                            break;

                        case "SinglePictureOption":{
                            // A single-choice picture answer also arrives as a list of numbers,
                            // handled the same way as the multiple-choice case. One entry normally
                            // checks one option.
                            List<Double> mListDelId = (List<Double>) value;
                            RecyclerView recyclerView  = (RecyclerView ) viewList.get(i);
                            List<MultiOptionBean.Option> options = optionLists.get(recyclerView.getTag());
                            List<MultiOptionBean.Option> optionList = optionLists.get(recyclerView.getTag());
                            for (MultiOptionBean.Option option : options) {
                                for (Double d : mListDelId) {
                                    if (d == option.getValue()){
                                        option.setChecked(true);
                                    }
                                }
                            }
                            BaseQuickAdapter baseQuickAdapter = baseQuickAdapters.get(recyclerView.getTag());
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                        break;
                        case "SignWriter":{
                            ImageView viewGroup = (ImageView) viewList.get(i);
                            String stringValue = (String)value;
                            // The answer is an image location loaded by Glide with full disk
                            // caching and a loading placeholder until the signature appears.
                            Glide.with(context)
                                    .load(stringValue)
                                    .placeholder(com.chad.library.R.drawable.sample_footer_loading_progress)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                                    .into(viewGroup);
                        }
                        break;

                    }
                }
            }

        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The record id comes from extra "id" and the survey id from "surveyId", both -1 when
        // missing. The record id is used later, once the survey has been built.
        recordId = getIntent().getIntExtra("id",-1);
        surveyId = getIntent().getIntExtra("surveyId",-1);
        String string = MMKVUtils.getString("residentDetailBean");
        // Gson returns null for a null string, so a missing cache entry leaves residentDetailBean
        // null, and the check below skips the resident fields.
        residentDetailBean = gson.fromJson(string, ResidentDetailBean.class);
        deptId = MMKVUtils.getInteger("deptId",-1);
        // phone, residentId and name are set only when the bean parsed and holds at least one info
        // entry. Otherwise they stay null. Only the first info entry is used.
        if (residentDetailBean!=null&&residentDetailBean.getData().getInfo()!=null&&residentDetailBean.getData().getInfo().size()>0){
            phone=residentDetailBean.getData().getInfo().get(0).getPhone();
            residentId=residentDetailBean.getData().getInfo().get(0).getResidentId();
            name=residentDetailBean.getData().getInfo().get(0).getName();

        }
        // Starts loading the survey definition. The form is built in getsurvey, not here.
        mPresenter.getNeedDealt(surveyId);

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in initView, including main_layout where the form
        // views are appended.
        return R.layout.activity_survey_detail;
    }

    @Override
    protected SurveyShowDetailContract.SurveyShowDetailPresenter createPresenter() {
        return new SurveyShowDetailContract.SurveyShowDetailPresenter();
    }
    /**
     * Id of the answer record to show. getsurvey passes it to getSurveyResult after the form is
     * built.
     */
    int recordId;
    /**
     * Survey status from the definition. Going by the button texts, -1 is ended, 0 not started, 1
     * open and 2 paused. Pickers, the agreement box, the rating bar and the location button stay
     * usable only when it is 1.
     */
    private int status;
    @Override
    public void getsurvey(SurveyDetailBean surveyDetailBean) {
        if (surveyDetailBean.getCode()==200){
            dataDTO = surveyDetailBean.getData();
            // A null data body shows a "data does not exist" message and stops before any view is
            // built or answers are requested.
            if (dataDTO ==null){
                showMsg("数据不存在");
                return;
            }
            if (StringUtils.isNotEmpty(dataDTO.getName())){
                detailTitle.setText(dataDTO.getName());
            }
            // The description row is hidden when empty, so no blank space is left under the title.
            if (StringUtils.isNotEmpty(dataDTO.getDesc())){
                detailTitleDesc.setText(dataDTO .getDesc());
                detailTitleDesc.setVisibility(View.VISIBLE);
            }else {
                detailTitleDesc.setVisibility(View.GONE);
            }
            status = dataDTO.getStatus();
            // A status outside -1 to 2 leaves the button's layout text and colours as they are.
            if (status==-1) {
                submitBtn.setText("问卷已结束");
                submitBtn.setTextColor(getResources().getColor(R.color.colordark));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.seach_dark_shape_corner_25));
            }else if (status==0){
                submitBtn.setText("问卷未开始");
                submitBtn.setTextColor(getResources().getColor(R.color.colordark));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.seach_dark_shape_corner_25));
            }else if (status==1){
                submitBtn.setText("提交");
                submitBtn.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_25));
            }else if (status==2){
                submitBtn.setText("问卷已暂停");
                submitBtn.setTextColor(getResources().getColor(R.color.colordark));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.seach_dark_shape_corner_25));
            }

            // An empty component list skips the loop, but the answer request below still runs, and
            // surveyResult then finds no component to match.
            if (dataDTO.getComponentList().size()>0){
                // i is not the component index. It only advances for PictureUpload,
                // SinglePictureOption and MultiPictureOption, so those three kinds get keys 0, 1,
                // 2 in order of appearance. For example, [text, picture, text, single-picture
                // option] gives the picture grid key 0 and the option list key 1. The key is used
                // as both the view tag and the map key.
                int i=0;
                for (SurveyDetailBean.DataDTO.ComponentListDTO componentListDTO : dataDTO.getComponentList()) {
                    // Each branch below follows one pattern: a TextTitleView showing a star when
                    // required is non-zero, then the input view. Text inputs and option buttons
                    // are disabled so answers can only be read.
                    if (componentListDTO.getComponentName().equals("SingleLineText")) {
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        EditText editText = new EditText(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // setMargins and setPadding take raw pixels, so these spacings do not
                        // scale with screen density.
                        params.setMargins(15, 10, 15, 0);
                        editText.setLayoutParams(params);
                        editText.setMaxLines(1);
                        editText.setPadding(20, 10, 20, 10);
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        // The default value is shown until surveyResult writes the stored answer
                        // over it.
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        // The describes text, when present, replaces the custom hint. The fixed
                        // prompt is used only when neither is set.
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else if (StringUtils.isEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint("请输入文字");
                        }
                        editText.setBackgroundResource(R.drawable.dark_5_shape_corner);
                        editText.setEnabled(false);
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    }else if (componentListDTO.getComponentName().equals("MultiLineText")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        // A fixed height of 300 pixels keeps the multi-line box tall even when it
                        // holds little or no text.
                        EditText editText = new EditText(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                300
                        );
                        params.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(params);
                        // Top gravity starts the text at the top of the tall box instead of the
                        // vertical centre.
                        editText.setGravity(Gravity.TOP);
                        editText.setBackgroundResource(R.drawable.shape_corner_null_line_dark_5);
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        // Here the final hint is the describes text, or else the fixed prompt.
                        // Either way, the custom hint set just above is replaced. The same holds
                        // in the number, email, mobile and phone branches.
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入内容");
                        }
                        editText.setBackgroundResource(R.drawable.dark_5_shape_corner);
                        editText.setEnabled(false);
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    }else if (componentListDTO.getComponentName().equals("NumberInput")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        EditText editText = new EditText(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(params);
                        editText.setGravity(Gravity.TOP);
                        // A number-class input type limits typing to digits. The box is disabled
                        // below anyway, so this only affects the view's own setup.
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER); //输入类型为数字
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入数字");
                        }

                        editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        editText.setEnabled(false);
                        // When moreParams has format 2, a percent icon is shown at the right end
                        // of the number box. Other formats and an empty moreParams show no icon.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            if (multiOptionBean.getFormat()==2){
                                Drawable drawable = getResources().getDrawable(R.drawable.baseline_percent_12);
                                //设置显示大小
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                editText.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    }else if (componentListDTO.getComponentName().equals("EmailInput")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        EditText editText = new EditText(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(params);
                        editText.setGravity(Gravity.TOP);
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入邮箱");
                        }

                        editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        editText.setEnabled(false);
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    }else if (componentListDTO.getComponentName().equals("SignWriter")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        // A 400-pixel-high image slot for a signature. It has no default value.
                        // surveyResult fills it through Glide when an answer exists.
                        ImageView editText = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                400
                        );
                        editText.setLayoutParams(params);




                        mainLayout.addView(editText);
                        viewList.add(editText);


                    }else if (componentListDTO.getComponentName().equals("MobileInput")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        EditText editText = new EditText(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(params);
                        editText.setGravity(Gravity.TOP);
                        // Mobile and landline inputs both use the phone keypad type. They differ
                        // only in their fallback hint.
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入手机号");
                        }

                        editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        editText.setEnabled(false);
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    }else if (componentListDTO.getComponentName().equals("PhoneInput")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        EditText editText = new EditText(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(params);
                        editText.setGravity(Gravity.TOP);
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入电话号码");
                        }

                        editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        editText.setEnabled(false);
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    }else if (componentListDTO.getComponentName().equals("DescribeItem")) {

                        // A describe item only shows text. Its title goes into viewList so that
                        // later components keep their positions there.
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);

                        // The description text is only added when present, and it is never put
                        // into viewList, so it has no effect on answer positions.
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            TextView descriptionTextView = new TextView(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            params.setMargins(15, 0, 15, 0);
                            descriptionTextView.setLayoutParams(params);
                            descriptionTextView.setGravity(Gravity.TOP);
                            descriptionTextView.setText(componentListDTO.getDescribes());
                            mainLayout.addView(descriptionTextView);
                        }
                        viewList.add(textTitleView);
                    }else if (componentListDTO.getComponentName().equals("SegmentedCharacter")){
                        // A 10-pixel divider, in viewList only to keep the positions aligned.
                        View segmentedLine = new View(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                10 // 分割线的高度
                        );
                        params.setMargins(15, 0, 15, 0);
                        // A colour resource is used as the background drawable, which fills the
                        // line with that solid colour.
                        segmentedLine.setBackground(getResources().getDrawable(R.color.colordark9));
                        segmentedLine.setLayoutParams(params);
                        viewList.add(segmentedLine);
                        mainLayout.addView(segmentedLine);
                    }else if (componentListDTO.getComponentName().equals("DatePicker")) {

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);

                        TextItemView2 textTitleView2 = new TextItemView2(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textTitleView2.setLayoutParams(params);
                        textTitleView2.setLayoutVisibility(2);
                        // A fixed default value wins. Otherwise a moreParams defaultValueType of
                        // "now" fills in the current date from DateUtil. Any other type, or an
                        // empty moreParams, leaves the field blank until an answer arrives.
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            textTitleView2.setText(componentListDTO.getDefaultValue());
                        }else {
                            if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                                DateTimeBean dateTimeBean = gson.fromJson(componentListDTO.getMoreParams(), DateTimeBean.class);
                                if (StringUtils.isNotEmpty(dateTimeBean.getDefaultValueType())&&dateTimeBean.getDefaultValueType().equals("now")){
                                    textTitleView2.setText(DateUtil.getNowDate());
                                }
                            }
                        }
                        // The picker is disabled unless the survey status is 1, so ended, paused
                        // or unstarted surveys cannot be edited here.
                        if (status!=1){
                            textTitleView2.setEnabled(false);
                        }
                        viewList.add(textTitleView2);
                        mainLayout.addView(textTitleView2);
                    }else if (componentListDTO.getComponentName().equals("TimePicker")) {

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        TextItemView2 textTitleView2 = new TextItemView2(this);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textTitleView2.setLayoutParams(params);
                        textTitleView2.setLayoutVisibility(2);
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            textTitleView2.setText(componentListDTO.getDefaultValue());
                        }else {
                            if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                                DateTimeBean dateTimeBean = gson.fromJson(componentListDTO.getMoreParams(), DateTimeBean.class);
                                if (StringUtils.isNotEmpty(dateTimeBean.getDefaultValueType())&&dateTimeBean.getDefaultValueType().equals("now")){
                                    // For a time field, "now" gives the current time as hours and
                                    // minutes, in the format DateUtil produces.
                                    textTitleView2.setText(DateUtil.getNowTimeHHMM());
                                }
                            }
                        }
                        if (status!=1){
                            textTitleView2.setEnabled(false);
                        }
                        viewList.add(textTitleView2);
                        mainLayout.addView(textTitleView2);
                    }else if (componentListDTO.getComponentName().equals("DateTimePicker")){
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);

                        TextItemView2 textTitleView2 = new TextItemView2(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textTitleView2.setLayoutParams(params);
                        textTitleView2.setLayoutVisibility(2);
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            textTitleView2.setText(componentListDTO.getDefaultValue());
                        }else {
                            if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                                DateTimeBean dateTimeBean = gson.fromJson(componentListDTO.getMoreParams(), DateTimeBean.class);
                                if (StringUtils.isNotEmpty(dateTimeBean.getDefaultValueType())&&dateTimeBean.getDefaultValueType().equals("now")){
                                    // For a date-time field, "now" gives the current date plus
                                    // hours and minutes.
                                    textTitleView2.setText(DateUtil.getNowDateTimeHHMM());
                                }
                            }
                        }
                        if (status!=1){
                            textTitleView2.setEnabled(false);
                        }
                        viewList.add(textTitleView2);
                        mainLayout.addView(textTitleView2);

                    }else if (componentListDTO.getComponentName().equals("AreaSelect")) {
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        TextItemView2 textTitleView2 = new TextItemView2(this);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textTitleView2.setLayoutParams(params);
                        textTitleView2.setLayoutVisibility(2);
                        // An area field has no default at all. Its text only comes from a saved
                        // answer.
                        if (status!=1){
                            textTitleView2.setEnabled(false);
                        }
                        viewList.add(textTitleView2);
                        mainLayout.addView(textTitleView2);
                    } else if (componentListDTO.getComponentName().equals("SingleOption")) {
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        // When describes is present it is appended to the title in parentheses,
                        // for example "Title(note)".
                        if (StringUtils.isEmpty(componentListDTO.getDescribes())) {
                            textTitleView.setContentTitle(componentListDTO.getTitle());
                        } else {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(" + componentListDTO.getDescribes() + ")");
                        }
                        mainLayout.addView(textTitleView);
                        // 创建RadioButton组合
                        RadioGroup radioGroup = new RadioGroup(this);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        radioGroup.setPadding(0, 20, 0, 20);
                        radioGroup.setLayoutParams(params);

                        String moreParams = componentListDTO.getMoreParams();
                        // moreParams is parsed with no emptiness check. Gson gives null for null
                        // input, which the null check below covers, and then the group is added
                        // with no buttons.
                        SelectOneBean selectOneBean = gson.fromJson(moreParams, SelectOneBean.class);

                        if (selectOneBean != null && selectOneBean.getOptions() != null) {
                        for (SelectOneBean.Option option : selectOneBean.getOptions()) {
                            RadioButton radioButton = new RadioButton(this);
                            // An option starts checked when its value, turned into a string,
                            // equals the default value text. Value 2 matches default "2", but not
                            // "2.0" or "[2]".
                            if (String.valueOf(option.getValue()).equals(componentListDTO.getDefaultValue())) {
                                radioButton.setChecked(true);
                            }
                            radioButton.setEnabled(false);
                            radioButton.setText(option.getLabel());
                            // The option value becomes the view id, which is how surveyResult
                            // finds the button for an answer. Two options with equal values would
                            // share an id.
                            radioButton.setId(option.getValue());
                            radioGroup.addView(radioButton);
                        }
                        }

                        // 设置RadioButton的点击事件

                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                            }
                        });

                        viewList.add(radioGroup);
                        mainLayout.addView(radioGroup);
                    } else if (componentListDTO.getComponentName().equals("MultiOption")) {
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            // 表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            // 表示是必填项，显示*号
                            textTitleView.showStarView(true);
                        }
                        if (StringUtils.isEmpty(componentListDTO.getDescribes())) {
                            textTitleView.setContentTitle(componentListDTO.getTitle());
                        } else {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(" + componentListDTO.getDescribes() + ")");
                        }

                        mainLayout.addView(textTitleView);
                        FlexboxLayout radioGroup = new FlexboxLayout(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        // Wrap value 1 lets the checkboxes flow onto new lines when they do not
                        // fit across the width.
                        radioGroup.setFlexWrap(1);
                        radioGroup.setPadding(0, 20, 0, 20);
                        radioGroup.setLayoutParams(params);

                        String moreParams = componentListDTO.getMoreParams();
                        if (StringUtils.isNotEmpty(moreParams)) {
                            MultiOptionBean selectOneBean = gson.fromJson(moreParams, MultiOptionBean.class);
                            // The title is rewritten with the selection limits. With both limits
                            // it shows a range such as 1-3. With only a maximum it shows "at
                            // most"; with only a minimum it shows "at least", unless that minimum
                            // is empty. Any of these replaces the describes suffix set above.
                            if (selectOneBean.getHasMin() ==1 &&selectOneBean.getHasMax()==1){
                                textTitleView.setContentTitle(componentListDTO.getTitle()+"(请选择"+selectOneBean.getMin()+"-"+selectOneBean.getMax()+"项）");
                            }else if (selectOneBean.getHasMax()==1){
                                textTitleView.setContentTitle(componentListDTO.getTitle()+"(请选择最多"+selectOneBean.getMax()+"项）");
                            }else if (selectOneBean.getHasMin()==1){
                                if (StringUtils.isEmpty(selectOneBean.getMin())){
                                    textTitleView.setContentTitle(componentListDTO.getTitle());
                                }else {
                                    textTitleView.setContentTitle(componentListDTO.getTitle()+"(请选择最少"+selectOneBean.getMin()+"项）");
                                }

                            }


                            for (MultiOptionBean.Option option : selectOneBean.getOptions()) {
                                CheckBox radioButton = new CheckBox(this);


                                // The default is matched by the same string comparison as single
                                // options, so only a default that is exactly one value's text,
                                // such as "3", checks a box.
                                if (String.valueOf(option.getValue()).equals(componentListDTO.getDefaultValue())) {
                                    radioButton.setChecked(true);
                                }
                                radioButton.setEnabled(false);
                                radioButton.setText(option.getLabel());
                                radioButton.setId(option.getValue());
                                radioGroup.addView(radioButton);

                            }

                        }

                        viewList.add(radioGroup);
                        mainLayout.addView(radioGroup);
                    }else if (componentListDTO.getComponentName().equals("Agreement")){
                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);

                        LinearLayout layout = new LinearLayout(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);

                        layout.setPadding(0, 20, 0, 20);
                        layout.setLayoutParams(params);
                        // The checkbox and the linked agreement name are only added when
                        // moreParams is non-empty. Without it the row is empty but still takes its
                        // viewList slot.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                            CheckBox checkBox = new CheckBox(this);
                            checkBox.setText("我同意");
                            // The box is locked when the component is read-only or the survey is
                            // not open. surveyResult also disables it after applying an answer.
                            if (componentListDTO.getReadonly()==1||status!=1){
                                checkBox.setEnabled(false);
                            }
                            TextView textView = new TextView(context);
                            // The agreement name, taken from describes, is shown inside book-title
                            // marks in blue, after the checkbox.
                            textView.setText("《"+componentListDTO.getDescribes()+"》");
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            textView.setTextColor(getResources().getColor(R.color.colorBlue1));
                            layout.addView(checkBox);
                            layout.addView(textView);
                            textView.setOnClickListener(view -> {
                            });
                        }
                        viewList.add(layout);
                        mainLayout.addView(layout);



                    }else if (componentListDTO.getComponentName().equals("FileUpload")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        // A blue button-styled label that stands in for file picking. surveyResult
                        // replaces its text with the stored file answer.
                        TextView textView = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textView.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(getResources().getColor(R.color.colorWhite));
                        textView.setTextSize(18);
                        textView.setPadding(0,20,0,20);
                        textView.setText("选择文件");
                        textView.setLayoutParams(params);

                        viewList.add(textView);
                        mainLayout.addView(textView);
                    }else if (componentListDTO.getComponentName().equals("RateSelect")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);

                        SimpleRatingBar simpleRatingBar = new SimpleRatingBar(this);
                        // The star count is the max in moreParams parsed as an integer. A
                        // non-numeric max makes parseInt throw, a null parse result leaves the
                        // library's own star count, and an empty moreParams gives 5 stars.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);


                            if (multiOptionBean!=null) {
                                simpleRatingBar.setNumberOfStars(Integer.parseInt(multiOptionBean.getMax()));
                            }
                        }else {
                            simpleRatingBar.setNumberOfStars(5);
                        }

//设置粒度
                        simpleRatingBar.setStepSize(1);
//设置星星的大小
                        simpleRatingBar.setStarSize(80);
//设置星星的颜色
                        simpleRatingBar.setFillColor(getResources().getColor(R.color.colorPrimary));
//设置星星背景颜色
                        simpleRatingBar.setStarBackgroundColor(Color.parseColor("#c0c0c0"));
//设置星星边框
                        simpleRatingBar.setDrawBorderEnabled(false);
//设置星星的位置
                        simpleRatingBar.setGravity(SimpleRatingBar.Gravity.Left);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        // Wrap-content width keeps the bar only as wide as its stars, aligned to
                        // the left margin.
                        simpleRatingBar.setLayoutParams(params);
//OnRatingBarChangeListener  监听器
                        simpleRatingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(SimpleRatingBar bar, float rating, boolean fromUser) {
                                System.out.println("New rating: " + rating);
                                // The latest rating is kept in the bar's tag as a Float. In this
                                // class the tag is only written, never read.
                                simpleRatingBar.setTag(rating);
                            }
                        });
                        // Read-only components and surveys that are not open show the bar in
                        // indicator mode, so it cannot be changed by touch.
                        if (componentListDTO.getReadonly()==1||status!=1){
                            simpleRatingBar.setIndicator(true);
                        }
                        viewList.add(simpleRatingBar);
                        mainLayout.addView(simpleRatingBar);
                    }else if (componentListDTO.getComponentName().equals("GeoSelect")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        TextView textView = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textView.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(getResources().getColor(R.color.colorWhite));
                        textView.setTextSize(18);
                        textView.setPadding(0,20,0,20);
                        textView.setText("请选择地理位置");
                        textView.setLayoutParams(params);
                        // Opening the map only happens when status is 1. The component id is used
                        // as the request code, which ties any returned location to this component.
                        textView.setOnClickListener(view -> {
                            if (status==1) {
                                Intent intent = new Intent(SurveyShowDetailActivity.this, TMapActivity.class);
                                startActivityForResult(intent, componentListDTO.getId());
                            }
                        });
                        viewList.add(textView);
                        mainLayout.addView(textView);
                    }else if (componentListDTO.getComponentName().equals("SingleSelect")) {

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        TextItemView2 textTitleView2 = new TextItemView2(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textTitleView2.setLayoutParams(params);
                        textTitleView2.setLayoutVisibility(2);
                        // Options from moreParams are turned into SelectBean entries with the id
                        // taken from the value and the name from the label. This list stays local
                        // to this branch.
                        List<SelectBean> mList = new ArrayList<>();
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            for (MultiOptionBean.Option option : multiOptionBean.getOptions()) {
                                SelectBean selectBean = new SelectBean();
                                selectBean.setId(option.getValue());
                                selectBean.setName(option.getLabel());
                                mList.add(selectBean);
                            }
                        }
                        viewList.add(textTitleView2);
                        mainLayout.addView(textTitleView2);

                    } else if (componentListDTO.getComponentName().equals("CascadeSelect")) {

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        TextItemView2 textTitleView2 = new TextItemView2(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        textTitleView2.setLayoutParams(params);
                        textTitleView2.setLayoutVisibility(2);
                        List<SelectBean> mList = new ArrayList<>();

                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            // Each top-level option becomes a SelectBean, and its children, if
                            // any, become a nested list under it. An option without children gets
                            // an empty list rather than null.
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            for (MultiOptionBean.Option option : multiOptionBean.getOptions()) {
                                SelectBean selectBean = new SelectBean();
                                selectBean.setId(option.getValue());
                                selectBean.setName(option.getLabel());
                                List<SelectBean> list = new ArrayList<>();
                                if (option.getChildren()!=null&&option.getChildren().size()>0) {
                                    for (MultiOptionBean.Option.children children : option.getChildren()) {
                                        SelectBean selectBean1 = new SelectBean();
                                        selectBean1.setId(children.getValue());
                                        selectBean1.setName(children.getLabel());
                                        list.add(selectBean1);
                                    }
                                }
                                selectBean.setList(list);
                                mList.add(selectBean);
                            }

                        }
                        viewList.add(textTitleView2);
                        mainLayout.addView(textTitleView2);
                    }else if (componentListDTO.getComponentName().equals("PictureUpload")){

                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())){
                            textTitleView.setContentTitle(componentListDTO.getTitle()+"("+componentListDTO.getDescribes()+")");
                        }else {
                            textTitleView.setContentTitle(componentListDTO.getTitle());
                        }
                        mainLayout.addView(textTitleView);
                        MyGridView view = new MyGridView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        params.setMargins(15, 0, 15, 0);
                        view.setLayoutParams(params);
                        view.setColumnWidth(90);
                        view.setNumColumns(3);
                        view.setBackground(null);
                        view.setHorizontalSpacing(10);
                        view.setHorizontalSpacing(10);
                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> strings = new ArrayList<>();
                        ArrayList<String> strings1 = new ArrayList<>();
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            // The default is trimmed by two characters at each end to leave one
                            // path. For example, a seven-character value like ["abc"] becomes abc.
                            // A default shorter than four characters makes substring throw.
                            list.add(componentListDTO.getDefaultValue().substring(2,componentListDTO.getDefaultValue().length()-2));
                        }
                        // The list, the spare lists and the adapter are all stored under the
                        // current counter value, and the grid's tag is set to match. The counter
                        // then advances for the next picture component.
                        mPicLists.put(i,list);
                        mPicDelIdLists.put(i,strings);
                        mPicDelIdLists.put(i,strings1);
                        GridViewShowAdapter gridViewAdapter = new GridViewShowAdapter(this,list,3);
                        mGridViewAdapters.put(i,gridViewAdapter);
                        view.setTag(i);
                        i++;
                        view.setAdapter(gridViewAdapter);

                        viewList.add(view);
                        mainLayout.addView(view);
                    }else if (componentListDTO.getComponentName().equals("SinglePictureOption")){



                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        List<MultiOptionBean.Option> mList=new ArrayList<>();
                        MultiOptionBean bean=null;
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                            bean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            mList.clear();
                            mList.addAll(bean.getOptions());
                        }

                        RecyclerView recyclerView = new RecyclerView(context);
                        recyclerView.setTag(i);
                        // A "row" layout shows the picture options three to a row. Any other
                        // layout, or a missing moreParams, shows one per row.
                        if (bean!=null&&"row".equals(bean.getLayout())){
                            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        }else {
                            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            for (MultiOptionBean.Option option : mList) {
                                // A non-empty default must be a single integer here.
                                // Integer.valueOf throws on any other text, such as a JSON array.
                                if (option.getValue()==Integer.valueOf(componentListDTO.getDefaultValue())){
                                    option.setChecked(true);
                                }
                            }
                        }
                        // The option list and its adapter are stored under the same key as the tag
                        // set above. surveyResult relies on all three matching.
                        optionLists.put(i,mList);
                        BaseQuickAdapter Adapter = Adapter(mList, componentListDTO.getReadonly());
                        recyclerView.setAdapter(Adapter);
                        baseQuickAdapters.put(i,Adapter);
                        i++;
                        viewList.add(recyclerView);
                        mainLayout.addView(recyclerView);
                    }else if (componentListDTO.getComponentName().equals("MultiPictureOption")){


                        TextTitleView textTitleView = new TextTitleView(context);
                        if (componentListDTO.getRequired() == 0) {
                            //表示不是必填项
                            textTitleView.showStarView(false);
                        } else {
                            //表示是必填项显示*号
                            textTitleView.showStarView(true);
                        }
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                        mainLayout.addView(textTitleView);
                        List<MultiOptionBean.Option> mList=new ArrayList<>();
                        MultiOptionBean bean=null;
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())){
                            bean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            mList.clear();
                            mList.addAll(bean.getOptions());
                        }

                        RecyclerView recyclerView = new RecyclerView(context);
                        if (bean!=null&&"row".equals(bean.getLayout())){
                            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        }else {
                            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            for (MultiOptionBean.Option option : mList) {
                                // An empty-array default "[]" is skipped before parsing; any other
                                // non-empty default is one integer or a JSON array of integers.
                                if (!componentListDTO.getDefaultValue().equals("[]")){
                                    String defaultValue = componentListDTO.getDefaultValue();
                                    Integer[] defaults = defaultValue.startsWith("[") ? gson.fromJson(defaultValue, Integer[].class) : new Integer[]{Integer.valueOf(defaultValue)};
                                    for (Integer value : defaults) {
                                        // equals boxes the option value, so the check compares
                                        // numbers. A default of [1,3] checks the options with
                                        // values 1 and 3.
                                        if (value.equals(option.getValue())){
                                            option.setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                        // Unlike the single-choice branch, the tag is set after the defaults are
                        // applied. It still takes the counter value before it is incremented, so
                        // the tag and the map keys match.
                        recyclerView.setTag(i);
                        optionLists.put(i,mList);
                        BaseQuickAdapter Adapter = Adapter(mList, componentListDTO.getReadonly());
                        recyclerView.setAdapter(Adapter);
                        baseQuickAdapters.put(i,Adapter);
                        i++;
                        viewList.add(recyclerView);
                        mainLayout.addView(recyclerView);
                    }

                }
            }
            // The answers are requested only after every view exists, because surveyResult writes
            // straight into viewList and the keyed maps.
            mPresenter.getSurveyResult(recordId);


        }

    }
/**
 * Builds the adapter for a picture-option list on the single_picture_layout item. It draws each
 * option's label, check mark and picture from the given list. readonly picks between two sets of
 * check drawables. Because the adapter keeps this list, checked flags changed on its objects show
 * up on the next notify.
 */
private BaseQuickAdapter Adapter(List<MultiOptionBean.Option> mList, int readonly){


    BaseQuickAdapter<MultiOptionBean.Option, BaseViewHolder> adapter = new BaseQuickAdapter<MultiOptionBean.Option, BaseViewHolder>(R.layout.single_picture_layout, mList) {


        @Override
        protected void convert(BaseViewHolder helper, MultiOptionBean.Option data) {
            helper.setText(R.id.text,data.getLabel());
            // The option value is stored as the item layout's tag, so a handler can tell which
            // option a row stands for.
            helper.setTag(R.id.item_layout,data.getValue());
            ImageView image = helper.getView(R.id.image);
            TextView radioButton = helper.getView(R.id.radio_button);
            // readonly 0 uses the normal checked and unchecked drawables. Any other value uses the
            // "only" variants, so read-only lists look different.
            if (readonly==0){
                if (data.isChecked()) {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.is_check));
                }else {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.no_check));
                }
            }else {
                if (data.isChecked()) {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.only_is_check));
                }else {
                    radioButton.setBackground(getResources().getDrawable(R.drawable.only_no_check));
                }
            }

            // The option picture is loaded by Glide, with a placeholder until it arrives and
            // full-size disk caching. The adapter's own mContext is used as the Glide context.
            Glide.with(mContext)
                    .load(data.getPath())
                    .placeholder(R.drawable.not_image)//图片加载出来前，显示的图片
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                    .into(image);


        }
    };
    return adapter;
}


    /**
     * Writes a bitmap to a file as a JPEG at quality 80. It first draws the bitmap onto a new
     * white ARGB_8888 canvas of the same size, because JPEG has no alpha and transparent pixels
     * would otherwise not come out white. The file is created or overwritten by the output stream.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawColor(Color.WHITE);
        cv.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Load failures are ignored: no message is shown and the form stays as it was.
     */
    @Override
    public void getWallPaperFailed(Throwable error) {

    }

    @Override
    public void getSurveyResult(SurveyResultBean surveyResultBean) {
        if (surveyResultBean.getCode()==200){
            String answer = surveyResultBean.getData().getAnswer();
            // Parsing into a raw Map gives Gson's default types, such as Double for every number,
            // which is why surveyResult casts to Double and lists of Double.
            Map<String, Object> mult = gson.fromJson(answer,  Map.class);
            if (mult != null) {
                surveyResult(mult);
            }
        }
    }
    String imageType="";
    /**
     * Opens the full-screen image viewer on the image list stored under select, starting at the
     * tapped position, with deletion turned off. It uses CommonConstant.REQUEST_CODE_MAIN as the
     * request code.
     */
    private void viewPluImg(int position) {

        Intent intent = new Intent(SurveyShowDetailActivity.this,
                PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicLists.get(select));
        intent.putExtra("position", position);
        intent.putExtra("need_delete",false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
