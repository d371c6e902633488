// Stand-in for the UI kit's calendar widget library (the date picker list that ThingToolCalendarView wraps).
package com.calverex.smart.message.base.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.widget.calendar.bean.CalendarDay;
import com.calverex.smart.message.base.widget.calendar.bean.DataModel;
import com.calverex.smart.message.base.widget.calendar.bean.SelectedDays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The month list: one SimpleMonthView a month, from the model's start month through monthCount
 * months on, opened at the first selected day (else today). A tapped day becomes the selection: in
 * single-date mode the day; otherwise a first tap starts a range and a later day closes it, and the
 * controller is told which.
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
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        this.dataModel = dataModel;
        this.controller = controller;
        setAdapter(new MonthAdapter());
        scrollToSelection();
    }

    public void setTypedArray(TypedArray typedArray) {
        if (typedArray != null) {
            this.typedArray = typedArray;
        }
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void updateDataModel(DataModel dataModel) {
        setDataModel(dataModel);
    }

    public void setSelectedRangeCenterBgColor(boolean opaque) {
        this.selectedRangeCenterOpaque = opaque;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private int positionOf(CalendarDay day) {
        return (day.year - dataModel.getYearStart()) * 12 + day.month - dataModel.getMonthStart();
    }

    private void scrollToSelection() {
        SelectedDays<CalendarDay> selected = dataModel.getSelectedDays();
        CalendarDay day = selected != null && selected.getFirst() != null ? selected.getFirst() : new CalendarDay();
        int position = Math.max(0, Math.min(positionOf(day), getAdapter().getItemCount() - 1));
        scrollToPosition(position);
    }

    private void onDayTapped(CalendarDay day) {
        SelectedDays<CalendarDay> selected = dataModel.getSelectedDays();
        CalendarDay first = selected == null ? null : selected.getFirst();
        CalendarDay last = selected == null ? null : selected.getLast();
        boolean startsRange = first == null || last != null || day.before(first)
                || (day.equals(first) && !dataModel.isAllowSameDay());
        if (dataModel.isSingleDateOnly() || startsRange) {
            dataModel.setSelectedDays(new SelectedDays<>(day, null));
            getAdapter().notifyDataSetChanged();
            if (controller != null) {
                controller.onDayOfMonthSelected(day);
            }
            return;
        }
        List<CalendarDay> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first.getDate());
        while (!new CalendarDay(calendar).after(day)) {
            days.add(new CalendarDay(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (days.size() < dataModel.getLeastDaysNum() || days.size() > dataModel.getMostDaysNum()) {
            if (controller != null) {
                controller.alertSelectedFail(days.size() < dataModel.getLeastDaysNum()
                        ? DatePickerController.FailEven.NO_REACH_LEAST_DAYS : DatePickerController.FailEven.NO_REACH_MOST_DAYS);
            }
            return;
        }
        dataModel.setSelectedDays(new SelectedDays<>(first, day));
        getAdapter().notifyDataSetChanged();
        if (controller != null) {
            controller.onDateRangeSelected(days);
        }
    }

    private final class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            SimpleMonthView view = new SimpleMonthView(parent.getContext(), typedArray, dataModel);
            view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setOnDayClickListener((monthView, day) -> onDayTapped(day));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SimpleMonthView view = (SimpleMonthView) holder.itemView;
            int month = dataModel.getMonthStart() + position;
            HashMap<String, Object> params = new HashMap<>();
            params.put(SimpleMonthView.VIEW_PARAMS_YEAR, dataModel.getYearStart() + month / 12);
            params.put(SimpleMonthView.VIEW_PARAMS_MONTH, month % 12);
            SelectedDays<CalendarDay> selected = dataModel.getSelectedDays();
            params.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_DATE, selected == null ? null : selected.getFirst());
            params.put(SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_DATE, selected == null ? null : selected.getLast());
            view.setMonthParams(params);
            view.setSelectedRangeCenterBgColor(selectedRangeCenterOpaque);
            view.invalidate();
        }

        @Override
        public int getItemCount() {
            return dataModel == null ? 0 : dataModel.getMonthCount() + 1;
        }
    }
}
