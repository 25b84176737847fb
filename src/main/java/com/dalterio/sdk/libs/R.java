package com.dalterio.sdk.libs;

/**
 * R类不存放任何信息
 */
public final class R {
}
