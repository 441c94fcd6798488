/*
 * Checks UserInfo's body figures. It shows BMI and waist-to-hip ratio with level text taken from
 * the latest body row. Tests probe the BMI band edges through bmiLevel and the sex-dependent ratio
 * limit through ytbLevel. A user without body data is sent to the input form.
 */
package cn.tormedex.android.physicalfitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TUser;
import cn.tormedex.android.physicalfitness.db.TUserBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private final SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();

	private UserInfo open(long userid) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserInfo.class);
		in.putExtra("userid", userid);
		return Robolectric.buildActivity(UserInfo.class, in).setup().get();
	}

	private static String text(UserInfo screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsBmiAndWaistToHipRatioWithTheirLevels() {
		long id = new TUser(db).insert("李明", "male", "1980/1/2", "icon");
		new TUserBody(db).insert(id, 80, 170, 100, 90);
		// The later row is the one shown: 65 / 1.70² = 22.49 for BMI, and 80 / 95 = 0.842, shown
		// as 0.84.
		new TUserBody(db).insert(id, 65, 170, 80, 95);
		UserInfo screen = open(id);
		String[] levels = screen.getResources().getStringArray(R.array.str_shentizhishu_result);

		// BMI is shown as value:level; the ratio is shown followed by four spaces and its level.
		assertEquals("22.49:" + levels[1], text(screen, R.id.shentizhishu));
		assertEquals("0.84    " + screen.getString(R.string.str_yaotunbi_normal), text(screen, R.id.yaotunbi));
	}

	@Test
	public void everyBmiLandsInItsBand() {
		long id = new TUser(db).insert("李明", "male", "1980/1/2", "icon");
		new TUserBody(db).insert(id, 62, 161, 80, 95);
		UserInfo screen = open(id);
		String[] levels = screen.getResources().getStringArray(R.array.str_shentizhishu_result);

		// Height comes first: 62 / 1.61² = 62 / 2.5921 = 23.919, rounded to 23.92.
		assertEquals(23.92, screen.bmi(161, 62), 0);
		// Each band starts at 18.5, 24, 27, 30 or 40, and a value on an edge goes to the higher
		// band.
		double[] bmis = { 18.49, 18.5, 23.92, 24.0, 26.95, 27.0, 29.95, 30.0, 39.95, 40.0 };
		int[] band = { 0, 1, 1, 2, 2, 3, 3, 4, 4, 5 };
		for (int i = 0; i < bmis.length; i++) {
			assertEquals("bmi " + bmis[i], levels[band[i]], screen.bmiLevel(bmis[i]));
		}
	}

	@Test
	public void waistToHipLimitDependsOnSex() {
		long man = new TUser(db).insert("李明", "male", "1980/1/2", "icon");
		long woman = new TUser(db).insert("王芳", "female", "1985/3/4", "icon");
		new TUserBody(db).insert(man, 65, 170, 80, 95);
		UserInfo screen = open(man);
		String normal = screen.getString(R.string.str_yaotunbi_normal);
		String high = screen.getString(R.string.str_yaotunbi_error);

		// ytbLevel looks up the user's sex by id in the given database: for a man 1.03 is still
		// normal and 1.04 is high, for a woman the limit lies between 0.9 and 0.91.
		assertEquals(normal, screen.ytbLevel(db, man, 1.03));
		assertEquals(high, screen.ytbLevel(db, man, 1.04));
		assertEquals(normal, screen.ytbLevel(db, woman, 0.9));
		assertEquals(high, screen.ytbLevel(db, woman, 0.91));
	}

	@Test
	public void userWithoutBodyDataIsSentToTheUserForm() {
		long id = new TUser(db).insert("李明", "male", "1980/1/2", "icon");
		UserInfo screen = open(id);

		// Without a body row the screen toasts and opens the input form for the same user.
		assertEquals(screen.getString(R.string.str_no_data), ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(InputUserInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getLongExtra("userid", 0));
	}
}
