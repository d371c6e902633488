/*
 * Uploads a batch of local files as encrypted objects, reporting progress for each file and one
 * completion through IUploadFileCallback. The constructor calls getConfig, which runs on an I/O
 * thread; when it succeeds it stores mConfig and runs batchUploadFiles. batchUploadFiles resolves
 * each path, measures the file, and either uploads it whole or first splits it into chunk files.
 * Each whole file or chunk is signed in getFileUrlSign, encrypted with mTcKey, PUT to the signed
 * URL in realUploadFile, and then recorded through saveUploadSuccess. The synchronized
 * uploadSuccess, uploadFail, uploadFragSuccess and uploadFragFail methods update the shared result
 * lists, and sendEvent sends completion once every file is counted or the task is cancelled.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import app.device.TextAndConfigUtils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FragInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadSaveBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFile {
    private static final String TAG = "UploadFile";
    /**
     * realUploadFile adds each enqueued call here, and the call's callback removes it again.
     * cancelTask and onDestroy cancel whatever is still listed. Entries are added and removed from
     * different I/O threads.
     */
    List<Call> mUploadCallList;
    private TUNIContext mContext;
    /**
     * Holds the original imagePath of each top-level file that finished. A chunk never lands here
     * directly; only its owner does, once all of that owner's chunks are settled. sendEvent
     * compares the combined size of mSuccess and mFail with mTotalImageCount.
     */
    private List<String> mSuccess;
    private List<String> mFail;
    /**
     * Set from fileBeans.size() only when fileBeans is non-null. It is the total that sendEvent
     * waits for before sending completion.
     */
    private int mTotalImageCount;
    private IUploadFileCallback mCallback;
    private List<FileBean> mFileBeans;
    /**
     * Stays null until getConfig succeeds. Everything from batchUploadFiles onward reads the
     * prefix, credentials and skill from it.
     */
    Config mConfig;
    /**
     * Set only by cancelTask. Once it is set, the next sendEvent sends completion whatever the
     * counts are.
     */
    private boolean isCancel;
    /**
     * Ensures sendEvent sends the completion event at most once, even if more results arrive after
     * the counts match.
     */
    private boolean mCompleteNotified;
    /**
     * The key that realUploadFile passes to EncryptUtils.encryptFile for every whole file and
     * every chunk.
     */
    private byte[] mTcKey;
    private String mTaskId;
    private Object mExtData;
    private String mSid;
    /**
     * Chunk files are written under mFileFragCache and encrypted copies under mFileEncryptCache.
     * The constructor creates both directories so later writes find them.
     */
    private String mFileFragCache;
    private String mFileEncryptCache;
    int mAction = 1;
    /**
     * Defaults to 10485760 bytes (10 MiB). batchUploadFiles replaces it with the config's maxFs
     * when that is non-zero. The field is static, so every instance reads and writes the same
     * value.
     */
    private static int mChunkSize = 10 * 1024 * 1024;

    protected UploadFileBusiness mUploadBusiness;
    protected String mDevId;

    /**
     * Stores the task id, sid and device id, then builds the two cache directories before looking
     * at fileBeans.
     */
    public UploadFile(TUNIContext context, String taskId,
                      UploadFileBean args,
                      List<FileBean> fileBeans,
                      byte[] tcKey,
                      IUploadFileCallback cb) {
        this.mUploadCallList = TextAndConfigUtils.newSynchronizedList();
        this.mSuccess = new ArrayList<>(9);
        this.mFail = new ArrayList<>(9);
        this.mContext = context;
        this.mTaskId = taskId;
        this.mSid = args.sid;
        this.mDevId = args.deviceId;
        mUploadBusiness = new UploadFileBusiness();
        String path = mContext.getExtraEnv().getCacheDir() + "uploadImage";
        this.mFileFragCache = LoginUtils.concat(path,"/frag");
        this.mFileEncryptCache = LoginUtils.concat(path,"/encrypt");
        new File(mFileFragCache).mkdirs();
        new File(mFileEncryptCache).mkdirs();
        // With null fileBeans the constructor returns before storing the callback or calling
        // getConfig, so no request is made and no event is sent.
        if (fileBeans == null) {
            return;
        }
        this.mTotalImageCount = fileBeans.size();
        this.mCallback = cb;
        this.mFileBeans = fileBeans;
        this.mTcKey = tcKey;
        this.mExtData = args.extData;
        // Must come last, because the config callback runs on another thread and reads mCallback,
        // mFileBeans, mTcKey and mExtData.
        getConfig(args.type);

    }

    /**
     * Runs only after the config is stored. It sends the start event first, then dispatches each
     * file to either the chunked path or the whole-file path.
     */
    private void batchUploadFiles() {
        // 1. send upload start event
        UploadStartEvent startEvent = new UploadStartEvent();
        startEvent.taskId = mTaskId;
        startEvent.sid = mSid;
        startEvent.prefix = mConfig.getPrefix();
        startEvent.fileCount = mFileBeans.size();
        startEvent.extData = mExtData;
        // configInfo carries only the bucket, and stays empty when the config has no credentials.
        Map<String, Object> configInfo = new HashMap<>();
        if (mConfig.getCredentials() != null) {
            configInfo.put("bucket", mConfig.getCredentials().getBucket());
        }
        startEvent.configInfo = configInfo;
        if (mCallback != null) {
            LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadStart,prefix=").append(startEvent.prefix).append(",taskId="), mTaskId, TAG);
            mCallback.onUploadCbStart(startEvent);
        }

        for (FileBean willSplitFileBean : mFileBeans) {
            if (!TextUtils.isEmpty(willSplitFileBean.imagePath) && willSplitFileBean.imagePath.startsWith("file://")) {
                willSplitFileBean.realPath = willSplitFileBean.imagePath.replace("file://", "");
            } else if (!TextUtils.isEmpty(willSplitFileBean.imagePath) && !willSplitFileBean.imagePath.startsWith("file://")) {
                // Any other non-empty path is treated as a content URI and looked up through
                // getImagePath, which can return null.
                willSplitFileBean.realPath = getImagePath(Uri.parse(willSplitFileBean.imagePath));
            }

            // If that lookup gave nothing, the raw imagePath is used as the file path.
            if (!TextUtils.isEmpty(willSplitFileBean.imagePath) && TextUtils.isEmpty(willSplitFileBean.realPath)) {
                willSplitFileBean.realPath = willSplitFileBean.imagePath;
            }

            // A non-zero maxFs overrides the chunk size. For example, with maxFs of 5242880, a 12
            // MiB file gives ceil(2.4) = 3 chunks.
            if (mConfig.getSkill() != null && mConfig.getSkill().getMaxFs() != 0) {
                mChunkSize = mConfig.getSkill().getMaxFs();
            }
            File file = new File(willSplitFileBean.realPath);
            // The size is recorded here so that progress events for whole files report it.
            willSplitFileBean.fileSize = file.length();
            if (isNeedSplitFile(mChunkSize, willSplitFileBean)) {
                // Splitting copies the whole file to disk, so it runs as its own I/O task. The
                // unsplit branch calls getFileUrlSign directly, which schedules its own I/O work.
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        splitFileIntoChunks(mChunkSize, willSplitFileBean);
                    }
                });
            } else {
                getFileUrlSign(willSplitFileBean, null);
            }
        }
    }

    /**
     * 分片上传
     */
    private boolean splitFileIntoChunks(int chunkSize, FileBean willSplitFileBean) {
        File file = new File(willSplitFileBean.realPath);
        // Example: a 25 MiB file with 10 MiB chunks gives ceil(2.5) = 3 chunks of 10, 10 and 5
        // MiB.
        int totalChunks = (int) Math.ceil((double) file.length() / chunkSize);

        List<FileBean> list = new ArrayList<>();
        willSplitFileBean.fragmentFiles = list;
        willSplitFileBean.fileSize = file.length();
        willSplitFileBean.totalFragments = totalChunks;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The file is read in 1 KiB steps. The inner loop stops when fragSize reaches
            // chunkSize or the stream ends, so the last chunk holds whatever is left.
            byte[] buffer = new byte[1024];
            int bytesRead;
            long fragSize;
            String name = file.getName();
            // Drops the extension, so "clip.mp4" becomes "clip". A name without a dot is kept
            // whole.
            int index = name.lastIndexOf('.');
            if (index != -1) {
                name = name.substring(0, index);
            }
            // The folder is named after the upload index and the file name without its extension.
            File file1 = new File(mFileFragCache + "/" + willSplitFileBean.uploadFileIndex + "-" + name);
            file1.mkdirs();
            for (int k = 0; k < totalChunks; k++) {
                // Chunk files are named from the stripped name and the index, for example
                // "clip-part-0", "clip-part-1".
                File chunkFile = new File(file1.toString(), name + "-part-" + k);
                try (FileOutputStream fileOutputStream = new FileOutputStream(chunkFile)) {
                    fragSize = 0;
                    while (fragSize < chunkSize) {
                        bytesRead = fileInputStream.read(buffer);
                        if (bytesRead == -1) {
                            break; // end of file
                        }
                        fileOutputStream.write(buffer, 0, bytesRead);
                        fragSize += bytesRead;
                    }
                    // This is the stream position after the chunk, which is its end offset, and it
                    // is stored as fragmentOffset. In the 25 MiB example, chunk 0 gets pos =
                    // 10485760 and fragSize = 10485760.
                    long pos = fileInputStream.getChannel().position();
                    L.i(TAG, "splitFileIntoChunks,name=" + chunkFile.getName() + ",pos=" + pos + ",fragSize=" + fragSize);
                    FileBean fileBean = new FileBean();
                    fileBean.imagePath = willSplitFileBean.imagePath;
                    fileBean.fileSize = willSplitFileBean.fileSize;
                    fileBean.realPath = chunkFile.getAbsolutePath();
                    fileBean.totalFragments = willSplitFileBean.totalFragments;
                    fileBean.fragmentSize = fragSize;
                    fileBean.fragmentOffset = pos;
                    fileBean.fragmentIndex = k;
                    // The child index "<owner index>-frag-<k>" gives each chunk its own cloud name
                    // and its own encrypted file name.
                    fileBean.uploadFileIndex = willSplitFileBean.uploadFileIndex + "-frag-" + k;
                    // isFrag sends every later result for this bean to the chunk handlers, which
                    // need the owner bean as ownerInfo.
                    fileBean.isFrag = true;
                    willSplitFileBean.fragmentFiles.add(fileBean);
                }
            }
        } catch (IOException e) {
            // The owner bean is not a chunk, so reportFail with a null owner routes it to
            // uploadFail. Chunk beans already built here are never signed.
            e.printStackTrace();
            reportFail(willSplitFileBean, null, e.getMessage());
            return false;
        }
        // Signing starts only after every chunk file has been written.
        for (FileBean item : willSplitFileBean.fragmentFiles) {
            getFileUrlSign(item, willSplitFileBean);
        }
        return true;
    }

    /**
     * Wraps the message in a response with an empty error code and routes it by isFrag. For a
     * chunk, ownerInfo must be non-null, because uploadFragFail reads and updates it.
     */
    private void reportFail(FileBean bean, FileBean ownerInfo, String errorMsg) {
        BusinessResponse businessResponse = new BusinessResponse();
        businessResponse.setErrorCode("");
        businessResponse.setErrorMsg(errorMsg);
        if (bean.isFrag) {
            uploadFragFail(bean, ownerInfo, businessResponse);
        } else {
            uploadFail(bean, businessResponse);
        }
    }

    /**
     * Returns true whenever totalChunks is not 1. A file of at most chunkSize bytes gives 1 and is
     * sent whole; a 10485761-byte file with 10 MiB chunks gives 2 and is split.
     */
    private boolean isNeedSplitFile(int chunkSize, FileBean fileBean) {
        File file = new File(fileBean.realPath);
        int totalChunks = (int) Math.ceil((double) file.length() / chunkSize);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("is need split file,totalChunks=");
        stringBuilder.append(totalChunks);
        stringBuilder.append(",chunkSize=");
        stringBuilder.append(chunkSize);
        stringBuilder.append(",fileSize=");
        stringBuilder.append(file.length());
        L.i(TAG, stringBuilder.toString());
        return totalChunks != 1;
    }

    /**
     * Runs on an I/O thread: it checks that the file exists, sets bean.cloudFileName, and requests
     * a signed URL. On success it hands off to realUploadFile. Every failure goes to the chunk or
     * whole-file failure handler. ownerInfo is null for whole files and is the split owner for
     * chunks.
     */
    private void getFileUrlSign(FileBean bean, FileBean ownerInfo) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                File originFile = new File(bean.realPath);
                // 判断源文件是否存在
                if (!originFile.exists() || !originFile.isFile()) {
                    L.e(TAG, "[" + Thread.currentThread().getId() + "]originFile no exist");
                    reportFail(bean, ownerInfo, "originFile no exist");
                    return;
                }
                // The credentials are serialized to JSON for the sign request, and serialized
                // again in saveUploadSuccess.
                String strCredentials = JSON.toJSONString(mConfig.getCredentials());

                // The cloud name joins the config prefix and the upload index. For example, prefix
                // "p" and index "2-frag-1" give "p_2-frag-1".
                String cloudFileName = mConfig.getPrefix() + "_" + bean.uploadFileIndex;
                bean.cloudFileName = cloudFileName;
                L.i(TAG, "[" + Thread.currentThread().getId() + "]cloudFileName=" + cloudFileName);
                // 1. 获取图片上传签名
                mUploadBusiness.getUrlSign(mDevId, mAction, strCredentials, cloudFileName,
                        new Business.ResultListener<StorageSign>() {
                            @Override
                            public void onFailure(BusinessResponse response, StorageSign urlSignResponse, String s) {
                                LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]getFileUrlSign fail,code=").append(response.getErrorCode()).append(",cloudFileName"), cloudFileName, TAG);
                                // 获取文件上传签名失败
                                if (bean.isFrag) {
                                    uploadFragFail(bean, ownerInfo, response);
                                } else {
                                    uploadFail(bean, response);
                                }
                            }

                            @Override
                            public void onSuccess(BusinessResponse response, StorageSign urlSignResponse, String s) {
                                L.i(TAG, "[" + Thread.currentThread().getId() + "]getFileUrlSign success, cloudFileName=" + cloudFileName);
                                // realUploadFile encrypts the whole file before sending it, so it
                                // runs as its own I/O task.
                                ThreadEnv.io().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        realUploadFile(bean, ownerInfo, originFile, urlSignResponse);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Encrypts originFile into the encrypt cache and PUTs the encrypted copy to the signed URL.
     * When the HTTP response succeeds, it records encryptPath and saves the upload. A null sign, a
     * failed encryption, a network error, a non-2xx status or a failed save each end in uploadFail
     * or uploadFragFail.
     */
    final void realUploadFile(FileBean bean, FileBean ownerInfo, File originFile, StorageSign sign) {
        if (sign == null) {
            reportFail(bean, ownerInfo, "sign is null");
            return;
        }
        // The content type comes from the sign headers. When it is missing, an empty string is
        // used for both the body type and the header.
        String contentType = (String) sign.getHeaders().get("Content-Type");
        // encrypt saveFile
        String encryptPath = mFileEncryptCache + File.separator + "encrypt" + "-" + bean.uploadFileIndex + "-" + originFile.getName();
        File encryptFile = EncryptUtils
                .encryptFile(mTcKey, originFile, encryptPath);
        if (encryptFile == null) {
            reportFail(bean, ownerInfo, "encrypt fail");
            return;
        }
        L.i(TAG, "[" + Thread.currentThread().getId() + "]encrypt file path=" + encryptPath);
        // 2. 上传文件

        Request.Builder builder = new Request.Builder()
                .url(sign.getUrl())
                .put(RequestBody.create(MediaType.parse(contentType == null ? "" : contentType), encryptFile))
                .addHeader("Content-Type", contentType == null ? "" : contentType);

        // Builds a client from the shared one with 60-second write, read and connect timeouts. Its
        // other settings are inherited from the shared client.
        OkHttpClient build = ThingSmartNetWork.getOkHttpClient()
                .newBuilder()
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();
        Call call = build.newCall(builder.build());
        // The call is listed before enqueue, so a cancelTask that runs right afterwards can still
        // find and cancel it.
        mUploadCallList.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // Result handling moves off OkHttp's callback thread and onto an I/O task, and the
                // call is removed from the list first.
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        mUploadCallList.remove(call);
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]upload oss file fail=" + e.getMessage());
                        BusinessResponse businessResponse = new BusinessResponse();
                        businessResponse.setErrorCode("");
                        businessResponse.setErrorMsg(e.getMessage());
                        if (bean.isFrag) {
                            UploadFile.this.uploadFragFail(bean, ownerInfo, businessResponse);
                        } else {
                            UploadFile.this.uploadFail(bean, businessResponse);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        mUploadCallList.remove(call);
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]upload oss file success=" + response.isSuccessful() + ",message=" + response.message() + ",code=" + response.code());
                        // The body is closed at once, because only the status code and message are
                        // read after this.
                        response.close();
                        if (response.isSuccessful()) {
                            // encryptPath is recorded so that the success handlers can delete the
                            // encrypted copy.
                            bean.encryptPath = encryptFile.getAbsolutePath();
                            saveUploadSuccess(bean, new SaveUploadCallback() {
                                @Override
                                public void onSaveFailure(String errorCode, String errorMsg) {
                                    BusinessResponse businessResponse = new BusinessResponse();
                                    businessResponse.setErrorCode(errorCode);
                                    businessResponse.setErrorMsg(errorMsg);
                                    if (bean.isFrag) {
                                        uploadFragFail(bean, ownerInfo, businessResponse);
                                    } else {
                                        uploadFail(bean, businessResponse);
                                    }
                                }

                                @Override
                                public void onSaveSuccess(Long picId) {
                                    if (bean.isFrag) {
                                        uploadFragSuccess(bean, ownerInfo, sign.getUrl(), picId);
                                    } else {
                                        uploadSuccess(bean, sign.getUrl(), picId);
                                    }
                                }
                            });
                        } else {
                            BusinessResponse businessResponse = new BusinessResponse();
                            // A non-2xx status is reported with the status number as its code, for
                            // example "403", and the HTTP message as the error.
                            businessResponse.setErrorCode(response.code() + "");
                            businessResponse.setErrorMsg(response.message());
                            if (bean.isFrag) {
                                UploadFile.this.uploadFragFail(bean, ownerInfo, businessResponse);
                            } else {
                                UploadFile.this.uploadFail(bean, businessResponse);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Registers the uploaded object with the backend, using the sid, business type, credentials,
     * cloud name, device, current home and media type. The home id stays -1 when no family service
     * is found, picType defaults to 0, and an empty businessType becomes "default".
     */
    final void saveUploadSuccess(FileBean bean, SaveUploadCallback callback) {
        long currentHomeId = -1;
        AbsFamilyService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (service != null) {
            currentHomeId = service.getCurrentHomeId();
        }
        String filePath = bean.cloudFileName;
        String tempCredentials = String.valueOf(JSON.toJSON(mConfig.getCredentials()));
        // The media type is taken from imagePath, not the chunk file. A chunk of "a.mp4" is
        // therefore sent as type 2, even though its own file name has no extension.
        int type = isImgOrVideo(bean.imagePath);

        int picType = 0;
        if (bean.picType != null) {
            picType = bean.picType;

        }
        String bizType = bean.businessType;
        if (TextUtils.isEmpty(bizType)) {
            bizType = "default";
        }
        mUploadBusiness.saveUploadFile(mSid, bizType, "application/octet-stream", tempCredentials, filePath, mDevId, currentHomeId, type, picType,
                new Business.ResultListener<UploadSaveBean>() {
                    @Override
                    public void onSuccess(BusinessResponse response, UploadSaveBean data, String errorMsg) {
                        // A success response without a picId is treated as a failure, using the
                        // response's code and message.
                        if (data != null && data.getPicId() != null) {
                            callback.onSaveSuccess(data.getPicId());
                        } else {
                            callback.onSaveFailure(response.errorCode, response.errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(BusinessResponse response, UploadSaveBean data, String errorMsg) {
                        callback.onSaveFailure(response.errorCode, response.errorMsg);
                    }
                });
    }

    /**
     * Each outcome of the save listener is turned into one of these two calls, and realUploadFile
     * maps them to the success or failure handler for chunks or whole files.
     */
    public interface SaveUploadCallback {
        void onSaveSuccess(Long picId);

        void onSaveFailure(String errorCode, String errorMsg);
    }

    /**
     * Reports one top-level file. Once successes plus failures reach mTotalImageCount, or the task
     * is cancelled, it also sends the completion event, at most once.
     */
    private void sendEvent(FileBean bean, BusinessResponse response, String cloudUrl, Long picId) {
        UploadProgressEvent event = new UploadProgressEvent();
        event.taskId = mTaskId;
        event.filePath = bean.imagePath;
        event.sid = mSid;
        event.cloudUrl = cloudUrl;
        event.prefix = mConfig.getPrefix();
        event.fileSize = bean.fileSize;
        event.extData = mExtData;
        event.name = bean.cloudFileName;
        event.picId = picId;
        // The chunk summary is added only for split owners. It reads fragmentFiles as
        // splitFileIntoChunks filled them, with code, error and cloudUrl set on each child by the
        // chunk handlers.
        if (bean.totalFragments > 1) {
            event.frags = new ArrayList<>(bean.totalFragments);
            for (FileBean fileBean : bean.fragmentFiles) {
                FragInfoBean fragInfoBean = new FragInfoBean();
                fragInfoBean.fragCloudUrl = fileBean.cloudUrl;
                fragInfoBean.fragName = fileBean.cloudFileName;
                fragInfoBean.fragPath = fileBean.realPath;
                fragInfoBean.code = fileBean.code;
                fragInfoBean.error = fileBean.error;
                event.frags.add(fragInfoBean);
            }
        }
        if (response != null) {
            event.code = response.getErrorCode();
            event.error = response.getErrorMsg();
        }

        if (mCallback != null) {
            LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadProgress,path=").append(bean.imagePath).append(",taskId="), mTaskId, TAG);
            mCallback.onUploadCbProgress(event);
        }
        // The counts are read while the synchronized caller holds the lock. Example: with 3 files,
        // 2 successes and 1 failure reach 3 and trigger completion.
        int uCount = mSuccess.size();
        int fCount = mFail.size();
        if ((uCount + fCount == mTotalImageCount || isCancel) && !mCompleteNotified) {
            mCompleteNotified = true;
            UploadCompleteEvent uploadCompleteEvent = new UploadCompleteEvent();
            uploadCompleteEvent.taskId = mTaskId;
            // uploaded and failed point to the live mSuccess and mFail lists; they are not copies.
            uploadCompleteEvent.uploaded = mSuccess;
            uploadCompleteEvent.failed = mFail;
            uploadCompleteEvent.sid = mSid;
            uploadCompleteEvent.prefix = mConfig.getPrefix();
            uploadCompleteEvent.extData = mExtData;
            LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadComplete,taskId="), mTaskId, TAG);
            // 全部发送完成事件
            if (mCallback != null) {
                mCallback.onUploadCbComplete(uploadCompleteEvent);
            }
        }
    }

    /**
     * Sends progress for one chunk. The file size and chunk count come from the owner; the index,
     * size and end offset come from the chunk. The code and error are taken from the bean unless a
     * response is given, and the counters are never touched.
     */
    private void sendFragEvent(FileBean bean, FileBean mainFileBean, BusinessResponse response, String cloudUrl,
                               Long picId) {
        UploadFragProgressEvent event = new UploadFragProgressEvent();
        event.taskId = mTaskId;
        event.filePath = bean.imagePath;
        event.sid = mSid;
        event.fragCloudUrl = cloudUrl;
        event.prefix = mConfig.getPrefix();
        event.extData = mExtData;
        event.fragName = bean.cloudFileName;
        event.code = bean.code;
        event.error = bean.error;
        event.fileSize = mainFileBean.fileSize;
        event.fragCount = mainFileBean.totalFragments;
        event.fragIndex = bean.fragmentIndex;
        event.fragSize = bean.fragmentSize;
        event.fragPos = bean.fragmentOffset;
        event.picId = picId;
        L.i(TAG, "sendFragEvent,filePath=" + event.filePath + ",fileSize=" + event.fileSize +
                ",fragName=" + event.fragName + ",fragPos=" + event.fragPos + ",fragSize=" + event.fragSize + ",fragIndex=" + event.fragIndex+",fragCount="+event.fragCount);
        if (response != null) {
            event.code = response.getErrorCode();
            event.error = response.getErrorMsg();
        }

        if (mCallback != null) {
            LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadFragProgress,path=").append(bean.imagePath).append(",taskId="), mTaskId, TAG);
            mCallback.onUploadFragCbProgress(event);

        }
    }

    public void cancelTask(String taskId) {
        // Other task ids are ignored. On a match it marks the task cancelled, so the next
        // sendEvent sends completion, and it cancels the pending calls.
        if (taskId.equals(mTaskId)) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]cancelTask");
            isCancel = true;
            for (Call call : mUploadCallList) {
                if (call != null)
                    call.cancel();
            }
            mUploadCallList.clear();
            if (mUploadBusiness != null) mUploadBusiness.onDestroy();
            // Deletes only the direct children of the encrypt cache; a child directory is removed
            // only if it is empty. Chunk files under mFileFragCache are left in place.
            delImageCacheFile(new File(mFileEncryptCache));
        }
    }

    /**
     * On success it stores mConfig and runs batchUploadFiles on the listener's thread. On failure
     * it marks every file as failed and sends completion directly, with no start or progress event
     * and no prefix. That path does not set mCompleteNotified.
     */
    public void getConfig(final String type) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                mUploadBusiness.getConfig(mDevId, type, new Business.ResultListener<Config>() {
                    @Override
                    public void onSuccess(BusinessResponse response, Config data, String errorMsg) {
                        mConfig = data;
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getConfig success, config=" + data);
                        batchUploadFiles();
                    }

                    @Override
                    public void onFailure(BusinessResponse response, Config data, String errorMsg) {
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]getConfig fail,code=" + response.getErrorCode() + ",error=" + response.getErrorMsg());
                        UploadCompleteEvent event = new UploadCompleteEvent();
                        event.taskId = mTaskId;
                        for (FileBean fileBean : mFileBeans) {
                            mFail.add(fileBean.imagePath);
                        }
                        event.failed = mFail;
                        event.sid = mSid;
                        event.extData = mExtData;
                        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify uploadComplete,taskId=" + mTaskId);
                        if (mCallback != null) {
                            mCallback.onUploadCbComplete(event);
                        }
                    }
                });
            }
        });
    }

    private void delFile(File delFile) {
        if (delFile != null && delFile.exists()) {
            delFile.delete();
        }
    }

    /**
     * Walks only the top level of dir, handing each entry to delFile.
     */
    private void delImageCacheFile(File dir) {
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    delFile(f);
                }
            }
        }
    }

    /**
     * Cancels and clears the pending calls and shuts down the business object. Unlike cancelTask,
     * it checks no task id, sets no cancel flag, deletes no cache files and sends no event.
     */
    public void onDestroy() {
        for (Call call : mUploadCallList) {
            if (call != null)
                call.cancel();
        }
        mUploadCallList.clear();
        mUploadBusiness.onDestroy();
    }

    /**
     * Resolves the file path of a content URI through the media store.
     */
    private String getImagePath(Uri cursorPath) {
        String result = null;
        Cursor cursor = mContext.getContext().getContentResolver().query(cursorPath, null, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex != -1 && cursor.moveToFirst()) {
                result = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Synchronized like the other three result handlers, so updating the lists and checking for
     * completion in sendEvent happen as one step.
     */
    public synchronized void uploadFail(FileBean bean, BusinessResponse response) {
        LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadFail,path="), bean.imagePath, TAG);
        mFail.add(bean.imagePath);
        sendEvent(bean, response, null, null);
    }

    /**
     * Adds the chunk's path to the owner's failed list, copies the code and error onto the chunk
     * for the owner's summary, and sends the chunk event. When failed plus succeeded chunks reach
     * totalFragments, the owner is reported failed. Example: 3 chunks, 2 already succeeded, the
     * third fails, 1 + 2 = 3, so uploadFail runs with "frag upload fail".
     */
    public synchronized void uploadFragFail(FileBean bean, FileBean ownerInfo, BusinessResponse response) {
        LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadFragFail,path="), bean.imagePath, TAG);
        if (ownerInfo.sendFailFrags == null) {
            ownerInfo.sendFailFrags = new ArrayList<>();
        }
        ownerInfo.sendFailFrags.add(bean.realPath);
        if (response != null) {
            bean.code = response.getErrorCode();
            bean.error = response.getErrorMsg();
        }
        sendFragEvent(bean, ownerInfo, response, "", null);
        int successFragCount = ownerInfo.sendSuccessFrags != null ? ownerInfo.sendSuccessFrags.size() : 0;
        if (ownerInfo.sendFailFrags.size() + successFragCount == ownerInfo.totalFragments) {
            BusinessResponse businessResponse = new BusinessResponse();
            businessResponse.setErrorCode("");
            businessResponse.setErrorMsg("frag upload fail");
            uploadFail(ownerInfo, businessResponse);
        }
    }

    /**
     * Records the chunk as succeeded, deletes its encrypted copy and its chunk file, marks it
     * "0"/"success", and sends the chunk event. Once all chunks are settled, the owner succeeds
     * only if every chunk did. It is then reported with an empty cloudUrl and this last chunk's
     * picId.
     */
    public synchronized void uploadFragSuccess(FileBean bean, FileBean mainFileBean, String cloudUrl, Long picId) {
        LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadFragSuccess,path="), bean.imagePath, TAG);
        if (mainFileBean.sendSuccessFrags == null) {
            mainFileBean.sendSuccessFrags = new ArrayList<>();
        }
        mainFileBean.sendSuccessFrags.add(bean.realPath);
        if (bean.encryptPath != null) {
            delFile(new File(bean.encryptPath));
        }
        // The chunk file is deleted only when an encrypted copy was recorded; realUploadFile sets
        // encryptPath before any save success.
        if (bean.encryptPath != null) {
            delFile(new File(bean.realPath));
        }
        bean.code = "0";
        bean.error = "success";
        bean.cloudUrl = cloudUrl;
        sendFragEvent(bean, mainFileBean, null, cloudUrl, picId);
        int successFragCount = mainFileBean.sendSuccessFrags.size();
        int failFragCount = mainFileBean.sendFailFrags != null ? mainFileBean.sendFailFrags.size() : 0;
        if (successFragCount + failFragCount == mainFileBean.totalFragments) {
            if (successFragCount == mainFileBean.totalFragments) {
                uploadSuccess(mainFileBean, "", picId);
            } else {
                BusinessResponse businessResponse = new BusinessResponse();
                businessResponse.setErrorCode("");
                businessResponse.setErrorMsg("frag upload fail");
                uploadFail(mainFileBean, businessResponse);
            }
        }
    }

    /**
     * Deletes encryptPath when it is set, which happens for whole files; split owners never get
     * one. The original file is not deleted.
     */
    public synchronized void uploadSuccess(FileBean bean, String cloudUrl, Long picId) {
        LogUtils.appendInfo(new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadSuccess,path="), bean.imagePath, TAG);
        mSuccess.add(bean.imagePath);
        if (bean.encryptPath != null) {
            delFile(new File(bean.encryptPath));
        }
        BusinessResponse businessResponse = new BusinessResponse();
        businessResponse.setErrorCode("0");
        businessResponse.setErrorMsg("success");
        sendEvent(bean, businessResponse, cloudUrl, picId);
    }

    /**
     * Returns the text after the last dot. ".jpg" gives "" because the dot is at index 0,
     * "a.tar.gz" gives "gz", and "README" gives "".
     */
    private static String getFileExtension(File file) {
        String fileName = file.getName();
        int lastDotIndex = fileName.lastIndexOf(".");
        if (lastDotIndex != -1 && lastDotIndex != 0) {
            return fileName.substring(lastDotIndex + 1);
        } else {
            return "";
        }
    }

    /**
     * The extension is lower-cased first, so "IMG.JPG" gives 1 and "clip.MOV" gives 2. An empty
     * path or any other extension gives 0.
     */
    public int isImgOrVideo(String pathName) {
        if (TextUtils.isEmpty(pathName)) {
            return 0;
        }
        File imageFile = new File(pathName);
        String fileExtension = getFileExtension(imageFile).toLowerCase();
        if (fileExtension.equals("jpg") || fileExtension.equals("jpeg") || fileExtension.equals("png") || fileExtension.equals("gif")) {
            // 文件是图片
            return 1;
        } else if (fileExtension.equals("mp4") || fileExtension.equals("avi") || fileExtension.equals("mov")) {
            // 文件是视频
            return 2;
        }
        // 文件不是图片或视频
        return 0;
    }

    /**
     * After a successful config, onUploadCbStart fires once, then progress for each top-level file
     * and each chunk, then onUploadCbComplete at most once. When the config fails, only
     * onUploadCbComplete is sent.
     */
    public interface IUploadFileCallback {
        void onUploadCbStart(UploadStartEvent startEvent);

        void onUploadCbProgress(UploadProgressEvent progressEvent);

        void onUploadFragCbProgress(UploadFragProgressEvent progressEvent);

        void onUploadCbComplete(UploadCompleteEvent completeEvent);

    }
}
