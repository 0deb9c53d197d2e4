/*
 * A form row that shows a title, a required star and one of several input areas: an edit box, a
 * selected-value text with a more arrow, a single image, a read-only info line, a radio group or a
 * picture grid. The constructor inflates the layout into this view and caches each child, and
 * setLayoutVisibility then picks the area. setText writes one value into the edit box, the select
 * text and the info line, and checks matching radio buttons only while the group is visible.
 * setImageMultiView binds the grid to a picture list that setImages and getImages later reuse.
 */
package com.mf.yunniu.view.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class TextItemView extends RelativeLayout {

    /**
     * Selectors for setLayoutVisibility. Each value shows one input area, and any other value
     * leaves all of them hidden.
     */
    public static final int VIEW_TYPE_INPUT = 1;
    public static final int VIEW_TYPE_SELECT = 2;
    public static final int VIEW_TYPE_IMG = 3;
    public static final int VIEW_TYPE_IMG_MULTI = 4;
    public static final int VIEW_TYPE_RADIO = 5;
    public static final int VIEW_TYPE_INFO = 6;

    /**
     * Picture paths behind the grid. The adapters hold this same list, so it is cleared and
     * refilled in place rather than replaced, which keeps them in step.
     */
    ArrayList<String> mPicList = new ArrayList<>();
    TextView titleView;
    TextView  starView;
    TextView moreView;
    EditText contentView;
    private LinearLayout textLayout;
    private LinearLayout infoLayout;
    private LinearLayout imageLayout;
    private ImageView showImageView;
    private Button imageBtn;
    private LinearLayout editLayout;
    private TextView textView;
    private TextView infoView;
    private RadioGroup radioGroup;
    private LinearLayout extraView;
    private MyGridView gvPic;

    /**
     * Inflating with this as root attaches the layout as children, so every findViewById below
     * resolves inside this row. All lookups happen once, here.
     */
    public TextItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_table_text,this);
        titleView = view.findViewById(R.id.title_view);
        starView  =view.findViewById(R.id.star_view) ;
        moreView = view.findViewById(R.id.right_more_view);
        contentView = view.findViewById(R.id.content_view);
        textLayout = view.findViewById(R.id.text_layout);
        infoLayout = view.findViewById(R.id.info_layout);

        imageLayout = view.findViewById(R.id.image_layout);
        showImageView = view.findViewById(R.id.show_image_view);
        imageBtn = view.findViewById(R.id.image_btn);

        editLayout = view.findViewById(R.id.edit_layout);

        textView = view.findViewById(R.id.text_view);
        infoView = view.findViewById(R.id.info_view);

        radioGroup = view.findViewById(R.id.radio_group);

        extraView = view.findViewById(R.id.ll_extra);

        gvPic=view.findViewById(R.id.gv_pic);
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Each button goes at the end of the group. The id is kept in the tag for callers to read
     * back, and the text is what setText compares against. Call this after
     * setLayoutVisibility(VIEW_TYPE_RADIO), because that call empties the group.
     */
    public void addRadioButton(String id,String text){
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setPadding(0,0,20,0);
        radioButton.setText(text);
        radioButton.setTag(id);
        radioGroup.addView(radioButton);

    }
    public LinearLayout getExtraView() {
        return extraView;
    }

    public Button getImageBtn() {
        return imageBtn;
    }

    /**
     * Reassigns only the field. The inflated button stays in the layout, and getImageBtn returns
     * the new object afterwards.
     */
    public void setImageBtn(Button imageBtn) {
        this.imageBtn = imageBtn;
    }

    public ImageView getShowImageView() {
        return showImageView;
    }

    public void setShowImageView(ImageView showImageView) {
        this.showImageView = showImageView;
    }

    public EditText getContentView() {
        return contentView;
    }

    public TextView getTextView() {
        return textView;
    }

    public LinearLayout getTextLayout() {
        return textLayout;
    }

    /**
     * Replaces the reference used by setText, getContentText and setContentHintText without
     * touching the layout.
     */
    public void setContentView(EditText contentView) {
        this.contentView = contentView;
    }


    public void setTitleText(String title){
        titleView.setText(title);
    }

    public String getTitleText(){
        return titleView.getText().toString();
    }

    public void setContentText(String contentText){
        setText(contentText);
    }

    public void setInfo(String contentText){
        setText(contentText);
    }

    /**
     * All three text views get the value whichever area is shown, so a later layout switch still
     * displays it. While the radio group is visible, a button whose label equals the value is
     * checked; for example, "Yes" checks the button added with text "Yes".
     */
    public void setText(String contentText){
        textView.setText(contentText);
        infoView.setText(contentText);
        contentView.setText(contentText);

        if(radioGroup.getVisibility()==VISIBLE){
            for(int i=0;i<radioGroup.getChildCount();i++) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                if(contentText.equals(radioButton.getText().toString())){
                    radioButton.setChecked(true);
                }

            }
        }
    }

    /**
     * Takes a color resource id, not a color value, and resolves it here. Only the info line and
     * the title change.
     */
    public void setTextColor(int red_text_color) {

        infoView.setTextColor(getResources().getColor(red_text_color));
        titleView.setTextColor(getResources().getColor(red_text_color));
    }

    public void setContentHintText(String hint){
        contentView.setHint(hint);
    }

    public void setTextHintText(String hint){
        textView.setHint(hint);
    }

    public String getContentText(){
        return contentView.getText().toString();
    }

    public String getSelectText(){
        return  textView.getText().toString();
    }

    public void setStarVisibility(boolean show){

        if(show){
            starView.setVisibility(VISIBLE);
        } else{
            starView.setVisibility(INVISIBLE);
        }


    }


    /**
     * Only disabling while the select area is visible changes the look: the value gets the dark
     * background and the more arrow is hidden. Enabling again calls only the base method.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(!enabled ){
            if(textLayout.getVisibility()==VISIBLE){
                textView.setBackgroundColor(getResources().getColor(R.color.colordark11));
                moreView.setVisibility(GONE);
            }

        }
    }

    /**
     * 按照传入的类型,设置布局是否可见
     * @param viewType
     */
    public void setLayoutVisibility(int viewType){
        // Every area is hidden first, so only the one chosen below remains, whatever was shown
        // before.
        editLayout.setVisibility(GONE);
        textLayout.setVisibility(GONE);
        imageLayout.setVisibility(GONE);
        radioGroup.setVisibility(GONE);
        infoLayout.setVisibility(GONE);
        gvPic.setVisibility(GONE);
        switch (viewType){
            case VIEW_TYPE_INPUT:
                editLayout .setVisibility(VISIBLE);
                break;
            case VIEW_TYPE_SELECT:
                textLayout .setVisibility(VISIBLE);
                break;
            case VIEW_TYPE_IMG:
                imageLayout .setVisibility(VISIBLE);
                break;
            case VIEW_TYPE_INFO:
                infoLayout .setVisibility(VISIBLE);
                break;
            case VIEW_TYPE_IMG_MULTI:
                gvPic .setVisibility(VISIBLE);
                break;
            case VIEW_TYPE_RADIO:
                // Old buttons are removed so a reused row can be refilled with addRadioButton
                // without duplicates.
                radioGroup.removeAllViews();
                radioGroup .setVisibility(VISIBLE);
                break;
            // Unknown types leave every area hidden.
            default:
                //not to do

        }
    }

    /**
     * 设置图片布局是否可见的，当布局不可见时会有文字布局
     * @param showImage
     */
    public void setImageLayoutVisibility(boolean showImage){
        // Switches only between the image and select areas. The edit, info, radio and grid areas
        // keep their current visibility.
        if(showImage ){
            imageLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.GONE);
        } else{
            imageLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }

    }

    public void setMoreVisibility(boolean show){

        if(show){
            moreView.setVisibility(VISIBLE);
        } else{
            moreView.setVisibility(GONE);
        }


    }

    /**
     * Affects only the preview image inside the image area, not the area itself or its button.
     */
    public void setImageVisibility(boolean isHaveNet){
        if(isHaveNet){

            showImageView.setVisibility(View.VISIBLE);

        } else{
            showImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 图片列表
     * @param num
     * @param picList
     * @param canEdit
     * @param listener
     */
    public  void setImageMultiView(int num ,ArrayList<String>  picList,boolean canEdit, final TextItemView.OnImageMultiClickListener listener){
        // The caller's list is copied in, so removals here leave it unchanged. num goes to the
        // adapter and is compared with the list size in the click handler.
        mPicList.clear();
        mPicList.addAll(picList);
        // Edit mode binds GridViewAdapter with a delete callback. Otherwise GridViewShowAdapter is
        // bound with no delete handling.
        if (canEdit){
            GridViewAdapter adapter = new GridViewAdapter(getContext(),mPicList,num);
            adapter.setChildClick(new GridViewAdapter.OnChildClick() {
                @Override
                public void onPosClick(int index) {
                    // Negative indexes are ignored. Otherwise the picture is removed from the
                    // shared list, the grid is redrawn and only then is the listener told the
                    // index, so it sees the shortened list.
                    if (index<0){
                        return;
                    }else {
                        mPicList.remove(index);
                        adapter.notifyDataSetChanged();
                        listener.onDel(index);
                    }
                }
            });
            gvPic.setAdapter(adapter);

        }else {
            GridViewShowAdapter adapter = new GridViewShowAdapter(getContext(),mPicList,num);
            gvPic.setAdapter(adapter);
        }

        // Bound in both modes. The grid position is passed to the listener unchanged.
        gvPic.setOnItemClickListener((parent, view, position, id) -> {
            // In edit mode the last child is the add cell, except with num pictures, when it counts
            // as a picture and goes to onView.
            if (canEdit&&position==parent.getChildCount()-1){
                if (mPicList.size()==num){
                    listener.onView(position);
                }else {
                    listener.onAdd();
                }
            }else {
                listener.onView(position);
            }

        });
    }

    /**
     * Refills the shared list in place. setImageMultiView must have run first, because the adapter
     * it bound is cast and notified here.
     */
    public void setImages(ArrayList<String> list){
        mPicList.clear();
        mPicList.addAll(list);
        ((BaseAdapter)gvPic.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the grid after the next
     * adapter notify.
     */
    public ArrayList<String> getImages(){
        return mPicList;
    }

    /**
     * Callbacks from the picture grid: onAdd for the add cell, onDel after a picture is removed,
     * and onView for a tapped picture.
     */
    public interface OnImageMultiClickListener{
        void onAdd();

        void onDel(int position);

        void onView(int position);
    }

}
