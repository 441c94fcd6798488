/*
 * Covers TestItems, where results for a group's test items are entered. One test types numbers
 * into rows, ends the input, and reads pf_result back to check the grades. Others check that a
 * reused row view shows its new item and that TLevel includes its bounds. The last one checks that
 * sex and age pick the group. The tall screen qualifier lets all five rows be laid out as list
 * children at once.
 */
package cn.tormedex.android.physicalfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TLevel;
import cn.tormedex.android.physicalfitness.db.TTestItem;
import cn.tormedex.android.physicalfitness.db.TUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TestItemsTest {

	private final SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();

	/**
	 * Focus is requested on each side of a main-looper idle before the text is set. A row is
	 * graded and saved when its field loses focus, so moving on to the next field stores the
	 * previous entry.
	 */
	private static void enter(View row, String number) {
		EditText field = row.findViewById(R.id.result_number);
		field.requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		field.requestFocus();
		field.setText(number);
	}

	@Test
	public void resultsAreGradedAndStoredThenShown() {
		long id = new TUser(db).insert("李明", "male", "1990/5/3", "icon");
		new Instrumentation().setInTouchMode(true);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TestItems.class).putExtra("userid", id);
		TestItems screen = Robolectric.buildActivity(TestItems.class, in).setup().get();
		ListView list = screen.findViewById(android.R.id.list);
		// The user's group has five items, and all five rows must be laid out.
		assertEquals(5, list.getChildCount());
		// requery must succeed on each managed cursor, so the screen's cursors are still open
		// after setup.
		for (Cursor managed : shadowOf(screen).getManagedCursors()) assertTrue(managed.requery());
		View first = list.getChildAt(0);
		assertEquals(screen.getResources().getStringArray(R.array.test_item_title)[0],
				((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("次", ((TextView) first.findViewById(R.id.unit)).getText().toString());

		TextView text = first.findViewById(R.id.result);
		// Clicking the name toggles the row's description: the first click leaves it INVISIBLE,
		// and the second fills in that item's content text and shows it.
		first.findViewById(R.id.name).performClick();
		assertEquals(View.INVISIBLE, text.getVisibility());
		first.findViewById(R.id.name).performClick();
		assertEquals(screen.getResources().getStringArray(R.array.test_item_content)[0], text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());

		// Row 2 is left empty, so item 3 gets no result row.
		enter(list.getChildAt(0), "35");
		enter(list.getChildAt(1), "250");
		enter(list.getChildAt(3), "500");
		enter(list.getChildAt(4), "9");
		screen.findViewById(R.id.end_input_result).performClick();

		Cursor c = db.rawQuery("select group_concat(pti_id||':'||pfr_num||':'||pfr_code||':'||pfc_id||':'||pfg_id, ' ')"
				+ " from (select * from pf_result where pfu_id=? order by pti_id)", new String[] { id + "" });
		c.moveToFirst();
		// Each entry is item:number:grade:pfc_id:pfg_id. 35 grades 3 and 250 grades 5. 500 matches
		// no level for item 4 and grades 0, and 9 grades 5. Numbers come back as reals, and item 3
		// is missing.
		assertEquals("1:35.0:3:1:1 2:250.0:5:1:1 4:500.0:0:1:1 5:9.0:5:1:1", c.getString(0));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TestResult.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getLongExtra("userid", 0));
		// Ending the input opens TestResult for this user with test 1 and group 1.
		assertEquals(1, next.getLongExtra("testId", 0));
		assertEquals(1, next.getLongExtra("groupId", 0));
	}

	@Test
	public void aRecycledRowShowsItsNewItem() {
		long id = new TUser(db).insert("李明", "male", "1990/5/3", "icon");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TestItems.class).putExtra("userid", id);
		TestItems screen = Robolectric.buildActivity(TestItems.class, in).setup().get();
		ListView list = screen.findViewById(android.R.id.list);
		// A row built for position 0, with text typed into it, is handed back as the convertView
		// for position 4.
		View row = list.getAdapter().getView(0, null, list);
		((EditText) row.findViewById(R.id.result_number)).setText("35");

		// The adapter must reuse the given view instead of inflating a new one.
		assertEquals(row, list.getAdapter().getView(4, row, list));
		assertEquals(screen.getResources().getStringArray(R.array.test_item_title)[4],
				((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("秒", ((TextView) row.findViewById(R.id.unit)).getText().toString());
		// The old entry is cleared, so a value typed for one item never shows under another.
		assertEquals("", ((EditText) row.findViewById(R.id.result_number)).getText().toString());
	}

	@Test
	public void levelsIncludeTheirBoundsAndMissAnOutsideValue() {
		TLevel levels = new TLevel(db);
		// Group 1, item 1: 29 grades 2 and 30 grades 3, so 30 is an included lower bound; item 5
		// gives 9 a higher grade than 10; 201 matches no level and gives 0.
		assertEquals(2, levels.count(1, "1", "29"));
		assertEquals(3, levels.count(1, "1", "30"));
		assertEquals(5, levels.count(1, "5", "9"));
		assertEquals(4, levels.count(1, "5", "10"));
		assertEquals(0, levels.count(1, "1", "201"));
	}

	@Test
	public void sexAndAgeSelectTheGroup() {
		TUser users = new TUser(db);
		long man = users.insert("李明", "male", "1990/5/3", "icon");
		long woman = users.insert("王芳", "female", "1990/5/3", "icon");
		long older = users.insert("张伟", "male", "1960/1/1", "icon");
		TTestItem items = new TTestItem(db);
		long[] expected = { 1, 2, 3 };
		long[] ids = { man, woman, older };
		// Same birthday but different sex gives groups 1 and 2, while an older man lands in group
		// 3; each group lists five items.
		for (int i = 0; i < ids.length; i++) {
			Cursor c = items.select(ids[i]);
			c.moveToFirst();
			assertEquals(5, c.getCount());
			assertEquals(expected[i], c.getLong(c.getColumnIndex("pfg_id")));
		}
	}
}
