/*
 * Checks Main, the launch screen that lists stored users. With no users it goes straight to the
 * user form with a toast. With users it shows one row each with name, sex label and birthday, and
 * a click opens TestItems for that user.
 */
package cn.tormedex.android.physicalfitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void noUsersOpensTheUserFormWithAToast() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(InputUserInfo.class.getName(), next.getComponent().getClassName());
		assertEquals(main.getString(R.string.str_user_not_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedUsersAreListedAndAClickOpensTheirTest() {
		SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();
		new TUser(db).insert("李明", "male", "1990/5/3", "icon");
		long wang = new TUser(db).insert("王芳", "female", "1985/12/1", "icon");
		// Rows are written and the connection is closed before Main starts, so the activity reads
		// them through its own connection.
		db.close();

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is expected to hold the second user inserted.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("王芳", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// The stored sex value female is shown as its resource label, not the raw text.
		assertEquals(main.getString(R.string.input_user_info_sex_female),
				((TextView) row.findViewById(R.id.sex)).getText().toString());
		// The age column shows the stored birthday text as is.
		assertEquals("1985/12/1", ((TextView) row.findViewById(R.id.age)).getText().toString());

		// Clicking position 1 must pass that user's id, not the position, as the userid extra.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TestItems.class.getName(), next.getComponent().getClassName());
		assertEquals(wang, next.getLongExtra("userid", 0));
	}
}
