/*
 * Builds the fitness schema and seeds it from XML, working on a SQLite database held by the
 * AInitDB base class. createTables adds each of nine tables only when isExsitTable reports it
 * missing, so running it again on an existing database keeps its data. dropTables passes the same
 * nine names to the base class's dropTables. importDate parses an XML stream, turns each item
 * element into column values with parseNode, and inserts them into the table named by the item's
 * type field. The tables must exist before importing, because the inserts target them.
 */
package cn.tormedex.android.physicalfitness.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormedex.android.common.AInitDB;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class InitDB extends AInitDB {

	public InitDB(SQLiteDatabase db) {
		super(db);
	}

	public InitDB(Context c)
	{
		super(c);
	}
	
	/**
	 * Each table is checked on its own, so a partly built database gets only the tables it lacks.
	 * Each statement is logged before it runs. Under SQLite's type-name rules, ntext columns get
	 * text affinity and long columns get numeric affinity.
	 */
	@Override
	public void createTables() {
		StringBuilder sql = new StringBuilder();
		// pf_user, pf_user_body, pf_result and pf_count take their ids from INTEGER PRIMARY KEY
		// AUTOINCREMENT. pf_type, pf_group, pf_testitem and pf_level have plain id columns with no
		// key, so whoever inserts rows, such as the XML import, must supply those values.
		if(!isExsitTable("pf_user"))
		{
			sql.append("CREATE TABLE pf_user(");
			sql.append("pfu_id INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql.append("pfu_name ntext,");
			sql.append("pfu_sex ntext,");
			sql.append("pfu_birthday ntext,");
			sql.append("pfu_image ntext");
			sql.append(");");
			Log.d("createTable","sql:" + sql.toString());
			getDb().execSQL(sql.toString());
		}
		
		if(!isExsitTable("pf_user_body"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_user_body(");
			sql1.append("pub_id INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql1.append("pfu_id INTEGER,");
			sql1.append("pub_weigth double,");
			sql1.append("pub_lenght double,");
			sql1.append("pub_waist double,");
			sql1.append("pub_hip double,");
			sql1.append("pub_inTime ntext");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		if(!isExsitTable("pf_type"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_type(");
			sql1.append("pft_id long,");
			sql1.append("pft_name ntext");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		if(!isExsitTable("pf_group"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_group(");
			sql1.append("pfg_id long,");
			sql1.append("pfg_name ntext,");
			sql1.append("pfg_sex ntext,");
			sql1.append("pfg_min int,");
			sql1.append("pfg_max int,");
			sql1.append("pfg_mem ntext");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		if(!isExsitTable("pf_testitem"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_testitem(");
			sql1.append("pti_id long,");
			sql1.append("pfg_id long,");
			sql1.append("pft_id long,");
			sql1.append("pti_name ntext,");
			sql1.append("pti_sex ntext,");
			sql1.append("pti_practice ntext,");
			sql1.append("pti_image ntext,");
			sql1.append("pti_unit ntext,");
			sql1.append("pti_type ntext,");
			sql1.append("pti_mem ntext");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		if(!isExsitTable("pf_level"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_level(");
			sql1.append("pfl_id long,");
			sql1.append("pti_id long,");
			sql1.append("pfg_id long,");
			sql1.append("pfl_num int,");
			sql1.append("pfl_min double,");
			sql1.append("pfl_max double");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		if(!isExsitTable("pf_result"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_result(");
			sql1.append("pfr_id INTEGER PRIMARY KEY AUTOINCREMENT,");
			sql1.append("pfg_id long,");
			sql1.append("pfu_id long,");
			sql1.append("pti_id long,");
			sql1.append("pfc_id long,");
			sql1.append("pfr_num double,");
			sql1.append("pfr_code int,");
			sql1.append("pfr_inTime ntext,");
			sql1.append("pfr_mem ntext");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		if(!isExsitTable("tablelink_group_item"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE tablelink_group_item(");
			sql1.append("pfg_id long,");
			sql1.append("pti_id long");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
		
		// pf_count holds only its key. Each row inserted here yields a new id, which pf_result
		// stores as pfc_id to group one test session (see TTestItem.testId).
		if(!isExsitTable("pf_count"))
		{
			StringBuilder sql1 = new StringBuilder();
			sql1.append("CREATE TABLE pf_count(");
			sql1.append("pfc_id INTEGER PRIMARY KEY AUTOINCREMENT");
			sql1.append(");");
			Log.d("createTable","sql:" + sql1.toString());
			getDb().execSQL(sql1.toString());
		}
	}

	@Override
	public void dropTables() {
		// These are the same nine tables that createTables makes.
		String [] tableNames={
				"pf_user",
				"pf_user_body",
				"pf_group",
				"pf_level",
				"pf_result",
				"pf_testitem",
				"pf_type",
				"tablelink_group_item",
				"pf_count"
				};
		
		dropTables(tableNames);
	}

	/**
	 * Inserts one row per item element. For example, an item with children type "object/pf_group"
	 * and pfg_id "1" becomes a pf_group row with pfg_id 1. Parse errors are thrown to the caller.
	 * A failed insert does not stop the loop, because SQLiteDatabase.insert reports failure
	 * through its return value.
	 */
	@Override
	public void importDate(InputStream file)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
		// turn off external entity resolution where the parser supports it
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// When a feature is unsupported, this is logged and parsing goes on with the factory's
			// defaults.
			Log.d("initdb", "external entity features not supported");
		}
		DocumentBuilder builder = factory.newDocumentBuilder(); 
    	Document doc = builder.parse(file); 
    	
    	// Matches item elements at any depth, in document order.
    	NodeList nl=doc.getElementsByTagName("item");
    	Log.d("initdb", "item's count:"+nl.getLength());    	
    	for(int i=0;i<nl.getLength();i++)
    	{
    		Node n=nl.item(i);
    		ContentValues cv= parseNode(n);  		
    		
    		// items typed "object/<table>" are inserted into <table>
    		String type=(String) cv.get("type");
    		if(type!=null && type.startsWith("object/"))
    		{
    			// type, name and #text are removed so that only column values remain. Every other
    			// child element name must be a column of the target table, or that item's insert
    			// fails.
    			cv.remove("type");
    			cv.remove("name");
    			cv.remove("#text");
    			// substring(7) drops the seven-character prefix "object/", so "object/pf_level"
    			// becomes "pf_level".
    			getDb().insert(type.substring(7,type.length()), "", cv);
    		}
    		cv.clear();
    	}
	}
	
	/**
	 * Maps each child element's name to the node value of that element's first child. Children
	 * with no child nodes, such as whitespace text or empty elements, are skipped. If a name
	 * repeats, the later value overwrites the earlier one. If the first child is itself an
	 * element, its DOM node value is null, so the column gets null.
	 */
	private ContentValues parseNode(Node n) {
		ContentValues cv=new ContentValues();
		NodeList nl=n.getChildNodes();
		for(int i=0;i<nl.getLength();i++)
		{
			if(nl.item(i).hasChildNodes()){
				Log.d("initdb", "node "+ i + " name:"  + nl.item(i).getNodeName()+";node value:"+nl.item(i).getFirstChild().getNodeValue());  
				Log.d("initdb", "node "+ i + " name:"  + nl.item(i).getNodeName()+";node " + i + " is or not has child nodes:" + nl.item(i).hasChildNodes()+";node type:"+nl.item(i).getNodeType()+";first child node is:"+nl.item(i).getFirstChild());  
				cv.put(nl.item(i).getNodeName(), nl.item(i).getFirstChild().getNodeValue());
			}
		}
		return cv;
	}

}
