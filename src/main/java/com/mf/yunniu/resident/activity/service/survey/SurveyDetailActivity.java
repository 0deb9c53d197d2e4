/*
 * Renders a survey defined by the server as a form of native Android views, checks the answers and
 * submits them. initData reads the resident and department from MMKV storage and calls the
 * presenter with the survey id; getsurvey then adds a title row and an input view for each
 * component, appending each input to viewList so that viewList index i matches component index i.
 * Pickers, the map screen, the file chooser and the gallery report back through onActivityResult
 * and the upload callbacks, which write results into view text or tags, or into mPicLists; the
 * shared fields select and imageType tell an upload response which component it belongs to.
 * submitSurvey walks the components in order, stops at the first failed check, and otherwise sends
 * all answers as one JSON object keyed by component id. The submit button and the picker, upload
 * and option clicks act only while status is 1.
 */
package com.mf.yunniu.resident.activity.service.survey;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.flexbox.FlexboxLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.utils.DateUtil;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.MProvinceBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.survey.DateTimeBean;
import com.mf.yunniu.resident.bean.service.survey.MultiOptionBean;
import com.mf.yunniu.resident.bean.service.survey.PostionBean;
import com.mf.yunniu.resident.bean.service.survey.SelectOneBean;
import com.mf.yunniu.resident.bean.service.survey.SubmitSurveyBean;
import com.mf.yunniu.resident.bean.service.survey.SurveyDetailBean;
import com.mf.yunniu.resident.contract.service.survey.SurveyDetailContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.GetFilePathFromUri;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.SelectDialogTwo;
import com.mf.yunniu.view.SlideDialogs;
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

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SurveyDetailActivity extends MvpActivity<SurveyDetailContract.SurveyDetailPresenter> implements SurveyDetailContract.ISurveyDetailView {

    private ImageView ivBack;

    private TextView detailTitle;

    private TextView detailTitleDesc;

    private TextView tvTitle;

    /**
     * Container for every title row and input view built in getsurvey; nothing else in this class
     * adds children to it, so its order is the component order.
     */
    private LinearLayout mainLayout;

    /**
     * Submit control whose text and background getsurvey sets from status; its click listener
     * submits only while status is 1 and otherwise does nothing, with no message.
     */
    private TextView submitBtn;

    /**
     * Survey returned to getsurvey. submitSurvey, upload, uploadFile and onActivityResult all walk
     * its component list and index viewList with the same position, so each of them assumes
     * getsurvey has already run with code 200.
     */
    SurveyDetailBean.DataDTO dataDTO;

    /**
     * residentId, name and phone come from the first info entry of the stored resident in initData
     * and are sent unchanged with the answers; they stay null when no resident is stored or its
     * info list is empty.
     */
    private Integer residentId;

    /**
     * Survey id from the launching Intent's "id" extra, -1 when the extra is missing; it is passed
     * to the presenter in initData and sent as surveyId on submit.
     */
    int id_2;

    private String name;

    private String phone;

    /**
     * Parsed from the JSON string stored in MMKV under "residentDetailBean"; when nothing is
     * stored Gson returns null and no resident fields are filled.
     */
    ResidentDetailBean residentDetailBean;
    //问卷状态：-1已结束，0未开始，1进行中，2暂停中。只有状态为进行中的问卷才，才可以填写

    private int status;
    /**
     * State for each PictureUpload grid, keyed by the picture ordinal that getsurvey gives it (0
     * for the first PictureUpload, 1 for the second), not by component index or component id; the
     * same key is stored as the grid's view tag and copied into select before any picture action.
     */
    Map<Integer, GridViewAdapter> mGridViewAdapters = new HashMap<>();
    /**
     * The list stored here is the same object the grid's adapter was built with, so adding or
     * removing entries here shows in the grid after notifyDataSetChanged.
     */
    Map<Integer, ArrayList<String>> mPicLists = new HashMap<>();
    /**
     * Delete bookkeeping: when a removed picture's position falls inside the grid's mPicIdLists
     * entry, that id is moved from mPicIdLists into mPicDelIdLists before the picture itself is
     * removed.
     */
    Map<Integer, ArrayList<String>> mPicDelIdLists = new HashMap<>();
    Map<Integer, ArrayList<String>> mPicIdLists = new HashMap<>();

    /**
     * Three parallel levels for the area picker, filled by getPCA: options1Items[p] is a province
     * name, options2Items[p][c] a city of that province, options3Items[p][c][d] a district of that
     * city, so picker positions index all three alike.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Province nodes from the latest getPCA response, cleared and refilled each time so the picker
     * lists are rebuilt from one response only.
     */
    private List<MProvinceBean.DistrictsBeanXXX.DistrictsBeanXX> provinceList = new ArrayList<>();

    /**
     * Answer object serialized on submit: the component id as a string maps to that component's
     * value. Being a field, it keeps entries written during an earlier submit attempt until they
     * are overwritten or, for MultiOption, removed.
     */
    Map<String, Object> mapCensus = new HashMap<>();

    /**
     * Input view for each component in component order, so viewList.get(i) belongs to
     * componentList.get(i); the casts in submitSurvey, upload, uploadFile and onActivityResult
     * depend on each handled component adding exactly one view.
     */
    List<View> viewList = new ArrayList<>();

    /**
     * Department id read from MMKV in initData, -1 when nothing is stored, and sent with the
     * answers.
     */
    private Integer deptId = 0;

    /**
     * Set to "SignWriter" or "PictureUpload" just before an image upload starts, so upload() can
     * tell whether the returned URL belongs to a signature pad or a picture grid.
     */
    String imageType = "";

    /**
     * Runs through the generated dispatcher once both storage permissions are granted. It opens
     * the gallery for the free slots of the current grid, 3 minus the pictures already in it, so a
     * grid holding 1 picture allows 2 more; select must already hold that grid's key.
     */
    @NeedsPermission({
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    void readAndWrite() {
        selectPic(3 - mPicLists.get(select).size());
    }

    /**
     * Target of the pending action: the picture ordinal of the grid last touched, or the component
     * id of the signature pad last saved. upload, viewPluImg, readAndWrite and the viewer result
     * all read it, so a new action started before a response arrives changes where that response
     * goes.
     */
    int select;
    private int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 11111;

    /**
     * Binds the fixed views of the layout and their listeners; the survey title, description and
     * all component views are filled in later by getsurvey.
     */
    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mainLayout = findViewById(R.id.main_layout);
        submitBtn = findViewById(R.id.submit_btn);
        detailTitleDesc = findViewById(R.id.detail_title_desc);
        detailTitle = findViewById(R.id.detail_title);

        ivBack.setOnClickListener(view -> {
            back();
        });

        tvTitle.setText("问卷调研");
        // status is read at click time, so the button starts working as soon as getsurvey has set
        // status to 1; any other value makes the click a no-op.
        submitBtn.setOnClickListener(view -> {
            if (status == 1) {
                submitSurvey();
            }
        });
    }

    /**
     * Validates each component in list order against the view at the same index in viewList,
     * writing its answer into mapCensus. The first failing rule shows the component's customHint
     * when it has one, otherwise a default message, and returns so nothing is sent. Only after
     * every component passes is the request built. Names with no case in the switch, such as
     * DescribeItem and SegmentedCharacter, add no answer.
     */
    private void submitSurvey() {
        for (int i = 0; i < dataDTO.getComponentList().size(); i++) {

            switch (dataDTO.getComponentList().get(i).getComponentName()) {
                case "SingleLineText":
                    // A required text must be non-empty; an empty optional text is not sent
                    // through this check but is still tested against the moreParams rules below.
                    EditText singleLineText = (EditText) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(singleLineText.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    // moreParams is parsed as a generic JSON object; maxChar and minChar must be
                    // JSON strings such as "20", because each value is cast to String before
                    // Integer.parseInt.
                    if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getMoreParams())) {
                        Map map = gson.fromJson(dataDTO.getComponentList().get(i).getMoreParams(), Map.class);
                        if (map.get("maxChar") != null) {
                            // Example: maxChar "10" with 12 characters typed fails here and stops
                            // the submit; exactly 10 characters pass.
                            if (singleLineText.getText().length() > Integer.parseInt((String) map.get("maxChar"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("输入错误");
                                }
                                return;
                            }
                        }
                        // minChar is tested even when the field is optional and empty, so minChar
                        // "2" rejects an empty optional field because its length 0 is below 2.
                        if (map.get("minChar") != null) {
                            if (singleLineText.getText().length() < Integer.parseInt((String) map.get("minChar"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("输入错误");
                                }
                                return;
                            }
                        }
                        // Any idCard key, whatever its value, requires the text to pass
                        // StringUtils.validate; the same key also changes the field's hint in
                        // getsurvey.
                        if (map.get("idCard") != null) {
                            if (!StringUtils.validate(singleLineText.getText().toString())) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("输入错误");
                                }
                                return;
                            }
                        }
                    }
                    // The text is stored as typed under the component id string, so component 12
                    // with "abc" adds the entry "12": "abc".
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", singleLineText.getText().toString());
                    break;
                case "RateSelect":
                    // The bar's tag stays null until the user changes the rating; the listener
                    // then stores the rating as a Float, which is the value sent, for example 4.0.
                    SimpleRatingBar rateSelect = (SimpleRatingBar) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && rateSelect.getTag() == null) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("请评分");
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", rateSelect.getTag());
                    break;
                case "EmailInput":
                    EditText emailInput = (EditText) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(emailInput.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    // The email format check runs whether or not the field is required and whether
                    // or not it is empty, so an empty optional email passes only if
                    // StringUtils.validateEmail accepts an empty string.
                    if (!StringUtils.validateEmail(emailInput.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("输入错误");
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", emailInput.getText().toString());
                    break;
                case "PictureUpload":
                    // The grid's tag is its picture ordinal and selects its list in mPicLists; the
                    // list is copied into a String array so Gson writes it as a JSON array of
                    // URLs, and an optional empty grid sends an empty array.
                    MyGridView pictureUpload = (MyGridView) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && mPicLists.get(pictureUpload.getTag()).size() == 0) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("请选择图片");
                        }
                        return;
                    }
                    String[] photos = new String[mPicLists.get(pictureUpload.getTag()).size()];
                    for (int j = 0; j < mPicLists.get(pictureUpload.getTag()).size(); j++) {
                        photos[j] = mPicLists.get(pictureUpload.getTag()).get(j);
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", photos);
                    break;
                case "FileUpload":
                    // The text holds the URL written by uploadFile after a successful upload, so
                    // empty text means no file has been uploaded yet.
                    TextView fileUpload = (TextView) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(fileUpload.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", fileUpload.getText().toString());
                    break;
                case "PhoneInput":
                    EditText tvPhone = (EditText) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(tvPhone.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    // A non-empty number must be exactly 11 characters long; no other content rule
                    // is applied here, and an empty optional number is sent as an empty string.
                    if (StringUtils.isNotEmpty(tvPhone.getText().toString())) {
                        if (tvPhone.getText().length() != 11) {
                            if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                            } else {
                                showMsg("输入错误");
                            }
                            return;
                        }
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", tvPhone.getText().toString());
                    break;
                // Same rules as PhoneInput: required means non-empty, and any non-empty value must
                // have length 11, so a 10-digit entry is rejected.
                case "MobileInput":
                    EditText mobileInput = (EditText) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(mobileInput.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    if (StringUtils.isNotEmpty(mobileInput.getText().toString())) {
                        if (mobileInput.getText().length() != 11) {
                            if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                            } else {
                                showMsg("输入错误");
                            }
                            return;
                        }
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", mobileInput.getText().toString());
                    break;
                case "TimePicker":
                    // The date and time pickers write their result into the row's inner TextView,
                    // which is both what is checked for emptiness and what is sent as text.
                    TextItemView2 timePicker = (TextItemView2) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(timePicker.getTextView().getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", timePicker.getTextView().getText().toString());
                    break;
                case "DatePicker":
                    TextItemView2 datePicker = (TextItemView2) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(datePicker.getTextView().getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", datePicker.getTextView().getText().toString());
                    break;
                case "DateTimePicker":
                    TextItemView2 dateTimePicker = (TextItemView2) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(dateTimePicker.getTextView().getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", dateTimePicker.getTextView().getText().toString());
                    break;
                case "AreaSelect":
                    // The area text is what showPickerView wrote: province and city names joined
                    // without a separator, followed by the district unless selectType is city.
                    TextItemView2 areaSelect = (TextItemView2) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(areaSelect.getTextView().getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", areaSelect.getTextView().getText().toString());
                    break;
                case "NumberInput":
                    // Only emptiness is checked; the numeric input type limits what the keyboard
                    // offers, and the value is still sent as a string.
                    EditText numberInput = (EditText) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(numberInput.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", numberInput.getText().toString());
                    break;
                case "CascadeSelect":
                    // Emptiness is checked on the content text but the tag is sent; slideDialog
                    // sets the tag to a JSON string of the two chosen positions such as "[1,0]",
                    // so the answer is that string, not a JSON array.
                    TextItemView2 cascadeSelect = (TextItemView2) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(cascadeSelect.getContentText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", cascadeSelect.getTag());
                    break;
                case "SingleSelect":
                    // Uses the same slideDialog as CascadeSelect, so it also sends the
                    // two-position JSON string held in the row's tag.
                    TextItemView2 singleSelect = (TextItemView2) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(singleSelect.getContentText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", singleSelect.getTag());
                    break;
                case "SignWriter":
                    // The pad's tag is the signature URL that upload() stores after Save; drawing
                    // without pressing Save leaves the tag unset, which fails a required pad.
                    SignaturePad signWriter = (SignaturePad) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty((String) signWriter.getTag())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", (String) signWriter.getTag());
                    break;
                case "MultiPictureOption":
                    // The tag is the Integer array of checked option values that the item click
                    // listener rebuilds on every click; null means the list was never clicked.
                    RecyclerView multiPictureOption = (RecyclerView) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && (multiPictureOption.getTag() == null || ((Integer[]) multiPictureOption.getTag()).length == 0)) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getMoreParams())) {
                        Map map = gson.fromJson(dataDTO.getComponentList().get(i).getMoreParams(), Map.class);
                        // With max or min present, a list never clicked (null ids) fails even when
                        // the component is optional. Example: max "2" with values [1,3,5] fails,
                        // and min "1" with [4] passes.
                        Integer[] ids = (Integer[]) multiPictureOption.getTag();
                        if (map.get("max") != null) {
                            if (ids == null || ids.length > Integer.parseInt((String) map.get("max"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项数不对");
                                }
                                return;
                            }
                        }
                        if (map.get("min") != null) {
                            if (ids == null || ids.length < Integer.parseInt((String) map.get("min"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项数不对");
                                }
                                return;
                            }
                        }
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", multiPictureOption.getTag());
                    break;
                case "Agreement":
                    // Only CheckBox children are tested; an unchecked box blocks submission
                    // whether or not the component is required, and a checked one stores true.
                    // Without moreParams no checkbox was built, so nothing is tested or stored.
                    LinearLayout agreement = (LinearLayout) viewList.get(i);
                    for (int k = 0; k < agreement.getChildCount(); k++) {
                        View view = agreement.getChildAt(k);
                        if (view instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) view;
                            if (!checkBox.isChecked()) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("请勾选协议" + dataDTO.getComponentList().get(i).getTitle());
                                }
                                return;
                            }
                            mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", checkBox.isChecked());
                        }
                    }
                    break;
                case "MultiLineText":
                    // Same required, length and idCard rules as SingleLineText, applied to the
                    // multi-line field.
                    EditText multiLineText = (EditText) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(multiLineText.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getMoreParams())) {
                        Map map = gson.fromJson(dataDTO.getComponentList().get(i).getMoreParams(), Map.class);
                        if (map.get("maxChar") != null) {
                            if (multiLineText.getText().length() > Integer.parseInt((String) map.get("maxChar"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("输入错误");
                                }
                                return;
                            }
                        }
                        if (map.get("minChar") != null) {
                            if (multiLineText.getText().length() < Integer.parseInt((String) map.get("minChar"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("输入错误");
                                }
                                return;
                            }
                        }
                        if (map.get("idCard") != null) {
                            if (!StringUtils.validate(multiLineText.getText().toString())) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("输入错误");
                                }
                                return;
                            }
                        }
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", multiLineText.getText().toString());
                    break;
                case "GeoSelect":
                    // The text is checked but the tag is sent: the PostionBean with name, lat and
                    // lng set in onActivityResult, which Gson writes as a JSON object.
                    TextView geoSelect = (TextView) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && StringUtils.isEmpty(geoSelect.getText().toString())) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", geoSelect.getTag());
                    break;
                case "SinglePictureOption":
                    // The tag is a one-element Integer array set by the item click. With max or
                    // min in moreParams a null tag fails; a one-element array fails only if max is
                    // below 1 or min above 1.
                    RecyclerView singlePictureOption = (RecyclerView) viewList.get(i);
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && singlePictureOption.getTag() == null) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getMoreParams())) {
                        Map map = gson.fromJson(dataDTO.getComponentList().get(i).getMoreParams(), Map.class);
                        Integer[] ids = (Integer[]) singlePictureOption.getTag();
                        if (map.get("max") != null) {
                            if (ids == null) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项数不对");
                                }
                                return;
                            }
                            if (ids.length > Integer.parseInt((String) map.get("max"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项数不对");
                                }
                                return;
                            }
                        }
                        if (map.get("min") != null) {
                            if (ids == null) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项数不对");
                                }
                                return;
                            }
                            if (ids.length < Integer.parseInt((String) map.get("min"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项数不对");
                                }
                                return;
                            }
                        }
                    }
                    mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", singlePictureOption.getTag());
                    break;
                case "SingleOption":
                    RadioGroup singleOption = (RadioGroup) viewList.get(i);
                    // getCheckedRadioButtonId returns -1 when no button in the group is checked,
                    // which is both the required-field failure and the case where no answer is
                    // stored.
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && singleOption.getCheckedRadioButtonId() == -1) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    // Each RadioButton's id was set to its option value in getsurvey, and the
                    // checked one's id is what gets sent.
                    if (singleOption.getCheckedRadioButtonId() != -1) {
                        mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", singleOption.getCheckedRadioButtonId());
                    }
                    break;
                case "MultiOption":
                    // Each child is a CheckBox whose id is its option value, so the checked ids
                    // collected in child order form the answer, for example [1,3].
                    FlexboxLayout multiOption = (FlexboxLayout) viewList.get(i);
                    List<Integer> integers = new ArrayList<>();
                    for (int k = 0; k < multiOption.getChildCount(); k++) {
                        CheckBox childAt = (CheckBox) multiOption.getChildAt(k);
                        if (childAt.isChecked()) {
                            integers.add(childAt.getId());
                        }
                    }
                    Integer[] newIntegers = new Integer[integers.size()];
                    for (int a = 0; a < integers.size(); a++) {
                        newIntegers[a] = integers.get(a);
                    }
                    // Required means at least one box checked; max and min then bound the count,
                    // so min "2" rejects a single check and max "2" rejects three.
                    if (dataDTO.getComponentList().get(i).getRequired() == 1 && (newIntegers.length == 0)) {
                        if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                            showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                        } else {
                            showMsg("必填：" + dataDTO.getComponentList().get(i).getTitle());
                        }
                        return;
                    }
                    if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getMoreParams())) {
                        Map map = gson.fromJson(dataDTO.getComponentList().get(i).getMoreParams(), Map.class);
                        if (map.get("max") != null) {
                            if (integers.size() > Integer.parseInt((String) map.get("max"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项错误");
                                }
                                return;
                            }
                        }
                        if (map.get("min") != null) {
                            if (integers.size() < Integer.parseInt((String) map.get("min"))) {
                                if (StringUtils.isNotEmpty(dataDTO.getComponentList().get(i).getCustomHint())) {
                                    showMsg(dataDTO.getComponentList().get(i).getCustomHint() + "");
                                } else {
                                    showMsg("选项错误");
                                }
                                return;
                            }
                        }
                    }
                    // Stored as an array of option values such as [1,3], and only when something
                    // is checked. With nothing checked, any earlier value for this key is removed.
                    if (integers.size() > 0) {
                        mapCensus.put(dataDTO.getComponentList().get(i).getId() + "", newIntegers);
                    } else {
                        mapCensus.remove(dataDTO.getComponentList().get(i).getId() + "");
                    }
                    break;
            }
        }
        // Built only after every component passed; all answers travel as one JSON string in the
        // answer field, next to the resident, survey and department ids.
        SubmitSurveyBean submitSurveyBean = new SubmitSurveyBean();
        submitSurveyBean.setName(name);
        submitSurveyBean.setSurveyId(id_2);
        submitSurveyBean.setPhone(phone);
        submitSurveyBean.setResidentId(residentId);
        submitSurveyBean.setDeptId(deptId);
        submitSurveyBean.setAnswer(gson.toJson(mapCensus));
        mPresenter.submitSurvey(submitSurveyBean);
    }

    /**
     * Reads the survey id, the stored resident and the department id, then calls the presenter
     * with the survey id; no form views exist until getsurvey runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getIntExtra("id", -1);
        String json = MMKVUtils.getString("residentDetailBean");
        residentDetailBean = gson.fromJson(json, ResidentDetailBean.class);
        deptId = MMKVUtils.getInteger("deptId", -1);
        if (residentDetailBean != null) {
            // Only the first info entry is used; with a null or empty list, name, phone and
            // residentId stay null and are sent that way.
            if (residentDetailBean.getData().getInfo() != null && residentDetailBean.getData().getInfo().size() > 0) {
                phone = residentDetailBean.getData().getInfo().get(0).getPhone();
                residentId = residentDetailBean.getData().getInfo().get(0).getResidentId();
                name = residentDetailBean.getData().getInfo().get(0).getName();
            }
        }

        mPresenter.getNeedDealt(id_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_detail;
    }

    @Override
    protected SurveyDetailContract.SurveyDetailPresenter createPresenter() {
        return new SurveyDetailContract.SurveyDetailPresenter();
    }

    /**
     * Builds the form when the response code is 200 and ignores any other code. It sets the header
     * and the submit button from status, then for each component adds a TextTitleView followed by
     * one input view, disabling inputs that are read-only or belong to a survey not in progress.
     * Each view's listeners close over its own component, while status, select and imageType are
     * shared fields read at click time.
     */
    @Override
    public void getsurvey(SurveyDetailBean surveyDetailBean) {
        if (surveyDetailBean.getCode() == 200) {
            dataDTO = surveyDetailBean.getData();
            detailTitle.setText(dataDTO.getName());
            if (StringUtils.isNotEmpty(dataDTO.getDesc())) {
                detailTitleDesc.setText(dataDTO.getDesc());
                detailTitleDesc.setVisibility(View.VISIBLE);
            } else {
                detailTitleDesc.setVisibility(View.GONE);
            }
            // status is stored in the field so every click handler created below can read it when
            // clicked rather than when built.
            status = dataDTO.getStatus();
            // Only status 1 gets the blue, active button; -1, 0 and 2 show a grey button with
            // their own text, and any other value leaves the layout's defaults.
            if (status == -1) {
                submitBtn.setText("问卷已结束");
                submitBtn.setTextColor(getResources().getColor(R.color.colordark));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.seach_dark_shape_corner_25));
            } else if (status == 0) {
                submitBtn.setText("问卷未开始");
                submitBtn.setTextColor(getResources().getColor(R.color.colordark));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.seach_dark_shape_corner_25));
            } else if (status == 1) {
                submitBtn.setText("提交");
                submitBtn.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_25));
            } else if (status == 2) {
                submitBtn.setText("问卷已暂停");
                submitBtn.setTextColor(getResources().getColor(R.color.colordark));
                submitBtn.setBackground(getResources().getDrawable(R.drawable.seach_dark_shape_corner_25));
            }
            if (dataDTO.getComponentList().size() > 0) {
                // i counts PictureUpload components only; it becomes their key in the picture maps
                // and their grid tag, and it is advanced only inside that branch.
                int i = 0;
                for (SurveyDetailBean.DataDTO.ComponentListDTO componentListDTO : dataDTO.getComponentList()) {
                    TextTitleView textTitleView = new TextTitleView(context);
                    // The required star appears for any required value other than 0, while
                    // submitSurvey enforces required only for the value 1.
                    if (componentListDTO.getRequired() == 0) {
                        textTitleView.showStarView(false);
                    } else {
                        textTitleView.showStarView(true);
                    }
                    if (StringUtils.isEmpty(componentListDTO.getDescribes())) {
                        textTitleView.setContentTitle(componentListDTO.getTitle());
                    } else {
                        textTitleView.setContentTitle(componentListDTO.getTitle() + "(" + componentListDTO.getDescribes() + ")");
                    }
                    // Each later setContentTitle call replaces the one before. Character limits
                    // are tested first, so a moreParams with maxChar or minChar never shows the
                    // option-count text. MultiOption rewrites the title again from hasMin and
                    // hasMax. For example, minChar "5" with maxChar "20" gives "(请输入5-20个字符)".
                    if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                        Map map = gson.fromJson(componentListDTO.getMoreParams(), Map.class);
                        if (map.get("maxChar") != null && map.get("minChar") == null) {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(请输入最多" + map.get("maxChar") + "个字符)");
                        } else if (map.get("maxChar") != null && map.get("minChar") != null) {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(请输入" + map.get("minChar") + "-" + map.get("maxChar") + "个字符)");
                        } else if (map.get("maxChar") == null && map.get("minChar") != null) {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(请输入最少" + map.get("minChar") + "个字符)");
                        } else if (map.get("max") != null && map.get("min") == null) {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(请选择最多" + map.get("max") + "个选项)");
                        } else if (map.get("max") != null && map.get("min") != null) {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(请选择" + map.get("min") + "-" + map.get("max") + "个选项)");
                        } else if (map.get("max") == null && map.get("min") != null) {
                            textTitleView.setContentTitle(componentListDTO.getTitle() + "(请选择最少" + map.get("min") + "个选项)");
                        }
                    }
                    mainLayout.addView(textTitleView);
                    // Every branch below adds exactly one view to viewList so indexes keep
                    // matching the component list; a component name with no branch gets only its
                    // title and no entry.
                    if (componentListDTO.getComponentName().equals("SingleLineText")) {
                        EditText editText = new EditText(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 10, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setMaxLines(1);
                        editText.setPadding(20, 10, 20, 10);
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        // When moreParams is present the describes text is not used as hint: an
                        // idCard key sets the id-card hint, and any other moreParams leaves the
                        // field without one.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            Map map = gson.fromJson(componentListDTO.getMoreParams(), Map.class);
                            if (map.get("idCard") != null) {
                                editText.setHint("请输入身份证");
                            }
                        } else {
                            if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                                editText.setHint(componentListDTO.getDescribes());
                            } else {
                                editText.setHint("请输入内容");
                            }
                        }
                        // Read-only disables the field and greys its background; a survey not in
                        // progress disables it below without changing the background, so the two
                        // cases look different.
                        if (componentListDTO.getReadonly() == 1) {
                            editText.setEnabled(false);
                            editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        } else {
                            editText.setEnabled(true);
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("MultiLineText")) {
                        EditText editText = new EditText(SurveyDetailActivity.this);
                        // Fixed height of 300 pixels, with text starting at the top so several
                        // lines fill downward.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setGravity(Gravity.TOP);
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入内容");
                        }
                        if (componentListDTO.getReadonly() == 1) {
                            editText.setEnabled(false);
                            editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        } else {
                            editText.setEnabled(true);
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("NumberInput")) {
                        EditText editText = new EditText(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setGravity(Gravity.TOP);
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        editText.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        }
                        // This hint is always replaced just below, so the describes text, or the
                        // fixed default when describes is empty, is the hint that shows.
                        if (StringUtils.isNotEmpty(componentListDTO.getCustomHint())) {
                            editText.setHint(componentListDTO.getCustomHint());
                        }
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            editText.setHint(componentListDTO.getDescribes());
                        } else {
                            editText.setHint("请输入数字");
                        }
                        if (componentListDTO.getReadonly() == 1) {
                            editText.setEnabled(false);
                            editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        } else {
                            editText.setEnabled(true);
                        }
                        // Format 2 in moreParams puts a percent icon at the right end of the
                        // field; the bounds must be set first because setCompoundDrawables draws a
                        // drawable only within its bounds.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            MultiOptionBean multiOptionBeanList = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            if (multiOptionBeanList.getFormat() == 2) {
                                Drawable nav_up = getResources().getDrawable(R.drawable.baseline_percent_12);
                                nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
                                editText.setCompoundDrawables(null, null, nav_up, null);
                            }
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("EmailInput")) {
                        EditText editText = new EditText(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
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
                        if (componentListDTO.getReadonly() == 1) {
                            editText.setEnabled(false);
                            editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        } else {
                            editText.setEnabled(true);
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("SignWriter")) {
                        // Signature area 400 pixels tall with strokes 3 to 5 pixels wide; the pad
                        // is the view stored in viewList, while its Clear and Save buttons sit in
                        // a row added below it.
                        SignaturePad signaturePad = new SignaturePad(context, null);
                        signaturePad.setBackgroundColor(Color.WHITE);
                        signaturePad.setPenColor(Color.BLACK);
                        signaturePad.setMinWidth(3f);
                        signaturePad.setMaxWidth(5f);
                        signaturePad.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                        mainLayout.addView(signaturePad);
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setGravity(Gravity.CENTER);
                        Button button = new Button(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(30, 15, 30, 15);
                        button.setLayoutParams(layoutParams);
                        button.setText("清除");
                        button.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_dark_5));
                        // Clear only wipes the drawing; a URL already stored in the pad's tag by
                        // an earlier save stays and is still sent.
                        button.setOnClickListener(view -> {
                            if (status == 1) {
                                signaturePad.clear();
                            }
                        });
                        if (status != 1) {
                            signaturePad.setEnabled(false);
                        }
                        Button button2 = new Button(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams2.setMargins(30, 15, 30, 15);
                        button2.setLayoutParams(layoutParams2);
                        button2.setText("保存");
                        button2.setTextColor(Color.WHITE);
                        button2.setBackground(getResources().getDrawable(R.drawable.shape_corner_bg_blue_5));
                        // Save writes the drawing to a JPEG and uploads it; imageType and select
                        // are set first so that upload() can find this pad by its component id
                        // when the URL comes back.
                        button2.setOnClickListener(view -> {
                            if (status == 1) {
                                Bitmap bitmap = signaturePad.getSignatureBitmap();
                                imageType = "SignWriter";
                                select = componentListDTO.getId();
                                // An empty path comes back when writing the file throws, and it is
                                // still passed to updateImg.
                                String filePath = addJpgSignatureToGallery(bitmap);
                                mPresenter.updateImg(filePath, "file");
                            }
                        });
                        linearLayout.addView(button);
                        linearLayout.addView(button2);
                        viewList.add(signaturePad);
                        mainLayout.addView(linearLayout);
                    } else if (componentListDTO.getComponentName().equals("MobileInput")) {
                        EditText editText = new EditText(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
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
                            editText.setHint("请输入手机号");
                        }
                        if (componentListDTO.getReadonly() == 1) {
                            editText.setEnabled(false);
                            editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        } else {
                            editText.setEnabled(true);
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("PhoneInput")) {
                        EditText editText = new EditText(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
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
                        if (componentListDTO.getReadonly() == 1) {
                            editText.setEnabled(false);
                            editText.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        } else {
                            editText.setEnabled(true);
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("DescribeItem")) {
                        TextView editText = new TextView(SurveyDetailActivity.this);
                        if (StringUtils.isNotEmpty(componentListDTO.getDescribes())) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(15, 0, 15, 0);
                            editText.setLayoutParams(layoutParams);
                            editText.setGravity(Gravity.TOP);
                            editText.setText(componentListDTO.getDescribes());
                            mainLayout.addView(editText);
                        }
                        viewList.add(editText);

                    } else if (componentListDTO.getComponentName().equals("SegmentedCharacter")) {
                        // A 2-pixel black rule used as a section break; it takes no answer and
                        // exists in viewList only to hold its index.
                        View editText = new View(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setBackground(getResources().getDrawable(R.color.colorblack));
                        editText.setLayoutParams(layoutParams);
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("DatePicker")) {
                        TextItemView2 editText = new TextItemView2(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setLayoutVisibility(2);
                        // The format asks for year, month and day, and the six flags turn on only
                        // the first three fields to match it; the chosen date is written into the
                        // row's inner TextView.
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                DialogUtils.getTimePicker(editText.getTextView(), context,
                                        "yyyy-MM-dd", new boolean[]{true, true, true, false, false, false});
                            }
                        });
                        // A fixed defaultValue wins; otherwise defaultValueType "now" in
                        // moreParams fills the current date, and any other type, or no moreParams,
                        // leaves the field empty.
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        } else {
                            if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                                DateTimeBean dateTimeBean = gson.fromJson(componentListDTO.getMoreParams(), DateTimeBean.class);
                                if (StringUtils.isNotEmpty(dateTimeBean.getDefaultValueType())) {
                                    if (dateTimeBean.getDefaultValueType().equals("now")) {
                                        editText.setText(DateUtil.getNowDate());
                                    }
                                }
                            }
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("TimePicker")) {
                        TextItemView2 editText = new TextItemView2(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setLayoutVisibility(2);
                        // Only the fourth and fifth of the six flags are on, matching the HH:mm
                        // format of the result.
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                DialogUtils.getTimePicker(editText.getTextView(), context,
                                        "HH:mm", new boolean[]{false, false, false, true, true, false});
                            }
                        });
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        } else {
                            if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                                DateTimeBean dateTimeBean = gson.fromJson(componentListDTO.getMoreParams(), DateTimeBean.class);
                                if (StringUtils.isNotEmpty(dateTimeBean.getDefaultValueType())) {
                                    if (dateTimeBean.getDefaultValueType().equals("now")) {
                                        // "now" fills the current hour and minute in the same
                                        // HH:mm form the picker writes.
                                        editText.setText(DateUtil.getNowTimeHHMM());
                                    }
                                }
                            }
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("DateTimePicker")) {
                        TextItemView2 editText = new TextItemView2(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setLayoutVisibility(2);
                        // Five of the six flags are on, all but the last, matching yyyy-MM-dd
                        // HH:mm.
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                DialogUtils.getTimePicker(editText.getTextView(), context,
                                        "yyyy-MM-dd HH:mm", new boolean[]{true, true, true, true, true, false});
                            }
                        });
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            editText.setText(componentListDTO.getDefaultValue());
                        } else {
                            if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                                DateTimeBean dateTimeBean = gson.fromJson(componentListDTO.getMoreParams(), DateTimeBean.class);
                                if (StringUtils.isNotEmpty(dateTimeBean.getDefaultValueType())) {
                                    if (dateTimeBean.getDefaultValueType().equals("now")) {
                                        editText.setText(DateUtil.getNowDateTimeHHMM());
                                    }
                                }
                            }
                        }
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("AreaSelect")) {
                        // Each AreaSelect calls the presenter for region data again; the getPCA
                        // callback clears and rebuilds the option lists, so whichever response
                        // arrives last is the one the picker shows.
                        mPresenter.getPCA();
                        TextItemView2 editText = new TextItemView2(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setLayoutVisibility(2);
                        editText.setTextHintText(componentListDTO.getDescribes());
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                // moreParams is parsed again at each click; selectType "city"
                                // limits the picker to province and city, and any other or missing
                                // value gives all three levels.
                                Map map = gson.fromJson(componentListDTO.getMoreParams(), Map.class);
                                if (map.get("selectType") != null) {
                                    showPickerView(editText.getTextView(), (String) map.get("selectType"));
                                } else {
                                    showPickerView(editText.getTextView(), "");
                                }
                            }
                        });
                        if (status != 1) {
                            editText.setEnabled(false);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("SingleOption")) {
                        RadioGroup editText = new RadioGroup(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setPadding(0, 20, 0, 20);
                        editText.setLayoutParams(layoutParams);
                        // Options come from moreParams; when the parse yields no options the group
                        // is still added, empty, keeping its place in viewList.
                        SelectOneBean selectOneBean = gson.fromJson(componentListDTO.getMoreParams(), SelectOneBean.class);
                        if (selectOneBean != null && selectOneBean.getOptions() != null) {
                        for (SelectOneBean.Option option : selectOneBean.getOptions()) {
                            // One button per option, its id set to the option value, which
                            // submitSurvey sends for the checked one.
                            RadioButton radioButton = new RadioButton(SurveyDetailActivity.this);
                            radioButton.setText(option.getLabel());
                            radioButton.setId(option.getValue());
                            editText.addView(radioButton);
                            // The default is compared with each option value as a string, so
                            // defaultValue "2" checks the option with value 2.
                            if ((option.getValue() + "").equals(componentListDTO.getDefaultValue())) {
                                editText.check(option.getValue());
                            }
                            if (componentListDTO.getReadonly() == 1) {
                                radioButton.setEnabled(false);
                            } else {
                                if (status != 1) {
                                    radioButton.setEnabled(false);
                                }
                            }
                        }
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("MultiOption")) {
                        // A wrapping flex layout lets the checkboxes flow onto further lines when
                        // they do not fit one row.
                        FlexboxLayout editText = new FlexboxLayout(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setFlexWrap(1);
                        editText.setPadding(0, 20, 0, 20);
                        editText.setLayoutParams(layoutParams);
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            MultiOptionBean multiOptionBeanList = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            // This rewrites the title set earlier from hasMin and hasMax: both 1
                            // with min "1" and max "3" gives the range form, and hasMin alone with
                            // an empty min falls back to the bare title.
                            if (multiOptionBeanList.getHasMin() == 1 && multiOptionBeanList.getHasMax() == 1) {
                                textTitleView.setContentTitle(componentListDTO.getTitle() + "(请选择" + multiOptionBeanList.getMin() + "-" + multiOptionBeanList.getMax() + "项）");
                            } else if (multiOptionBeanList.getHasMax() == 1) {
                                textTitleView.setContentTitle(componentListDTO.getTitle() + "(请选择最多" + multiOptionBeanList.getMax() + "项）");
                            } else if (multiOptionBeanList.getHasMin() == 1) {
                                if(StringUtils.isEmpty(multiOptionBeanList.getMin())){
                                    textTitleView.setContentTitle(componentListDTO.getTitle());
                                }else {
                                    textTitleView.setContentTitle(componentListDTO.getTitle() + "(请选择最少" + multiOptionBeanList.getMin() + "项）");
                                }
                            }
                            for (MultiOptionBean.Option option : multiOptionBeanList.getOptions()) {
                                CheckBox checkBox = new CheckBox(SurveyDetailActivity.this);
                                // Only a single default is matched, compared as a string, so
                                // defaultValue "2" checks option 2, while a list such as "[1,2]"
                                // equals no single value and checks nothing.
                                if ((option.getValue() + "").equals(componentListDTO.getDefaultValue())) {
                                    checkBox.setChecked(true);
                                }
                                if (componentListDTO.getReadonly() == 1) {
                                    checkBox.setEnabled(false);
                                } else {
                                    if (status != 1) {
                                        checkBox.setEnabled(false);
                                    }
                                }
                                checkBox.setText(option.getLabel());
                                // The checkbox id is the option value, which submitSurvey collects
                                // from the checked boxes as the answer.
                                checkBox.setId(option.getValue());
                                editText.addView(checkBox);
                            }
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("Agreement")) {
                        LinearLayout editText = new LinearLayout(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setPadding(0, 20, 0, 20);
                        editText.setLayoutParams(layoutParams);
                        // With moreParams present, a consent checkbox and the describes text in
                        // book-title brackets are added side by side; the checkbox is the only
                        // child submitSurvey inspects.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            CheckBox checkBox = new CheckBox(SurveyDetailActivity.this);
                            checkBox.setText("我同意");
                            if (componentListDTO.getReadonly() == 1) {
                                checkBox.setEnabled(false);
                            } else {
                                if (status != 1) {
                                    checkBox.setEnabled(false);
                                }
                            }
                            TextView textView = new TextView(context);
                            textView.setText("《" + componentListDTO.getDescribes() + "》");
                            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            textView.setTextColor(getResources().getColor(R.color.colorBlue1));
                            editText.addView(checkBox);
                            editText.addView(textView);
                            textView.setOnClickListener(view -> {
                            });
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("FileUpload")) {
                        // A blue, button-like text view; its hint shows until uploadFile replaces
                        // the text with the uploaded file's URL.
                        TextView editText = new TextView(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                        editText.setGravity(Gravity.CENTER);
                        editText.setTextColor(getResources().getColor(R.color.colorWhite));
                        editText.setTextSize(18);
                        editText.setPadding(0, 20, 0, 20);
                        editText.setHint("选择文件");
                        editText.setHintTextColor(Color.WHITE);

                        editText.setLayoutParams(layoutParams);
                        // The component id doubles as the request code, so onActivityResult can
                        // route the chosen file back to this view.
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                pickFile(componentListDTO.getId());
                                imageType = "FileUpload";
                            }
                        });
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("RateSelect")) {
                        SimpleRatingBar editText = new SimpleRatingBar(SurveyDetailActivity.this);
                        // The star count comes from max in moreParams parsed as an integer, so
                        // "10" gives ten stars; with no moreParams there are five. A step size of
                        // 1 keeps ratings whole.
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            if (multiOptionBean != null) {
                                editText.setNumberOfStars(Integer.parseInt(multiOptionBean.getMax()));
                            }
                        } else {
                            editText.setNumberOfStars(5);
                        }
                        editText.setStepSize(1f);
                        editText.setStarSize(80f);
                        editText.setFillColor(getResources().getColor(R.color.colorPrimary));
                        editText.setStarBackgroundColor(Color.parseColor("#c0c0c0"));
                        editText.setDrawBorderEnabled(false);
                        editText.setGravity(SimpleRatingBar.Gravity.Left);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                            @Override
                            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                                System.out.println("New rating: " + rating);
                                // The tag changes only when the rating changes, so an untouched
                                // bar keeps a null tag, which submitSurvey treats as not rated.
                                editText.setTag(rating);
                            }
                        });
                        // Indicator mode makes the bar display-only when the component is
                        // read-only or the survey is not in progress.
                        if (componentListDTO.getReadonly() == 1 || status != 1) {
                            editText.setIndicator(true);
                        }
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("GeoSelect")) {
                        TextView editText = new TextView(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                        editText.setGravity(Gravity.CENTER);
                        editText.setTextColor(getResources().getColor(R.color.colorWhite));
                        editText.setTextSize(18);
                        editText.setPadding(0, 20, 0, 20);
                        editText.setHint("请选择地理位置");
                        editText.setHintTextColor(Color.WHITE);
                        editText.setLayoutParams(layoutParams);
                        // Opens the map screen with the component id as request code;
                        // onActivityResult accepts its answer only with result code 1001.
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                Intent intent = new Intent(this, TMapActivity.class);
                                startActivityForResult(intent, componentListDTO.getId());
                            }


                        });
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("SingleSelect")) {
                        TextItemView2 editText = new TextItemView2(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setLayoutVisibility(2);
                        // Options from moreParams become SelectBean entries with the option value
                        // as id and the label as name; with empty moreParams the dialog has
                        // nothing to choose from.
                        List<SelectBean> selectBeanList = new ArrayList<>();
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            for (MultiOptionBean.Option option : multiOptionBean.getOptions()) {
                                SelectBean selectBean = new SelectBean();
                                selectBean.setId(option.getValue());
                                selectBean.setName(option.getLabel());
                                selectBeanList.add(selectBean);
                            }
                        }
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                slideDialog(editText, editText.getTextView(), selectBeanList);
                            }
                        });
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("CascadeSelect")) {
                        TextItemView2 editText = new TextItemView2(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        editText.setLayoutParams(layoutParams);
                        editText.setLayoutVisibility(2);
                        // Each option carries its children as a nested SelectBean list, giving
                        // SelectDialogTwo a second level; an option without children gets an empty
                        // list.
                        List<SelectBean> selectBeanList = new ArrayList<>();
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            MultiOptionBean multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            for (MultiOptionBean.Option option : multiOptionBean.getOptions()) {
                                SelectBean selectBean = new SelectBean();
                                selectBean.setId(option.getValue());
                                selectBean.setName(option.getLabel());
                                List<SelectBean> childrenList = new ArrayList<>();
                                if (option.getChildren() != null && option.getChildren().size() > 0) {
                                    for (MultiOptionBean.Option.children children : option.getChildren()) {
                                        SelectBean selectBeanChildren = new SelectBean();
                                        selectBeanChildren.setId(children.getValue());
                                        selectBeanChildren.setName(children.getLabel());
                                        childrenList.add(selectBeanChildren);
                                    }
                                }
                                selectBean.setList(childrenList);
                                selectBeanList.add(selectBean);
                            }
                        }
                        editText.setOnClickListener(view -> {
                            if (status == 1) {
                                slideDialog(editText, editText.getTextView(), selectBeanList);
                            }
                        });
                        viewList.add(editText);
                        mainLayout.addView(editText);
                    } else if (componentListDTO.getComponentName().equals("PictureUpload")) {
                        // Three columns, matching the three-picture limit used by readAndWrite and
                        // the item click.
                        MyGridView gvPic = new MyGridView(SurveyDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        gvPic.setLayoutParams(layoutParams);
                        gvPic.setColumnWidth(90);

                        gvPic.setNumColumns(3);
                        gvPic.setBackground(null);
                        gvPic.setHorizontalSpacing(10);    //item左右间隔
                        gvPic.setHorizontalSpacing(10);
                        ArrayList<String> picLists = new ArrayList<>();
                        ArrayList<String> picDelIdLists = new ArrayList<>();
                        ArrayList<String> picIdLists = new ArrayList<>();
                        // A default is trimmed by two characters at each end and kept as one
                        // entry, so ["a.jpg"] of length 9 becomes a.jpg through substring(2, 7).
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            picLists.add(componentListDTO.getDefaultValue().substring(2, componentListDTO.getDefaultValue().length() - 2));
                        }
                        // The three lists go into the maps under the picture ordinal i, and the
                        // adapter shares picLists, so later edits through mPicLists appear in this
                        // grid.
                        mPicLists.put(i, picLists);
                        mPicDelIdLists.put(i, picDelIdLists);
                        mPicIdLists.put(i, picIdLists);

                        GridViewAdapter adapter = new GridViewAdapter(SurveyDetailActivity.this, picLists, 3);
                        mGridViewAdapters.put(i, adapter);
                        // The tag captures the ordinal before i advances, so this grid's listeners
                        // read their own key even though i keeps changing for later grids.
                        gvPic.setTag(i);
                        i++;
                        adapter.setChildClick(new GridViewAdapter.ChidClick() {
                            @Override
                            public void delCallBack(int position) {
                                // select is set from this grid's tag so the shared maps are read
                                // for this grid; a position beyond the id list still removes the
                                // picture from mPicLists.
                                if (status == 1) {
                                    select = (int) gvPic.getTag();
                                    if (position < 0)
                                        return;
                                    if (position >= 0 && position < mPicIdLists.get(select).size()) {
                                        mPicDelIdLists.get(select).add(mPicIdLists.get(select).get(position));
                                        mPicIdLists.get(select).remove(position);
                                    }
                                    mPicLists.get(select).remove(position);
                                    mGridViewAdapters.get(select).notifyDataSetChanged();
                                }
                            }
                        });
                        gvPic.setAdapter(adapter);
                        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (status == 1) {
                                    select = (int) gvPic.getTag();
                                    imageType = "PictureUpload";
                                    // The last child is treated as the add cell: with 3 pictures
                                    // already there it opens the viewer instead, otherwise it
                                    // requests storage permissions, and readAndWrite then opens
                                    // the gallery.
                                    if (position == parent.getChildCount() - 1) {
                                        if (mPicLists.get(select).size() == 3) {
                                            viewPluImg(position);
                                        } else {
                                            // 申请权限后从相册选择图片
                                            SurveyDetailActivityPermissionsDispatcher.readAndWriteWithCheck(SurveyDetailActivity.this);
                                        }
                                    } else {
                                        //查看照片
                                        viewPluImg(position);
                                    }
                                }
                            }
                        });
                        viewList.add(gvPic);
                        mainLayout.addView(gvPic);


                    } else if (componentListDTO.getComponentName().equals("SinglePictureOption")) {
                        // mData is this component's own option list; the checked flags on its
                        // entries are the selection state that the adapter draws.
                        List<MultiOptionBean.Option> mData = new ArrayList<>();
                        MultiOptionBean multiOptionBean = null;
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            mData.clear();
                            mData.addAll(multiOptionBean.getOptions());
                        }

                        RecyclerView recyclerView = new RecyclerView(context);
                        // Layout "row" gives a three-column grid; any other value, or no
                        // moreParams, gives a single column.
                        if (multiOptionBean != null && "row".equals(multiOptionBean.getLayout())) {
                            recyclerView.setLayoutManager(new GridLayoutManager(SurveyDetailActivity.this, 3));
                        } else {
                            recyclerView.setLayoutManager(new GridLayoutManager(SurveyDetailActivity.this, 1));
                        }
                        // A default is parsed as one integer and the matching option starts
                        // checked, but the tag is not set, so a default alone counts as no answer
                        // until the user clicks.
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            for (MultiOptionBean.Option option : mData) {
                                if (option.getValue() == Integer.parseInt(componentListDTO.getDefaultValue())) {
                                    option.setChecked(true);
                                }
                            }
                        }

                        // The adapter gets the readonly flag to choose between the editable and
                        // the read-only check drawables.
                        BaseQuickAdapter baseQuickAdapter = Adapter(mData, componentListDTO.getReadonly());
                        recyclerView.setAdapter(baseQuickAdapter);
                        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (componentListDTO.getReadonly() == 0) {
                                    if (status == 1) {
                                        // All flags are cleared before the clicked one is set, so
                                        // at most one option is checked at any time.
                                        for (MultiOptionBean.Option option : mData) {
                                            option.setChecked(false);
                                        }
                                        adapter.notifyDataSetChanged();
                                        mData.get(position).setChecked(true);
                                        // The RecyclerView's tag becomes a one-element array of
                                        // the clicked option's value, sent as a list like [2].
                                        recyclerView.setTag(new Integer[]{mData.get(position).getValue()});
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        viewList.add(recyclerView);
                        mainLayout.addView(recyclerView);
                    } else if (componentListDTO.getComponentName().equals("MultiPictureOption")) {
                        // Same setup as SinglePictureOption, but clicks toggle options
                        // independently and the tag holds every checked value.
                        List<MultiOptionBean.Option> mData = new ArrayList<>();
                        MultiOptionBean multiOptionBean = null;
                        if (StringUtils.isNotEmpty(componentListDTO.getMoreParams())) {
                            multiOptionBean = gson.fromJson(componentListDTO.getMoreParams(), MultiOptionBean.class);
                            mData.clear();
                            mData.addAll(multiOptionBean.getOptions());
                        }

                        RecyclerView recyclerView = new RecyclerView(context);
                        if (multiOptionBean != null && "row".equals(multiOptionBean.getLayout())) {
                            recyclerView.setLayoutManager(new GridLayoutManager(SurveyDetailActivity.this, 3));
                        } else {
                            recyclerView.setLayoutManager(new GridLayoutManager(SurveyDetailActivity.this, 1));
                        }
                        // As in the single variant, defaults only set check marks; the tag stays
                        // null until the first click rebuilds it.
                        if (StringUtils.isNotEmpty(componentListDTO.getDefaultValue())) {
                            for (MultiOptionBean.Option option : mData) {
                                // "[]" means no default and is skipped. Any other value is one
                                // integer or a JSON array of integers, and each listed option
                                // starts checked.
                                if (!componentListDTO.getDefaultValue().equals("[]")) {
                                    String defaultValue = componentListDTO.getDefaultValue();
                                    Integer[] defaults = defaultValue.startsWith("[") ? gson.fromJson(defaultValue, Integer[].class) : new Integer[]{Integer.valueOf(defaultValue)};
                                    for (Integer value : defaults) {
                                        if (value.equals(option.getValue())) {
                                            option.setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                        BaseQuickAdapter baseQuickAdapter = Adapter(mData, componentListDTO.getReadonly());
                        recyclerView.setAdapter(baseQuickAdapter);
                        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (componentListDTO.getReadonly() == 0) {
                                    if (status == 1) {
                                        adapter.notifyDataSetChanged();
                                        // Each click toggles the clicked option, then the tag is
                                        // rebuilt from all checked options in list order, so
                                        // checking values 2 then 1 gives [1,2] when option 1 is
                                        // listed first.
                                        if (mData.get(position).isChecked()) {
                                            mData.get(position).setChecked(false);
                                        } else {
                                            mData.get(position).setChecked(true);
                                        }

                                        List<MultiOptionBean.Option> list = new ArrayList<>();
                                        list.clear();
                                        for (MultiOptionBean.Option option : mData) {
                                            if (option.isChecked()) {
                                                list.add(option);
                                            }
                                        }

                                        Integer[] newIntegers = new Integer[list.size()];
                                        for (int a = 0; a < list.size(); a++) {
                                            newIntegers[a] = list.get(a).getValue();
                                        }

                                        // Unchecking the last option stores an empty array, which
                                        // submitSurvey treats like null for a required component.
                                        recyclerView.setTag(newIntegers);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        viewList.add(recyclerView);
                        mainLayout.addView(recyclerView);
                    }
                }
            }

        }

    }

    /**
     * Builds an adapter over mData with single_picture_layout: each row shows the option label,
     * the option image loaded by Glide, and a check mark drawn from option.isChecked(). isEnable
     * receives the component's readonly flag, so 0 selects the editable drawables and any other
     * value the read-only ones. The item layout's tag holds the option value. Click handling is
     * attached by the caller.
     */
    private BaseQuickAdapter Adapter(List<MultiOptionBean.Option> mData, int isEnable) {
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<MultiOptionBean.Option, BaseViewHolder>(R.layout.single_picture_layout, mData) {

            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, MultiOptionBean.Option option) {
                viewHolder.setText(R.id.text, option.getLabel());
                viewHolder.setTag(R.id.item_layout, option.getValue());
                ImageView imageView = viewHolder.getView(R.id.image);
                TextView radioButton = viewHolder.getView(R.id.radio_button);
                if (isEnable == 0) {
                    if (option.isChecked()) {
                        radioButton.setBackground(getResources().getDrawable(R.drawable.is_check));
                    } else {
                        radioButton.setBackground(getResources().getDrawable(R.drawable.no_check));
                    }
                } else {
                    if (option.isChecked()) {
                        radioButton.setBackground(getResources().getDrawable(R.drawable.only_is_check));
                    } else {
                        radioButton.setBackground(getResources().getDrawable(R.drawable.only_no_check));
                    }
                }
                // DiskCacheStrategy.ALL keeps both the original and the resized image on disk;
                // not_image shows while loading.
                Glide.with(mContext)
                        .load(option.getPath())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

            }
        };
        return baseQuickAdapter;
    }

    /**
     * Returns the folder named albumName under the shared Pictures directory, creating it when
     * needed; mkdirs also returns false when the folder already exists, so the logged message
     * alone does not mean the folder is missing.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * Writes the signature into a new JPEG named Signature_ followed by the current time in
     * milliseconds, and returns its path, or an empty string when writing throws IOException.
     */
    public String addJpgSignatureToGallery(Bitmap signature) {
        String path = "";
        try {
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            path = photo.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Copies the bitmap onto a white canvas of the same size before compressing, since JPEG has no
     * alpha channel; the unpainted transparent areas of the pad then come out white. Quality 80 is
     * passed to compress.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * On code 200 it closes the screen, shows a success message and posts an EventUtil with code
     * 1005 on the default EventBus; any other code is ignored without a message.
     */
    @Override
    public void saveSurvey(BaseResponse resultBean) {
        if (resultBean.getCode() == 200) {
            back();
            showMsg("提交成功！");
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }

    /**
     * Rebuilds the three picker levels from the children of the first top-level district, clearing
     * the old data first so a repeated response replaces rather than appends. Example: province 0
     * with cities A and B sets options2Items[0] to [A, B], and options3Items[0] gets one district
     * list per city in the same order, keeping picker indexes aligned.
     */
    @Override
    public void getPCA(MProvinceBean mProvinceBean) {
        provinceList.clear();
        provinceList.addAll(mProvinceBean.getDistricts().get(0).getDistricts());
        options2Items.clear();
        options3Items.clear();
        options1Items.clear();
        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            options1Items.add(provinceList.get(i).getName());//添加第一层数据
            ArrayList<String> options2Items01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items01 = new ArrayList<>();
            for (int j = 0; j < provinceList.get(i).getDistricts().size(); j++) {//遍历市
                options2Items01.add(provinceList.get(i).getDistricts().get(j).getName());//添加第二层数据
                ArrayList<String> options3Items01_01 = new ArrayList<>();
                for (int k = 0; k < provinceList.get(i).getDistricts().get(j).getDistricts().size(); k++) {//遍历区
                    options3Items01_01.add(provinceList.get(i).getDistricts().get(j).getDistricts().get(k).getName());//添加第三层数据
                }
                options3Items01.add(options3Items01_01);
            }
            options2Items.add(options2Items01);
            options3Items.add(options3Items01);
        }
    }

    /**
     * Routes an uploaded image URL by imageType: for a signature it finds the SignWriter whose
     * component id equals select and stores the URL in its tag; for pictures it appends the URL to
     * the grid keyed by select and refreshes it. Other response codes change nothing.
     */
    @Override
    public void upload(UpLoadResultBean resultBean) {
        if (resultBean.getCode() == 200) {
            if (imageType.equals("SignWriter")) {
                for (int i = 0; i < dataDTO.getComponentList().size(); i++) {
                    if (dataDTO.getComponentList().get(i).getComponentName().equals("SignWriter")) {
                        if (select == dataDTO.getComponentList().get(i).getId()) {
                            SignaturePad signaturePad = (SignaturePad) viewList.get(i);
                            signaturePad.setTag(resultBean.getData().getUrl());
                        }
                    }
                }
            } else if (imageType.equals("PictureUpload")) {
                mPicLists.get(select).add(resultBean.getData().getUrl());
                mGridViewAdapters.get(select).notifyDataSetChanged();
            }

        }
    }

    /**
     * id is the request code of the file pick, which is the component id; the matching view's text
     * becomes the uploaded URL, and submitSurvey sends that text.
     */
    @Override
    public void uploadFile(int id, UpLoadResultBean resultBean) {
        if (resultBean.getCode() == 200) {
            for (int j = 0; j < dataDTO.getComponentList().size(); j++) {
                if (id == dataDTO.getComponentList().get(j).getId()) {
                    TextView textView = (TextView) viewList.get(j);
                    textView.setText(resultBean.getData().getUrl());
                }
            }
        }
    }

    /**
     * Prints the error and shows its text to the user.
     */
    @Override
    public void getWallPaperFailed(Throwable throwable) {
        System.out.println(throwable);
        showMsg(throwable.toString());
    }

    /**
     * 跳转图片界面
     *
     * @param position 位置
     */
    private void viewPluImg(int position) {
        // The viewer gets the current grid's list and the tapped position with deletion off; its
        // result returns under REQUEST_CODE_MAIN, where the whole list replaces the grid's list.
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicLists.get(select));
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 选择照片
     */
    private void selectPic(int maxTotal) {
        // Opens the gallery allowing up to maxTotal pictures; the handler for
        // PictureConfig.CHOOSE_REQUEST in onActivityResult passes the picks to refreshAdapter.
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }

    /**
     * 相册返回数据刷新列表
     */
    private void refreshAdapter(List<LocalMedia> picList) {
        // Only compressed images are uploaded, each by its compressed path; every successful
        // response adds one URL to the grid keyed by select through upload().
        for (LocalMedia localMedia : picList) {
            //被压缩后的图片路径
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPresenter.updateImg(compressPath, "file");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super is called first; the generated dispatcher then runs readAndWrite when the storage
        // request was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SurveyDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are compared with every component id: a match with result code 1001 comes
        // from the map screen, and a match with RESULT_OK and non-null data comes from the file
        // chooser.
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < dataDTO.getComponentList().size(); i++) {
            if (requestCode == dataDTO.getComponentList().get(i).getId() && resultCode == 1001) {
                data.getStringExtra("name");
                String position = data.getStringExtra("position");
                String lat = data.getStringExtra("lat");
                String lon = data.getStringExtra("lon");
                // The view at the same index is the GeoSelect text: it shows the place name, and
                // its tag holds the PostionBean that submitSurvey sends.
                TextView geoSelect = (TextView) viewList.get(i);
                PostionBean postionBean = new PostionBean();
                postionBean.setName(position);
                postionBean.setLat(lat);
                postionBean.setLng(lon);
                geoSelect.setText(position);
                geoSelect.setTag(postionBean);
            } else if (requestCode == dataDTO.getComponentList().get(i).getId() && resultCode == RESULT_OK && data != null) {
                final Uri uri = data.getData();
                // The content URI is resolved to a file path; when no file exists there, a message
                // shows and the whole method returns, skipping the picture checks below.
                String path = GetFilePathFromUri.getFileAbsolutePath(context, uri);
                File file = new File(path);
                if (!file.exists()) {
                    showMsg("文件不存在");
                    return;
                }
                // The request code, equal to the component id, goes with the upload so uploadFile
                // can find the view again.
                mPresenter.updateFile(requestCode, path, "file");
            }
        }

        // Gallery picks are passed on for upload; the grid changes only as upload responses
        // arrive.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //图片、视频、音频选择结果回调
            List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(picList);
        }
        // The image viewer returns the whole list, which replaces the list of the grid keyed by
        // select.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("img_list");
            mPicLists.get(select).clear();
            mPicLists.get(select).addAll(stringArrayListExtra);
            mGridViewAdapters.get(select).notifyDataSetChanged();
        }
    }

    /**
     * Shows the region picker and writes the chosen names, joined without a separator, into
     * textView; with selectType "city" only province and city are offered and written, otherwise
     * the district is appended. The option lists must already have been filled by getPCA.
     */
    private void showPickerView(TextView textView, String selectType) {// 弹出地址选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(SurveyDetailActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picker returns positions in the parallel lists, so (1, 0, 2) reads
                // options1Items[1], options2Items[1][0] and options3Items[1][0][2].
                String province = options1Items.get(options1);
                String city = options2Items.get(options1).get(options2);
                String area = options3Items.get(options1).get(options2).get(options3);
                if (selectType.equals("city")) {
                    textView.setText(province + city);
                } else {
                    textView.setText(province + city + area);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setBgColor(Color.parseColor("#F6F7F6"))
                .build();
        if (selectType.equals("city")) {
            pvOptions.setPicker(options1Items, options2Items, null);
        } else {
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
        pvOptions.show();
    }

    /**
     * Single-level chooser: the chosen SelectBean's name becomes the text and its id the tag;
     * cancelling changes nothing.
     */
    public void showDilog(TextView textView, List<SelectBean> defaultList) {
        SlideDialogs slideDialogs = new SlideDialogs(SurveyDetailActivity.this, defaultList, false, false);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                textView.setText(selectBean.getName());
                textView.setTag(selectBean.getId());
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialogs.show();
    }

    /**
     * Two-level chooser used by SingleSelect and CascadeSelect. The text becomes both labels
     * joined by a hyphen, such as A-B, and the row's tag a JSON string of the two positions, such
     * as "[1,0]"; the positions are list positions, not option values. Cancelling leaves both
     * unchanged.
     */
    public void slideDialog(TextItemView2 textItemView2, TextView textView, List<SelectBean> defaultList) {
        SelectDialogTwo slideDialogs = new SelectDialogTwo(context, defaultList, true, true);
        slideDialogs.setOnSelectClickListener(new SelectDialogTwo.OnSelectListener() {
            @Override
            public void onAgree(String selectString, String selectString2, int selectPosition, int selectPosition2) {
                textView.setText(selectString + "-" + selectString2);
                Integer[] ids = new Integer[2];
                ids[0] = selectPosition;
                ids[1] = selectPosition2;
                textItemView2.setTag(gson.toJson(ids));
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialogs.show();
    }

    /**
     * Lets the user choose any openable file of any type; id is used as the request code so
     * onActivityResult can route the result to that component.
     */
    public void pickFile(int id) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, id);
    }

    /**
     * Content URIs are resolved by querying their DATA column and reading the first row; file URIs
     * give their path; any other scheme, or a query with no rows, returns an empty string.
     * getColumnIndexOrThrow throws when the column is absent, and the cursor is closed after a
     * successful read.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = "";
        if (contentUri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                res = cursor.getString(index);
            }
            if (cursor != null) {
                cursor.close();
            }
        } else if (contentUri.getScheme().equals("file")) {
            res = contentUri.getPath();
        }
        return res;
    }

}
