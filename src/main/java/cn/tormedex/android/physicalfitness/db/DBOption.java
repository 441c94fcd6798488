/*
 * Records user logins against the bm_user and bm_login_record tables, using a SQLite database that
 * the caller passes in and that this class never opens or closes. login checks the credentials
 * and, on a match, writes a login row stamped with the current time. logout stamps the logout time
 * on that user's still-open login rows. Timestamps use the platform's default date format.
 */
package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;

public class DBOption {

	private SQLiteDatabase db;

	public SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	public DBOption(SQLiteDatabase db) {
		this.db=db;
		Log.d("debug", "DBOption create.");
	}
	
	/**
	 * Returns the matched bmu_id, or 0 when no row has both this name and this password. The limit
	 * "0,1" reads at most one row. Only a match inserts a login row, and that row has null logout
	 * and sync times.
	 */
	public long login(String username,String password)
	{
	    long bmu_id = 0;
		String [] columns={"bmu_id","bmu_name","bmu_password"};
		String [] selectionArgs={username,password};
		Cursor c= db.query("bm_user", columns, "bmu_name=? and bmu_password=?", selectionArgs, "","", "", "0,1"); 
		if(c.getCount()>0)
		{
			c.moveToFirst();
			bmu_id=c.getLong(0);
			ContentValues cv = new ContentValues();
			cv.put("bmu_id", bmu_id);
			cv.put("bmlr_loginTime", currentTime());
			cv.putNull("bmlr_logoutTime");
			cv.putNull("bmlr_synTime");
			db.insert("bm_login_record", "", cv);
		}
		c.close();
		return bmu_id;
	}
	
	public boolean logout(long userid,String username)
	{
		String [] args={""+userid};
		ContentValues cv = new ContentValues();
		cv.put("bmlr_logoutTime", currentTime());
		// Only rows whose logout time is still null are updated, so sessions that are already
		// closed keep their times.
		db.update("bm_login_record", cv, "bmu_id = ? and bmlr_logoutTime is null", args);
		return false;
	}
	
	
	public long insertUser(long id,String name,String password)
	{
		ContentValues cv = new ContentValues();
		cv.put("bmu_id", id+"");
		cv.put("bmu_name",name);
		cv.put("bmu_password",password);
		return db.insert("bm_user", "", cv);
	}
	
	private String currentTime(){
		Date now = new Date();	
		return time2String(now);
	}
	
	private String time2String(Date date)
	{
		DateFormat df = DateFormat.getInstance();
		return df.format(date);
	}
}
