/*
 * Sets up the app's SQLite database and gives subclasses shared table tools. The db field is
 * either passed in or opened by opendb, which first copies the bundled raw database into place
 * when the database file is missing. Subclasses supply createTables and dropTables, and can use
 * dropTables(String[]) with isExsitTable to drop only tables that exist. The importDate overloads
 * parse XML from a file or stream into a DOM and turn each qualifying item element into a row
 * inserted through db, so db must be set before any import or table call.
 */
package cn.tormedex.android.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormedex.android.physicalfitness.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 数据库初始化的抽象基类
 * 
 */
public abstract class AInitDB implements ICommon {

	// 当前操作的数据库
	private SQLiteDatabase db = null;

	/**
	 * 获取当前对象的db引用
	 * 
	 * @return
	 */
	public SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * 设置当前对象的Db引用
	 * 
	 * @param db
	 */
	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 构造方法
	 * 
	 * @param db
	 */
	public AInitDB(SQLiteDatabase db) {
		this.db = db;
	}
	
	/**
	 * 构造方法
	 * @param context
	 */
	public AInitDB(Context context){
		// Opens the database at construction, seeding it if needed, so the instance can be used at
		// once.
		this.db = opendb(context);
	}

	/**
	 * 打开数据库（不存在则从raw资源中拷贝）
	 * 
	 */
	public synchronized SQLiteDatabase opendb(Context context) {
		File dbFile = context.getDatabasePath(DB_NAME);
		// The copy runs only when no database file exists; an existing file is opened as it is.
		if(!dbFile.exists()){
			File dirs = dbFile.getParentFile();
			if(!dirs.exists()){
				dirs.mkdirs();
			}
			InputStream is = context.getResources().openRawResource(R.raw.physicalfitness);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[2048];
				int count = 0;
				// Reads in 2048-byte chunks until read returns -1 at end of stream; each write
				// uses only the count of bytes actually read.
				while((count = is.read(buffer)) > 0){
					fos.write(buffer, 0, count);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				// Closing in finally releases both the output file and the resource stream whether
				// or not the copy succeeded; copy errors are only printed, and the method still
				// goes on to open the database.
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The name is resolved in the app's own databases directory, where the copy above went.
		return context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	/**
	 * 判断 某一tablename是否存在
	 * 
	 * @param tablename
	 * @return
	 */
	public boolean isExsitTable(String tablename) {
		String sql = "select count(*) as name from sqlite_master where type='table' and name=?";
		String[] params = { tablename };
		Log.d("createTable", sql);

		Cursor cursor = db.rawQuery(sql, params);// 获取表的总数

		int xcount = 0;

		cursor.moveToFirst();

		if (!cursor.isAfterLast() || !cursor.isBeforeFirst()) {
			// count(*) always returns one row, holding the number of tables with that name.
			xcount = cursor.getInt(0);
		}
		cursor.close();

		if (xcount > 0) {
			Log.d("createTable", tablename + " is in the db.");
			return true;
		} else {
			Log.d("createTable", tablename + " is not in the db.");
			return false;
		}
	}

	/**
	 * 删除表
	 * 
	 * @param tableNames
	 *            表名数组
	 */
	public void dropTables(String[] tableNames) {
		for (String tableName : tableNames) {
			if (isExsitTable(tableName)) {
				// 删除 语句
				StringBuilder sql = new StringBuilder();
				// Table names cannot be bound as parameters, so each name is appended directly
				// into the DROP statement.
				sql.append("DROP TABLE ").append(tableName).append(";");
				db.execSQL(sql.toString());
			}
		}
	}

	/**
	 * 创建表的抽象动作
	 */
	public abstract void createTables();

	/**
	 * 删除表的抽象动作
	 */
	public abstract void dropTables();

	public void importDate(File file) throws ParserConfigurationException,
			SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体（解析器不支持时忽略）
		try {
			// Turning off external general and parameter entities stops the parser from loading
			// outside content that the document refers to; if the parser rejects these features,
			// parsing goes on with its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 该解析器不支持这些特性
		}
		DocumentBuilder builder;
		builder = factory.newDocumentBuilder();
		Document dom = builder.parse(file);
		importDate(dom);
	}

	public void importDate(Document dom) throws ParserConfigurationException,
			SAXException, IOException {

		// 获取所有子节点的列表
		NodeList nl = dom.getElementsByTagName("item");
		Log.d("initdb", "item's count:" + nl.getLength());
		for (int i = 0; i < nl.getLength(); i++) {
			// 根据下标获取某一 item
			Node node = nl.item(i);

			// 调用解析函数
			ContentValues cv = parseNode(node);

			// Only items whose type child starts with object/ are stored; all other items are
			// parsed and discarded.
			if (cv.get("type") != null
					&& ((String) cv.get("type")).startsWith("object/")) {

				// For example, type object/exercise yields table exercise, since substring(7)
				// skips the seven characters of object/.
				String type = (String) cv.get("type");

				// These keys are removed so they are not written as columns; every remaining child
				// name becomes a column name in the insert.
				cv.remove("type");
				cv.remove("name");
				cv.remove("#text");

				// "object/" 之后的部分为表名
				db.insert(type.substring(7, type.length()), "", cv);
			}

			// 释放空间
			cv.clear();
		}
	}

	public void importDate(InputStream file)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体（解析器不支持时忽略）
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 该解析器不支持这些特性
		}
		DocumentBuilder builder;
		builder = factory.newDocumentBuilder();
		// Parses the same way as the File overload, but reads from a stream.
		Document dom = builder.parse(file);
		importDate(dom);
	}

	/**
	 * 解析单个 Item 的方法
	 * 
	 * @param node
	 * @return
	 */
	private ContentValues parseNode(Node node) {

		// Builds one map from each child element's name to its first child's value, so
		// <name>Run</name> becomes name=Run; children with no child nodes, such as whitespace
		// text, are skipped, and a repeated name keeps the last value.
		ContentValues cv = new ContentValues();

		// 获取 子节点
		NodeList nl = node.getChildNodes();

		// 遍历获得 数据
		for (int i = 0; i < nl.getLength(); i++) {
			if (nl.item(i).hasChildNodes()) {
				Log.d("initdb", "node " + i + " name:"
						+ nl.item(i).getNodeName() + ";node value:"
						+ nl.item(i).getFirstChild().getNodeValue());

				Log.d("initdb",
						"node " + i + " name:" + nl.item(i).getNodeName()
								+ ";node " + i
								+ " is or not has child nodes:"
								+ nl.item(i).hasChildNodes() + ";node type:"
								+ nl.item(i).getNodeType()
								+ ";first child node is:"
								+ nl.item(i).getFirstChild());
				cv.put(nl.item(i).getNodeName(), nl.item(i).getFirstChild()
						.getNodeValue());
			}
		}

		return cv;
	}

	/**
	 * 导出数据
	 * 
	 * @param file
	 */
	public void exportDate(File file) {
	}
}
