/*
 * Shows a paged conversation with the department secretary, sends text, image and audio messages,
 * and offers a phone call to the secretary. initData reads deptId and userId, asks the presenter
 * for secretary info and makes the first message-list request; replies come back through the
 * ChatContract view callbacks. The fields baseMessageId and action are shared paging state:
 * loadMoreOldMessages sets them from the ends of baseList, messageListRequest sends them, and
 * getMessageList reads action again to decide whether to prepend or append. Image and audio sends
 * take two steps: the file is uploaded through the presenter, then the returned URL is posted as a
 * message.
 */
package com.mf.yunniu.resident.activity.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.brimetec.chat.kit.audio.AudioRecorderPanel;
import cn.brimetec.chat.kit.widget.KeyboardAwareLinearLayout;
import cn.wildfirechat.message.TypingMessageContent;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.api.ResApiService;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseObserver;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.activity.adapter.ChatMessageAdapter;
import com.mf.yunniu.resident.bean.CareTypeListBean;
import com.mf.yunniu.resident.bean.ChatMessage;
import com.mf.yunniu.resident.bean.service.chat.SecretaryInfoBean;
import com.mf.yunniu.resident.bean.service.chat.SendMessageBean;
import com.mf.yunniu.resident.contract.service.chat.ChatContract;
import com.mf.yunniu.resident.fragment.chat.ChatInputPanel;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PermissionUtil;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.view.chat.ChatInputAwareLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatActivity extends MvpActivity<ChatContract.ChatPresenter> implements ChatContract.IChatView, KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener, ChatInputPanel.OnConversationInputPanelStateChangeListener {

    private static final String TAG = "ChatActivity";
    private ChatInputPanel inputPanel;
    private FrameLayout containerFrameLayout;
    private ChatInputAwareLayout rootLinearLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView msgRecyclerView;
    private TextView unreadMentionCountTextView;
    private RecyclerView ongoingCallRecyclerView;
    private LinearLayout unreadCountLinearLayout;
    private TextView unreadCountTextView;
    private LinearLayout multiMessageActionContainerLinearLayout;
    private LinearLayoutManager layoutManager;
    ChatMessageAdapter baseAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    List<ChatMessage.DataDTO> baseList = new ArrayList<>();
    private ImageView ivBack;
    private LinearLayout contentLayout;
    private TextView tvTitle;
    private long lastTypingTime;
    private static final int TYPING_INTERVAL_IN_SECOND = 10;
    private View vStatusBar;
    private TextView callBtn;
    int deptId;
    int userId;
    /**
     * Stays empty until a secretary-info reply with code 200 arrives; the call dialog dials
     * whatever is stored at tap time.
     */
    String secretaryPhone = "";
    /**
     * Paging anchor id sent to the server; an empty string marks a fresh load, and getMessageList
     * then clears the list before adding.
     */
    String baseMessageId = "";
    /**
     * Paging direction: "before", "after", or empty for the initial request.
     */
    String action = "";
    private MediaPlayer mediaPlayer;
    /**
     * Set in onRecordSuccess before the upload starts and read in sendAudioMessage once the upload
     * reply arrives.
     */
    private long recordedVoiceTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected ChatContract.ChatPresenter createPresenter() {
        return new ChatContract.ChatPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        callBtn = findViewById(R.id.call_phone_btn);
        containerFrameLayout = findViewById(R.id.containerFrameLayout);
        rootLinearLayout = findViewById(R.id.rootLinearLayout);
        contentLayout = findViewById(R.id.contentLayout);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        msgRecyclerView = findViewById(R.id.msgRecyclerView);
        inputPanel = findViewById(R.id.inputPanelFrameLayout);
        multiMessageActionContainerLinearLayout = findViewById(R.id.multiMessageActionContainerLinearLayout);
        unreadCountLinearLayout = findViewById(R.id.unreadCountLinearLayout);
        unreadCountTextView = findViewById(R.id.unreadCountTextView);
        unreadMentionCountTextView = findViewById(R.id.unreadMentionCountTextView);
        ongoingCallRecyclerView = findViewById(R.id.ongoingCallRecyclerView);
        tvTitle.setText("书记信箱");
        ivBack.setOnClickListener(view -> {
            back();
        });
        layoutManager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short history at the bottom, next to the input panel.
        layoutManager.setStackFromEnd(true);
        msgRecyclerView.setLayoutManager(layoutManager);
        baseAdapter = new ChatMessageAdapter(context, baseList);
        msgRecyclerView.setAdapter(baseAdapter);

        inputPanel.init(this, rootLinearLayout, this);
        inputPanel.setOnConversationInputPanelStateChangeListener(this);
        inputPanel.sendButton.setOnClickListener(view -> {
            sendMessage();
        });
        inputPanel.extImageView.setOnClickListener(view -> {
            //申请摄像机权限+读写权限
            PermissionUtil.openCameraAndReadWriteWithCheck(this);

        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // loadMoreOldMessages("before") reads baseList.get(0), so an empty list only stops the
            // spinner.
            if (baseList == null || baseList.size() == 0) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                loadMoreOldMessages("before");
            }
        });

        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 判断是否滑到接近底部
                        if (layoutManager.findLastCompletelyVisibleItemPosition() > baseAdapter.getItemCount() - 3) {
                            // With 20 items this fires when position 18 or 19 is fully visible
                            // (greater than 17), fetching messages after the newest known id.
                            loadMoreOldMessages("after");
                        }
                        break;
                }
            }
        });

        baseAdapter.setOnItemClickLitener(new ChatMessageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Content types match the send methods: 2 is an image URL (no action on tap), 3 an
                // audio URL.
                if (baseList.get(position).getContentType() == 2) {

                } else if (baseList.get(position).getContentType() == 3) {

                    // One player is reused for every clip; reset() returns it to idle so a new
                    // source can be set even while an earlier clip is playing.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(baseList.get(position).getContent());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the source cannot be set, the clip is not prepared or played.
                        return;
                    }
                    try {
                        // prepareAsync keeps the UI thread free; playback starts in the prepared
                        // callback.
                        mediaPlayer.setOnPreparedListener(mp -> mp.start());
                        mediaPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        inputPanel.audioRecorderPanel.setRecordListener(new AudioRecorderPanel.OnRecordListener() {
            @Override
            public void onRecordSuccess(String audioFile, int audioDuration) {
                File destFile = new File(audioFile);
                if (destFile.exists()) {
                    Log.d(TAG, "onRecordSuccess: " + destFile.getAbsolutePath());
                    // Seconds become milliseconds, e.g. 5 becomes 5000.
                    recordedVoiceTime = audioDuration * 1000L;
                    mPresenter.uploadAudio(Uri.parse(audioFile).getPath(), "file");
                } else {
                    showMsg("录音文件不存在");
                }
            }

            @Override
            public void onRecordFail(String message) {
                Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRecordStateChanged(AudioRecorderPanel.RecordState recordState) {
                if (recordState == AudioRecorderPanel.RecordState.START) {
                    new TypingMessageContent(1);
                }
            }
        });


        callBtn.setOnClickListener(view -> {
            showDialogs();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both ids default to -1; messageListRequest only sends userId when it is greater than 0.
        deptId = MMKVUtils.getInteger("deptId", -1);
        userId = getIntent().getIntExtra("userId", -1);
        mPresenter.get(deptId);

        messageListRequest();
    }

    @Override
    public void getMessageList(ChatMessage chatMessage) {
        // A fresh load replaces the list; paged loads keep what is already there.
        if (baseMessageId.equals("")) {
            baseList.clear();
        }
        // A reply whose code is not 200 adds nothing, but the scroll and refresh below still run.
        if (chatMessage.getCode() == 200) {
            if (action.equals("before")) {
                // An older page is inserted at index 0, in server order, ahead of the current
                // oldest message.
                baseList.addAll(0, chatMessage.getData());
            } else {
                baseList.addAll(chatMessage.getData());
            }
        }
        // This scrolls to the last item after every load except a "before" page that was added
        // at the top.
        int itemCount = baseAdapter.getItemCount() - 1;
        if (!action.equals("before")) {
            msgRecyclerView.scrollToPosition(itemCount);
        }
        baseAdapter.notifyDataSetChanged();

    }

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // Only a code-200 upload is posted, as an image message with the returned URL; other codes
        // do nothing.
        if (upLoadResultBean.getCode() == 200) {
            sendImageMessage(upLoadResultBean.getData().getUrl());
        }
    }

    @Override
    public void uploadAudio(UpLoadResultBean upLoadResultBean) {
        if (upLoadResultBean.getCode() == 200) {
            sendAudioMessage(upLoadResultBean.getData().getUrl());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {
        Log.d(TAG, "getWallPaperFailed: " + throwable.getMessage());
        showMsg(throwable.getMessage());
    }

    @Override
    public void careTypeList(CareTypeListBean careTypeListBean) {

    }

    @Override
    public void getSecretaryInfo(SecretaryInfoBean secretaryInfoBean) {
        if (secretaryInfoBean.getCode() == 200) {
            secretaryPhone = secretaryInfoBean.getData().getPhone();
        }
    }

    @Override
    public void onKeyboardShown() {

    }

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onInputPanelExpanded() {
    }

    @Override
    public void onInputPanelCollapsed() {
    }

    /**
     * Builds the form map from the shared paging fields; for example, a first load with deptId 7
     * sends deptId "7", baseMessageId "" and action "".
     */
    public void messageListRequest() {
        Log.d(TAG, "messageListRequest: @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        Map<String, String> map = new HashMap<>();
        map.put("deptId", deptId + "");
        map.put("baseMessageId", baseMessageId);
        map.put("action", action);
        if (userId > 0) {
            map.put("userId", userId + "");
        }
        mPresenter.getMessageList(map);
    }

    /**
     * Handles both directions. For "before" the anchor is the id of baseList[0], so the list must
     * not be empty. For "after" it is the last item's id; with an empty list the previous anchor
     * is kept.
     */
    private void loadMoreOldMessages(String action) {
        this.action = action;
        if (this.action.equals("before")) {
            baseMessageId = baseList.get(0).getId() + "";
        } else if (this.action.equals("after")) {
            if (baseList.size() > 0) {
                if (baseList.get(baseList.size() - 1).getId() == 0) {
                    // A last item whose id is 0 is skipped for the one before it, e.g. ids 41, 42,
                    // 0 give anchor "42".
                    baseMessageId = baseList.get(baseList.size() - 2).getId() + "";
                } else {

                    baseMessageId = baseList.get(baseList.size() - 1).getId() + "";
                }
            }
        }
        messageListRequest();
        // The spinner stops as soon as the request is issued, not when the reply arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void sendMessage() {
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setContent(inputPanel.editText.getText().toString());
        // deptId is read again from MMKV rather than from the field; both default to -1.
        sendMessageBean.setDeptId(MMKVUtils.getInteger("deptId", -1) + "");
        // Content type "1" is text; the image and audio senders use "2" and "3", with the uploaded
        // URL as content.
        sendMessageBean.setContentType("1");

        ResApiService api = NetworkApi.createService(ResApiService.class);
        Gson gson = new Gson();
        // The input is cleared before the request is sent, so nothing waits on the reply to reset
        // it.
        inputPanel.editText.setText("");
        String json = gson.toJson(sendMessageBean);
        // Gson serialises the bean into a UTF-8 JSON request body.
        RequestBody json1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        api.SendMessage(json1).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                // After a successful send, messages newer than the last known id are fetched,
                // which brings in the one just sent.
                loadMoreOldMessages("after");
            }

            @Override
            public void onFailure(Throwable e) {
                Log.d(TAG, "onFailure: " + e.toString());
            }
        }));
    }

    private void sendImageMessage(String path) {
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setContent(path);
        sendMessageBean.setDeptId(MMKVUtils.getInteger("deptId", -1) + "");
        sendMessageBean.setContentType("2");

        ResApiService api = NetworkApi.createService(ResApiService.class);
        Gson gson = new Gson();
        String json = gson.toJson(sendMessageBean);
        RequestBody json1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        api.SendMessage(json1).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                Log.d(TAG, "onSuccess: " + bean.getMsg());
                // Refreshes forward from the newest id so the posted image appears.
                loadMoreOldMessages("after");

            }

            @Override
            public void onFailure(Throwable e) {
                Log.d(TAG, "onFailure: " + e.toString());
            }
        }));
    }

    private void sendAudioMessage(String path) {
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setContent(path);
        sendMessageBean.setDeptId(MMKVUtils.getInteger("deptId", -1) + "");
        sendMessageBean.setContentType("3");
        // The recorder's duration, in milliseconds.
        sendMessageBean.setVoiceTime(recordedVoiceTime);

        ResApiService api = NetworkApi.createService(ResApiService.class);
        Gson gson = new Gson();
        String json = gson.toJson(sendMessageBean);
        RequestBody json1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        api.SendMessage(json1).compose(NetworkApi.applySchedulers(new BaseObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                Log.d(TAG, "onSuccess: " + bean.getMsg());
                // Refreshes forward from the newest id so the posted voice message appears.
                loadMoreOldMessages("after");
            }

            @Override
            public void onFailure(Throwable e) {
                Log.d(TAG, "onFailure: " + e.toString());
            }
        }));
    }


    @Override
    public void PreadAndWriteAndCamera() {
        // Runs the base hook, then opens the picker for a single image.
        super.PreadAndWriteAndCamera();
        selectPic(1);
    }

    private void selectPic(int cameraCount) {
        // The picked items come back through onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, cameraCount);
    }

    private void refreshAdapter(List<LocalMedia> imagePath) {
        // 遍历图片
        for (LocalMedia media : imagePath) {
            // 只上传压缩后的文件
            if (media.isCompressed()) {
                String s = media.getCompressPath();
                // Each compressed item gets its own upload, and upload() then posts each one as a
                // separate image message.
                mPresenter.updateImg(s, "file");
            }
        }
    }

    void readAndWrite() {
        selectPic(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The selection is read from the result intent and sent on for upload.
            List<LocalMedia> mPath = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(mPath);
        }
    }

    /**
     * Kept apart from the dispatcher's code 14 so that both handlers in onRequestPermissionsResult
     * can tell their results apart.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            // Releases the player's resources; the field is set to null so that no further calls
            // go to a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void callPhone(String phoneNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // 检查是否有权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission this only asks for it; no call is placed, and the result
            // handler below just shows a message.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        } else {
            // 有权限，开始打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // ACTION_CALL dials straight away, without opening the dialer.
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result goes to the dispatcher, which acts only on its own request code; the call
        // code is handled below.
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // 检查结果
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户已同意拨打电话
                showMsg("现在可以拨打电话了");
            }
        }
    }

    private AlertDialog dialog = null;

    /**
     * The dialog is built once through DialogUtils and cached; later taps call show() on the
     * cached instance. Confirm dismisses it and dials secretaryPhone, cancel only dismisses it.
     */
    public void showDialogs() {
        // 构建 Dialog 实例
        if (dialog == null) {
            dialog = DialogUtils.createAlertDialogTitleContent(context, "联系书记", "是否拨打书记电话？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    callPhone(secretaryPhone);
                }
            });
        } else {
            dialog.show();
        }
    }
}
