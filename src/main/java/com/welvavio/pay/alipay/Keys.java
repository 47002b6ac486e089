/*
 * Holds partner, seller and key strings as public static constants in a final class with no
 * methods, so other code reads them directly by field name.
 */
package com.welvavio.pay.alipay;

/**
 * 远程和本地合作者信息
 */

public final class Keys {

    public static final String DEFAULT_PARTNER = "";

    // 签约账户
    public static final String DEFAULT_SELLER = "";

    // 商户私钥
    public static final String PRIVATE = "";

    // 商户公钥
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

}
