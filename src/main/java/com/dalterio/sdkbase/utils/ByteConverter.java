package com.dalterio.sdkbase.utils;

/**
 * 数值与字节数组转换
 */
public class ByteConverter {

	/**
	 * int 转 4 字节（高位在前）
	 */
	public static byte[] intToBytes(int value) {
		return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
	}
}
