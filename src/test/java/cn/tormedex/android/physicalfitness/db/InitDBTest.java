/*
 * Runs InitDB against an in-memory database. createTables makes every table in TABLES, and
 * importDate loads rows from an XML stream of item elements. dropTables then removes all of them
 * again.
 */
package cn.tormedex.android.physicalfitness.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitDBTest {

	private static final String[] TABLES = { "pf_user", "pf_user_body", "pf_group", "pf_level",
			"pf_result", "pf_testitem", "pf_type", "tablelink_group_item", "pf_count" };

	@Test
	public void createsImportsAndDropsTheTables() throws Exception {
		// SQLiteDatabase.create(null) gives a separate in-memory database, so the app's own file
		// is untouched.
		InitDB init = new InitDB(SQLiteDatabase.create(null));
		init.createTables();
		for (String table : TABLES) assertTrue(table, init.isExsitTable(table));

		// Only the item whose type names pf_group should become a row, with its pfg_ children
		// filling those columns; the note item must be skipped.
		String xml = "<items><item><type>object/pf_group</type><name>组</name><pfg_id>7</pfg_id>"
				+ "<pfg_name>测试组</pfg_name><pfg_sex>all</pfg_sex><pfg_min>0</pfg_min><pfg_max>150</pfg_max></item>"
				+ "<item><type>note</type><pfg_id>8</pfg_id></item></items>";
		init.importDate(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		Cursor c = init.getDb().rawQuery("select pfg_id, pfg_name, pfg_max from pf_group", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("7|测试组|150", c.getLong(0) + "|" + c.getString(1) + "|" + c.getInt(2));

		init.dropTables();
		// isExsitTable must report false for every table after the drop.
		for (String table : TABLES) assertFalse(table, init.isExsitTable(table));
	}
}
