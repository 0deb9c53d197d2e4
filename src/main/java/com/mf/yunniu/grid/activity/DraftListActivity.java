/*
 * Lists resident drafts kept in MMKV under the key "ResidentDraft" as an array of JSON strings,
 * one card per draft. initData loads the array and registers a result launcher. Tapping a card
 * opens AddResidentsActivity with that draft's JSON and position, and a RESULT_OK reply carrying a
 * position deletes that draft. A long press asks for confirmation before deleting. Every deletion
 * goes through deleteDraft, which edits the stored array first and then copies it into the list
 * shown.
 */
package com.mf.yunniu.grid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseActivity;
import com.mf.yunniu.grid.activity.grid.resident.AddResidentsActivity;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DraftListActivity extends BaseActivity {
    /**
     * 状态栏
     */
    private View vStatusBar;
    /**
     * 返回
     */
    private ImageView ivBack;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * refreshLayout
     */
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 列表
     */
    private RecyclerView recyclerview;

    BaseQuickAdapter adapter;

    ResidentBean.DataBean.RowsBean addResidentBean;
    /**
     * Raw draft JSON strings in stored order, so a list position is also the index into the MMKV
     * array.
     */
    ArrayList<String> addResidentBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_draft_list;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRefreshLayout = findViewById(R.id.m_refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);

        ivBack.setOnClickListener(v -> back());
        tvTitle.setText("我的草稿");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(manager);

        //列表
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_resident_draft, addResidentBeans) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Gson reads JSON numbers in an untyped map as Double, which is why sex and age
                // are parsed as double and then cast to int; for example 30.0 is shown as 30岁.
                Map<String, Object> map = gson.fromJson(item, new TypeToken<Map<String, Object>>() {
                }.getType());

                CircleImageView circleImageView = helper.getView(R.id.me_head_img);
                //头像
                int sex = 1; // 1表示男，0表示女
                // A missing sex or a value of 0 selects the male placeholder, and any other value
                // selects the female one.
                if (map.get("sex") == null || ((int) Double.parseDouble(map.get("sex").toString()) == 0)) {
                    sex = 1;
                } else {
                    sex = 0;
                }
                //加载头像
                String imgPath = map.get("imgPath") == null ? "" : map.get("imgPath").toString();
                // Disk caching is turned off for this load, so the avatar is neither written to
                // nor read from Glide's disk cache.
                Glide.with(context).load(imgPath).placeholder(sex == 1 ? R.drawable.male_icon : R.drawable.female_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(circleImageView);

                //姓名
                if (map.get("name") != null) {
                    helper.setText(R.id.item_name, map.get("name").toString());
                    helper.setVisible(R.id.item_name, true);
                } else {
                    helper.setVisible(R.id.item_name, false);
                }

                // The detail row is hidden first and shown again only if phone, age or relation is
                // present, so a recycled view does not keep the row from an earlier draft.
                helper.setGone(R.id.ll, false);
                //手机号
                if (map.get("phone") != null) {
                    helper.setText(R.id.item_phone, map.get("phone").toString());
                    helper.setGone(R.id.ll, true);
                }
                //年龄
                if (map.get("age") != null) {
                    helper.setText(R.id.item_age, (int) Double.parseDouble(map.get("age").toString())  + "岁");
                    helper.setGone(R.id.ll, true);
                }
                //与户主关系
                if (map.get("census") != null) {
                    try {
                        // census is expected to be a nested JSON object, which Gson returns as a
                        // map; if it holds any other type the cast throws, the trace is printed
                        // and the relation is left unset.
                        Map<String, Object> censusMap = (Map<String, Object>) map.get("census");
                        if (censusMap.get("relation") != null) {
                            helper.setText(R.id.item_relation, censusMap.get("relation").toString());
                            helper.setGone(R.id.ll, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //房号
                if (map.get("text_houseId") != null) {
                    helper.setText(R.id.item_house, map.get("text_houseId").toString());
                }
                //保存时间
                if (map.get("saveTime") != null) {
                    helper.setText(R.id.item_time, "保存于" + map.get("saveTime"));
                }

            }
        };
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, AddResidentsActivity.class);
            // Passes the draft as its JSON string together with its position, which the result
            // callback uses to know which draft to remove.
            intent.putExtra("ResidentDraft", addResidentBeans.get(position));
            intent.putExtra("position", position);
            activityResultLauncher.launch(intent);
        });
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDeleteDialog(position);
            return true;
        });
    }

    ActivityResultLauncher activityResultLauncher;

    @Override
    public void initData(Bundle savedInstanceState) {
        addResidentBean = new ResidentBean.DataBean.RowsBean();
        addResidentBeans = MMKVUtils.getArray(context, "ResidentDraft", String.class);
        Log.d("devlog", "initData: " + addResidentBeans.size());
        // Only a RESULT_OK result that carries an Intent leads to deletion, of the draft at its
        // position extra; any other result leaves the list unchanged.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    int position = intent.getIntExtra("position", -1);
                    deleteDraft(position);
                }
            }
        });
    }

    private AlertDialog dialogDelete = null;
    // 当前待删除的条目位置，对话框复用时需随每次长按更新
    private int deletePosition;

    /**
     * The dialog is built once and reused. deletePosition is written on every call, and the
     * confirm lambda reads that field rather than a captured argument, so it always deletes the
     * draft that was long-pressed last. On the first call the dialog is only created here; later
     * calls show it again.
     */
    public void showDeleteDialog(int position) {
        deletePosition = position;
        if (dialogDelete == null) {
            // The first listener only dismisses; the second dismisses and then deletes.
            dialogDelete = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", (view) -> {
                dialogDelete.dismiss();
            }, (view) -> {
                dialogDelete.dismiss();
                deleteDraft(deletePosition);

            });
        } else {
            dialogDelete.show();
        }
    }

    /**
     * Reads the stored array fresh, removes the index and writes the array back, then refills the
     * shown list from it, so the screen and storage keep the same order and positions keep
     * matching indexes.
     */
    private void deleteDraft(int position) {
        List<String> array = MMKVUtils.getArray(context, "ResidentDraft", String.class);
        array.remove(position);
        MMKVUtils.setArray(context, array, "ResidentDraft");
        addResidentBeans.clear();
        addResidentBeans.addAll(array);
        adapter.notifyDataSetChanged();
    }
}
