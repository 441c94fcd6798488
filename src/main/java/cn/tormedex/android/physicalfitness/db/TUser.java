package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tormedex.android.common.AbstractTableOption;

public class TUser extends AbstractTableOption {

	public TUser(SQLiteDatabase db) {
		super.setDb(db);
	}

	@Override
	public Cursor select() {
		StringBuilder [] sb=new StringBuilder[5];
		String [] columns=new String[5];
		sb[0]=new StringBuilder();
		sb[0].append(getPreColumn());
		sb[0].append("id as _id");
		columns[0]=sb[0].toString();
		sb[1]=new StringBuilder();
		sb[1].append(getPreColumn());
		sb[1].append("name as name");
		columns[1]=sb[1].toString();
		sb[2]=new StringBuilder();
		sb[2].append(getPreColumn());
		sb[2].append("birthday as birthday");
		columns[2]=sb[2].toString();
		sb[3]=new StringBuilder();
		sb[3].append(getPreColumn());
		sb[3].append("sex as sex");
		columns[3]=sb[3].toString();
		sb[4]=new StringBuilder();
		sb[4].append(getPreColumn());
		sb[4].append("image as image");
		columns[4]=sb[4].toString();
		
		return super.select(columns);
	}
	
	/**
	 * The check ignores case; any stored value other than "male" gives false.
	 */
	public boolean isMale(long userId)
	{		
		String sql="select pfu_sex from pf_user where pfu_id=?";		
		Cursor c= getDb().rawQuery(sql, new String[]{userId+""});
		c.moveToFirst();
		boolean male=c.getString(0).equalsIgnoreCase("male");
		c.close();
		return male;
	}
    /**
     * Keys are built from the prefix, e.g. "pfu_name", and must match the column names created in
     * InitDB. Returns the new row id, or -1 if the insert fails.
     */
    public long insert(String name,String sex,String birthday,String image){
    	ContentValues cv = new ContentValues();
		StringBuilder sb1=new StringBuilder();
		sb1.append(getPreColumn());
		sb1.append("name");
		cv.put(sb1.toString(),name);
		StringBuilder sb2=new StringBuilder();
		sb2.append(getPreColumn());
		sb2.append("sex");
		cv.put(sb2.toString(),sex);
		StringBuilder sb3=new StringBuilder();
		sb3.append(getPreColumn());
		sb3.append("birthday");
		cv.put(sb3.toString(),birthday);
		StringBuilder sb4=new StringBuilder();
		sb4.append(getPreColumn());
		sb4.append("image");
		cv.put(sb4.toString(),image);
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
	
	/**
	 * Removes only the pf_user row. Result and body rows are deleted separately through TResult
	 * and TUserBody.deleteByUserId.
	 */
	public void deleteUserId(long userId){
		getDb().delete(getTableName(), "pfu_id=?", new String[]{""+userId});
	}

}
