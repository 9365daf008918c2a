/*
 * Wraps one private SharedPreferences file named by dbname and stores strings with synchronous
 * commit writes. Most methods print and swallow exceptions, but deleteDB lets them propagate.
 */
package com.zendedex.ccav5.library.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceDB {

	private final String dbname_;
	Context  app_;
	SharedPreferences store_;

	public SharePreferenceDB( Context ctx, String dbname) {
		dbname_ = dbname;
		app_ = ctx;
		store_ = app_.getSharedPreferences(dbname, Context.MODE_PRIVATE);
	}

	String dbname() {
		return dbname_;
	}	

	// 删除以库名为键的记录
	 public void deleteDB() throws Exception {
		// Removes only the entry whose key equals the file name; other keys remain.
		store_.edit().remove(dbname_).commit();
	}

	 // 清空所有
	 public void clearDB()
	 {
		try
		{
			// Drops every key in this file.
			store_.edit().clear().commit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	 }

	public String get(String key) 
	{
		String record = null;
		try
		{
			// A missing key yields "", while null comes back only when getString throws.
			record = store_.getString(key, "");
		}
		catch(Exception ex)
		{			
			ex.printStackTrace();
		}
		
		return record;
	}
		
	public void save(String key, String value) 
	{
		try
		{
			SharedPreferences.Editor edit = store_.edit();		
			edit.putString(key, value);
			edit.commit();
		}
		catch(Exception ex)
		{			
			ex.printStackTrace();
		}
		
	}

	 public void delete(String key) {
		 try {
			 SharedPreferences.Editor edit = store_.edit();
			 edit.remove(key);
			 edit.commit();
		 } catch (Exception ex) {
			 ex.printStackTrace();
		 }
	 }
}
