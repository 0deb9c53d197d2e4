/*
 * Shows a searchable, paged list of craftsman service offers and lets the user narrow it by
 * keyword, sex, service type and price range. Every query goes through requestList, which builds a
 * parameter map from shared filter fields and hands it to the presenter. The presenter answers
 * through skillfulList and skillfulTypeList. The search inputs and the filter dialog's confirm
 * button set pageNum to 1 before calling requestList, and skillfulList relies on pageNum == 1 to
 * replace rows rather than append them. The filter dialog is built once, cached, and writes its
 * choices straight into the activity's fields.
 */
package com.mf.yunniu.resident.activity.service.skillfulcraftsman;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulListBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulTypeListBean;
import com.mf.yunniu.resident.contract.service.skillfulcraftsman.SkillfulCraftsmanContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's view callbacks and handles the toolbar clicks itself; all requests go
 * through the inherited mPresenter.
 */
public class SkillfulCraftsmanActivity extends MvpListActivity<SkillfulCraftsmanContract.SkillfulCraftsmanPresenter> implements SkillfulCraftsmanContract.ISkillfulCraftsmanView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout screenLayout;
    private LinearLayout historyLayout;
    private TextView searchTypeName;
    private LinearLayout screenMainLayout;
    private FlexboxLayout serveTypeLayout;
    private FlexboxLayout serveTypeLayout2;
    private ProgressBar progressBar;
    private TextView tvAgree;
    private LinearLayout addBtn;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private ImageView fab;

    /**
     * Rows shown by the adapter. It is handed to the adapter once, so it is cleared and filled in
     * place rather than replaced.
     */
    List<SkillfulListBean.DataDTO.RowsDTO> baseList = new ArrayList<>();

    /**
     * Data part of the last list response, or null when the response had none.
     */
    SkillfulListBean.DataDTO dataDTO;

    /**
     * Department sent with every query; initData overwrites this 0 with the value stored in MMKV.
     */
    int deptId=0;
    String keyword = "";
    /**
     * Lower price bound sent on each query, 0 when the user set none.
     */
    int minPrice = 0;
    /**
     * Upper price bound, -1 when the max field is left empty; it is still sent as "-1" rather than
     * left out.
     */
    int price = -1;

    /**
     * Service types from the last successful type response, read when the filter dialog builds its
     * chips.
     */
    List<SkillfulTypeListBean.DataDTO> typeList = new ArrayList<>();
    List<Integer> typeIdList = new ArrayList<>();

    int screenMale = -1;//-1 全部 0男 1女
    /**
     * Selected service type id; 0 means none, and requestList then leaves the parameter out.
     */
    int serviceTypeId =  0;
    /**
     * Builds the query from the current filter fields, so every caller must set those fields and
     * pageNum first. Department, keyword, price bounds and paging are always sent; service type
     * and sex are added only when set. For example, an empty keyword with sex 1 and no type sends
     * deptId, keyword, pageNum, pageSize, minPrice, price and sex=1.
     */
    @Override
    protected void requestList() {

        Map<String, String> map = new HashMap<>();

        map.put("deptId", String.valueOf(deptId));

        map.put("keyword", keyword);

        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));

        map.put("minPrice", String.valueOf(minPrice));
        map.put("price", String.valueOf(price));

        if(serviceTypeId>0){
            map.put("serviceTypeId", String.valueOf(serviceTypeId));
        }

        if(screenMale>-1){
            map.put("sex", String.valueOf(screenMale));
        }

        mPresenter.getSkillfulList(map);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_skillful_craftsman;
    }

    @Override
    protected SkillfulCraftsmanContract.SkillfulCraftsmanPresenter createPresenter() {
        return new SkillfulCraftsmanContract.SkillfulCraftsmanPresenter();
    }

    /**
     * Binds the views, wires the toolbar and both search inputs, and installs the adapter over
     * baseList that skillfulList later notifies.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        screenLayout = findViewById(R.id.screen_layout);
        historyLayout = findViewById(R.id.history_layout);
        searchTypeName = findViewById(R.id.search_type_name);
        screenMainLayout = findViewById(R.id.screen_main_layout);
        serveTypeLayout = findViewById(R.id.serve_type_layout);
        serveTypeLayout2 = findViewById(R.id.serve_type_layout2);
        progressBar = findViewById(R.id.progress_bar);
        tvAgree = findViewById(R.id.tv_agree);
        addBtn = findViewById(R.id.add_btn);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);

        tvTitle.setText("能工巧匠");
        ivBack.setOnClickListener(this);

        screenLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        // Searches on the Enter key. Only ACTION_UP counts, so one press sends one request rather
        // than one for the down event and one for the up event.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );

                    keyword = etSearch.getText().toString();

                    // pageNum goes back to 1 so skillfulList clears the old rows instead of
                    // appending the new results to them.
                    pageNum = 1;
                    requestList();

                    return true;
                }
                return false;
            }
        });

        // Each row binds name, price, age, sex, avatar, brief and service tags from one RowsDTO.
        initListView(new BaseQuickAdapter<SkillfulListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_skillful_carftsman, baseList) {
            @Override
            protected void convert(BaseViewHolder holder, SkillfulListBean.DataDTO.RowsDTO item) {

                //姓名
                if (StringUtils.isNotEmpty(item.getUserName())) {
                    holder.setText(R.id.item_name, item.getUserName());
                } else {
                    holder.setText(R.id.item_name, "");
                }
                // priceType 1 shows a negotiable label in place of a number; any other value shows
                // the price plus the yuan unit, so 80 becomes "80元".
                if (item.getPriceType() ==1) {
                    holder.setText(R.id.item_amount, "面议");
                } else {
                    holder.setText(R.id.item_amount, item.getPrice() + "元");
                }
                //年龄
                holder.setText(R.id.item_age, item.getAge() + "岁");
                //头像
                CircleImageView img = holder.getView(R.id.item_head);
                // Only sex "1" is treated as female; any other value, including "0", gets the male
                // label and icon.
                if(item.getSex().equals("1")){
                    if (StringUtils.isNotEmpty(item.getHead())) {
                        // Remote avatars skip the disk cache and show the female icon as a
                        // placeholder while loading; rows with no head URL load that icon
                        // directly.
                        Glide.with(context).load(item.getHead()).placeholder(R.drawable.female_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
                    } else {
                        Glide.with(context).load(R.drawable.female_icon).into(img);
                    }
                    //性别
                    holder.setText(R.id.item_sex, "女");
                }else{
                    //性别
                    holder.setText(R.id.item_sex, "男");
                    if (StringUtils.isNotEmpty(item.getHead())) {
                        Glide.with(context).load(item.getHead()).placeholder(R.drawable.male_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);
                    } else {
                        Glide.with(context).load(R.drawable.male_icon).into(img);
                    }
                }

                //工作内容
                if (StringUtils.isNotEmpty(item.getBrief())) {
                    holder.setText(R.id.item_content, item.getBrief());
                } else {
                    holder.setText(R.id.item_content, "");
                }

                //工作分类
                FlexboxLayout serveTypeLayout = holder.getView(R.id.serve_type_layout);

                // Rows are recycled, so the old tags must be removed before this item's are added;
                // otherwise tags from earlier items would pile up.
                serveTypeLayout.removeAllViews();
                if (item.getServiceTypeNameList().size() > 0) {

                    for (String typeName : item.getServiceTypeNameList()) {
                        TextView serveTypeName2 = new TextView(context);
                        serveTypeName2.setText(typeName);
                        //圆角
                        serveTypeName2.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                        // Padding and margins are raw pixel values, so the tags look smaller on
                        // denser screens.
                        serveTypeName2.setPadding(20, 10, 20, 10);
                        //文字颜色
                        serveTypeName2.setTextColor(getResources().getColor(R.color.colorBlue));
                        //设置边距

                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                                (
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                        params1.setMargins(10, 10, 10, 10);
                        serveTypeLayout.addView(serveTypeName2, params1);
                    }
                }

                // The listener is set again on every bind, so a recycled row always dials the
                // phone of the item it currently shows.
                holder.getView(R.id.item_phone).setOnClickListener(v->{
                    callPhone(item.getPhone());
                });
            }
        });

        // An editor action on searchTypeName also searches, but the keyword is read from etSearch,
        // not from searchTypeName's own text. event can be null for IME actions, which is why it
        // is checked before use.
        searchTypeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索

                    keyword = etSearch.getText().toString();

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
        // -1 is the fallback when no department is stored.
        deptId = MMKVUtils.getInteger("deptId",-1);


        Log.d("eelman", "initData: "+ deptId);

        // The list and type requests are separate, so their responses may arrive in either order.
        requestList();

        mPresenter.getSkillfulTypeList(deptId);

    }

    @Override
    protected void onListItemClick(Object item) {

    }


    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void skillfulTypeList(SkillfulTypeListBean bean) {
        // Only code 200 replaces typeList; any other code keeps the previous types.
        if (bean.getCode() == 200) {

            typeList.clear();
            typeList.addAll(bean.getData());

        }
    }

    @Override
    public void skillfulList(SkillfulListBean bean) {
        // A null data part counts as a total of zero.
        total = bean.getData() == null ? 0 : bean.getData().getTotal();
        dataDTO = bean.getData();

        // Page 1 means a fresh query, so the old rows are dropped; later pages append.
        if (pageNum == 1) {
            baseList.clear();
        }

        // An empty result shows the empty view and turns off load-more.
        if (dataDTO == null || bean.getData().getTotal() == 0) {
            adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            baseList.addAll(bean.getData().getRows());

            // The loaded count assumes every earlier page was full. With pageSize 10 on page 2 it
            // is 20: a total of 25 keeps load-more on, and a total of 20 turns it off.
            int loadedCount = pageNum * pageSize;

            if (bean.getData().getTotal() <= loadedCount) {
                mRefreshLayout.setEnableLoadMore(false);

            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }

        // Runs on every branch, so a list cleared for page 1 also refreshes on screen.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        // Routes the toolbar clicks to going back, opening the filter dialog, or opening the
        // history or add screens.
        int id = view.getId();
        if (id == R.id.iv_back) {
            this.back();
        } else if (id == R.id.screen_layout) {
            getTimePicker();
        } else if (id == R.id.history_layout) {
            startActivity(new Intent(context, SkillCraHistoryActivity.class));
        } else if (id == R.id.add_btn) {
            startActivity(new Intent(context, AddSkillCraActivity.class));
        }
    }

    /**
     * Filter dialog, built on first use and then reused, so its selections stay as the user left
     * them.
     */
    public AlertDialog dialog2 = null;

    /**
     * 筛选弹出框
     */
    public void getTimePicker() {
        // createAlertDialogScreen already shows the dialog it builds, so show is only called here
        // when the cached dialog is reused.
        if (dialog2 == null) {
            dialog2 = createAlertDialogScreen(this , "", "",
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    },
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();

                        }
                    });

        } else {
            dialog2.show();
        }

    }

    /**
     * Builds the filter dialog around a custom layout and wires every control in it to the
     * activity's filter fields. Sex and service type choices are written to the fields as soon as
     * they are tapped. Only the confirm button checks the prices and sends a new query.
     */
    public AlertDialog createAlertDialogScreen(Context context, String title, String message, View.OnClickListener positiveClickListener, View.OnClickListener negativeClickListener){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.NoBackGroundDialog);

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The dialog is shown before its window is styled and given content; the attributes below
        // apply to that shown window.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With the top gravity set below, y moves the dialog 150 pixels down from the top of the
        // screen.
        params.y = 150;
        // 高度自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Clearing this flag lets the price fields in the custom layout bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.TOP);

        // 设置为自定义布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_skillful_craftsman_screen, null);

        TextView male = view.findViewById(R.id.male);
        TextView female = view.findViewById(R.id.female);
        TextView tvReset = view.findViewById(R.id.tv_reset);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        EditText minPriceEt = view.findViewById(R.id.min_price_et);
        EditText maxPriceEt = view.findViewById(R.id.max_price_et);

        minPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils.isNotEmpty(s.toString())){
                    if(StringUtils.isNotEmpty(maxPriceEt.getText().toString())){


                        int input = Integer.parseInt(s.toString());
                        int input2 = Integer.parseInt(maxPriceEt.getText().toString());


                    }

                }

            }
        });


        maxPriceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(StringUtils.isNotEmpty(s.toString())){
                    if(StringUtils.isNotEmpty(minPriceEt.getText().toString())){


                        int input = Integer.parseInt(s.toString());
                        int input2 = Integer.parseInt(minPriceEt.getText().toString());

                    }

                }
            }
        });


        // Tapping male cycles the sex filter. It goes from all to male and from male back to all.
        // From female it goes to male and also resets the female button's look.
        male.setOnClickListener(v -> {
            if(screenMale == -1){
                //设置男性
                screenMale=0;

                //文字圆角，边框颜色，文字颜色
                male.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                //文字颜色
                male.setTextColor(getResources().getColor(R.color.colorBlue));

            }else if(screenMale==0){
                screenMale=-1;
                male.setBackgroundResource(R.drawable.dark_5_shape_corner);

                //文字颜色
                male.setTextColor(getResources().getColor(R.color.colorblack));
            }else if(screenMale==1){
                //设置男性
                screenMale=0;
                female.setBackgroundResource(R.drawable.dark_5_shape_corner);

                //文字颜色
                female.setTextColor(getResources().getColor(R.color.colorblack));

                male.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                //文字颜色
                male.setTextColor(getResources().getColor(R.color.colorBlue));

            }

        });

        // Mirror of the male toggle, with 1 in place of 0 and the two buttons swapped.
        female.setOnClickListener(v -> {
            if(screenMale == -1){
                //设置女性
                screenMale=1;

                //文字圆角，边框颜色，文字颜色
                female.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                //文字颜色
                female.setTextColor(getResources().getColor(R.color.colorBlue));

            }else if(screenMale==1){
                screenMale=-1;
                female.setBackgroundResource(R.drawable.dark_5_shape_corner);

                //文字颜色
                female.setTextColor(getResources().getColor(R.color.colorblack));
            }else if(screenMale==0){
                //设置女性
                screenMale=1;
                male.setBackgroundResource(R.drawable.dark_5_shape_corner);

                //文字颜色
                male.setTextColor(getResources().getColor(R.color.colorblack));

                female.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                //文字颜色
                female.setTextColor(getResources().getColor(R.color.colorBlue));

            }

        });


        FlexboxLayout serveTypeLayout2 = view.findViewById(R.id.serve_type_layout2);

        // Chips are built from typeList as it stands now. Because the dialog is reused, types that
        // arrive after it is first built do not appear in it.
        serveTypeLayout2.removeAllViews();

        if (typeList.size() > 0) {

            for (SkillfulTypeListBean.DataDTO type : typeList) {
                TextView serveTypeName2 = new TextView(context);
                serveTypeName2.setText(type.getName());
                serveTypeName2.setPadding(20, 10, 20, 10);
                // Each chip carries its selected state and its type id as tags, which the click
                // handler and reset read back.
                serveTypeName2.setTag(R.id.key_my_tag_type, false);
                serveTypeName2.setTag(R.id.key_my_tag, type.getId());
                //字号
                serveTypeName2.setTextSize(18);
                serveTypeName2.setBackgroundResource(R.drawable.dark_5_shape_corner);

                //文字颜色
                serveTypeName2.setTextColor(getResources().getColor(R.color.colorblack));
                //设置边距

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                        (
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                params1.setMargins(10, 10, 10, 10);

                serveTypeName2.setOnClickListener(v -> {

                    // Tapping the selected chip clears it and the type filter. Tapping another
                    // chip first clears every chip, so at most one is selected, then selects this
                    // one and stores its id.
                    if ((Boolean) serveTypeName2.getTag(R.id.key_my_tag_type)) {
                        serveTypeName2.setTag(R.id.key_my_tag_type, false);

                        serviceTypeId = 0;

                        serveTypeName2.setBackgroundResource(R.drawable.dark_5_shape_corner);

                        //文字颜色
                        serveTypeName2.setTextColor(getResources().getColor(R.color.colorblack));
                    } else {
                        int childCount = serveTypeLayout2.getChildCount();
                        for (int c = 0; c < childCount; c++) {
                            TextView serveTypeName3 = (TextView) serveTypeLayout2.getChildAt(c);
                            serveTypeName3.setTag(R.id.key_my_tag_type, false);
                            serveTypeName3.setBackgroundResource(R.drawable.dark_5_shape_corner);

                            //文字颜色
                            serveTypeName3.setTextColor(getResources().getColor(R.color.colorblack));
                        }

                        serveTypeName2.setTag(R.id.key_my_tag_type, true);

                        serviceTypeId = (int) serveTypeName2.getTag(R.id.key_my_tag);

                        //文字圆角，边框颜色，文字颜色
                        serveTypeName2.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                        //文字颜色
                        serveTypeName2.setTextColor(getResources().getColor(R.color.colorBlue));
                    }
                });
                serveTypeLayout2.addView(serveTypeName2, params1);

            }

        }

        // Reset restores every filter field and control to its default but sends no query; the
        // cleared filters take effect at the next request.
        tvReset.setOnClickListener(v -> {

            screenMale = -1;
            minPrice = 0;
            price = -1;

            serviceTypeId = 0;
            int childCount = serveTypeLayout2.getChildCount();
            for (int c = 0; c < childCount; c++) {
                TextView serveTypeName3 = (TextView) serveTypeLayout2.getChildAt(c);
                serveTypeName3.setTag(R.id.key_my_tag_type, false);

                serveTypeName3.setBackgroundResource(R.drawable.dark_5_shape_corner);

                //文字颜色
                serveTypeName3.setTextColor(getResources().getColor(R.color.colorblack));
            }

            male.setBackgroundResource(R.drawable.dark_5_shape_corner);

            //文字颜色
            male.setTextColor(getResources().getColor(R.color.colorblack));

            female.setBackgroundResource(R.drawable.dark_5_shape_corner);

            //文字颜色
            female.setTextColor(getResources().getColor(R.color.colorblack));

            minPriceEt.setText("");
            maxPriceEt.setText("");
        });

        // An empty min stays 0 and an empty max stays -1, which skips the range check. For
        // example, min 100 with max 50 shows a message and keeps the old bounds, while min 100
        // with no max is accepted.
        tvAgree.setOnClickListener(v -> {
            int newMinPrice = 0;
            int newPrice = -1;
            if(StringUtils.isNotEmpty(minPriceEt.getText().toString())){
                newMinPrice = Integer.parseInt(minPriceEt.getText().toString());
            }

            if(StringUtils.isNotEmpty(maxPriceEt.getText().toString())){
                newPrice = Integer.parseInt(maxPriceEt.getText().toString());
            }

            // An invalid range is not kept, so a later refresh doesn't send it either.
            if(newMinPrice>newPrice&&newPrice!=-1){
                showMsg("最低金额不能大于最大金额！");
                return;
            }
            minPrice = newMinPrice;
            price = newPrice;

            // Sends the query with the filters just set, starting again from page 1.
            pageNum = 1;
            requestList();

            // dismiss keeps the dialog object for reuse by getTimePicker.
            dialog2.dismiss();
        });


        // Replaces the shown dialog's content with the custom layout.
        window.setContentView(view);
        return alertDialog;
    }

    /**
     * Identifies this activity's call permission request in onRequestPermissionsResult.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457; // 请求码
    /**
     * With CALL_PHONE granted, ACTION_CALL dials the number at once without going through the
     * dialer. Otherwise only the permission request is made and no call is placed.
     */
    private void callPhone(String phone) {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 检查权限是否已经被授予
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // 权限已经被授予，可以进行拨打电话的操作
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        } else {
            // 权限未被授予，需要向用户请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant only shows a message; the number is not dialed, so the user has to tap the phone
        // icon again.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已被授予，可以进行拨打电话的操作
                showMsg("现在可以拨打电话了");
            }
        }
    }
}
