package com.calverex.commonFileProvider;

public final class R
{

    private R()
    {
    }

    public static final class xml
    {
        public static int thing_uni_provider_paths = 0x7f180006;

        private xml()
        {
        }
    }
}
