package com.calverex.smart.file.download;

import com.calverex.smart.api.service.MicroService;

/** The file download service, found by its name; its listener hears one download's result. */
public abstract class FileDownService extends MicroService {
    public interface DownCallBackListener {
        void onSuccess(String path);

        void onFailure(String errorMsg);

        void onProgress(int progress);
    }
}
