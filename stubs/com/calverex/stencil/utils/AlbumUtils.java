// Stand-in for the maker's framework album helper: tells the system's media store of a file saved
// to the album.
package com.calverex.stencil.utils;

import android.media.MediaScannerConnection;

import com.calverex.smart.api.MicroContext;

public final class AlbumUtils {
    private static final AlbumUtils INSTANCE = new AlbumUtils();

    private AlbumUtils() {
    }

    public static AlbumUtils getInstance() {
        return INSTANCE;
    }

    public void notifyAlbum(String path, String mimeType) {
        MediaScannerConnection.scanFile(MicroContext.getApplication(), new String[]{path}, new String[]{mimeType}, null);
    }
}
