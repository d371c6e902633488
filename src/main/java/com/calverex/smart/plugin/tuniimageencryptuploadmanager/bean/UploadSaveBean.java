package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The picture id the cloud gave an uploaded file once it was saved. */
public class UploadSaveBean {
    private Long picId;

    public Long getPicId() {
        return picId;
    }

    public void setPicId(Long picId) {
        this.picId = picId;
    }
}
