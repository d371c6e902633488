/*
 * Shows one guide item's title, description and optional media in a full-screen window anchored to
 * the bottom. openPage passes the three strings as extras. onCreate hides any text view whose
 * value is empty and hides the media card when there is no URL. For a ".mp4" source, tapping the
 * player opens a separate video page. The player view is paused, resumed and released along with
 * the activity's lifecycle.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityCheckboxGuideBinding
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class CheckBoxDetailActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityCheckboxGuideBinding

    override fun getPageName(): String {
        return "CheckBoxDetailActivity"
    }

    override fun initSystemBarColor() {
        // Skips system bar colouring only on API level 35.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityCheckboxGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        reSize()
        // Any extra may be null, because openPage accepts null values; setView and the URL check
        // below handle that.
        val title = intent.getStringExtra(TITLE)
        val desc = intent.getStringExtra(DESC)
        val iconVideoUrl = intent.getStringExtra(ICON_VIDEO_URL)
        val tvTitle = binding.tvTitle
        setView(tvTitle, title)
        val tvContent = binding.tvContent
        setView(tvContent, desc)

        // A missing or empty URL hides the whole media card.
        if (!iconVideoUrl.isNullOrEmpty()) {
            binding.cvGif.visibility=View.VISIBLE
            binding.gifPlayView.setSource(iconVideoUrl)

            // The match is case-sensitive and on the suffix only, so ".MP4" or a URL with a query
            // string gets no tap handler.
            if(iconVideoUrl.endsWith(".mp4")) {
                binding.gifPlayView.setOnClickListener {
                    ConfigPlayVideoActivity.actionStart(this, iconVideoUrl, binding.gifPlayView)
                }
            }
        } else {
            binding.cvGif.visibility=View.GONE
        }

        binding.ivClose.setOnClickListener {
            BaseActivityUtils.back(this, 0b11)
        }
    }

    private fun reSize() {
        // Clears the decor view's padding so the content reaches the window edges.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }
    companion object{
        private const val TITLE="title"
        private const val DESC="desc"
        private const val ICON_VIDEO_URL="iconVideoUrl"
        fun openPage(activity: Activity,title:String?,desc:String?,iconVideoUrl:String?){
            val intent=Intent(activity,CheckBoxDetailActivity::class.java)
            intent.putExtra(TITLE,title)
            intent.putExtra(DESC,desc)
            intent.putExtra(ICON_VIDEO_URL,iconVideoUrl)
            BaseActivityUtils.startActivity(activity,intent,0b11,false)
        }
    }

    /**
     * Null or empty values hide the view instead of showing blank text; for example, an empty desc
     * hides tvContent.
     */
    private fun setView(textView: TextView, strValue: String?) {
        if (strValue.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = strValue
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player once the activity is destroyed.
        binding.gifPlayView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback while the activity is not in the foreground, and onResume resumes it.
        binding.gifPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.gifPlayView.resume()
    }


}
