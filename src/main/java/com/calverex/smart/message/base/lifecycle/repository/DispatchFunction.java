package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.MutableLiveData;

import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that forwards to one of several targets, chosen by the selector.
 */
@SuppressWarnings("unchecked")
public final class DispatchFunction implements Function1 {
    /**
     * 0 dispatches to MessageContainerRepositoryImpl, 1 to ConditionDatapointListActivity, and any
     * other value to DefaultEditScenePedestalRepository. The meaning of target, first and second
     * depends on the selector; a mismatch fails with ClassCastException in invoke.
     */
    public final int selector;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchFunction(Object target, int selector, Object first, Object second) {
        this.selector = selector;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch(selector) {
            case 0: {
                // arg is the MessageHasNew delivered by the red-dot service.
                return MessageContainerRepositoryImpl.invokeRequestMessageNew((MessageContainerRepositoryImpl) target, (Context) first, (MutableLiveData) second, (MessageHasNew) arg);
            }
            case 1: {
                ((ConditionDatapointListActivity) target).onDatapointClicked((String) first, (ActivityResultLauncher) second, (Integer) arg);
                return Unit.INSTANCE;
            }
            default: {
                // Argument positions differ here: target holds the Set and second holds the
                // repository. The action is removed when its executor type is among those dropped
                // and its key is not among the incoming ones (the repository's merge predicate).
                SceneAction action = (SceneAction) arg;
                return ((Set) target).contains(action.getActionExecutor())
                        && !((List) first).contains(((DefaultEditScenePedestalRepository) second).uniqueKey(action));
            }
        }
    }
}
