/*
 * Checks TestResult, which shows one test's results for a user as a table and a SpiderView chart,
 * with previous and next buttons to move between tests. shown flattens the table into lines of
 * three cells joined by | and appends each chart point as number:name, so one string checks both.
 * A user is inserted as each test instance is built.
 */
package cn.tormedex.android.physicalfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TResult;
import cn.tormedex.android.physicalfitness.db.TUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestResultTest {

	private final SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();
	private final long id = new TUser(db).insert("李明", "male", "1990/5/3", "icon");

	private TestResult open(long testId) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TestResult.class)
				.putExtra("userid", id).putExtra("testId", testId);
		return Robolectric.buildActivity(TestResult.class, in).setup().get();
	}

	/** The table's rows, a line each, and the chart's points as number:name. */
	private static String shown(TestResult screen) {
		TableLayout table = screen.findViewById(R.id.result_list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// A | follows the first two cells and a newline the third, so each row is expected
				// to have exactly three cells.
				s.append(((TextView) row.getChildAt(j)).getText()).append(j < 2 ? "|" : "\n");
			}
		}
		SpiderView chart = screen.findViewById(R.id.result_spider_view);
		for (SpiderView.PointValue point : chart.getValues()) {
			s.append(point.number).append(':').append(point.name).append(' ');
		}
		return s.toString();
	}

	@Test
	public void showsATestAndStepsThroughTheOthers() {
		TResult results = new TResult(db);
		results.insertOrUpdate(id, 1, "1", 1, "35", 3);
		results.insertOrUpdate(id, 1, "4", 1, "500", 0);
		// Test 1 gets items 1 and 4, and test 2 gets item 2, so there are two tests to step
		// between.
		results.insertOrUpdate(id, 1, "2", 2, "250", 5);
		TestResult screen = open(0);

		// With testId 0 the screen opens on test 2. Previous cannot be clicked there.
		assertEquals("项目|成绩|评分\n立定跳远|250|5\n5:立定跳远 ", shown(screen));
		assertFalse(screen.findViewById(R.id.list_pre).isClickable());
		// initSpiderView reports true once the chart has values to draw.
		assertTrue(((SpiderView) screen.findViewById(R.id.result_spider_view)).initSpiderView());
		for (Cursor managed : shadowOf(screen).getManagedCursors()) assertTrue(managed.requery());

		screen.findViewById(R.id.list_next).performClick();
		// Next moves to test 1 and disables itself. A grade of 0 is plotted as 1, while grades 3
		// and 5 are plotted unchanged.
		assertEquals("项目|成绩|评分\n仰卧起坐|35|3\n俯卧撑|500|0\n3:仰卧起坐 1:俯卧撑 ", shown(screen));
		assertFalse(screen.findViewById(R.id.list_next).isClickable());

		screen.findViewById(R.id.list_pre).performClick();
		assertEquals("项目|成绩|评分\n立定跳远|250|5\n5:立定跳远 ", shown(screen));
	}

	@Test
	public void theChartDrawsBeforeItsPictureIsMade() {
		// A SpiderView with no values must draw onto a plain bitmap canvas without throwing.
		new SpiderView(RuntimeEnvironment.getApplication()).draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void aUserWithoutResultsIsSentToTakeATest() {
		TestResult screen = open(0);

		// With no results, the screen toasts and sends the user to TestItems with the same userid.
		assertEquals(screen.getString(R.string.str_no_data), ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TestItems.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getLongExtra("userid", 0));
	}
}
