/*
 * Shared constants: payment channel names plus integer request, result and permission codes, all
 * public static finals so every class compares the same values.
 */
package com.garriro.zzp.app.constant;

/**
 * des:请求CODE 回执
 */
public class Code {
    public final static String CODE_PAY_ALPAY = "alipay";
    public final static String CODE_PAY_WX = "wxnative";

    /**
     * 1001 equals Constants.REQUEST_SEARCH_KEYWORD and 1003 equals Constants.REQUEST_ORDERINVOICE,
     * so matching by number alone cannot separate those pairs.
     */
    public static final int REQUEST_IMG_SELECT = 1000; //头像选择
    public static final int REQUEST_CAMERA = 1001; //摄像头拍摄
    public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    public static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    public static final int REQUEST_CODE=1003;
    public static final int RESULT_CODE=1004;
    public static final int REQUEST1_CODE=1005;
    public static final int RESULT1_CODE=1006;
    public static final int REQUEST2_CODE=1007;
    public static final int RESULT2_CODE=1008;
    public static final int CODE_RESULT_REQUEST = 0xa2;

}
