/*
 * Offers a language chooser row that is never shown, because show returns false. The constructor
 * builds the choice list from a string array and reads the saved choice index. It leaves out the
 * entry equal to R.string.lang_span unless the theme attribute is_spain_support is true.
 * Confirming a different choice saves it, switches the language, finishes the activity and
 * restarts the application.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.app.Application
import android.content.Context
import android.content.res.TypedArray
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.setting.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.app.Constant

@ArcherCell(
    name = "personal_setting_language",
    type = CellType.DEFAULT
)
class LanguageDebugCell : SubTitleClickableCell() {

    private val mLangList: MutableList<String> = ArrayList()

    /**
     * Holds a position in mLangList, not in the array resource; when the lang_span entry is
     * dropped, the entries after it sit one position lower.
     */
    private var langIndex: Int = 0

    init {
        val application: Application = MicroContext.getApplication()
        val langs: Array<String> = application.resources.getStringArray(R.array.setting_lang_list)
        val typedArray: TypedArray =
            application.obtainStyledAttributes(intArrayOf(R.attr.is_spain_support))
        // Index 0 is the only attribute requested, and the array is recycled right after because
        // nothing reads it later.
        val isSpainSupport: Boolean = typedArray.getBoolean(0, false)
        typedArray.recycle()
        val spanLang: String = application.getString(R.string.lang_span)
        for (lang in langs) {
            if (spanLang == lang) {
                if (isSpainSupport) {
                    mLangList.add(lang)
                }
            } else {
                mLangList.add(lang)
            }
        }
        // Defaults to 0, the first listed language, when no choice has been saved.
        langIndex = StorageHelper.getIntValue("THING_LANG", 0)
    }


    override suspend fun show(): Boolean {
        return false
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val subTitle: SubTitleClickableBean = SubTitleClickableBean()
        subTitle.setText(context.getString(com.calverex.smart.personal.setting.plug.R.string.setting_lang_title))
        viewHolder.update(subTitle)

        viewHolder.itemView.setOnClickListener {
            selectLang(context)
        }
    }

    private fun selectLang(context: Context) {
        FamilyDialogUtils.singleChoiceDialog(
            context,
            context.getString(com.calverex.smart.personal.setting.plug.R.string.select_more),
            "",
            mLangList.toTypedArray<String?>(),
            langIndex,
            object : FamilyDialogUtils.SingleChoiceDialogListener {
                override fun onConfirmClick(checkItem: Int) {
                    // Picking the index that is already selected does nothing, so no restart
                    // happens.
                    if (langIndex != checkItem) {
                        langIndex = checkItem
                        StorageHelper.setIntValue("THING_LANG", checkItem)
                        CommonUtil.switchLanguage(MicroContext.getApplication(), checkItem)
                        // Runs after the index is stored and the language is switched, so the
                        // restarted application starts with the new choice.
                        Constant.finishActivity()
                        CommonUtil.restartApplication(context)
                    }
                }

                override fun onCancelClick() {}
            })
    }
}
