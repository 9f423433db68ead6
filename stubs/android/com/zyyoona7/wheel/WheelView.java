// Stand-in for zyyoona7 WheelView: a NumberPicker that shows the items it is given and reports the selected one.
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends NumberPicker {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private List<T> data = new ArrayList<>();
    private OnItemSelectedListener<T> onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // A scroll by the user selects an item.
        super.setOnValueChangedListener((picker, oldVal, newVal) -> notifySelected());
        setData(data);
    }

    public List<T> getData() {
        return data;
    }

    /** Shows the items (their text: formatItem); the selected position is kept where it still fits. */
    public void setData(List<T> list) {
        data = new ArrayList<>(list);
        int position = Math.min(getValue(), Math.max(data.size() - 1, 0));
        String[] shown = new String[Math.max(data.size(), 1)];
        shown[0] = "";
        for (int i = 0; i < data.size(); i++) shown[i] = String.valueOf(formatItem(data.get(i)));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(position);
        setWrapSelectorWheel(false);
    }

    protected CharSequence formatItem(T item) {
        return String.valueOf(item);
    }

    public OnItemSelectedListener<T> getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        onItemSelectedListener = listener;
    }

    public int getSelectedItemPosition() {
        return getValue();
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    /** Selects the item at position as a scroll would, calling the listener when the selection changes. */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= data.size() || position == getValue()) return;
        setValue(position);
        notifySelected();
    }

    private void notifySelected() {
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, data.get(getValue()), getValue());
        }
    }
}
