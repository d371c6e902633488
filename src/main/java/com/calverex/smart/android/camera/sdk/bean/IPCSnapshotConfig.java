package com.calverex.smart.android.camera.sdk.bean;

/**
 * IPC snapshot configuration bean class.
 *
 * <p>Configures snapshot behavior including file naming,
 * album storage, saving directory, mode and rotation mode.
 */
public class IPCSnapshotConfig {

    /**
     * Snapshot file name.
     * <p>Default: timestamp + random number (0-99) + ".jpg"
     */
    private String fileName = String.valueOf(System.currentTimeMillis())
            + (int) (Math.random() * 100) + ".jpg";

    /**
     * Whether to save snapshot to system album.
     * <p>Default: true.
     */
    private boolean saveToAlbum = true;


    /**
     * Saving directory.
     */
    private String dictionary;

    /**
     * Snapshot mode.
     */
    private int mode;

    /**
     * Rotation mode.
     */
    private int rotateMode;


    /**
     * Null unless set; mode and rotateMode default to 0 and saveToAlbum to true.
     */
    public String getDictionary() {
        return dictionary;
    }

    /**
     * The default name is fixed when the object is built: the millisecond time followed by an
     * unpadded random 0 to 99, so 1000 ms with 7 gives "10007.jpg" and the length varies.
     */
    public String getFileName() {
        return fileName;
    }

    public int getMode() {
        return mode;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }
}
