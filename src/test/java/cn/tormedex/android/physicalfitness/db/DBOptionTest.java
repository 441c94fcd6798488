/*
 * Checks DBOption's login bookkeeping. A wrong password returns 0 and writes nothing. The right
 * one returns the user's id and adds a bm_login_record row with its login time. logout then fills
 * that row's logout time.
 */
package cn.tormedex.android.physicalfitness.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBOptionTest {

	private final SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();

	private String records() {
		// count(column) skips nulls, so the three numbers are all rows, rows with a login time,
		// and rows with a logout time.
		Cursor c = db.rawQuery("select count(*), count(bmlr_loginTime), count(bmlr_logoutTime) from bm_login_record", null);
		c.moveToFirst();
		return c.getInt(0) + "|" + c.getInt(1) + "|" + c.getInt(2);
	}

	@Test
	public void loginChecksThePasswordAndRecordsTheSession() {
		DBOption option = new DBOption(db);
		option.insertUser(7, "admin", "secret");

		assertEquals(0, option.login("admin", "wrong"));
		assertEquals("0|0|0", records());
		assertEquals(7, option.login("admin", "secret"));
		// The logout count of 0 shows the login leaves the logout time empty until logout is
		// called.
		assertEquals("1|1|0", records());
		option.logout(7, "admin");
		assertEquals("1|1|1", records());
	}
}
