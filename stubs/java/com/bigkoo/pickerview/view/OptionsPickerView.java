// Stand-in for the Android-PickerView library's OptionsPickerView (not served here): one to
// three linked wheels (the second shows the list under the first's pick, the third the list
// under the first two); on confirm the listener gets the picked index of each level, 0 for a
// level not shown.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private WheelColumn mWheel1;
    private WheelColumn mWheel2;
    private WheelColumn mWheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wheelsLayout.removeAllViews();
        WheelColumn.OnPickListener relink = new WheelColumn.OnPickListener() {
            @Override
            public void onPick(WheelColumn column, int index) {
                refreshLinkedWheels();
            }
        };
        mWheel1 = addWheel();
        mWheel1.setOnPickListener(relink);
        mWheel1.setItems(texts(options1Items));
        mWheel2 = options2Items == null ? null : addWheel();
        if (mWheel2 != null) {
            mWheel2.setOnPickListener(relink);
        }
        mWheel3 = options3Items == null ? null : addWheel();
        refreshLinkedWheels();
    }

    private void refreshLinkedWheels() {
        int option1 = mWheel1.getSelected();
        if (mWheel2 != null) {
            mWheel2.setItems(texts(option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : null));
        }
        if (mWheel3 != null) {
            List<List<T>> lists = option1 < mOptions3Items.size() ? mOptions3Items.get(option1) : null;
            int option2 = mWheel2 == null ? 0 : mWheel2.getSelected();
            mWheel3.setItems(texts(lists != null && option2 < lists.size() ? lists.get(option2) : null));
        }
    }

    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                texts.add(String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    mWheel1 == null ? 0 : mWheel1.getSelected(),
                    mWheel2 == null ? 0 : mWheel2.getSelected(),
                    mWheel3 == null ? 0 : mWheel3.getSelected(), null);
        }
    }
}
