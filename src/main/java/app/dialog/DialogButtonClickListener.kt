package app.dialog

import android.view.View
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog

/**
 * The two buttons of a mini-app common dialog: kind 0 is cancel, any other kind OK. Either one
 * closes the dialog, then tells its listener which button it was.
 */
class DialogButtonClickListener(private val dialog: CommonDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        when (kind) {
            0 -> dialog.buttonClickListener?.onCancelClick()
            else -> dialog.buttonClickListener?.onOkClick()
        }
    }
}
