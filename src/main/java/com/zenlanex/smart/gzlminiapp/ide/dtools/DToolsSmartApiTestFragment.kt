/*
 * Shows a debugging-tool screen whose result text opens with an intro explaining the warning
 * label, and offers a Copy action in the title bar. createContentView inflates the layout and
 * stores the binding, which onViewCreated and onRightClick then dereference with !!, so both rely
 * on createContentView having run first. The Copy action puts whatever text the result view holds
 * at that moment on the system clipboard.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSmartApiTestBinding
import com.sytanix.R

@SuppressLint("all")
class DToolsSmartApiTestFragment:DToolsBaseFragment() {

    /**
     * Null until createContentView binds the inflated root; later uses dereference it with !! and
     * throw if it is still null.
     */
    var binding: DtoolsLayoutSmartApiTestBinding? = null
    private val passLabel = "✅PASS"
    private val failLabel = "❌FAIL"
    /**
     * Placed in the intro text by onViewCreated so the reader sees which marker asks them to judge
     * reliability themselves.
     */
    private val warnLabel = "⚠️WARN"
    private val indentPrefix = "  ● "
    private val arrowPrefix = "--> "

    override fun createContentView(parent: ViewGroup): View {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.dtools_layout_smart_api_test, parent, false)
        binding = DtoolsLayoutSmartApiTestBinding.bind(rootView);
        return rootView
    }
    /********************************************************************************
     * viewLife
     * *********************************************************************************
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化文本
        binding!!.resultText.text = "Custom miniapp_gzl_smart module, test case verification：\n" +
                "$warnLabel：Indicates that developers need to determine their own reliability"
        //点击事件
        binding!!.runButton.setOnClickListener {
        }
    }

    /**
     * Caption for the right-hand title action, whose click is handled by onRightClick.
     */
    override fun getRightText(): String {
        return "Copy"
    }

    override fun onRightClick():Boolean {
        // The cast is to a non-null type, so if the fragment has no activity the null from the
        // safe call makes this line throw.
        val manager =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the current text of the result view, not a fixed string, so anything later
        // written there is copied too.
        val copyText = binding!!.resultText.text.toString()
        val clipData: ClipData = ClipData.newPlainText("Small program local debugging tool information",
            copyText)
        // Note that the meaning of the following code is to label the clips so that other applications do not
        // display the contents of the current clipboard. The value of true means it will be marked
        clipData.description.extras = PersistableBundle().apply {
            putBoolean("android.content.extra.IS_SENSITIVE",true)//这里把剪贴板标记为sensitive true不允许显示
        }
        // Assign the edited data to the clipboard
        manager.setPrimaryClip(clipData)
        ToastUtils.showToastText("Copied to the paste board")
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
