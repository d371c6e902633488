/*
 * Function0 whose constructor argument order fixes its action: invoke() passes the stored
 * activity, text and flag to handleTextResult when the mode is 0 and to handleTextResponse
 * otherwise. The mode comes only from which overload was called.
 */
package com.calverex.sdk.aistream.ai;

import kotlin.jvm.functions.Function0;

public final class AiChatSupplier
implements Function0 {
    private final int mode;
    private final AiChatActivity activity;
    private final String text;
    private final boolean flag;

        /**
         * Activity-first order sets mode 1, so invoke() calls handleTextResponse.
         */
        public AiChatSupplier(AiChatActivity aiChatActivity, String string2, boolean n2) {
            this.mode = 1;
            this.activity = aiChatActivity;
            this.text = string2;
            this.flag = n2;
        }

        /**
         * String-first order sets mode 0, so invoke() calls handleTextResult; the overloads differ
         * only in parameter order, so reordering arguments at a call site silently switches the
         * handler.
         */
        public AiChatSupplier(String string2, boolean n2, AiChatActivity aiChatActivity) {
            this.mode = 0;
            this.text = string2;
            this.flag = n2;
            this.activity = aiChatActivity;
        }

        public final Object invoke() {
            switch (this.mode) {
                case 0: {
                    boolean bl = this.flag;
                    return AiChatActivity.handleTextResult(this.activity, this.text, bl);
                }
                default: 
            }
            boolean bl = this.flag;
    return AiChatActivity.handleTextResponse(this.activity, this.text, bl);
    }
}
