// Stand-in for the maker's gallery picker module: told what the camera or library gave back.
package com.calverex.smart.gallerypick.callback;

import androidx.annotation.NonNull;

import java.util.HashMap;

public interface ImagePickerCallback {
    void invoke(@NonNull HashMap<String, Object> response);
}
