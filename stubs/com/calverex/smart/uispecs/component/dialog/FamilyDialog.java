// Stand-in for the maker's UI kit dialog: a title part and a footer part shown as one dialog.
package com.calverex.smart.uispecs.component.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class FamilyDialog {
    private final Builder builder;

    private FamilyDialog(Builder builder) {
        this.builder = builder;
    }

    public android.app.Dialog show(Context context) {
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
        return showParts(dialog);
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

        private ITitleManager titleView;
        private IContentManager content;
        private FooterConfirmManager singleFooter;

        public Builder TitleBuild(ITitleManager title) {
            this.titleView = title;
            return this;
        }

        public Builder ContentBuild(IContentManager content) {
            this.content = content;
            return this;
        }

        public Builder FooterBuild(FooterConfirmManager footer) {
            this.singleFooter = footer;
            return this;
        }

        /** Layout hints of the real kit; this plain dialog shows centred either way. */
        public Builder isFromBottom(Boolean fromBottom) {
            return this;
        }

        public Builder hasSpace(boolean space) {
            return this;
        }

        public Builder setPadWidthFactor(float factor) {
            return this;
        }

        /** Either footer kind, each shown as its own kind is. */
        public Builder FooterBuild(IFooterManager footer) {
            if (footer instanceof FooterConfirmAndCancelManager) return FooterBuild((FooterConfirmAndCancelManager) footer);
            return FooterBuild((FooterConfirmManager) footer);
        }
    }

    /** Adds the custom title, body and single-button footer, shows the dialog and hands it to the body. */
    private android.app.Dialog showParts(AlertDialog.Builder dialog) {
        if (builder.titleView != null && builder.titleView.getContentView() != null) {
            dialog.setCustomTitle(builder.titleView.getContentView());
        } else if (builder.titleView != null) {
            dialog.setTitle(builder.titleView.getTitle()).setMessage(builder.titleView.getTip());
        }
        if (builder.content != null) {
            dialog.setView(builder.content.getContentView());
        }
        final FooterConfirmManager single = builder.singleFooter;
        if (single != null) {
            dialog.setPositiveButton(single.getText(), (d, which) -> {
                if (single.getListener() != null) {
                    single.getListener().onConfirm(single);
                }
            });
        }
        AlertDialog shown = dialog.show();
        if (builder.content != null) {
            builder.content.mDialog = shown;
        }
        return shown;
    }
}
