package com.calverex.smart.messagepush.api.bean;

/**
 * A watch sport record as the push pieces hand it on; no built class reads its fields yet, so it
 * holds none.
 */
public class SportTrendPaceBean {
}
