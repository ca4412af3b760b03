/*
 * Reads a blob that is stored as a Map holding a content type under one key and a byte array under
 * another. The two getters extract each part. getStringFromOptimSerialized combines them into a
 * short summary instead of exposing the bytes.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.util;

import java.util.Map;

/**
 * Access the blob represented by an optimally serialized object 
 */
public class BlobUtil {

	private static final String CONTENTTYPE_SERIALIZED_FIELD = "contenttype";
	private static final String BYTES_SERIALIZED_FIELD = "blob";
	
	private BlobUtil() {
	}
		
	/**
	 * For example, content type "image/png" with 3 bytes gives "[BINARY DATA:image/png] - 3
	 * bytes". A null blob gives "[BINARY DATA] - 0 bytes".
	 */
	public static String getStringFromOptimSerialized(Object serializedBlob) {
		String constentType = BlobUtil.getContentTypeFromOptimSerialized(serializedBlob);
		byte[] bytes = BlobUtil.getBytesFromOptimSerialized(serializedBlob);
		
		return "[BINARY DATA" + (constentType == null ? "" : ":" + constentType) + "] - " + bytes.length + " bytes";
	}
	
	/**
	 * Null input or a missing byte entry both yield an empty array, so callers can read length
	 * without null checks.
	 */
	public static byte[] getBytesFromOptimSerialized(Object serializedBlob) {
		if (serializedBlob == null) {
			return new byte[0];
		}
		
		// A non-Map argument fails here with ClassCastException, as does a non-byte-array value
		// under the blob key.
		@SuppressWarnings("unchecked")
		Map<String, Object> serializedBlobMap = (Map<String, Object>) serializedBlob;
		byte[] bytes = (byte[]) serializedBlobMap.get(BYTES_SERIALIZED_FIELD);
		if (bytes == null) {
			return new byte[0];
		}
		return bytes;
	}
	
	public static String getContentTypeFromOptimSerialized(Object serializedBlob) {
		if (serializedBlob == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> serializedBlobMap = (Map<String, Object>) serializedBlob;
		return (String) serializedBlobMap.get(CONTENTTYPE_SERIALIZED_FIELD);
	}
}
