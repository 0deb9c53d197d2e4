/*
 * Shows one community visit record as read-only details. The intent's "id" extra selects the
 * record, and the presenter fetches a type dictionary first and then the visit itself. initData
 * asks for the dictionary, and its callback getType stores the entries and then requests the
 * record. The record's callback getData fills the text fields, matches the focus-person code
 * against the stored dictionary to get its label, and loads the comma-separated photo list into
 * the grid. Because the record is requested only from getType, the dictionary is filled before
 * getData matches against it.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.grid.community.VisitDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.community.VisitDetailContract;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class VisitDetailActivity extends MvpActivity<VisitDetailContract.VisitDetailPresenter> implements VisitDetailContract.IVisitDetailView{
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView visitType;
    private LinearLayout personTypeLayout;
    private TextView personType;
    private TextView visitName;
    private TextView visitPhone;
    private TextView visitAddress;
    private TextView visitTime;
    private TextView visitContent;
    private MyGridView gvPic;
    VisitDetailBean.DataDTO dataDTO;
    /**
     * The grid adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced, and notifyDataSetChanged then redraws from it.
     */
    public ArrayList<String> mPicList = new ArrayList();
    GridViewShowAdapter gridViewShowAdapter;
    /**
     * Empty until initData reads the intent extra; getType passes it on to the record request.
     */
    String visitId="";
    List<TypeBean.DataBean> types = new ArrayList<>();
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        visitType = findViewById(R.id.visit_type);
        personTypeLayout = findViewById(R.id.person_type_layout);
        personType = findViewById(R.id.person_type);
        visitName = findViewById(R.id.visit_name);
        visitPhone = findViewById(R.id.visit_phone);
        visitAddress = findViewById(R.id.visit_address);
        visitTime = findViewById(R.id.visit_time);
        visitContent = findViewById(R.id.visit_content);
        gvPic = findViewById(R.id.gv_pic);

        tvTitle.setText("社区走访");
        ivBack.setOnClickListener(view -> back());

        gridViewShowAdapter = new GridViewShowAdapter(context, mPicList,6);
        gvPic.setAdapter(gridViewShowAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer gets the tapped index and the whole list, so it can open on that
                // photo.
                viewPluImg(position, mPicList);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        visitId = getIntent().getStringExtra("id");
        mPresenter.getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    protected VisitDetailContract.VisitDetailPresenter createPresenter() {
        return new VisitDetailContract.VisitDetailPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getData(VisitDetailBean bean) {
        if (bean.getCode()==200){
            dataDTO = bean.getData();
            // Only types 1 and 2 are handled; any other value leaves the type text and the
            // person-type row as the layout defines them.
            if (dataDTO.getType()==1){
                personTypeLayout.setVisibility(View.GONE);
                visitType.setText("日常走访");
            }else if (dataDTO.getType()==2){
                personTypeLayout.setVisibility(View.VISIBLE);
                visitType.setText("重点人群走访");
            }

            // Compares the record's focus-person code with each dictionary value. If several
            // match, the last one wins; if none match, the label keeps its previous text.
            for (TypeBean.DataBean dataBean : types) {
                if (dataBean.getDictValue().equals(dataDTO.getFocusPerson())){
                    personType.setText(dataBean.getDictLabel());
                }
            }

            visitName.setText(dataDTO.getName());
            visitPhone.setText(dataDTO.getPhone());
            visitAddress.setText(dataDTO.getAddress());
            // Start and end are joined with a slash, e.g. start "09:00" and end "10:00" show
            // "09:00/10:00".
            visitTime.setText(dataDTO.getInterviewTime()+"/"+dataDTO.getInterviewEndTime());
            visitContent.setText(dataDTO.getContent());

            // Clearing first keeps a repeated load from adding the same photos twice.
            mPicList.clear();
            String files = dataDTO.getFiles();
            if (files != null && !files.isEmpty()) {
                // A value of "a.jpg,b.jpg" gives two grid entries, while null or empty leaves the
                // grid empty.
                String[] split = files.split(",");
                for (String s : split) {
                    mPicList.add(s);
                }
            }
            gridViewShowAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void getType(TypeBean bean) {
        // This is requested before the code check, so the record still loads when the dictionary
        // call reports an error, and the focus-person label then stays unresolved.
        mPresenter.getConstructionList(visitId);
        if (bean.getCode()==200){
            types.clear();
            types.addAll(bean.getData());
        }
    }

    public  void viewPluImg( int position,ArrayList<String> mUserItems) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mUserItems);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
