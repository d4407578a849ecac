/*
 * Converts between byte arrays and uppercase hex strings, using two characters per byte.
 */
package com.baidu.baidumaps.route.bus.widget;

public class HexUtils {

	/**
	 * 把字节数组转换为16进制字符串, 如：{0x01, 0x0a} -> "010A"
	 * 
	 * @param bytes
	 *            需要转换的byte数组
	 * @return 字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		if (bytes.length == 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer(bytes.length);
		String sTmp;
		for (int i = 0; i < bytes.length; i++) {
			sTmp = Integer.toHexString(0xFF & bytes[i]);
			if (sTmp.length() < 2) {
				// Pads single-digit values: 0x05 gives "5", which is stored as "05".
				sb.append(0);
			}
			sb.append(sTmp.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 把16进制字符串转换成字节数组，如："010A" -> {0x01, 0x0a}
	 * 
	 * @return 字节数组
	 */
	public static byte[] hexToBytes(String hexString) {
		// Lowercase input is accepted because it is upper-cased first, and surrounding spaces are
		// trimmed; an odd length or any non-hex character yields null.
		String sTmp = hexString.toUpperCase().trim();
		if (sTmp.length() % 2 != 0) {
			return null;
		}

		byte[] result = new byte[sTmp.length() / 2];
		char[] aHex = sTmp.toCharArray();
		for (int i = 0; i < aHex.length; i++) {
			int k, j;
			if ((aHex[i] >= '0') && (aHex[i] <= '9')) {
				k = (aHex[i] - 48) * 16;
			} else if ((aHex[i] >= 'A') && (aHex[i] <= 'F')) {
				k = (aHex[i] - 55) * 16;
			} else {
				return null;
			}
			i++;
			if ((aHex[i] >= '0') && (aHex[i] <= '9')) {
				j = (aHex[i] - 48);
			} else if ((aHex[i] >= 'A') && (aHex[i] <= 'F')) {
				j = (aHex[i] - 55);
			} else {
				return null;
			}
			// Example "FF": k = (70-55)*16 = 240 and j = 15, so 255 is cast to byte -1; i is
			// already odd here, so i/2 is the index of the pair.
			result[i / 2] = (byte) (k + j);
		}

		return result;
	}
}
