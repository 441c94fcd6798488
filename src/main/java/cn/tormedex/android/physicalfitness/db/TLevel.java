/*
 * Looks up level scores in pf_level for a given group and test item, using the shared table-option
 * base with prefix pfl_.
 */
package cn.tormedex.android.physicalfitness.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormedex.android.common.AbstractTableOption;
import cn.tormedex.android.common.ICommon;

public class TLevel extends AbstractTableOption implements ICommon {

	public TLevel(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * Returns pfl_num from the first row whose pfl_min to pfl_max range holds num, inclusive at
	 * both ends, or 0 when no row does. For example, with rows 0–10 giving 1 and 10–20 giving 2,
	 * num "10" matches both, and SQLite decides which row comes first. The columns are declared
	 * double, so SQLite compares the bound string num as a number.
	 */
	public int count(long groupId,String testItemId,String num)
	{
		int result=0;
		Log.d("pf", "get code by groupId:"+groupId);
		Log.d("pf", "get code by testItemId:"+testItemId);
		Log.d("pf", "get code by number:"+num);
		
		String sql="select pfl_num from pf_level where pfg_id = ? and pti_id = ? and pfl_min <= ? and pfl_max >= ?";
		String [] selectionArgs = {groupId + "", testItemId,num,num};
		Cursor c=getDb().rawQuery(sql, selectionArgs);
		if(c.getCount()>0)
		{
			c.moveToFirst();
			result=c.getInt(0);
		}
		c.close();
		return result;
	}

	@Override
	public String getPreColumn() {
		return "pfl_";
	}

	@Override
	public String getTableName() {
		return "pf_level";
	}

	@Override
	public String toXML() {
		return null;
	}

}
