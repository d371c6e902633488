package com.calverex.commonbiz.api;

public final class R
{

    private R()
    {
    }

    public static final class bool
    {
        public static int is_support_home_manager = 0x7f050047;

        private bool()
        {
        }
    }

    public static final class string
    {


        public static int app_name = 0x7f14028a;

        private string()
        {
        }
    }
}
