/*
 * Declares three native methods whose bodies live in the native-encrypt library, which is loaded
 * once when the class is initialized.
 */
package com.zendedex.ccav5.library.security;

/**
 * JNI加解密
 */
public class NativeEncrypt {
	public native String getPublicKey();
	public native String encriptyByMd5(String pwd);

	public native String getEncryptToken(String params);
	
	static {
		System.loadLibrary("native-encrypt");
	}

}
