/*
 * Compound row view that inflates a title, a read-only content text and an edit field into itself.
 * Callers get getters, text setters and separate visibility toggles, so they can show the value as
 * plain text, as an editable field, or both. Only the attribute constructor exists, so the view is
 * built from XML.
 */
package com.mf.yunniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mf.yunniu.R;

public class ResidentItemView extends RelativeLayout {
    TextView textViewTitle;
    TextView textViewContent;
    EditText editText;

    public ResidentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_info_show, this);
        textViewTitle = findViewById(R.id.resident_item_title);
        textViewContent = findViewById(R.id.resident_item_content);
        editText = findViewById(R.id.resident_item_edit_content);
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    public void setTextViewTitle(String content) {
        textViewTitle.setText(content);
    }


    public EditText getEditView() {
        return editText;
    }

    public void setEditViewContent(String content) {
        editText.setText(content);
    }

    /**
     * true hides the edit field as GONE, so it takes no space; false shows it. This is independent
     * of setTextViewGone, so callers decide whether both, one or neither of the two appear.
     */
    public void setEditViewGone(boolean gone) {
        if (gone) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
        }
    }
    public void setTextViewGone(boolean gone) {
        if (gone) {
            textViewContent.setVisibility(View.GONE);
        } else {
            textViewContent.setVisibility(View.VISIBLE);
        }
    }

    public TextView getTextViewContent() {
        return textViewContent;
    }
    public void setTextViewContent(String content) {
        textViewContent.setText(content);
    }
}
