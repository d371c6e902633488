/*
 * Holds the shared state of a group model: the builder, fixed at construction, and four callback
 * slots, one each for creating, saving, listing devices and listing a group's devices. A model
 * stores the caller's callback through a setter when an operation starts. Its asynchronous
 * listeners read it back through the getter when they answer, so clearing a slot silences later
 * reports.
 */
package com.calverex.smart.group.usecase.groupmodel;

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean;
import com.calverex.group_usecase_api.builder.GroupBuilder;
import com.calverex.group_usecase_api.core.model.IGroupModel;
import com.calverex.group_usecase_api.core.result.IGroupResult;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * The base of the group models: the page's builder, and the callback of each operation in
 * flight, which the models' asynchronous listeners report to. onDestroy drops them, so a late
 * answer reaches no closed page.
 */
public abstract class AbstractGroupModel implements IGroupModel {
    /**
     * Final and protected, so subclasses read and write the builder's fields but can't replace the
     * builder itself.
     */
    protected final GroupBuilder groupBuilder;
    /**
     * Each slot holds one callback, so a second setter call replaces the first, and only the
     * latest caller of that operation gets answers.
     */
    private IThingDataCallback<IGroupResult> createGroupCallback;
    private IThingDataCallback<IGroupResult> saveGroupCallback;
    private IThingDataCallback<List<GroupDeviceDetailBean>> queryDevicesCallback;
    private IThingDataCallback<List<GroupDeviceDetailBean>> queryDevicesByGroupCallback;

    public AbstractGroupModel(GroupBuilder groupBuilder) {
        this.groupBuilder = groupBuilder;
    }

    /**
     * Listeners fetch the callback when they answer, not when they start, so a reply that arrives
     * after onDestroy finds null.
     */
    public IThingDataCallback<IGroupResult> getCreateGroupCallback() { return createGroupCallback; }
    public void setCreateGroupCallback(IThingDataCallback<IGroupResult> callback) { createGroupCallback = callback; }
    public IThingDataCallback<IGroupResult> getSaveGroupCallback() { return saveGroupCallback; }
    public void setSaveGroupCallback(IThingDataCallback<IGroupResult> callback) { saveGroupCallback = callback; }
    public IThingDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesCallback() { return queryDevicesCallback; }
    public void setQueryDevicesCallback(IThingDataCallback<List<GroupDeviceDetailBean>> callback) { queryDevicesCallback = callback; }
    public IThingDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesByGroupCallback() { return queryDevicesByGroupCallback; }
    public void setQueryDevicesByGroupCallback(IThingDataCallback<List<GroupDeviceDetailBean>> callback) { queryDevicesByGroupCallback = callback; }

    /**
     * MeshModel's override calls this first and then releases its own helper.
     */
    @Override
    public void onDestroy() {
        createGroupCallback = null;
        saveGroupCallback = null;
        queryDevicesCallback = null;
        queryDevicesByGroupCallback = null;
    }
}
