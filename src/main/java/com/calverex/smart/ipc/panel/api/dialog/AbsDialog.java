/*
 * Wraps an Android Dialog behind the IDialog interface and holds it only through a weak reference.
 * Every operation first checks that the reference and the dialog it points to still exist, and
 * does nothing otherwise. When the subclass's attachLifecycle() returns true, the builder asks to
 * dismiss on pause and its context is a FragmentActivity, the constructor adds a
 * DialogLifecycleFragment bound to this wrapper and records on the builder whether that worked.
 * show and dismiss consult isShowing, so a repeated call is ignored, and dismiss also holds back
 * while the owning activity is finishing or destroyed.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract  class AbsDialog implements  IDialog{

    /**
     * Weak so this wrapper does not keep the dialog alive. It stays null when the constructor got
     * a null dialog, and every method checks both this field and get() before using it.
     */
    protected WeakReference<Dialog> dialog;

    private String TAG="AbsDialog";

    /**
     * attachLifecycle() is called from here, during the super constructor, before a subclass's own
     * field initialisers and constructor body have run, so its answer must not depend on them.
     */
    public AbsDialog(@NonNull   DialogBuilder builder, Dialog dialog){

        if(dialog!=null){
            this.dialog=new WeakReference<Dialog>(dialog);
            if(attachLifecycle()){
                // The attach is tried only for a FragmentActivity context with dismiss on pause
                // requested; in any other case the builder's attach flag is left as it was.
                if(builder.isDismissOnPause() && builder.getContext() instanceof FragmentActivity){
                    try {
                        attachLifecycleFragment((FragmentActivity)builder.getContext());
                        builder.setHasAttachLifecycle(true);
                    }catch (Exception e){
                        e.printStackTrace();
                        builder.setHasAttachLifecycle(false);
                    }
                }
            }

        }else{
            // With a null dialog no reference is stored, and every later call on this wrapper
            // becomes a no-op or returns null or false.
            L.e(TAG,"dialog is null");
        }
    }

    /**
     * The tag is built by CommonUtils.appendCurrentTime from the prefix "Fragment". A new
     * DialogLifecycleFragment is added only when fragmentManager.D(tag) returns null.
     */
    private void attachLifecycleFragment(FragmentActivity fragmentActivity) throws Exception {
       FragmentManager  fragmentManager=fragmentActivity.getSupportFragmentManager();
       if(fragmentManager!=null){
           String tag= CommonUtils.appendCurrentTime(new StringBuilder("Fragment"));
           if(fragmentManager.D(tag)==null){
               // The fragment receives this wrapper, which links the activity's fragment to this
               // dialog.
               DialogLifecycleFragment diaLLifecycleFragment=new DialogLifecycleFragment(this);
               FragmentTransaction  fragmentTransaction=fragmentManager.d();
               fragmentTransaction.k(0,diaLLifecycleFragment,tag,1);
               fragmentTransaction.f();
               fragmentManager.y(true);
               fragmentManager.E();
               LogUtils.logErrorPair(" add DiaLLifecycleFragment:",tag,TAG);
           }
       }
    }

    /**
     * Decides whether the constructor tries the lifecycle attach; it is invoked from the super
     * constructor, so it runs before subclass state is set.
     */
    public abstract   boolean attachLifecycle();


    @Override
    public void cancel() {
       if(dialog!=null && dialog.get()!=null){
          dialog.get().cancel();
       }
    }

    @Override
    public void dismiss() {
        // Only a dialog that still exists and is showing is dismissed.
        if(dialog!=null && dialog.get()!=null && isShowing()){
            // When the dialog's base context is an Activity that is finishing or destroyed, the
            // dismiss is skipped; a base context that is not an Activity is dismissed directly.
            if(((ContextWrapper)dialog.get().getContext()).getBaseContext() instanceof Activity){
                Activity activity=(Activity)((ContextWrapper)dialog.get().getContext()).getBaseContext();
                if(!activity.isFinishing() && !activity.isDestroyed()){
                    dialog.get().dismiss();
                }
            }else{
                dialog.get().dismiss();
            }
        }
    }

    @Override
    public Dialog getDialog() {
        // Null both when no dialog was given and when the referenced dialog has been collected.
        return dialog!=null?dialog.get():null;
    }

    @Override
    public boolean isShowing() {
        // Reports false once the dialog is gone, which also makes show and dismiss treat it as not
        // showing.
        if(dialog!=null && dialog.get()!=null){
            return  dialog.get().isShowing();
        }

        return false;
    }

    @Override
    public void setCancelable(boolean flag) {
        if(dialog!=null && dialog.get()!=null){
            dialog.get().setCancelable(flag);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        if(dialog!=null && dialog.get()!=null){
            dialog.get().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if(dialog!=null && dialog.get()!=null){
            // The caller's listener is wrapped so a null listener is tolerated on dismiss. The
            // inner parameter named dialog shadows the field and is what gets forwarded. Each call
            // replaces any listener set before.
            dialog.get().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(listener!=null){
                        listener.onDismiss(dialog);
                    }
                }
            });
        }
    }

    @Override
    public void setTitle(String title) {
        if(dialog!=null && dialog.get()!=null){
            dialog.get().setTitle(title);
        }
    }

    @Override
    public void show() {
        if(dialog!=null && dialog.get()!=null){
          // Skipping an already showing dialog keeps repeated show calls from acting twice.
          if(!isShowing()){
              dialog.get().show();
          }
        }
    }

}
