/*
 * Single-method callback that receives a result as a byte array.
 */
package com.lanmera.gpadapter;

public interface ByteResultCallback {
	public void onResult(byte[] result);
}
