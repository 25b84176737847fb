package com.dalterio.sdkbase.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加解密：密钥为 key 的 MD5（16 字节），密文为不换行的标准 Base64
 */
public class CryptoUtil {

	/**
	 * 加密，失败时返回空串
	 */
	public static String encrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密（可缺少结尾的 = ），失败时返回 null
	 */
	public static String decrypt(String data, String key) {
		try {
			StringBuilder padded = new StringBuilder(data.trim());
			while (padded.length() % 4 != 0) {
				padded.append('=');
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
			return new String(cipher.doFinal(Base64.decode(padded.toString(), Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
	}
}
