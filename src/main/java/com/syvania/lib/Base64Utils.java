/*
 * Converts between text and Base64 through UTF-8 bytes, using the platform's default Base64 flags.
 * Both methods are static, and each returns null if the UTF-8 conversion throws.
 */
package com.syvania.lib;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

	public Base64Utils(final Context context) {
		super();
	}

	/**
	 * Decodes a Base64 format string
	 */
	public static String decode(final String input) {
		String decodedWord = null;
		try {
			final byte[] data = Base64.decode(input, Base64.DEFAULT);
			decodedWord = new String(data, "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decodedWord;
	}

	/**
	 * Encodes a string to Base64 format
	 */
	public static String encode(final String input) {
		String encodedWord = null;
		try {
			// Base64.DEFAULT wraps long output and ends it with a newline, so the encoded result
			// can contain line breaks.
			encodedWord = Base64.encodeToString(input.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (final UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodedWord;
	}
}
