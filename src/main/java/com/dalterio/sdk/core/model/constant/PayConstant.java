/*
 * Groups integer and string constants for payment: result codes 0 to 3, two flag values, keys for
 * the pay type and the pay data, and channel names paired with numeric channel codes. The class
 * only holds definitions and reads none of them itself.
 */
package com.dalterio.sdk.core.model.constant;

/**
 * 功能描述: 支付相关常量定义,包括支付结果码、支付方式标识与透传键名等。<br>
 *
 */
public class PayConstant {
    // 支付结果码
    public static final int CODE_PAY_FAILD = 0;
    /**
     * Result codes are distinct small ints, so checks should compare against these names rather
     * than against literals.
     */
    public static final int CODE_PAY_SUCCESS = 1;
    public static final int CODE_PAY_CANCLE = 2;
    public static final int CODE_PAY_JUMP = 3;


	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;
	public static final String PAY_TYPE = "pay_type";
	public static final String PAY_DATA_STRING = "pay_data_string";
	public static final String PAY_WX_WFT = "pay_wx_wft";
	public static final String PAY_ALIPAY_WFT = "pay_alipay_wft";
	public static final String PAY_UPOMP = "pay_upomp";
	/**
	 * The numeric codes pair with the names above: 1 for PAY_UPOMP, 2 for PAY_WX_WFT and 3 for
	 * PAY_ALIPAY_WFT. They overlap numerically with the result codes, so one variable cannot tell
	 * the two sets apart.
	 */
	public static final int PAY_CODE_UPOMP = 1;
	public static final int PAY_CODE_WX_WFT = 2;
	public static final int PAY_CODE_ALIPAY_WFT = 3;
}
