/*
 * Computes MD5 digests as hex strings through HexDump.toHex: for strings (as UTF-8 bytes), for
 * byte arrays, and for files read in 4 KB chunks. Errors are handled differently: the string and
 * byte forms wrap exceptions in RuntimeException, while the file form prints the stack trace and
 * returns null.
 */
package com.zalvarel.Job365.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {
	public static String getStringMD5(String data) {
		try {
			// Null, empty or whitespace-only input returns null instead of a hash, while a
			// non-blank string is hashed untrimmed.
			if (null == data || data.trim().length() < 1) {
				return null;
			}
			return getMD5(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	/**
	 * 对字节数组产生MD5
	 */
	public static String getMD5(byte[] data) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(data);
			return HexDump.toHex(digest);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

    /**
     * 文件流MD5
     */
	public static String getStreamMD5(String path) {
		String md5 = null;
		byte[] buffer = new byte[4 * 1024];
		BufferedInputStream reader = null;
		try {
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			int length;
			reader = new BufferedInputStream(new FileInputStream(path));
			while ((length = reader.read(buffer)) > 0) {
				md5Digest.update(buffer, 0, length);
			}
			reader.close();
			md5 = HexDump.toHex(md5Digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the stream when reading fails partway; after a normal read,
			// the stream has already been closed in the try block.
			if(reader != null){
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return md5;
	}
}
