/*
 * Wraps the private "user_db" preferences file: a singleton handles typed writes and string reads,
 * while static helpers read the stored account, password and login state or wipe the file. The
 * instance and the static helpers share one file, so anything putValue writes is visible to
 * getAccount, getPassword and isLoggedIn, and clearUser removes all of it. Stored account and
 * password values are decrypted with DesCrypto on the way out.
 */
package com.syvitra.sass.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syvitra.sass.utils.crypto.DesCrypto;

public class SharedPrefUtils {

	private static SharedPreferences prefs;
	private static SharedPrefUtils instance;
	private static final String PREF_NAME = "user_db";
	private static Context context;

	private SharedPrefUtils() {
	}

	/**
	 * On the very first call a null context makes this return null, yet the instance is already
	 * created; later calls then return it with prefs still unset, and putValue or getPreferences
	 * fill prefs from the context stored by that later call. Each call that gets past the check
	 * replaces the stored context.
	 */
	public static SharedPrefUtils getInstance(Context context) {
		synchronized (SharedPrefUtils.class) {
			if (instance == null) {
				instance = new SharedPrefUtils();
				if (context == null) {
					return null;
				}
				prefs = context.getSharedPreferences(PREF_NAME,
						Context.MODE_PRIVATE);
			}
			SharedPrefUtils.context = context;
		}
		return instance;
	}

	/**
	 * Only String, Integer, Long, Float and Boolean are written; any other type, including null,
	 * is only logged and apply runs with no change. apply writes to disk asynchronously.
	 */
	public void putValue(String key, Object value) {
		if (prefs == null) {
			if (context != null) {
				prefs = context.getSharedPreferences(PREF_NAME,
						Context.MODE_PRIVATE);
			}

		}
		if (prefs == null) {
			Log.i("db", "---SharedPreferenceUtils信息保存失败！---");
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
			Log.i("db", "---保存StringXml！---");
		} else if (value instanceof Integer) {
			editor.putInt(key, ((Integer) value).intValue());
			Log.i("db", "---保存IntegerXml！---");
		} else if (value instanceof Long) {
			editor.putLong(key, ((Long) value).longValue());
			Log.i("db", "---保存LongXml！---");
		} else if (value instanceof Float) {
			editor.putFloat(key, ((Float) value).floatValue());
			Log.i("db", "---保存FloatXml！---");
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, ((Boolean) value).booleanValue());
			Log.i("db", "---保存BooleanXml！---");
		} else {
			Log.i("db", "---保存shareXml失败！---");
		}

		editor.apply();
	}


	public SharedPreferences getPreferences() {
		if (prefs == null) {
			if (context != null) {
				prefs = context.getSharedPreferences(PREF_NAME,
						Context.MODE_PRIVATE);
			}

		} else {
			Log.i("db", "---SharedPreferenceUtils信息保存失败！---");
		}
		return prefs;
	}

	/**
	 * Falls back to defValue when either prefs or the stored context is missing, or when the
	 * stored value is null.
	 */
	public String getStringValue(String key, String defValue) {
		String resValue = null;
		if ((prefs != null) && (context != null))
			resValue = prefs.getString(key, defValue);
		if (resValue == null)
			resValue = defValue;
		return resValue;
	}

	public static String getAccount(Context context) {

		String account = "";
		try {
			SharedPreferences pre = context.getApplicationContext().
					getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

			// A missing or empty account returns "0"; a decryption failure is caught and returns
			// an empty string.
			String encrypted = pre.getString("account", "");
			if (TextUtils.isEmpty(encrypted))
				return "0";
			return DesCrypto.decrypt(encrypted, "YOUR_KEY");


		} catch (Exception e) {
            e.printStackTrace();
		}
		return account;
	}

	public static String getPassword(Context context) {
		String password = "";
		try {
			// Unlike getAccount, an empty stored value is still passed to decrypt, and any failure
			// leaves the result as an empty string.
			String encrypted = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("ps", "");
			password = DesCrypto.decrypt(encrypted, "YOUR_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return password;
	}


	public static boolean isLoggedIn(Context context) {
		Context appContext = context.getApplicationContext();
		SharedPreferences preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

		// Login state rests only on a non-empty "name" entry; account and password are not
		// checked.
		String name = preferences.getString("name", "");
		if (!TextUtils.isEmpty(name)) {
			return true;
		}
		return false;
	}

	public static void clearUser(Context context) {
		SharedPreferences pre = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		// clear removes every key in the file, not only the user's, so all values written by
		// putValue go too.
		editor.clear();
		editor.apply();

	}


}
