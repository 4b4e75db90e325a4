/*
 * Reads and writes int and string values in one private SharedPreferences file named by MYPREFS.
 * Every call fetches the preferences anew, so an instance holds nothing but its context.
 */
package com.raldatia.fruitbang.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class Store {
	public static final String MYPREFS = "X25";
	private Context context;
	
	public Store(Context c)
	{
		this.context=c;
	}
	
	public void save(String key,int val)
	{
		SharedPreferences gamePreferences = context.getSharedPreferences(MYPREFS,Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putInt(key,val);
		// commit writes synchronously, so the value is stored before save returns.
		editor.commit();
	}
	
	public int load(String key)
	{
		// Gives -1 for a key never saved, which SetDialog shows as off.
		return context.getSharedPreferences(MYPREFS,Context.MODE_PRIVATE).getInt(key,-1);
	}
	
	public void saveStr(String key,String val)
	{
		SharedPreferences gamePreferences = context.getSharedPreferences(MYPREFS,Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putString(key,val);
		editor.commit();
	}
	
	public String loadStr(String key)
	{
		return context.getSharedPreferences(MYPREFS,Context.MODE_PRIVATE).getString(key,"");
	}
	
	
	
}
