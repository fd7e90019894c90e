/*
 * Wraps the default SharedPreferences with typed load and save methods. Loads read committed
 * values directly. Saves are queued in one shared editor and marked pending, and save applies them
 * asynchronously only when something is pending; the finalizer also calls save. Loads do not see
 * queued values until save runs.
 */
package jp.belnevan.wcatcup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class Preference
{
	private SharedPreferences _pref;
	// 未保存の変更をまとめる
	private SharedPreferences.Editor _editor;
	private boolean _save;

	Preference(Context ctx)
	{
		_pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		_editor = _pref.edit();
	}

	@Override
	protected void finalize() throws Throwable
	{
		// デストラクタ
		try {
			super.finalize();
		} finally {
			destructor();
		}
	}
	
	private void destructor()
	{
		save();
	}

	// 読み込み
	public int loadInt(String key, int defVal)
	{
		return(_pref.getInt(key, defVal));
	}

	public long loadLong(String key, long defVal)
	{
		return(_pref.getLong(key, defVal));
	}

	public float loadFloat(String key, float defVal)
	{
		return(_pref.getFloat(key, defVal));
	}

	public double loadDouble(String key, double defVal)
	{
		// Doubles are stored as decimal strings, so saveDouble(key, 0.1) stores "0.1". A stored
		// string that is not a number makes parseDouble throw NumberFormatException.
		String sValue = _pref.getString(key, String.valueOf(defVal));
		return(Double.parseDouble(sValue));
	}

	public boolean loadBool(String key, boolean defVal)
	{
		return(_pref.getBoolean(key, defVal));
	}

	public String loadString(String key, String defVal)
	{
		return(_pref.getString(key, defVal));
	}

	// 書き込み
	public void saveInt(String key, int val)
	{
		_editor.putInt(key, val);
		_save = true;
	}

	public void saveLong(String key, long val)
	{
		_editor.putLong(key, val);
		_save = true;
	}

	public void saveFloat(String key, float val)
	{
		_editor.putFloat(key, val);
		_save = true;
	}

	public void saveDouble(String key, double val)
	{
		_editor.putString(key, String.valueOf(val));
		_save = true;
	}

	public void saveBool(String key, boolean val)
	{
		_editor.putBoolean(key, val);
		_save = true;
	}

	public void saveString(String key, String val)
	{
		_editor.putString(key, val);
		_save = true;
	}

	// 保存。保存が必要の場合だけ保存する
	public void save()
	{
		// Skipping apply when nothing has changed avoids an unneeded write.
		if (_save == false) {
			return;
		}
		_editor.apply();
		_save = false;
	}
}
