/*
 * Base class that gives subclasses typed get and put access to the app's default
 * SharedPreferences, looked up once from the context passed to the constructor.
 */
package kr.ixvalio.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BasePreferenceUtil
{
    private SharedPreferences	_sharedPreferences;

    protected BasePreferenceUtil(Context context)
    {
        _sharedPreferences	=	PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected int get(String key, int defaultValue)
    {
        return _sharedPreferences.getInt(key, defaultValue);
    }

    protected String get(String key)
    {
        // Returns null when the key is absent, since no default is passed.
        return _sharedPreferences.getString(key, null);
    }

    protected boolean get(String key, boolean defaultValue)
    {
        return _sharedPreferences.getBoolean(key, defaultValue);
    }

    protected void put(String key, int value)
    {
        SharedPreferences.Editor editor	=	_sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes to disk synchronously on the calling thread. Its boolean result is ignored
        // here, as it is in each put.
        editor.commit();
    }

    protected void put(String key, String value)
    {
        SharedPreferences.Editor editor	=	_sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    protected void put(String key, boolean value)
    {
        SharedPreferences.Editor editor	=	_sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
