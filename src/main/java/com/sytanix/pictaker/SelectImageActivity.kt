package com.sytanix.pictaker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sytanix.baseui.fragment.mvvm.BaseBottomPopup
import com.sytanix.common.autoservice.IPicTakerService
import com.sytanix.pictaker.databinding.ActivitySelectImageBinding
import com.sytanix.pictaker.utils.UriUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

/**
 * The picture taker's page: offers the ways to get a picture ([SelectPhotoBottomPopup]); the album
 * asks the system picker for an image, crops it from the centre to the
 * asked width:height, scales it to that size, writes it as a JPEG and hands the File back under
 * [IPicTakerService.KEY_IMAGE]. A cancelled pick or an unreadable image ends with RESULT_CANCELED.
 */
class SelectImageActivity : AppCompatActivity() {

    private lateinit var param: IPicTakerService.PicTakeParam

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySelectImageBinding.inflate(layoutInflater).root)
        param = intent.getSerializableExtra(KEY_PARAM) as IPicTakerService.PicTakeParam
        title = param.title
        if (savedInstanceState == null) {
            BaseBottomPopup.Builder(SelectPhotoBottomPopup.newInstance())
                .putString("title", param.title)
                .setOnPopupDismissListener(object : BaseBottomPopup.OnPopupDismissListener {
                    override fun onPopupDismiss(bundle: Bundle?) {
                        if (bundle?.getString(SelectPhotoBottomPopup.MODE) == MODE_ALBUM) {
                            pickFromAlbum()
                        } else {
                            setResult(RESULT_CANCELED)
                            finish()
                        }
                    }
                }).create().show(supportFragmentManager, "selectPhoto")
        }
    }

    private fun pickFromAlbum() {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(pick, param.title), FOR_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != FOR_PICK) return
        val file = data?.data?.takeIf { resultCode == RESULT_OK }
            ?.let { UriUtils.getFileAbsolutePath(this, it) }
            ?.let { sized(File(it)) }
        if (file == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra(IPicTakerService.KEY_IMAGE, file))
        }
        finish()
    }

    /** The picked image cropped and scaled to the asked size, in the cache directory; null if it can't be read. */
    private fun sized(picked: File): File? {
        val source = picked.inputStream().use { BitmapFactory.decodeStream(it) } ?: return null
        val scale = max(param.width.toFloat() / source.width, param.height.toFloat() / source.height)
        val cropWidth = (param.width / scale).toInt().coerceIn(1, source.width)
        val cropHeight = (param.height / scale).toInt().coerceIn(1, source.height)
        val cropped = Bitmap.createBitmap(
            source, (source.width - cropWidth) / 2, (source.height - cropHeight) / 2, cropWidth, cropHeight
        )
        val out = File(cacheDir, "pic_${System.currentTimeMillis()}.jpg")
        FileOutputStream(out).use {
            Bitmap.createScaledBitmap(cropped, param.width, param.height, true)
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return out
    }

    companion object {
        const val KEY_PARAM = "picTakeParam"
        private const val FOR_PICK = 1

        /** The popup's album row (its item icon). */
        private const val MODE_ALBUM = "1"
    }
}
