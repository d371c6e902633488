/*
 * Builds and shows a single-choice dialog through the FamilyDialog builder. The title manager it
 * uses depends on which of the title and tip strings are non-empty. showChooseDialog sends a
 * two-option array to showConfirmAndCancelDialog, which turns the options into footer buttons. Any
 * other array becomes a multi-text content list. Both paths report the chosen index to a
 * SingleChooseListener, whose boolean return goes back to the dialog as the confirm or cancel
 * result. Both methods return null and show nothing unless the context is an Activity or a
 * Service.
 */
package com.calverex.smart.device.remove.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentMultiTextManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;

public class RemoveTipDialogUtil {

    /**
     * Returns the shown dialog, or null when context is null or is neither an Activity nor a
     * Service. chooseTexts must be non-null, because its length is read first inside that branch.
     */
    public static Dialog showChooseDialog(final Context context, String chooseText, String chooseTipText, String[] chooseTexts, boolean isFromBottom, final SingleChooseListener listener) {
        ITitleManager titleManager = null;

        if (context != null && (context instanceof Activity || context instanceof Service)) {
            // Exactly two options are shown as footer buttons instead of a list
            if (chooseTexts.length == 2) {
                return showConfirmAndCancelDialog(context, chooseText, chooseTipText,
                        chooseTexts, listener);
            }

            if (isFromBottom) {
                // From the bottom, a TitleAndTipManager is used when either string is non-empty.
                // With both empty, titleManager stays null and the content is built as having no
                // title.
                if (!TextUtils.isEmpty(chooseTipText) || !TextUtils.isEmpty(chooseText)) {
                    titleManager = new TitleAndTipManager(context, chooseText, chooseTipText, false);
                }

            } else {
                // When centered, a title plus tip needs both strings. Otherwise a plain
                // TitleManager gets chooseText, or chooseTipText if chooseText is empty, so a
                // title manager is created even when both strings are empty.
                if (!TextUtils.isEmpty(chooseTipText) && !TextUtils.isEmpty(chooseText)) {
                    titleManager = new TitleAndTipManager(context, chooseText, chooseTipText, false);
                } else {
                    chooseText = TextUtils.isEmpty(chooseText) ? chooseTipText : chooseText;
                    titleManager = new TitleManager(context, chooseText, false);
                }
            }
            // The third ContentMultiTextManager argument is true only when no title manager was
            // created above.
            FamilyDialog.Builder builder = FamilyDialog.Builder.create().TitleBuild(titleManager)
                    .ContentBuild(new ContentMultiTextManager(context, chooseTexts, titleManager == null,
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object result) {
                                    if (null != listener) {
                                        // result is cast to Integer, so the content must report
                                        // the chosen position as an Integer. The listener's answer
                                        // is returned unchanged, and with no listener the confirm
                                        // returns true.
                                        return listener.onChoose((Integer) result);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object result) {
                                    // Cancel in the list dialog always returns true and never
                                    // reaches the listener.
                                    return true;
                                }
                            })).isFromBottom(isFromBottom).CancelBuild(false);
            return builder.build().show(context);
        }

        return null;
    }

    /**
     * Reached only from showChooseDialog with a two-element array. chooseTexts[0] is the cancel
     * label and is reported as index 0. chooseTexts[1] is the confirm label and is reported as
     * index 1.
     */
    private static Dialog showConfirmAndCancelDialog(final Context context, String chooseText, String chooseTipText, String[] chooseTexts, final SingleChooseListener listener) {
        ITitleManager titleManager = null;
        IFooterManager footerManager = null;

        if (context != null && (context instanceof Activity || context instanceof Service)) {
            // Unlike the centered list path, no title manager is made here when both strings are
            // empty.
            if (!TextUtils.isEmpty(chooseTipText) && !TextUtils.isEmpty(chooseText)) {
                titleManager = new TitleAndTipManager(context, chooseText, chooseTipText, false);
            } else if (!TextUtils.isEmpty(chooseTipText) || !TextUtils.isEmpty(chooseText)) {
                chooseText = TextUtils.isEmpty(chooseText) ? chooseTipText : chooseText;
                titleManager = new TitleManager(context, chooseText, false);
            }

            String confirmText = chooseTexts[1];
            String cancelText = chooseTexts[0];

            BooleanConfirmAndCancelListener confirmAndCancelListener = new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object result) {
                    // Without a listener both buttons return true; otherwise the listener's result
                    // for index 0 or 1 is returned.
                    return listener == null || listener.onChoose(0);
                }

                @Override
                public boolean onConfirm(Object result) {
                    return listener == null || listener.onChoose(1);
                }
            };

            // No footer is built when both labels are empty. When exactly one is non-empty, a
            // single-button FooterConfirmManager is used and is always handed chooseTexts[1],
            // whichever label was the non-empty one.
            if (!TextUtils.isEmpty(confirmText) || !TextUtils.isEmpty(cancelText)) {
                if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(cancelText)) {
                    footerManager = new FooterConfirmAndCancelManager(context, cancelText, confirmText, confirmAndCancelListener);
                } else {
                    footerManager = new FooterConfirmManager(context, confirmAndCancelListener, confirmText);
                }
            }
            FamilyDialog.Builder builder = FamilyDialog.Builder.create().TitleBuild(titleManager)
                    .FooterBuild(footerManager)
                    .CancelBuild(false);
            // Pad width factor 1.0f is set only on this two-button path, not on the list dialog.
            builder.setPadWidthFactor(1.0f);
            return builder.build().show(context);

        }
        return null;
    }

    /**
     * Receives the zero-based index of the chosen option. The returned boolean is passed back to
     * the dialog as the confirm or cancel result.
     */
    public interface SingleChooseListener {
        boolean onChoose(int index);
    }
}
