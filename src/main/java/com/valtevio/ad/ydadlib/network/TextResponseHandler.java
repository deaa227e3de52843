/*
 * Adapts the byte-level success callback to text. The bytes are decoded as UTF-8, a leading byte
 * order mark is removed, and the result is passed to the abstract onSuccess(String).
 */
package com.valtevio.ad.ydadlib.network;

import android.os.Looper;

import java.io.UnsupportedEncodingException;

import com.valtevio.ad.ydadlib.poly.utils.AdLogger;

public abstract class TextResponseHandler extends AsyncResponseHandler {

	public TextResponseHandler(Looper looper) {
		super(looper);
	}

	public static final String UTF8_BOM = "\uFEFF";

	public abstract void onSuccess(final String text);

	public static String getString(byte[] bytes) {
		try {
			// Null input gives null. Java always supports UTF-8, so the catch is not expected to
			// run.
			String ret = bytes == null ? null : new String(bytes, "UTF-8");
			if (ret != null) {
				if (ret.startsWith(UTF8_BOM)) {
					ret = ret.substring(1);
				}
			}
			return ret;
		} catch (UnsupportedEncodingException e) {
			AdLogger.error("", e);
		}
		return null;
	}

	@Override
	public void onSuccess(byte[] content) {
		this.onSuccess(getString(content));
	}

}
