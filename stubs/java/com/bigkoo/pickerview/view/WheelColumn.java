// Stand-in for one wheel of the Android-PickerView library (not served here): a list of values
// of which one is picked; tapping a row picks it. The picked row is shown in the centre colour,
// the others in the outer colour.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

class WheelColumn extends ListView {
    interface OnPickListener {
        void onPick(WheelColumn column, int index);
    }

    private final PickerOptions mOptions;
    private final List<String> mItems = new ArrayList<>();
    private int mSelected;
    private OnPickListener mOnPickListener;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent);
                int padding = BasePickerView.dp(parent.getContext(), 10);
                textView.setPadding(0, padding, 0, padding);
            }
            textView.setText(mItems.get(position));
            textView.setTextColor(position == mSelected ? mOptions.textColorCenter : mOptions.textColorOut);
            return textView;
        }
    };

    WheelColumn(Context context, PickerOptions options) {
        super(context);
        mOptions = options;
        setDivider(new ColorDrawable(options.dividerColor));
        setDividerHeight(1);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelected(position);
                if (mOnPickListener != null) {
                    mOnPickListener.onPick(WheelColumn.this, position);
                }
            }
        });
    }

    void setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
    }

    /**
     * Shows these values and keeps the picked index where it still fits.
     */
    void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        setSelected(mSelected);
    }

    void setSelected(int index) {
        mSelected = Math.max(0, Math.min(index, mItems.size() - 1));
        mAdapter.notifyDataSetChanged();
        setSelection(Math.max(0, mSelected - 2));
    }

    int getSelected() {
        return mSelected;
    }
}
