// Stand-in for the maker's UI kit dialog: a title part and a footer part shown as one dialog.
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public void show(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setCancelable(builder.cancelable);
        if (builder.title != null) {
            dialog.setTitle(builder.title.getTitle()).setMessage(builder.title.getTip());
        }
        final FooterConfirmAndCancelManager footer = builder.footer;
        if (footer != null) {
            dialog.setPositiveButton(footer.getConfirmText(), (d, which) -> {
                if (footer.getListener() != null) {
                    footer.getListener().onConfirm(footer);
                }
            });
            dialog.setNegativeButton(footer.getCancelText(), (d, which) -> {
                if (footer.getListener() != null) {
                    footer.getListener().onCancel(footer);
                }
            });
        }
        dialog.show();
    }

    public static class Builder {
        private TitleAndTipManager title;
        private FooterConfirmAndCancelManager footer;
        private boolean cancelable = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(TitleAndTipManager title) {
            this.title = title;
            return this;
        }

        public Builder FooterBuild(FooterConfirmAndCancelManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder CancelBuild(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
