/*
 * Runs a multi-select picker for images and videos. onCreate reads options from the launching
 * intent, sets up the toolbar, views and listeners, then checks storage permission before it puts
 * a GalleryFragment into the container. Image picks live in the instance returned by
 * GalleryPickManager.getInstance(); confirm returns their URIs and orientations. A picked video
 * becomes a JSON array holding a thumbnail file and metadata, which is either returned at once or
 * sent first to the "videocutter" route, whose answer comes back through onActivityResult. Three
 * permission flags carry state across onResume, and the listener classes reach the private
 * handlers through the static onXxx methods.
 */
package com.calverex.smart.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.camera.core.streamsharing.c_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.AlbumListFragment;
import com.calverex.smart.gallery.fragment.GalleryFragment;
import com.calverex.smart.gallery.fragment.ImageDetailFragment;
import com.calverex.smart.gallery.fragment.manager.GalleryPickManager;
import com.calverex.smart.gallery.fragment.manager.VideoPickManager;
import com.calverex.smart.gallery.util.ImageUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片弹出多选界面
 */
public class GalleryPickerAct extends BaseActivity {
    /**
     * Request code given to the video-cutter route; onActivityResult matches it to know the
     * returned intent carries the cutter's JSON.
     */
    private static final int CODE_REQUEST_VIDEO_CUT = 4097;

    private View mMoreAlbumLy;
    // 注册使用的 manager
    private final GalleryPickManager mGalleryPickManager;
    private final VideoPickManager mVideoPickManager;
    private TextView mConfirmBtn;
    /**
     * Defaults to 60, is overridden by the "maxClipDuration" extra, and is copied into each
     * video's JSON as maxClipDuration for the cutter.
     */
    public int mMaxClipVideoDuration = 60;
    private int mMaxPickerCount;
    private TextView mMoreAlbumTv;
    private int mSpanCount;
    private ArrayList<String> mImgSelectType;
    /**
     * Passed on unchanged to GalleryFragment and AlbumListFragment; the intent fallback in
     * parseIntentArgs uses the same 100000.
     */
    private int mVideoMaxLength = 100000;
    private Boolean mIsShowImage = false;
    private Boolean mIsShowVideo = false;
    private Boolean mIsSkipCutter = false;
    /**
     * Starts as "-1", the bucket id showContent always uses, so choosing bucket "-1" from the
     * album list before any other album changes nothing.
     */
    private String mCurrentBuckId = "-1";
    /**
     * Set once a system request is launched; a later check that still lacks permission then shows
     * the settings dialog instead of asking again.
     */
    private boolean mHasRequestedPermissions = false;
    /**
     * Set when the user leaves for app settings from the dialog; the next onResume consumes it to
     * check permission again.
     */
    private boolean mGotPermission = false;
    /**
     * Keeps the settings dialog from opening twice; it is reset when the user comes back from
     * settings, or when onResume finds permission revoked.
     */
    private boolean mHasShownPermissionDialog = false;
    /**
     * Registered in onCreate, before the activity starts, as registerForActivityResult requires.
     */
    private ActivityResultLauncher<String[]> mPermissionLauncher;

    public GalleryPickerAct() {
        mGalleryPickManager = GalleryPickManager.getInstance();
        mVideoPickManager = VideoPickManager.getInstance();
    }

    // Static entry points used by the listener classes
    public static void onAlbumChosen(GalleryPickerAct act, AlbumListFragment dialog, String buckId, String displayName) {
        act.handleAlbumChosen(dialog, buckId, displayName);
    }

    public static void onConfirmClick(GalleryPickerAct act, View v) {
        act.handleConfirmClick(v);
    }

    /**
     * GalleryPickerCallback passes the result as a raw Map, which handlePermissionsResult reads as
     * permission name to Boolean.
     */
    public static void onPermissionsResult(GalleryPickerAct act, Map result) {
        act.handlePermissionsResult(result);
    }

    public static void onVideoPicked(GalleryPickerAct act, GalleryBean videoBean) {
        act.handleVideoPicked(videoBean);
    }

    public static void onMoreAlbumClick(GalleryPickerAct act, View v) {
        act.handleMoreAlbumClick(v);
    }

    @Override
    public String getPageName() {
        return "GalleryPickerAct";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the picker open; otherwise the cutter's JSON string becomes this
        // activity's result without change.
        if (requestCode == CODE_REQUEST_VIDEO_CUT && data != null) {
            String videoListJson = data.getStringExtra("videoListJson");
            backAndResult(videoListJson);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main_ly);
        // Options are parsed before initSetting, because setMaxCunt and the fragment arguments
        // read these fields, and the launcher must exist before checkAndRequestPermissions can
        // launch it.
        parseIntentArgs();
        initPermissionLauncher();
        initSetting();
    }

    /**
     * The direct video path and the cutter path both end here under the same "videoListJson" key,
     * so the caller reads one format either way.
     */
    private void backAndResult(String videoListJson) {
        Intent intent = new Intent();
        intent.putExtra("videoListJson", videoListJson);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initPermissionLauncher() {
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new GalleryPickerCallback(this)
        );
    }

    private void checkAndRequestPermissions() {
        // On API 33 and above no storage permission is requested and content is shown at once;
        // hasRequiredPermissions reports true for these versions too.
        if (Build.VERSION.SDK_INT >= 33) {
            showContent();
            return;
        }
        // After one request was already made and was refused, the system prompt is not repeated;
        // the dialog offering app settings is shown instead.
        if (mHasRequestedPermissions && !hasRequiredPermissions()) {
            showPermissionDialog();
            return;
        }

        List<String> permissionsToRequest = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == -1) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // An empty list means READ_EXTERNAL_STORAGE is already granted.
        if (!permissionsToRequest.isEmpty()) {
            mHasRequestedPermissions = true;
            mPermissionLauncher.launch(permissionsToRequest.toArray(new String[0]));
        } else {
            showContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the picks held by the shared manager when the activity is destroyed.
        mGalleryPickManager.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkGoPermissionSession();
    }

    /**
     * Two cases are handled. On return from settings the flags are reset so that the dialog may
     * show again; if permission is still missing, mHasRequestedPermissions is still true, so
     * checkAndRequestPermissions opens the dialog once more. Otherwise, if content is on screen
     * but permission was revoked meanwhile, both flags are reset so a fresh system request is
     * made.
     */
    private void checkGoPermissionSession() {
        if (mGotPermission) {
            mGotPermission = false;
            mHasShownPermissionDialog = false;
            if (hasRequiredPermissions()) {
                showContent();
            } else {
                checkAndRequestPermissions();
            }
            return;
        }

        if (getSupportFragmentManager().findFragmentById(R.id.gallery_container) != null &&
                !hasRequiredPermissions()) {
            mHasRequestedPermissions = false;
            mHasShownPermissionDialog = false;
            checkAndRequestPermissions();
        }
    }

    /**
     * The thumbnail is the frame at time 0, read with MediaMetadataRetriever and written to a file
     * by ImageUtil; its file URI goes under "path" next to the video URI, size, duration and the
     * clip limit.
     */
    private void handleVideoPicked(GalleryBean videoBean) {
        try {
            JSONArray videoListJson = new JSONArray();
            JSONObject videoJson = new JSONObject();

            // Only the path part of the URI is kept, because setDataSource is given a plain path
            // string here.
            String videoPath = Uri.parse(videoBean.getVideoUri().toString()).getPath();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frameAtTime;
            try {
                retriever.setDataSource(videoPath);
                frameAtTime = retriever.getFrameAtTime(0);
            } finally {
                // Release runs in finally so the retriever is freed even when setDataSource
                // throws; a failure in release itself is only logged.
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            File file = ImageUtil.getFile(GalleryPickerAct.this, frameAtTime);
            videoJson.put("path", Uri.fromFile(file));
            videoJson.put("videoUri", videoBean.getVideoUri().toString());
            videoJson.put("size", videoBean.getSize());
            // Integer division truncates: getDuration 15999 gives 15, which is returned directly,
            // while 16000 gives 16, above 15, and goes to the cutter unless isSkipCutter was set.
            int durationResult = videoBean.getDuration() / 1000;
            videoJson.put("duration", durationResult);
            videoJson.put("maxClipDuration", mMaxClipVideoDuration);
            videoListJson.put(videoJson);
            //根据视频时长，决定是否要跳到剪切界面
            if (durationResult > 15 && !mIsSkipCutter) {
                // The cutter gets the same one-item JSON array and answers under
                // CODE_REQUEST_VIDEO_CUT.
                UrlBuilder builder = new UrlBuilder(GalleryPickerAct.this, "videocutter");
                builder.setRequestCode(CODE_REQUEST_VIDEO_CUT);
                Bundle bundle = new Bundle();
                bundle.putString("videoListJson", videoListJson.toString());
                builder.params = bundle;
                UrlRouter.execute(builder);
            } else {
                backAndResult(videoListJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is always dismissed, but the grid is rebuilt only for a different bucket; the
     * fragment gets the same arguments as in showContent apart from the bucket id, and the label
     * and mCurrentBuckId follow the new album.
     */
    private void handleAlbumChosen(AlbumListFragment dialog, String buckId, String displayName) {
        dialog.dismiss();
        if (!buckId.equals(mCurrentBuckId)) {
            Fragment fragment = new GalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("bundle_image_type_select_list", mImgSelectType);
            bundle.putInt("span_count", mSpanCount);
            bundle.putString("bundle_bucket_id", buckId);
            bundle.putInt("videoMaxLength", mVideoMaxLength);
            bundle.putBoolean("isShowImage", mIsShowImage);
            bundle.putBoolean("isShowVideo", mIsShowVideo);
            bundle.putBoolean("isSkipCutter", mIsSkipCutter);
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().d();
            transaction.n(fragment, null, R.id.gallery_container);
            transaction.f();
            mMoreAlbumTv.setText(displayName);
            mCurrentBuckId = buckId;
        }
    }

    private void handleMoreAlbumClick(View v) {
        // The album list is built with the same type, length and image/video filters as the grid,
        // so its albums match what the grid can show.
        AlbumListFragment dialog = new AlbumListFragment(mImgSelectType, mVideoMaxLength, mIsShowImage, mIsShowVideo);
        dialog.show(getSupportFragmentManager(), "AlbumList");
        dialog.setItemClickListener(
                new c_2(17, this, dialog)
        );
    }

    /**
     * URIs and orientations are added in the same loop, so index i of both lists refers to the
     * same picked image; an empty pick set still finishes with RESULT_OK and two empty lists.
     */
    private void handleConfirmClick(View v) {
        Intent intent = new Intent();
        ArrayList<String> imgUrlList = new ArrayList<>();
        ArrayList<Integer> orientations = new ArrayList<>();
        for (Map.Entry<String, GalleryBean> entry : mGalleryPickManager.getPickSet().entrySet()) {
            imgUrlList.add(entry.getValue().getImgUri().toString());
            orientations.add(entry.getValue().getOrientation());
        }
        intent.putStringArrayListExtra("pickImgs", imgUrlList);
        intent.putIntegerArrayListExtra("orientations", orientations);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void handlePermissionsResult(Map<String, Boolean> result) {
        // Any refused permission opens the settings dialog; an empty result map skips the loop and
        // shows content.
        for (Boolean isGranted : result.values()) {
            if (!isGranted) {
                showPermissionDialog();
                return;
            }
        }
        showContent();
    }

    private void initListener() {
        //列表中的按钮选择改变时切换确定的按钮名称
        mGalleryPickManager.setImagePickListener(
                new GalleryPickManager.GalleryPickListener() {
                    @Override
                    public void onItemCheckClick() {
                        int size = mGalleryPickManager.getPickerSize();
                        // For example, 3 picks show the confirm string followed by "(3)"; with
                        // none picked the count is left out.
                        String text = size > 0 ? String.format(getResources().getString(R.string.thing_confirm) + "(%d)", size) : getResources().getString(R.string.thing_confirm);
                        mConfirmBtn.setText(text);
                    }

                    @Override
                    public void onItemClick(GalleryBean bean) {
                        ImageDetailFragment fragment = new ImageDetailFragment();
                        // The detail view gets the orientation as well, so the image can be shown
                        // the right way up.
                        fragment.showImage(getSupportFragmentManager(), bean.getImgUri(), bean.getOrientation());
                    }
                }
        );

        // Video taps reach handleVideoPicked through GalleryPickerCallback.onItemClick.
        mVideoPickManager.setVideoPickListener(
                new GalleryPickerCallback(this)
        );
        // Type 0 opens the album list; type 1 falls to PickerClickListener's default branch, which
        // confirms.
        mMoreAlbumLy.setOnClickListener(
                new PickerClickListener(this, 0)
        );
        mConfirmBtn.setOnClickListener(
                new PickerClickListener(this, 1)
        );
    }

    private void parseIntentArgs() {
        Intent intent = getIntent();
        // mImgSelectType is only set when "all_img" is true; otherwise it stays null and null goes
        // into every fragment bundle. A missing or empty "imge_type_list" falls back to PNG and
        // JPEG.
        boolean allImgFlag = intent.getBooleanExtra("all_img", false);
        if (allImgFlag) {
            ArrayList<String> imgTypeList = intent.getStringArrayListExtra("imge_type_list");
            if (imgTypeList != null && !imgTypeList.isEmpty()) {
                mImgSelectType = imgTypeList;
            } else {
                mImgSelectType = new ArrayList<String>(
                        Arrays.asList("image/png", "image/jpeg")
                );
            }
        }
        mMaxPickerCount = intent.getIntExtra("max_picker", 9);
        mSpanCount = intent.getIntExtra("span_count", 4);
        mVideoMaxLength = intent.getIntExtra("videoMaxLength", 100000);
        mIsShowImage = intent.getBooleanExtra("isShowImage", false);
        mIsShowVideo = intent.getBooleanExtra("isShowVideo", false);
        mIsSkipCutter = intent.getBooleanExtra("isSkipCutter", false);
        mMaxClipVideoDuration = intent.getIntExtra("maxClipDuration", 60);
    }

    /**
     * Views are found before listeners are attached, because initListener uses mMoreAlbumLy and
     * mConfirmBtn; the pick limit is set before any grid is shown.
     */
    private void initSetting() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getResources().getString(R.string.thing_gallery_title));
        mGalleryPickManager.setMaxCunt(mMaxPickerCount);
        initView();
        initListener();
        checkAndRequestPermissions();
    }

    private boolean hasRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return true;
        } else {
            // Below API 33 only READ_EXTERNAL_STORAGE is checked, and 0 is
            // PackageManager.PERMISSION_GRANTED.
            return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == 0;
        }
    }

    private void initView() {
        mMoreAlbumTv = findViewById(R.id.more_album);
        mMoreAlbumLy = findViewById(R.id.more_album_ly);
        mConfirmBtn = findViewById(R.id.pick_confirm_btn);
    }

    /**
     * The first grid always opens on bucket "-1", which matches the start value of mCurrentBuckId.
     */
    private void showContent() {
        Fragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("bundle_image_type_select_list", mImgSelectType);
        bundle.putInt("span_count", mSpanCount);
        bundle.putString("bundle_bucket_id", "-1");
        bundle.putInt("videoMaxLength", mVideoMaxLength);
        bundle.putBoolean("isShowImage", mIsShowImage);
        bundle.putBoolean("isShowVideo", mIsShowVideo);
        bundle.putBoolean("isSkipCutter", mIsSkipCutter);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().d();
        transaction.k(R.id.gallery_container, fragment, null, 1);
        transaction.e();
    }

    private void showPermissionDialog() {
        // If permission is present by now, content is added only when the container is empty, so a
        // second grid is not stacked on one already shown.
        if (hasRequiredPermissions()) {
            if (getSupportFragmentManager().findFragmentById(R.id.gallery_container) == null) {
                showContent();
            }
            return;
        }

        if (mHasShownPermissionDialog) {
            return;
        }
        mHasShownPermissionDialog = true;
        // Cancel leaves the picker through onBackPressed; confirm opens this app's system details
        // page and sets mGotPermission so onResume checks again on return.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.thing_set_photoalbum),
                getString(R.string.thingbz_mk_alert_setting),
                getString(com.calverex.smart.uispecs.R.string.cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        onBackPressed();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        mGotPermission = true;
                        return true;
                    }
                }
        );
    }
}
