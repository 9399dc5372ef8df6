/*
 * Posts an encrypted payload over HTTP and returns the decrypted reply, or null on any failure.
 * The request body is encrypted with XxteaCipher using the key's bytes and then Base64-encoded. A
 * 200 reply is read in full, Base64-decoded and decrypted with the same key.
 */
package com.lanmera.gpadapter;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EncryptedHttpClient {

	public static byte[] postEncrypted(String url, byte[] plainTxt, String key){
		// A null url returns null before any encryption is attempted.
		if(url == null)
			 return null;

		//提交请求前加密
		byte[] reqdata = XxteaCipher.encrypt(plainTxt, plainTxt.length, key.getBytes());
		if(reqdata == null)
			return null;

        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; this text is sent as
        // the raw POST body.
        reqdata = Base64.encode(reqdata, 0);
        if(reqdata != null){
			HttpURLConnection conn = null;
			
			BufferedOutputStream bos = null;
			
			BufferedInputStream bis = null;
			
			InputStream ips = null;
			
			OutputStream ops = null;
			try {
				conn = (HttpURLConnection) (new URL(url)).openConnection();
				
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				// Connect and read each allow 20 s; a timeout throws into the catch below and the
				// method returns null.
				conn.setConnectTimeout(20 * 1000);
				conn.setReadTimeout(20 * 1000);
				ops = conn.getOutputStream();
				bos = new BufferedOutputStream(ops);
				bos.write(reqdata);
				bos.flush();
				bos.close();
				ops.flush();
				ops.close();

				// Any status other than 200 returns null without reading the body.
				if(conn.getResponseCode() == 200) {
					ips = conn.getInputStream();
					bis = new BufferedInputStream(ips);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					BufferedOutputStream out = new BufferedOutputStream(baos);
					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = bis.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					out.flush();
					out.close();
					bis.close();
					ips.close();
					baos.flush();

					byte[] output = baos.toByteArray();
					baos.close();

					// A one-byte body is returned exactly as received, skipping Base64 decoding
					// and decryption.
					if(output.length == 1)
						return output;

					//返回值base64解码

					output = Base64.decode(output, 0);

					//返回值解密
					output = XxteaCipher.decrypt(output, output.length, key.getBytes());

					//释放
					conn.disconnect();

					return output;
					
				} else
					return null;
				
			} catch (Throwable e) {
				// Any Throwable, such as malformed Base64 or a dropped connection, is printed and
				// turned into a null result.
				e.printStackTrace();
				return null;
			} finally{
				// Runs on every path, including early returns; streams may already be closed
				// above, so any IOException from flushing or closing again is ignored.
				if(bos != null){
					try {
						bos.flush();
						bos.close();
					} catch (IOException e) {
					}
				}

				if(bis != null){
					try {
						bis.close();
					} catch (IOException e) {
					}
				}

				if(conn != null)
					conn.disconnect();
			}
        }
        
		return null;
	}
}
