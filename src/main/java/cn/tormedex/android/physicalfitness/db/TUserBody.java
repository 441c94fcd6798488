/*
 * Records body measurements per user in pf_user_body. Each insert adds a new time-stamped row
 * instead of replacing the old one, and getNewInfo reads the latest of them.
 */
package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tormedex.android.common.AbstractTableOption;
import cn.tormedex.android.function.Function;

public class TUserBody extends AbstractTableOption {

	public TUserBody(SQLiteDatabase db) {
		super.setDb(db);
	}

	@Override
	public Cursor select() {
		String [] columns={getPreColumn()+"id as _id",getPreColumn()+"name as name"};
		return super.select(columns);
	}
	
	public Cursor getNewInfo(long id){
		// max(pub_id) is the newest record, because the ids come from AUTOINCREMENT and only grow.
		String sql="select max(pub_id) as _id from pf_user_body where pfu_id=?";
		Cursor c= getDb().rawQuery(sql, new String[]{id+""});
		c.moveToFirst();
		long bodyId=c.getLong(0);
		c.close();
		return getInfo(bodyId);
	}

	@Override
	public Cursor getInfo(long id) {
		String sql="select * from pf_user_body where pub_id=?";
		return getDb().rawQuery(sql, new String[]{id+""});
	}
	
	 /**
	  * Measurements arrive as long values and are stored in double columns. The row is stamped
	  * with Function.currentTime.
	  */
	 public long insert(long userId,long weigth,long lenght,long waist,long hip){
    	ContentValues cv = new ContentValues();
		cv.put("pfu_id", userId);
		cv.put(getPreColumn()+"weigth",weigth);
		cv.put(getPreColumn()+"lenght",lenght);
		cv.put(getPreColumn()+"waist",waist);
		cv.put(getPreColumn()+"hip",hip);
		cv.put(getPreColumn()+"inTime",Function.currentTime());
		return getDb().insert(getTableName(), "", cv);
    }

	@Override
	public String getPreColumn() {
		return "pub_";
	}

	@Override
	public String getTableName() {
		return "pf_user_body";
	}

	@Override
	public String toXML() {
		return null;
	}
	
	/**
	 * Removes every measurement row for this user. This runs apart from TUser.deleteUserId and
	 * TResult.deleteByUserId.
	 */
	public void deleteByUserId(long userId){
		getDb().delete(getTableName(), "pfu_id=?", new String[]{""+userId});
	}
}
