// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.widget.calendar.bean.DataModel;

/**
 * The month list. This stand-in keeps the settings and the controller it is handed; it draws no
 * months.
 */
public class DayPickerView extends RecyclerView {
    private DataModel dataModel;
    private DatePickerController controller;
    private TypedArray typedArray;
    private boolean selectedRangeCenterOpaque;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        this.dataModel = dataModel;
        this.controller = controller;
    }

    public void setTypedArray(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void updateDataModel(DataModel dataModel) {
        setDataModel(dataModel);
    }

    public void setSelectedRangeCenterBgColor(boolean opaque) {
        this.selectedRangeCenterOpaque = opaque;
    }

}
