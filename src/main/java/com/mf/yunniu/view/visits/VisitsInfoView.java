/*
 * Shows one petition visit record read-only, filling labelled rows and a list of related persons
 * from an AddVisitsBean passed to setData or parsed from JSON by setJsonData. The constructor
 * inflates the layout, attaches an AddVisitsContract presenter, wires the edit and delete buttons
 * to the inherited listener and calls the presenter's getType. The bean stored by setData is
 * shared state: getVisitsPetitionType, getVisitsPetitionQuestions and getCurrentSituation read its
 * comma-separated codes to turn dictionary lists into labels. getData returns that same bean.
 */
package com.mf.yunniu.view.visits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.visits.AddVisitsBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.visits.AddVisitsContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

import java.util.ArrayList;
import java.util.List;

public class VisitsInfoView extends FocusInfoView implements AddVisitsContract.IAddVisitsView {


    private TextView titleName;
    private ResidentItemView residentItem7;
    private ResidentItemView residentItem8;
    private ResidentItemView residentItem9;
    private ResidentItemView residentItem10;
    private ResidentItemView residentItem11;
    private ResidentItemView residentItem12;
    private ResidentItemView residentItem13;
    private ResidentItemView residentItem14;
    private ResidentItemView residentItem15;
    private ResidentItemView residentItem16;
    private RecyclerView recyclerview;

    private ResidentItemView residentItem17;
    private ResidentItemView residentItem18;
    private ResidentItemView residentItem19;
    private ResidentItemView residentItem20;

    private ResidentItemView residentItem21;
    private ResidentItemView residentItem22;
    private ResidentItemView residentItem23;

    /**
     * Last bean accepted by setData; the three dictionary callbacks and getData all read this
     * field.
     */
    AddVisitsBean dataDTO;
    /**
     * Backing list handed to the adapter; setData refills this same instance in place so the
     * adapter keeps seeing it.
     */
    List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> baseList=new ArrayList<>();
    AddVisitsContract.AddVisitsPresenter mPresenter;
    public VisitsInfoView(Context context) {
        super(context);

        mPresenter=new AddVisitsContract.AddVisitsPresenter();
        mPresenter.attachView(this);

        // Inflating with this view as root attaches the layout's children directly to this view,
        // so every findViewById below searches that inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_visits_detail, this);
        titleName = view.findViewById(R.id.title_name);
        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        residentItem7 = view.findViewById(R.id.resident_item7);
        residentItem8 = view.findViewById(R.id.resident_item8);
        residentItem9 = view.findViewById(R.id.resident_item9);
        residentItem10 = view.findViewById(R.id.resident_item10);
        residentItem11 = view.findViewById(R.id.resident_item11);
        residentItem12 = view.findViewById(R.id.resident_item12);
        residentItem13 = view.findViewById(R.id.resident_item13);
        residentItem14 = view.findViewById(R.id.resident_item14);
        residentItem15 = view.findViewById(R.id.resident_item15);
        residentItem16 = view.findViewById(R.id.resident_item16);
        recyclerview = view.findViewById(R.id.recyclerview);

        residentItem17 = view.findViewById(R.id.resident_item17);
        residentItem18 = view.findViewById(R.id.resident_item18);
        residentItem19 = view.findViewById(R.id.resident_item19);
        residentItem20 = view.findViewById(R.id.resident_item20);

        residentItem21 = view.findViewById(R.id.resident_item21);
        residentItem22 = view.findViewById(R.id.resident_item22);
        residentItem23 = view.findViewById(R.id.resident_item23);


        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("姓名");
        residentItem9.setTextViewTitle("职务");
        residentItem10.setTextViewTitle("联系方式");
        // Rows 8 to 10, 11 to 13 and 14 to 16 are three name, position and phone groups; setData
        // fills them from the leader, responsible and lawyer fields in that order.
        residentItem11.setTextViewTitle("姓名");
        residentItem12.setTextViewTitle("职务");
        residentItem13.setTextViewTitle("联系方式");
        residentItem14.setTextViewTitle("姓名");
        residentItem15.setTextViewTitle("职务");
        residentItem16.setTextViewTitle("联系方式");

        residentItem17.setTextViewTitle("目前情况");
        residentItem18.setTextViewTitle("上访类型");
        residentItem19.setTextViewTitle("上访问题");
        residentItem20.setTextViewTitle("年上访次数");
        residentItem21.setTextViewTitle("近三年来是否实施或扬言实施极端行为");
        residentItem22.setTextViewTitle("主要诉求");
        residentItem23.setTextViewTitle("其他需说明情况");

        // Vertical scrolling is turned off in the layout manager, so the related-person rows never
        // scroll on their own inside the recycler view.
        recyclerview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is stored in the field here because setData later calls notifyDataSetChanged
        // on it.
        recyclerview.setAdapter(baseQuickAdapter= Adapter());

        btnEdit.setOnClickListener(v->{
            mListener.onEdit();
        });
        btnDelete.setOnClickListener(v->{
            mListener.onDelete();
        });
        mPresenter.getType();
    }



    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }


    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }


    @Override
    public void getVisitsPetitionType(TypeBean typeBean) {
        // Any response code other than 200 returns early and leaves the row's current text
        // unchanged.
        if (typeBean.getCode()!=200){
            return;
        }
        String content="";
        // Labels come out in dictionary order, not code order: with petitionType "5,2" and
        // dictionary values 1 to 6, the label for 2 comes before the label for 5. A code that
        // appears twice in the string adds its label twice, and codes missing from the dictionary
        // add nothing.
        for (TypeBean.DataBean data : typeBean.getData()) {

            if (StringUtils.isNotEmpty(dataDTO.getPetitionType())) {
                String[] split = dataDTO.getPetitionType().split(",");
                for (String s : split) {
                    if (s.equals(data.getDictValue())){
                        // The first match is taken without a separator and later matches get a
                        // leading comma, so the text never starts with a comma.
                        if (StringUtils.isEmpty(content)){
                            content= data.getDictLabel();
                        }else {
                            content=content+","+data.getDictLabel();
                        }

                    }
                }
            }

        }
        // An empty or absent petitionType leaves content empty, so the row is set to an empty
        // string.
        residentItem18.setTextViewContent(content);
    }

    @Override
    public void getVisitsPetitionQuestions(TypeBean typeBean) {
        if (typeBean.getCode()!=200){
            return;
        }
        String content="";
        for (TypeBean.DataBean data : typeBean.getData()) {

            // Same matching as for petition type, applied to petitionQuestions and written to row
            // 19.
            if (StringUtils.isNotEmpty(dataDTO.getPetitionQuestions())) {
                String[] split = dataDTO.getPetitionQuestions().split(",");
                for (String s : split) {
                    if (s.equals(data.getDictValue())){
                        if (StringUtils.isEmpty(content)){
                            content= data.getDictLabel();
                        }else {
                            content=content+","+data.getDictLabel();
                        }

                    }
                }
            }

        }
        residentItem19.setTextViewContent(content);
    }

    @Override
    public void getCurrentSituation(TypeBean typeBean) {
        if (typeBean.getCode()!=200){
            return;
        }
        String content="";
        for (TypeBean.DataBean data : typeBean.getData()) {

            // Same matching again, applied to currentSituation and written to row 17.
            if (StringUtils.isNotEmpty(dataDTO.getCurrentSituation())) {
                String[] split = dataDTO.getCurrentSituation().split(",");
                for (String s : split) {
                    if (s.equals(data.getDictValue())){
                        if (StringUtils.isEmpty(content)){
                            content= data.getDictLabel();
                        }else {
                            content=content+","+data.getDictLabel();
                        }

                    }
                }
            }

        }
        residentItem17.setTextViewContent(content);
    }
    @Override
    public void setData(Object data) {
        // Anything other than an AddVisitsBean, null included, is ignored and leaves the shown
        // values and dataDTO as they were.
        if (!(data instanceof AddVisitsBean))
            return;
        AddVisitsBean bean = (AddVisitsBean) data;
        dataDTO = bean;

        // Each optional text row is only written when its value is non-empty, so an empty field
        // keeps whatever the row showed before.
        if (StringUtils.isNotEmpty(bean.getPreviousName()))
            residentItem7.setTextViewContent(dataDTO.getPreviousName());

        if (StringUtils.isNotEmpty(dataDTO.getLeaderName()))
            residentItem8.setTextViewContent(dataDTO.getLeaderName());


        if (StringUtils.isNotEmpty(dataDTO.getLeaderPosition()))
            residentItem9.setTextViewContent(dataDTO.getLeaderPosition());

        if (StringUtils.isNotEmpty(dataDTO.getLeaderPhone()))
            residentItem10.setTextViewContent(dataDTO.getLeaderPhone());

        if (StringUtils.isNotEmpty(dataDTO.getResponsibleName()))
            residentItem11.setTextViewContent(dataDTO.getResponsibleName());

        if (StringUtils.isNotEmpty(dataDTO.getResponsiblePosition()))
        residentItem12.setTextViewContent(dataDTO.getResponsiblePosition());

        if (StringUtils.isNotEmpty(dataDTO.getResponsiblePhone()))
        residentItem13.setTextViewContent(dataDTO.getResponsiblePhone());

        if (StringUtils.isNotEmpty(dataDTO.getLawyerName()))
        residentItem14.setTextViewContent(dataDTO.getLawyerName());

        if (StringUtils.isNotEmpty(dataDTO.getLawyerPosition()))
        residentItem15.setTextViewContent(dataDTO.getLawyerPosition());

        if (StringUtils.isNotEmpty(dataDTO.getLawyerPhone()))
        residentItem16.setTextViewContent(dataDTO.getLawyerPhone());



        // Clear then add keeps the adapter's list reference; a null interest list leaves the
        // related-person list empty.
        baseList.clear();
       if (bean.getVisitsInterestList()!=null){
           baseList.addAll(dataDTO.getVisitsInterestList());
       }
       baseQuickAdapter.notifyDataSetChanged();


        // These four rows are written without an emptiness check, unlike the rows above.
        residentItem20.setTextViewContent(dataDTO.getPetitionCount()+"");
        residentItem21.setTextViewContent(dataDTO.getExtremeBehavior());
        residentItem22.setTextViewContent(dataDTO.getMainRequirements());
        residentItem23.setTextViewContent(dataDTO.getRemark());

        // After this line, getData returns the same bean with its id set to an empty string.
        dataDTO.setId("");
    }


    BaseQuickAdapter baseQuickAdapter;


    /**
     * Builds the adapter that draws each related person in baseList with the
     * item_visits_person_relation_show layout.
     */
    private BaseQuickAdapter Adapter(){
        return new BaseQuickAdapter<VisitsDetailBean.DataDTO.VisitsInterestListDTO, BaseViewHolder>(R.layout.item_visits_person_relation_show, baseList) {
            @Override
            protected void convert(BaseViewHolder helper,VisitsDetailBean.DataDTO.VisitsInterestListDTO item) {
                // The holder position plus one numbers the titles from 1, so the row at position 0
                // is headed with the label followed by 1.
                int position = helper.getPosition() + 1;
                helper.setText(R.id.item_title, "利害人关系" + position);
                LinearLayout linearLayout = helper.getView(R.id.itemLayout);

                // The id is kept as a tag on the name view rather than shown, and only when it is
                // non-empty.
                if (StringUtils.isNotEmpty(item.getId())){
                    helper.setTag(R.id.text_name, item.getId());
                }
                // Name, address, phone and position are set only when non-empty, so empty fields
                // keep the layout's default text.
                if (StringUtils.isNotEmpty(item.getName())) {
                    helper.setText(R.id.text_name, item.getName());
                }

                if (StringUtils.isNotEmpty(item.getAddress())) {
                    helper.setText(R.id.text_address, item.getAddress());

                }

                if (StringUtils.isNotEmpty(item.getPhone())) {
                    helper.setText(R.id.text_phone, item.getPhone());

                }

                if (StringUtils.isNotEmpty(item.getPosition())) {
                    helper.setText(R.id.text_position, item.getPosition());
                }


            }
        };
    }



    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String data) {
        // Gson maps the JSON onto AddVisitsBean; a null string yields null, which setData then
        // ignores, while malformed JSON throws from fromJson before setData is reached.
        AddVisitsBean addVisitsBean = new Gson().fromJson(data, AddVisitsBean.class);
        setData(addVisitsBean);

    }
}
