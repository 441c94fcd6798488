/*
 * Gives a table wrapper insert, update, delete and query methods against the table named by
 * getTableName. Every column name is the subclass's getPreColumn prefix plus a fixed suffix such
 * as id or name. The row is held in fields, and id is shared state: update, delete, getInfo and
 * toXML act on whichever id was last set, and the overloads that take an id store it first. The
 * query methods return open Cursors, which the caller must close.
 */
package cn.tormedex.android.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.tormedex.android.function.Function;

import java.util.Date;

public abstract class AbstractTableOption {

	// 当前DB对象
	private SQLiteDatabase db;

	// 表中的 ID 字段
	private long id;
	private String name;// 表中的 name字段
	private long author; // 作者
	private String inTime; // 录入时间
	private String synTime; // 最后同步时间

	/**
	 * 列标记
	 * 
	 * @return
	 */
	public abstract String getPreColumn();

	/**
	 * 获取表名
	 * 
	 * @return
	 */
	public abstract String getTableName();

	/**
	 * 构造方法
	 */
	public AbstractTableOption() {
	}

	/**
	 * 构造方法 参数有Db对象的引用
	 * 
	 * @param db
	 */
	public AbstractTableOption(SQLiteDatabase db) {
		super();
		setDb(db);
	}

	/**
	 * 插入一行
	 * 
	 * 返回插入成功行的ID
	 */
	public long insert() {
		ContentValues values = new ContentValues();
		// With a prefix such as ex_, the row gets columns ex_id, ex_name, ex_author, ex_synTime
		// and ex_inTime, and the id is written explicitly rather than left to SQLite.
		values.put(this.getPreColumn() + "id", this.id);
		values.put(this.getPreColumn() + "name", this.name);
		values.put(this.getPreColumn() + "author", this.author);
		values.put(this.getPreColumn() + "synTime", this.synTime);
		values.put(this.getPreColumn() + "inTime", this.inTime);

		return this.getDb().insert(this.getTableName(), "", values);
	}

	/**
	 * 更新单行
	 * 
	 * 返回影响行数
	 */
	public int update() {
		ContentValues values = new ContentValues();
		// Only the name column is changed; author and the time fields are not written.
		values.put(this.getPreColumn() + "name", this.name);

		// The id goes in as a string argument to the id=? clause, so only rows with that id are
		// touched.
		String[] whereArgs = { id + "" };

		return this.getDb().update(this.getTableName(), values,
				this.getPreColumn() + "id=?", whereArgs);
	}

	/**
	 * 根据 ID删除一行
	 */
	public int delete() {
		String[] whereArgs = { id + "" };
		return this.getDb().delete(this.getTableName(),
				this.getPreColumn() + "id = ?", whereArgs);
	}

	/**
	 * 删除指定ID的数据
	 * 
	 * @param id
	 * @return
	 */
	public int delete(long id) {
		// Stores the id first, so afterwards the object still holds the id of the deleted row.
		this.setId(id);
		return this.delete();
	}

	/**
	 * 获取IDs 的详细资料
	 */
	public Cursor getInfo(String[] columns) {

		String[] selectionArgs = { this.getId() + "" };

		return this.getDb().query(this.getTableName(), columns,
				this.getPreColumn() + "id = ?", selectionArgs, "", "", "");
	}

	public Cursor getInfo() {
		return getInfo(getId());
	}

	/**
	 * 显示单个信息
	 * 
	 * @param id
	 *            查询的ID
	 * @return
	 */
	public Cursor getInfo(long id) {
		this.setId(id);

		// Aliasing the id as _id gives the cursor the column name CursorAdapter expects; * then
		// adds every column of the row after the aliases.
		String[] columns = { this.getPreColumn() + "id as _id",
				this.getPreColumn() + "name as name", "*" };

		String[] selectionArgs = { id + "" };

		return this.getDb().query(this.getTableName(), columns,
				this.getPreColumn() + "id = ?", selectionArgs, "", "", "");

	}

	/**
	 * 获取Cursor
	 */
	public Cursor select(String[] columns) {

		// An empty selection with null arguments returns every row, ordered by name ascending.
		return this.getDb().query(this.getTableName(), columns, "", null, "",
				"", this.getPreColumn() + "name asc");
	}

	/**
	 * 获取Cursor
	 */
	public Cursor select() {
		String[] columns = { this.getPreColumn() + "id as _id",
				this.getPreColumn() + "name as name" };
		return this.getDb().query(this.getTableName(), columns, "", null, "",
				"", this.getPreColumn() + "name asc");
	}

	/**
	 * 根据name 进行模糊查询
	 * 
	 * @param key
	 * @return
	 */
	public Cursor select(String key) {
		String[] columns = { this.getPreColumn() + "id as _id",
				this.getPreColumn() + "name as name" };

		// The key is matched with LIKE exactly as given, so it must carry its own % or _ wildcards
		// for a partial match, e.g. %run%.
		String[] selectionArgs = { key };

		return this.getDb().query(this.getTableName(), columns,
				this.getPreColumn() + "name like ?", selectionArgs, "", "",
				this.getPreColumn() + "name asc");
	}

	/**
	 * 将选中ID 导出为XML <ITEM> <body> <id></id> <name></name> </body> </ITEM>
	 */
	public abstract String toXML();

	/**
	 * 将选中ID 导出为XML
	 * 
	 * <ITEM> <body> <id></id> <name></name> </body> </ITEM>
	 */
	public String toXML(long id) {
		// Sets the shared id so that the subclass's toXML serialises that row.
		this.setId(id);
		return toXML();
	}

	public long getAuthor() {
		return author;
	}

	public void setAuthor(long author) {
		this.author = author;
	}

	public String getInTime() {
		return inTime;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public String getSynTime() {
		return synTime;
	}

	public void setSynTime(String synTime) {
		this.synTime = synTime;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取该表中最大的id号
	 * 
	 * @return
	 */
	protected long getMaxRecordNumber() {

		String[] columns = { "max(" + this.getPreColumn() + "id)" };
		Cursor cursor = db.query(getTableName(), columns, "", null, "", "", "");
		long maxId = 0L;
		if (cursor.moveToFirst()) {
			maxId = cursor.getLong(0);
			// Negative maxima are clamped to 0, so ids 3 and 7 give 7, while a table holding only
			// negative ids gives 0.
			maxId = (maxId < 0) ? 0 : maxId;
		}
		cursor.close();

		return maxId;
	}

	/**
	 * 更新同步时间
	 * 
	 * @param id
	 * @return 影响的行数
	 */
	protected int updateSynTime(long id) {
		String[] whereArgs = { id + "" };
		ContentValues values = new ContentValues();
		// Stamps the current time, formatted by Function.time2String, into the synTime column of
		// the row with the given id.
		values.put(getPreColumn() + "synTime", Function.time2String(new Date()));
		return db.update(getTableName(), values, getPreColumn() + "id=?",
				whereArgs);
	}
}
