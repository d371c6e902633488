// Stand-in for the maker's log uploader: how an upload of the app's logs reports back.
package com.calverex.loguploader.api;

public interface UploadCallback {
    void onStart();

    void onSuccess();

    void onFailed(String err, String errMsg);
}
