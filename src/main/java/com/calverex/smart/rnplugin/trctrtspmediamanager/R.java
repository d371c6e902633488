package com.calverex.smart.rnplugin.trctrtspmediamanager;

public final class R
{

    private R()
    {
    }

    public static final class string
    {

        private string()
        {
        }

        public static int app_name = 2132017802;
        public static int pps_not_storage = 2132023016;
    }
}
