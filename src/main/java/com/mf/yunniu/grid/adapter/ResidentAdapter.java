/*
 * Binds resident rows to cards with a masked phone, name, address, avatar, party-member badge and
 * a row of focus-person tags, and opens the resident detail screen on tap. Tag labels come from a
 * dictionary JSON cached in MMKV under "focus_person". The dictionary is matched by value against
 * the resident's comma-separated codes.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.utils.IdCardNumberMethod;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;

import java.util.List;

public class ResidentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private Context context;
    public ResidentAdapter(int layoutResId, List<Object> list, Context context) {
        super(layoutResId, list);
        this.context = context;
    }

    List<SelectBean> selectBeanList;

    public ResidentAdapter(int layoutResId, List<Object> list, Context context, List<SelectBean> selectBeanList) {
        super(layoutResId, list);
        this.context = context;
        this.selectBeanList = selectBeanList;
    }
    @Override
    protected void convert(BaseViewHolder holder, Object o) {
         // Items are held as Object; anything other than ResidentBean.DataBean.RowsBean throws
         // ClassCastException here.
         ResidentBean.DataBean.RowsBean data = (ResidentBean.DataBean.RowsBean) o;
        String phone = "";
        if(StringUtils.isNotEmpty(data.getPhone())) {
            phone = data.getPhone();
            // Replaces the four digits that have three digits before and four after, so
            // "13812345678" becomes "138****5678"; an empty phone stays "".
            phone = phone.replaceAll("(?<=\\d{3})\\d{4}(?=\\d{4})", "****");
        }
        holder.setText(R.id.item_car_phone, phone);
        holder.setText(R.id.item_car_name, data.getName());
        FlexboxLayout serveTypeLayout = holder.getView(R.id.serve_type_layout);
        String address = "";
        // Building, unit and room are joined with no separator, skipping empty parts; a missing
        // house gives an empty address.
        if (data.getHouse() != null) {
            if (StringUtils.isNotEmpty(data.getHouse().getBuildingName())) {
                address+=data.getHouse().getBuildingName();
            }
            if (StringUtils.isNotEmpty(data.getHouse().getUnit())) {
                address+=data.getHouse().getUnit();
            }
            if (StringUtils.isNotEmpty(data.getHouse().getRoom())) {
                address+=data.getHouse().getRoom();
            }
        }
        holder.setText(R.id.item_car_address, address);
        CircleImageView headimg =  holder.getView(R.id.me_head_img);
        // A result of 2 from getSexFromIdCard picks the female placeholder; any other result, or a
        // missing ID number, uses the male one. Disk caching is off, so avatars are not stored in
        // Glide's disk cache.
        if(StringUtils.isNotEmpty(data.getIdNumber())) {
            int sex = IdCardNumberMethod.getSexFromIdCard(data.getIdNumber());
            if(sex == 2){
                Glide.with(context).load(data.getAvatar())
                        .placeholder(R.drawable.female_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(headimg);
            } else {
                Glide.with(context).load(data.getAvatar())
                        .placeholder(R.drawable.male_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(headimg);
            }
        } else {
            Glide.with(context).load(data.getAvatar())
                    .placeholder(R.drawable.male_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(headimg);
        }

        RelativeLayout layout = holder.getView(R.id.itemLayout);
        // Only the exact value "Y" shows the badge; null or any other value removes it from the
        // layout.
        if(data.getPartyMember() != null && data.getPartyMember().equals("Y")){
            holder.setVisible(R.id.show_img, true);
        } else {
            holder.setGone(R.id.show_img, false);
        }
        layout.setOnClickListener(v -> {
            Intent intent = new Intent(context, ResidentInfoActivity.class);
            // Passing the bean as an extra requires RowsBean to be Serializable or Parcelable; the
            // detail screen also gets the resident id under "id".
            intent.putExtra("bean", data);
            intent.putExtra("id",data.getResidentId());
            context.startActivity(intent);
        });
        // Cleared first because the holder is recycled and would otherwise keep the previous
        // resident's tags.
        serveTypeLayout.removeAllViews();
        if(StringUtils.isNotEmpty(data.getFocusPerson())){
            String[] typeStr = data.getFocusPerson().split(",");
            if(typeStr.length > 0) {
                for (String str : typeStr) {
                    TextView stringTextView = new TextView(context);
                    // The dictionary is read and parsed again for every tag code.
                    String focusPersonJson = MMKVUtils.getString("focus_person");
                    Gson gson = new Gson();
                    ResidentTypeBean typeBean = gson.fromJson(focusPersonJson, ResidentTypeBean.class);
                    for (ResidentTypeBean.DataBean dataBean : typeBean.getData()) {
                        // A code with no matching dictionary value leaves its chip with no text.
                        if (str.equals(dataBean.getDictValue())) {
                            stringTextView.setText(dataBean.getDictLabel());
                        }
                    }
                    stringTextView.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    // Padding and margins are in pixels, while setTextSize(12) is in scaled
                    // pixels.
                    stringTextView.setPadding(10, 5, 10, 5);
                    stringTextView.setTextSize(12);
                    stringTextView.setTextColor(context.getResources().getColor(R.color.colorBlue));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(5, 5, 5, 5);
                    serveTypeLayout.addView(stringTextView, params);
                }
            }
        }
    }
}
