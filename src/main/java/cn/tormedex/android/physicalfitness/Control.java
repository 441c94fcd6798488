/*
 * Handles options-menu picks for the app's activities. Most items start another activity with the
 * current intent's extras copied over, then finish the current one. The test and result items
 * first pass through checkUser, which needs a positive "userid" extra. About and exit open alert
 * dialogs, and confirming exit asks ActivityManager to restart the package and sets flag.
 */
package cn.tormedex.android.physicalfitness;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import cn.tormedex.android.common.ICommon;

public class Control implements ICommon {
	private Activity context;
	/**
	 * Starts false and becomes true only when exit is confirmed.
	 */
	private boolean flag = false;
	public ProgressDialog myDialog;

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Returns true for every item; an unknown id falls through the switch without doing anything.
	 */
	public boolean parseMainMenu(Activity c, MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_user_list: {
			Intent in = new Intent();
			// Copying the extras carries userid and any other extra on to the next screen.
			in.putExtras(c.getIntent());
			in.setClass(c, Main.class);
			c.startActivity(in);
			c.finish();
			break;
		}
		case R.id.menu_add_user: {
			Intent in = new Intent();
			in.putExtras(c.getIntent());
			// Overwrites the copied userid with 0, the value checkUser treats as not logged in;
			// the manage-user item keeps the copied id.
			in.putExtra("userid", 0);
			in.setClass(c, InputUserInfo.class);
			c.startActivity(in);
			c.finish();
			break;
		}
		case R.id.menu_about: {
			openOptionsDialog(c);
			break;
		}
		case R.id.menu_exist: {
			openExistDialog(c);
			break;
		}
		case R.id.menu_dotest: {
			// Leaves without navigating because checkUser has already sent the user to Main.
			if (!checkUser(c)) break;
			Intent in = new Intent();
			in.putExtras(c.getIntent());
			in.setClass(c, TestItems.class);
			c.startActivity(in);
			c.finish();
			break;
		}
		case R.id.menu_viewresult: {
			if (!checkUser(c)) break;
			Intent in = new Intent();
			in.putExtras(c.getIntent());
			in.setClass(c, TestResult.class);
			c.startActivity(in);
			c.finish();
			break;
		}
		case R.id.menu_body_info: {
			Intent in = new Intent();
			in.putExtras(c.getIntent());
			in.setClass(c, UserInfo.class);
			c.startActivity(in);
			c.finish();
			break;
		}
		case R.id.menu_manage_user: {
			Intent in = new Intent();
			in.putExtras(c.getIntent());
			in.setClass(c, InputUserInfo.class);
			c.startActivity(in);
			c.finish();
			break;
		}
		}

		return true;
	}

	/**
	 * A missing or non-positive userid extra counts as not logged in. In that case it returns to
	 * Main with the same extras, finishes the activity, shows a toast and returns false.
	 */
	public boolean checkUser(Activity context) {
		long userid = context.getIntent().getLongExtra("userid", 0);
		if (userid <= 0) {
			Intent in = new Intent();
			in.putExtras(context.getIntent());
			in.setClass(context, Main.class);
			context.startActivity(in);
			context.finish();
			Toast.makeText(context, R.string.str_user_not_login,
					Toast.LENGTH_LONG).show();
		}
		return userid > 0;
	}

	public void importComplate() {
	}

	public Control(Activity context) {
		this.setContext(context);
	}

	private void openOptionsDialog(Context c) {
		new AlertDialog.Builder(c)
				.setTitle(R.string.menu_about)
				.setMessage(R.string.menu_about_content)
				.setPositiveButton(R.string.str_ok,
						new DialogInterface.OnClickListener() {
							// The OK button only closes the dialog.
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	private boolean openExistDialog(Context c) {
		new AlertDialog.Builder(c)
				.setTitle(R.string.menu_exist)
				.setMessage(R.string.menu_exist_content)
				.setNegativeButton(R.string.str_no,
						new DialogInterface.OnClickListener() {
							// Choosing no only closes the dialog.
							public void onClick(DialogInterface dialog,
									int which) {

							}
						})
				.setPositiveButton(R.string.str_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Uses the context field, not the argument c.
								ActivityManager am = (ActivityManager) context
										.getSystemService(Context.ACTIVITY_SERVICE);
								am.restartPackage(context.getPackageName());
								Control.this.setFlag(true);
							}
						}).show();
		return isFlag();
	}

}
