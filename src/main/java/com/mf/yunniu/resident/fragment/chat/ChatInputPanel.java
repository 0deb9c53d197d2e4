package com.mf.yunniu.resident.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mf.yunniu.R;
import com.mf.yunniu.view.chat.ChatInputAwareLayout;

import cn.brimetec.chat.kit.audio.AudioRecorderPanel;
import cn.brimetec.chat.kit.widget.KeyboardAwareLinearLayout;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

/**
 * The chat screen's input bar (chat_input_panel): a text field with a send button, which takes
 * the place of the picture button while there is text, and a voice toggle that swaps the field
 * for a hold-to-talk button. The screen wires sendButton, extImageView and audioRecorderPanel
 * itself.
 */
public class ChatInputPanel extends FrameLayout {

    /**
     * Told when the panel opens (the keyboard comes up for the field) and closes again.
     */
    public interface OnConversationInputPanelStateChangeListener {
        void onInputPanelExpanded();

        void onInputPanelCollapsed();
    }

    public EditText editText;
    public Button sendButton;
    public ImageView extImageView;
    public AudioRecorderPanel audioRecorderPanel;
    private ImageView audioImageView;
    private Button audioButton;
    private OnConversationInputPanelStateChangeListener onConversationInputPanelStateChangeListener;

    public ChatInputPanel(Context context) {
        super(context);
    }

    public ChatInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the bar and ties it to the screen's root layout: the keyboard events of rootLayout
     * go to keyboardListener and open or close the panel, and the hold-to-talk button records
     * through audioRecorderPanel.
     */
    public <T extends KeyboardAwareLinearLayout.OnKeyboardShownListener & KeyboardAwareLinearLayout.OnKeyboardHiddenListener>
    void init(Activity activity, ChatInputAwareLayout rootLayout, T keyboardListener) {
        LayoutInflater.from(activity).inflate(R.layout.chat_input_panel, this, true);
        editText = findViewById(R.id.editText);
        sendButton = findViewById(R.id.sendButton);
        extImageView = findViewById(R.id.extImageView);
        audioImageView = findViewById(R.id.audioImageView);
        audioButton = findViewById(R.id.audioButton);

        audioRecorderPanel = new AudioRecorderPanel(activity);
        audioRecorderPanel.attach(rootLayout, audioButton);

        sendButton.setVisibility(GONE);
        audioButton.setVisibility(GONE);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton(s);
            }
        });
        audioImageView.setOnClickListener(v -> {
            boolean toAudio = audioButton.getVisibility() != VISIBLE;
            audioButton.setVisibility(toAudio ? VISIBLE : GONE);
            editText.setVisibility(toAudio ? GONE : VISIBLE);
            if (toAudio) {
                sendButton.setVisibility(GONE);
                extImageView.setVisibility(VISIBLE);
            } else {
                updateSendButton(editText.getText());
                editText.requestFocus();
            }
        });

        rootLayout.addOnKeyboardShownListener(() -> {
            keyboardListener.onKeyboardShown();
            if (onConversationInputPanelStateChangeListener != null) {
                onConversationInputPanelStateChangeListener.onInputPanelExpanded();
            }
        });
        rootLayout.addOnKeyboardHiddenListener(() -> {
            keyboardListener.onKeyboardHidden();
            if (onConversationInputPanelStateChangeListener != null) {
                onConversationInputPanelStateChangeListener.onInputPanelCollapsed();
            }
        });
    }

    private void updateSendButton(CharSequence text) {
        boolean empty = text.toString().trim().isEmpty();
        sendButton.setVisibility(empty ? GONE : VISIBLE);
        extImageView.setVisibility(empty ? VISIBLE : GONE);
    }

    public void setOnConversationInputPanelStateChangeListener(OnConversationInputPanelStateChangeListener listener) {
        this.onConversationInputPanelStateChangeListener = listener;
    }
}
