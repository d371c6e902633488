package com.calverex.smart.rnplugin.trctpicker;

/**
 * Helper class for referencing application resources.
 */
public final class R {
    private R() {
    }

    /**
     * IDs for attributes referenced elsewhere in the app.
     */
    public static final class attr {
        public static int awv_centerTextColor = 2130968671;
        public static int awv_dividerTextColor = 2130968672;
        public static int awv_initialPosition = 2130968673;
        public static int awv_isLoop = 2130968674;
        public static int awv_itemsVisibleCount = 2130968675;
        public static int awv_lineSpace = 2130968676;
        public static int awv_outerTextColor = 2130968677;
        public static int awv_scaleX = 2130968678;
        public static int awv_textsize = 2130968679;

        private attr() {
        }
    }

    /**
     * IDs for string table properties referenced elsewhere in the app.
     */
    public static final class string {
        public static int app_name = 2132017802;

        private string() {
        }
    }

    /**
     * Declaration for attributes referenced elsewhere in the app.
     */
    public static final class styleable {
        public static int androidWheelView_awv_centerTextColor = 0;
        public static int androidWheelView_awv_dividerTextColor = 1;
        public static int androidWheelView_awv_initialPosition = 2;
        public static int androidWheelView_awv_isLoop = 3;
        public static int androidWheelView_awv_itemsVisibleCount = 4;
        public static int androidWheelView_awv_lineSpace = 5;
        public static int androidWheelView_awv_outerTextColor = 6;
        public static int androidWheelView_awv_scaleX = 7;
        public static int androidWheelView_awv_textsize = 8;
        public static int[] androidWheelView = {
                R.attr.awv_centerTextColor, R.attr.awv_dividerTextColor,
                R.attr.awv_initialPosition, R.attr.awv_isLoop, R.attr.awv_itemsVisibleCount,
                R.attr.awv_lineSpace, R.attr.awv_outerTextColor, R.attr.awv_scaleX,
                R.attr.awv_textsize
        };

        private styleable() {
        }
    }
}
