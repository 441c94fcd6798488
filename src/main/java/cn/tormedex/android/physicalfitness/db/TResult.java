/*
 * Stores and reads test scores in pf_result. insertOrUpdate keeps one row per combination of user,
 * group, test item and test session (pfc_id). The select methods return the newest row per test
 * item. The returned cursors are left open for the caller to close.
 */
package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tormedex.android.common.AbstractTableOption;
import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.function.Function;

public class TResult extends AbstractTableOption implements ICommon {

	public TResult(SQLiteDatabase db) {
		setDb(db);
	}

	/**
	 * Looks for an existing row with these four ids. If one is found with a positive id, all its
	 * values, including pfr_inTime, are overwritten and that id is returned. Otherwise a new row
	 * is inserted and its row id is returned, or -1 if the insert fails. count is stored in
	 * pfr_code.
	 */
	public long insertOrUpdate(long userId,long groupId,String testItemId,long testId,String num,int count){
		 ContentValues cv = new ContentValues();
		 cv.put("pfu_id", userId);
		 cv.put("pfg_id", groupId);
		 cv.put("pti_id", testItemId);
		 cv.put("pfc_id", testId);
		 cv.put("pfr_num", num);
		 cv.put("pfr_code", count);
		 
		 cv.put("pfr_inTime", Function.currentTime());
		 
		 String sql="select pfr_id from pf_result where pfu_id = ? and pfg_id = ? and pti_id = ? and pfc_id = ?";
		 Cursor c= getDb().rawQuery(sql, new String[]{userId+"",groupId+"",testItemId,testId + ""});
		 
		 if(c!=null && c.getCount()>0){
			 c.moveToFirst();
			 long resultId=c.getLong(0);
			 if(resultId>0)
			 {
				 getDb().update(getTableName(), cv, "pfr_id = ?", new String[]{resultId+""});
				 c.close();
				 return resultId;
			 }
		 }		 
		 c.close();
		 return getDb().insert(getTableName(), "", cv);
	}
	
	public Cursor select(long userid,long groupId){
		// The subquery keeps the highest pfr_id for each test item, which is the latest result for
		// that item for this user and group across all sessions. For example, if ids 3 and 7 both
		// belong to item 2, only row 7 is returned.
		String sql="select * from pf_result where pfr_id in (select max(pfr_id) from pf_result where pfu_id = ? and pfg_id=? group by pti_id)";
		return getDb().rawQuery(sql, new String[]{userid+"",groupId+""});
	}

	public Cursor select(long userid,long groupId,long pfcId){
		// Same as above, but limited to one test session.
		String sql="select * from pf_result where pfr_id in (select max(pfr_id) from pf_result where pfu_id = ? and pfg_id=? and pfc_id =? group by pti_id)";
		return getDb().rawQuery(sql, new String[]{userid+"",groupId+"",pfcId+""});
	}
	
	public Cursor selectByTestId(long testId){
		// pfr_id is aliased as _id because Android's CursorAdapter requires an _id column.
		String sql="select pfr_id as _id,* from pf_result where pfc_id =?";
		return getDb().rawQuery(sql, new String[]{testId+""});
	}
	
	public Cursor testIds(long userId)
	{
		// Returns one row per session with its latest pfr_inTime, newest session id first. max on
		// the text column compares strings, so the result depends on the text format of
		// Function.currentTime.
		String sql="select pfc_id,max(pfr_inTime) from pf_result where pfu_id=? group by pfc_id order by pfc_id desc";
		return getDb().rawQuery(sql, new String[]{userId+""});
	}
	
	@Override
	public String getPreColumn() {
		return "pfr_";
	}

	@Override
	public String getTableName() {
		return "pf_result";
	}

	@Override
	public String toXML() {
		return null;
	}
	
	public void deleteByUserId(long userId)
	{
		getDb().delete(getTableName(), "pfu_id=?", new String[]{""+userId});
	}

}
