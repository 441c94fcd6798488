/*
 * Reads and writes users in pf_user, building each column name from the pfu_ prefix plus a suffix.
 * deleteUserId removes only the user row. TResult and TUserBody each delete their own rows by user
 * id through separate calls.
 */
package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tormedex.android.common.AbstractTableOption;
import cn.tormedex.android.common.ICommon;

public class TUser extends AbstractTableOption {

	public TUser(SQLiteDatabase db) {
		super.setDb(db);
	}

	@Override
	public Cursor select() {
		// pfu_id is aliased as _id so list adapters can use the cursor. The other columns keep
		// their suffix as their name.
		String [] columns={getPreColumn()+"id as _id",getPreColumn()+"name as name",
				getPreColumn()+"birthday as birthday",getPreColumn()+"sex as sex",
				getPreColumn()+"image as image"};
		
		return super.select(columns);
	}
	
	/**
	 * Compares pfu_sex with ICommon.SEX_MALE, ignoring case. The user row must exist, because the
	 * first row is read without checking the count.
	 */
	public boolean isMale(long userId)
	{		
		String sql="select pfu_sex from pf_user where pfu_id=?";		
		Cursor c= getDb().rawQuery(sql, new String[]{userId+""});
		c.moveToFirst();
		boolean male=c.getString(0).equalsIgnoreCase(ICommon.SEX_MALE);
		c.close();
		return male;
	}
    /**
     * pfu_id is left unset so SQLite assigns it. Returns the new row id, or -1 if the insert
     * fails.
     */
    public long insert(String name,String sex,String birthday,String image){
    	ContentValues cv = new ContentValues();
		cv.put(getPreColumn()+"name",name);
		cv.put(getPreColumn()+"sex",sex);
		cv.put(getPreColumn()+"birthday",birthday);
		cv.put(getPreColumn()+"image",image);
		return getDb().insert(getTableName(), "", cv);
    }

	/**
	 * Writes the edited name, sex and birthday to the user whose id getInfo last read.
	 */
	public int update(String name,String sex,String birthday){
		ContentValues cv = new ContentValues();
		cv.put(getPreColumn()+"name",name);
		cv.put(getPreColumn()+"sex",sex);
		cv.put(getPreColumn()+"birthday",birthday);
		// Only name, sex and birthday change. The row is chosen by the base class's getId(), not
		// by a parameter.
		return getDb().update(getTableName(), cv, getPreColumn()+"id=?", new String[]{getId()+""});
	}

	@Override
	public String getPreColumn() {
		return "pfu_";
	}

	@Override
	public String getTableName() {
		return "pf_user";
	}

	@Override
	public String toXML() {
		return null;
	}
	
	public void deleteUserId(long userId){
		getDb().delete(getTableName(), "pfu_id=?", new String[]{""+userId});
	}

}
