package com.calverex.smart.message.base.activity.remind.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries the reminder time picked in the time dialog (minutes of the day) to the host activity,
 * which shares this model with the dialog.
 */
public class RemindTimeViewModel extends ViewModel {
    private final MutableLiveData<Integer> timeLiveData = new MutableLiveData<>();

    public LiveData<Integer> getTimeLiveData() {
        return timeLiveData;
    }

    public void setMinute(int minute) {
        timeLiveData.setValue(minute);
    }
}
