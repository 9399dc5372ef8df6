/*
 * Server result callback: onResult receives an error code and JSON body, onError a failed request.
 */
package com.lanmera.gpadapter;

import org.json.JSONObject;

public interface JsonResultCallback{
	public void onResult(int error, JSONObject jo);
	public void onError();
}
