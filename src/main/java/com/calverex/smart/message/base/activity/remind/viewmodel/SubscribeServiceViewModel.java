package com.calverex.smart.message.base.activity.remind.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Carries the subscribe dialog's two choices to the host activity, which shares this model with
 * the dialog: open the paid service, or leave the page.
 */
public class SubscribeServiceViewModel extends ViewModel {
    private final MutableLiveData<Boolean> openServer = new MutableLiveData<>();
    private final MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();

    public LiveData<Boolean> getOpenServer() {
        return openServer;
    }

    public LiveData<Boolean> getFinishLiveData() {
        return finishLiveData;
    }

    public void openServer() {
        openServer.setValue(true);
    }

    public void finish() {
        finishLiveData.setValue(true);
    }
}
