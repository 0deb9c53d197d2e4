/*
 * Centered dialog for editing one text field that passes non-empty input to an OnInputListener.
 * The views are looked up in onCreate, so setContent and setRightTitle work only after the dialog
 * has been created, for example after show(). A listener must be set before Confirm is pressed.
 * Pressing Confirm with an empty field shows a toast that names the field and leaves the dialog
 * open.
 */
package com.mf.yunniu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mf.yunniu.R;

public class InputDialog extends Dialog {
    TextView tv_title, tv_text_title;
    TextView tv_right;
    EditText et_text;
    private OnInputListener mListener;

    public InputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);

        getWindow().setGravity(Gravity.CENTER);

        tv_title = findViewById(R.id.tv_title);
        tv_text_title = findViewById(R.id.tv_text_title);
        et_text = findViewById(R.id.et_text);
        tv_right = findViewById(R.id.tv_right);
        Button btn_confirm = findViewById(R.id.btn_confirm);
        Button btn_cancel = findViewById(R.id.btn_cancel);

        btn_confirm.setOnClickListener(v -> {
            // Only the length is checked, so text made only of spaces still counts as input.
            if(et_text.getText().length() > 0) {
                mListener.onConfirm(et_text.getText().toString());
                dismiss();
            } else {
                Toast.makeText(getContext(), "请输入" + tv_text_title.getText(), Toast.LENGTH_SHORT).show();
            }
        });

        btn_cancel.setOnClickListener(v -> dismiss());
    }

    public interface OnInputListener {
        void onConfirm(String text);
    }

    /**
     * An empty title leaves the previous title, label and hint in place, while empty or null
     * content clears the field so text from an earlier use does not carry over.
     */
    public void setContent(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText("编辑" + title);
            tv_text_title.setText(title);
            et_text.setHint("请输入" + title);
        }
        if (!TextUtils.isEmpty(content)) {
            et_text.setText(content);
        } else {
            et_text.setText("");
        }
        // setContent always hides the right-hand label, so setRightTitle has to be called after it
        // for the label to appear.
        tv_right.setVisibility(View.GONE);
    }

    public void setRightTitle(String title) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
    }

    public InputDialog setOnSelectClickListener(OnInputListener mListener) {
        this.mListener = mListener;
        return this;
    }
}
