/*
 * Picks the test items that suit a user. getGroupByUser works out the user's age from the
 * birthday's year and finds the groups matching that age and sex. select lists the items that have
 * level ranges for the first such group. testId opens a new test session by inserting into
 * pf_count.
 */
package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormedex.android.common.AbstractTableOption;
import cn.tormedex.android.common.ICommon;

import java.util.Calendar;

public class TTestItem extends AbstractTableOption implements ICommon {

	public TTestItem(SQLiteDatabase db) {
		setDb(db);
	}

	/**
	 * Uses the first matching group, or 0 when none matches. The group id is also returned in
	 * every row as the constant column pfg_id.
	 */
	public Cursor select(long id)
	{	
		Cursor group=getGroupByUser(id);
				
		group.moveToFirst();
		long groupId=0;
		if(group.getCount()>0){
			groupId=group.getLong(0);
		}
		group.close();
		Log.d("pf", "user "+id+"'s group id is:"+groupId);
		
		String sql="select pti_id as _id,pti_name as name,pti_unit as unit,pti_practice as result,'" 
		+groupId+"' as pfg_id from pf_testitem where pti_id in" +
				" (select pti_id from pf_level where pfg_id=? group by pti_id) order by pti_id asc";
		return getDb().rawQuery(sql,new String[]{groupId+""});
	}
		
	public Cursor getGroupByUser(long id){
		Cursor c=getDb().query("pf_user", new String[]{"pfu_birthday","pfu_sex"}, "pfu_id =?", new String[]{id+""}, "", "", "");
		c.moveToFirst();
		String birthday=c.getString(0);
		Log.d("pf", "user "+id+"'s birthday from db:" + birthday);
		String sex=c.getString(1);
		c.close();
		
		// birthday starts with the year, e.g. "1990/..."
		int birth=Integer.parseInt(birthday.substring(0, birthday.indexOf("/")));
		Calendar cal=Calendar.getInstance();
		int years=cal.get(Calendar.YEAR)-birth;
		Log.d("pf", "user " + id +"'s age is :"+years);
		
		// A group matches when the age lies within pfg_min to pfg_max inclusive and pfg_sex equals
		// the user's sex or is 'all'. More than one group can match.
		return getDb().query("pf_group", new String[]{"pfg_id","pfg_name"},
				"pfg_min <=? and pfg_max >= ? and (pfg_sex=? or pfg_sex='all')", 
				new String[]{years+"",years+"",sex}, "", "", "");
	}
	
	
	@Override
	public String getPreColumn() {
		return "pti_";
	}

	@Override
	public String getTableName() {
		return "pf_testitem";
	}

	@Override
	public String toXML() {
		return null;
	}
	
	/**
	 * Inserts a row with a null pfc_id, which SQLite replaces with the next autoincrement value.
	 * That value is returned as the new session id.
	 */
	public long testId(){
		
		ContentValues cv=new ContentValues();
		cv.putNull("pfc_id");
		long id=getDb().insert("pf_count", "", cv);
		Log.d("pf", "test count id is:" + id);
		return id;
	}

}
