/*
 * Holds a log code made at runtime with the same five properties as the enum entries, so it can be
 * passed to the manager's log method. The values are copied from a Builder when the code is built.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager.bean;

public class CustomGZLLogErrorCode implements IGZLLogErrorCode {
        public final String code;
        public final String level;
        public final String module;
        public final String msg;
        public final boolean event;
        public CustomGZLLogErrorCode(Builder builder) {
            this.code = builder.code;
            this.level = builder.level;
            this.module = builder.module;
            this.msg = builder.msg;
            this.event = builder.event;
        }

        @Override
        public final String getCode() { return code; }
        @Override
        public final boolean getEvent() { return event; }
        @Override
        public final String getLevel() { return level; }
        @Override
        public final String getModule() { return module; }
        @Override
        public final String getMsg() { return msg; }


        public static class Builder {
            public String code;
            public String level;
            public String module;
            public String msg;
            public boolean event;

            /**
             * Rejects a null or empty code; no other field is checked, so a null level is allowed
             * and later logs as Custom at INFO.
             */
            public final CustomGZLLogErrorCode build() {
                if (code == null || code.isEmpty()) {
                    throw new IllegalArgumentException("Error code cannot be null or empty");
                }
                return new CustomGZLLogErrorCode(this);
            }
        }
    }
