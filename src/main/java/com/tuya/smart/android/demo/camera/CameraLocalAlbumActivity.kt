/*
 * Shows a two-column grid of the videos and screenshots saved for one device under the app's
 * external files folder, newest first, and previews a tapped item in a dialog. Each onResume bumps
 * a generation counter and scans the folders on one background thread. The result is posted back
 * to the main thread and applied only if its generation is still current and the activity is
 * alive, so an older scan cannot overwrite a newer one. onDestroy bumps the counter, stops the
 * executor, drops pending posts and dismisses any open preview.
 */
package com.tuya.smart.android.demo.camera

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraLocalAlbumBinding
import java.io.File
import java.util.concurrent.Executors

class CameraLocalAlbumActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCameraLocalAlbumBinding
    private lateinit var mediaAdapter: LocalMediaAdapter
    /**
     * One thread means scans run one at a time, in the order onResume submits them.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read and written only on the main thread (onResume, onDestroy and the posted check), so the
     * background scan never touches it directly.
     */
    private var generation = 0
    /**
     * Holds the open preview so a new preview or onDestroy can dismiss it.
     */
    private var previewDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraLocalAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val glide = Glide.with(this)
        mediaAdapter = LocalMediaAdapter(glide, ::preview)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.mediaList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 2)
        binding.mediaList.adapter = mediaAdapter
    }

    override fun onResume() {
        super.onResume()
        // First resume gives 1; if the user leaves and returns before that scan ends, the next
        // gives 2, and scan 1's post sees 1 != 2 and is dropped.
        val requestGeneration = ++generation
        // A missing extra gives "", which makes the scan list the top video and screenshot folders
        // themselves.
        val requestedDevId = intent.getStringExtra("intent_devId").orEmpty()
        // Read on the main thread before handing off; a null result leaves both folders null and
        // produces an empty list, so the empty state shows.
        val baseDir = getExternalFilesDir(null)
        executor.execute { loadLocalMedia(baseDir, requestedDevId, requestGeneration) }
    }

    override fun onDestroy() {
        // Any scan result still queued now fails the generation check.
        generation++
        executor.shutdownNow()
        mainHandler.removeCallbacksAndMessages(null)
        previewDialog?.dismiss()
        previewDialog = null
        binding.mediaList.adapter = null
        super.onDestroy()
    }

    private fun loadLocalMedia(baseDir: File?, requestedDevId: String, requestGeneration: Int) {
        val mediaDirs = arrayOf(
            baseDir?.let { File(it, "video/$requestedDevId") },
            baseDir?.let { File(it, "screenshot/$requestedDevId") }
        )
        // Missing or non-directory folders are skipped, a null listing adds nothing, subfolders
        // are dropped, and both folders merge into one list ordered by modification time, newest
        // first.
        val items = mediaDirs
            .asSequence()
            .mapNotNull { it }
            .filter { it.exists() && it.isDirectory }
            .flatMap { it.listFiles()?.asSequence().orEmpty() }
            .filter { it.isFile }
            .sortedByDescending { it.lastModified() }
            .toList()
        mainHandler.post {
            // Also guards against touching views after finish or destroy.
            if (requestGeneration == generation && !isFinishing && !isDestroyed) {
                mediaAdapter.submitList(items)
                val isEmpty = items.isEmpty()
                binding.mediaList.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
        }
    }

    private fun preview(file: File) {
        // Only one preview is kept open at a time.
        previewDialog?.dismiss()
        // Only the mp4 extension, in any case, is played as video; every other file is loaded as
        // an image.
        if (file.extension.equals("mp4", ignoreCase = true)) {
            val videoView = VideoView(this).apply {
                setVideoPath(file.absolutePath)
                setMediaController(MediaController(this@CameraLocalAlbumActivity).also {
                    it.setAnchorView(this)
                })
            }
            val dialog = MaterialAlertDialogBuilder(this)
                .setTitle(R.string.ipc_video)
                .setView(videoView)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .apply {
                    // Playback starts when the dialog appears and stops on any dismissal,
                    // including the one in onDestroy.
                    setOnShowListener { videoView.start() }
                    setOnDismissListener { videoView.stopPlayback() }
                }
            previewDialog = dialog
            dialog.show()
            return
        }

        val imageView = ImageView(this).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        val glide = Glide.with(this)
        glide.load(file)
            .signature(ObjectKey("${file.lastModified()}:${file.length()}"))
            .override(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            .fitCenter()
            .into(imageView)
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.snapshot)
            .setView(imageView)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .apply {
                // Releases the image request when the dialog closes.
                setOnDismissListener { glide.clear(imageView) }
            }
        dialog.show()
        previewDialog = dialog
    }

    private companion object {
        const val SORT_MODIFIED_DESC = 0
    }
}
