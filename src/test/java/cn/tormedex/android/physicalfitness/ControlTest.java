/*
 * Checks Control, the options-menu handler used by the screens. On UserInfo the menu has eight
 * items, and each navigation item starts its screen with the user extras and finishes the current
 * one. About and exit show dialogs with the expected text and buttons. On a screen without a user,
 * the test and result items send the user back to the list with a toast. Rows are inserted through
 * the app's own database, so the activities read what each test writes.
 */
package cn.tormedex.android.physicalfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;

import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TUser;
import cn.tormedex.android.physicalfitness.db.TUserBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

	/**
	 * InitDB opens the app database with its tables in place, so inserts made here are visible to
	 * the activities under test.
	 */
	private final SQLiteDatabase db = new InitDB(RuntimeEnvironment.getApplication()).getDb();

	/**
	 * UserInfo needs a body row for the user, or it sends the user to the input form instead; the
	 * username extra is what the menu is expected to pass on.
	 */
	private UserInfo bodyInfo(long userid) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), UserInfo.class);
		in.putExtra("userid", userid).putExtra("username", "李明");
		return Robolectric.buildActivity(UserInfo.class, in).setup().get();
	}

	@Test
	public void menuMainOpensEachScreenWithTheCurrentExtras() {
		long id = new TUser(db).insert("李明", "male", "1980/1/2", "icon");
		new TUserBody(db).insert(id, 65, 170, 80, 95);
		Menu menu = new RoboMenu(RuntimeEnvironment.getApplication());
		bodyInfo(id).onCreateOptionsMenu(menu);
		// Eight items are built, but only six navigation items are driven in the loop; about and
		// exit are covered in the next test.
		assertEquals(8, menu.size());

		int[] items = { R.id.menu_user_list, R.id.menu_add_user, R.id.menu_manage_user,
				R.id.menu_body_info, R.id.menu_dotest, R.id.menu_viewresult };
		Class<?>[] screens = { Main.class, InputUserInfo.class, InputUserInfo.class, UserInfo.class,
				TestItems.class, TestResult.class };
		// A new screen is started on each pass, because a menu click finishes the screen it came
		// from.
		for (int i = 0; i < items.length; i++) {
			UserInfo screen = bodyInfo(id);
			assertTrue(menu.findItem(items[i]) != null);
			shadowOf(screen).clickMenuItem(items[i]);
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Add-user must pass userid 0 so the form opens empty; every other item passes the
			// current user's id, and all six pass the username.
			assertEquals(items[i] == R.id.menu_add_user ? 0 : id, next.getLongExtra("userid", 0));
			assertEquals("李明", next.getStringExtra("username"));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void aboutAndExitDialogs() {
		Activity screen = Robolectric.buildActivity(Main.class).setup().get();
		Control control = new Control(screen);

		// parseMainMenu is called directly with a stand-alone RoboMenuItem instead of going
		// through an inflated menu.
		control.parseMainMenu(screen, new RoboMenuItem(R.id.menu_about));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.menu_about_content), shadowOf(about).getMessage().toString());
		assertEquals(screen.getString(R.string.str_ok), about.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		control.parseMainMenu(screen, new RoboMenuItem(R.id.menu_exist));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.menu_exist_content), shadowOf(exit).getMessage().toString());
		assertEquals(screen.getString(R.string.str_no), exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The dialog delivers the button's listener through a handler message, so the main looper
		// must be idled before the flag is read.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The flag is expected to be set only once the positive answer has run.
		assertTrue(control.isFlag());
	}

	@Test
	public void testAndResultMenusSendAScreenWithoutAUserBackToTheListOnly() {
		for (int item : new int[] { R.id.menu_dotest, R.id.menu_viewresult }) {
			Activity screen = Robolectric.buildActivity(Main.class).setup().get();
			// Launching Main with no users already queues a start of the user form; reading it
			// here clears it, so the next read sees only what the menu item starts.
			shadowOf(screen).getNextStartedActivity();

			new Control(screen).parseMainMenu(screen, new RoboMenuItem(item));
			assertEquals(Main.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			// Exactly one activity start is expected: Main, and nothing after it.
			assertNull(shadowOf(screen).getNextStartedActivity());
			assertTrue(screen.isFinishing());
			assertEquals(screen.getString(R.string.str_user_not_login), ShadowToast.getTextOfLatestToast());
		}
	}
}
