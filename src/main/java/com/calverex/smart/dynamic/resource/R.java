package com.calverex.smart.dynamic.resource;

public final class R  {

    private R() {}
    public static final class style{
        private style() { }
        public static  int Base_Theme_AppCompat_Empty = 2132082998;
    }

    public final static class id{
        private id() { }
        public static int resource_id_tag = 2131364402;
    }
}
