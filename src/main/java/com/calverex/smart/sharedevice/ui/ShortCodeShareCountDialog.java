/*
 * A dialog where the user picks how many people a short share code may be used by; the copy button
 * passes that count to a callback and then dismisses. The number field starts at 1 and is clamped
 * to mMaxSupportSharing while the user types. It is reset to 1 when the keyboard hides with the
 * field empty or zero. getSharedCount reads it with the same fallback. A global layout listener on
 * the host's rootView keeps the input area in view while the keyboard is up; onStart and onStop
 * attach and detach it. Touching outside the focused EditText hides the keyboard.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calverex.smart.activator.device.guide.ui.fragment.GlobalLayoutListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.StringUtils;

public class ShortCodeShareCountDialog extends Dialog implements KeyboardStateObserver.OnKeyboardVisibilityListener {
    private Context context;
    private EditText personNum;
    private Button copyButton;
    private ImageView closeButton;
    private View rootView;
    private View editLlView;
    private static final String TAG = "ShortCodeShareCountDialog";
    private View dialogView;
    /**
     * Starting value of the field and the count returned for an empty or zero field.
     */
    private static final int DEFAULT_LIMIT_NUM = 1;
    private static final int LIMIT_CONTACT_PERSON_NUM = 1;
    private onDialogClickCallback mOnDialogClickCallback;
    /**
     * Upper bound for the count; larger typed values are replaced by it.
     */
    private long mMaxSupportSharing;
    private GlobalLayoutListener mGlobalLayoutListener;

    public ShortCodeShareCountDialog(Activity context, View rootView, long maxSupportSharing) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        this.mMaxSupportSharing = maxSupportSharing;
    }

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // Runs adjustScrollForKeyboard on every layout pass of root, so the scroll follows the keyboard
        // opening and closing.
        mGlobalLayoutListener = new GlobalLayoutListener(root, scrollToView);
        root.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds. The comparisons are strict, so the edge counts as outside: with left 100 and width
     * 200, a touch at x = 300 hides the keyboard. A null or non-EditText focus gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    // Scrolls the root so the given view stays above the soft keyboard while it is shown.
    public static void adjustScrollForKeyboard(View root, View scrollToView) {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        int screenHeight = root.getRootView().getHeight();
        // The difference between the root view height and the bottom of the visible frame is taken
        // as the keyboard height. More than 100 px counts as shown, which leaves room for smaller
        // insets such as a navigation bar.
        int heightDifference = screenHeight - r.bottom;
        boolean visible = heightDifference > 100;

        if (visible) {
            int[] scrollToViewXY = new int[2];
            scrollToView.getLocationInWindow(scrollToViewXY);
            int scrollToViewHeight = scrollToView.getHeight();
            int y = scrollToViewXY[1] + scrollToViewHeight;
            // Scrolls up just far enough that the bottom of scrollToView meets the visible bottom.
            // For example, a view bottom at 1400 with r.bottom 1200 scrolls by 200. A view already
            // above the keyboard gives a negative value, which is clamped to 0.
            int position = y - r.bottom;
            L.d(TAG, "onGlobalLayout: controlKeyboardLayout=" + position);
            root.scrollTo(0, Math.max(position, 0));
        } else {
            root.scrollTo(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = LayoutInflater.from(context).inflate(R.layout.new_copy_code_dialog, null);
        setContentView(dialogView);
        editLlView = dialogView.findViewById(R.id.rl_shared_app_root);
        personNum = (EditText) dialogView.findViewById(R.id.et_person_num);
        copyButton = (Button) dialogView.findViewById(R.id.bt_copy);
        closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDialogClickCallback != null)
                    mOnDialogClickCallback.onCopyButtonClicked(getSharedCount());
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /* *
            再去处理软键盘的事情
         * */
        if (getWindow() != null) {
            // A transparent window background lets only the inflated layout's own shape show.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Registers the scroll listener once here; onStart then re-registers it without creating a
        // duplicate.
        controlKeyboardLayout(rootView, editLlView);
        setEditLimit();
        // The cast holds because the constructor only accepts an Activity.
        KeyboardStateObserver keyboard = KeyboardStateObserver.getKeyboardStateObserver((Activity) context);
        keyboard.setKeyboardVisibilityListener(this);
    }

    private void setEditLimit() {
        // The field is set to 1 before the watcher is added, so this first value is not checked.
        setNumValue(DEFAULT_LIMIT_NUM);
        personNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Typing above the maximum rewrites the field: with a max of 20, "25" becomes
                    // "20". That rewrite fires onTextChanged again with "20", which passes both
                    // checks, so it does not loop.
                    if (Integer.parseInt(s.toString()) > mMaxSupportSharing) {
                        setNumValue(mMaxSupportSharing);
                    } else if (Integer.parseInt(s.toString()) < 0) {
                        setNumValue(DEFAULT_LIMIT_NUM);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setNumValue(long personNum) {
        String number = String.valueOf(personNum);
        setNumValue(number);
    }

    private void setNumValue(String number) {
        personNum.setText(number);
        // Puts the cursor at the end of the trimmed text after each programmatic change.
        personNum.setSelection(getSharedNumber().length());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN. The event is always passed on, so the touch still reaches
        // the dialog's views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardStateObserver.hideSoftKeyboard((Activity) context);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public interface onDialogClickCallback {
        void onCopyButtonClicked(int count);
    }

    /**
     * Used by the copy button. An empty field, or one StringUtils.isZeroNum accepts, gives 1;
     * otherwise the parsed value is returned, e.g. "3" gives 3.
     */
    public int getSharedCount() {
        int count = 1;
        String mNumValue = getSharedNumber().trim();
        // An empty or zero field counts as 1.
        if (mNumValue.isEmpty() || StringUtils.isZeroNum(mNumValue)) {
            return DEFAULT_LIMIT_NUM;
        }
        count = Integer.parseInt(mNumValue);
        return count;
    }

    public String getSharedNumber() {
        return personNum.getText().toString().trim();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGlobalLayoutListener != null) {
            // Removing before adding keeps a single registration when onStart runs again after
            // onCreate or a stop.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }

    @Override
    protected void onStop() {
        if (mGlobalLayoutListener != null) {
            // Detaching stops the host view from scrolling for this dialog after it is hidden.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            // No layout pass scrolls it back once the listener is gone.
            rootView.scrollTo(0, 0);
        }
        super.onStop();
    }

    /**
     * With no callback set, the copy button only dismisses.
     */
    public void setCopyButtonOnClickListener(onDialogClickCallback onClickListener) {
        mOnDialogClickCallback = onClickListener;
    }

    @Override
    public void onKeyboardShow() {
        // Keeps the cursor at the end of the text when the keyboard opens.
        personNum.setSelection(getSharedNumber().length());
    }

    @Override
    public void onKeyboardHide() {
        // When the keyboard closes, an empty or zero field is put back to 1. Focus then moves to
        // rootView, so the EditText no longer holds it.
        if (TextUtils.isEmpty(getSharedNumber())) {
            setNumValue(LIMIT_CONTACT_PERSON_NUM);
        }
        if (!TextUtils.isEmpty(getSharedNumber())) {
            if (StringUtils.isZeroNum(getSharedNumber()))
                setNumValue(LIMIT_CONTACT_PERSON_NUM);
        }
        rootView.requestFocus();
    }


}
