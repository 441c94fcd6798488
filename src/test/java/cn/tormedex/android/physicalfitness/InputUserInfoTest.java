/*
 * Drives the InputUserInfo form to add, edit and delete a user, then reads the tables directly to
 * check what was written. open passes a userid extra only when it is positive, so 0 opens an empty
 * form for a new user. one turns the first row of a query into a single string that can be
 * compared.
 */
package cn.tormedex.android.physicalfitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TResult;
import cn.tormedex.android.physicalfitness.db.TUser;
import cn.tormedex.android.physicalfitness.db.TUserBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputUserInfoTest {

	private final SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();

	private InputUserInfo open(long userid) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), InputUserInfo.class);
		if (userid > 0) in.putExtra("userid", userid);
		return Robolectric.buildActivity(InputUserInfo.class, in).setup().get();
	}

	private static void type(InputUserInfo form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Joins the first row's columns with |, reading each as a string, so the SQL is written to put
	 * the wanted row first.
	 */
	private String one(String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		String s = "";
		for (int i = 0; i < c.getColumnCount(); i++) s += (i > 0 ? "|" : "") + c.getString(i);
		c.close();
		return s;
	}

	@Test
	public void addWritesTheUserAndBodyAndGoesOnToTheTest() {
		InputUserInfo form = open(0);
		type(form, R.id.input_user_info_name, "王芳");
		((RadioButton) form.findViewById(R.id.sex_female)).setChecked(true);
		((DatePicker) form.findViewById(R.id.input_user_info_birthday)).updateDate(1990, 4, 3);
		type(form, R.id.input_user_info_weigth, "55");
		type(form, R.id.input_user_info_lenght, "162");
		type(form, R.id.input_user_info_waist, "70.5");
		type(form, R.id.input_user_info_hip, "92");
		form.findViewById(R.id.Button_login_submit).performClick();

		// The user gets id 1 and the fixed icon value. The date set with the zero-based month 4 is
		// stored as 1990/5/3.
		assertEquals("1|王芳|female|1990/5/3|icon", one("select * from pf_user"));
		// The body row is linked to the new user's id 1, with the columns read in weight, height,
		// waist, hip order.
		assertEquals("1|55|162|0|92", one("select pfu_id,pub_weigth,pub_lenght,pub_waist,pub_hip from pf_user_body"));
		// The success toast is the message text followed directly by the new id.
		assertEquals(form.getString(R.string.input_user_success) + 1, ShadowToast.getTextOfLatestToast());
		// After saving, the form moves on to TestItems with the new user's id, name, sex and
		// birthday as extras.
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(TestItems.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getLongExtra("userid", 0));
		assertEquals("王芳", next.getStringExtra("username"));
		assertEquals("female", next.getStringExtra("usersex"));
		assertEquals("1990/5/3", next.getStringExtra("birthday"));
	}

	@Test
	public void editShowsTheStoredUserAndKeepsItsId() {
		long id = new TUser(db).insert("李明", "male", "1980/12/25", "icon");
		new TUserBody(db).insert(id, 70, 175, 85, 95);
		// Two body rows are stored; the form is expected to show the later one, with weight 72.
		new TUserBody(db).insert(id, 72, 175, 88, 96);
		InputUserInfo form = open(id);

		DatePicker dp = form.findViewById(R.id.input_user_info_birthday);
		// DatePicker months are zero-based, so 11 is December, matching the stored 1980/12/25.
		assertEquals(11, dp.getMonth());
		assertEquals(25, dp.getDayOfMonth());
		assertEquals("72", ((EditText) form.findViewById(R.id.input_user_info_weigth)).getText().toString());
		type(form, R.id.input_user_info_name, "李小明");
		((RadioButton) form.findViewById(R.id.sex_female)).setChecked(true);
		dp.updateDate(1981, 0, 2);
		form.findViewById(R.id.Button_login_submit).performClick();

		// The edit keeps the user's id while name, sex and birthday change; updateDate(1981, 0, 2)
		// is saved as 1981/1/2.
		assertEquals(id + "|李小明|female|1981/1/2", one("select pfu_id,pfu_name,pfu_sex,pfu_birthday from pf_user"));
		// Saving an edit adds a third body row instead of overwriting either of the two existing
		// ones.
		assertEquals("3", one("select count(*) from pf_user_body where pfu_id=" + id));
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(TestItems.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getLongExtra("userid", 0));
	}

	@Test
	public void deleteRemovesTheUserWithItsRowsAndReturnsToTheList() {
		long id = new TUser(db).insert("李明", "male", "1980/1/2", "icon");
		long other = new TUser(db).insert("王芳", "female", "1985/3/4", "icon");
		new TUserBody(db).insert(id, 70, 175, 85, 95);
		// One result for this user, item 1 in group 1 and test 1, so the delete has a result row
		// to remove.
		new TResult(db).insertOrUpdate(id, 1, "1", 1, "30", 3);
		InputUserInfo form = open(id);

		Button reset = form.findViewById(R.id.Button_login_reset);
		// For an existing user the reset button is relabelled as delete.
		assertEquals(form.getString(R.string.str_delete), reset.getText().toString());
		reset.performClick();

		// group_concat lists the ids left in pf_user; only the other user should remain.
		assertEquals(String.valueOf(other), one("select group_concat(pfu_id) from pf_user"));
		// The deleted user held the only body and result rows, so both counts drop to 0.
		assertEquals("0|0", one("select (select count(*) from pf_user_body),(select count(*) from pf_result)"));
		assertEquals(form.getString(R.string.str_delete_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(Main.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}
}
