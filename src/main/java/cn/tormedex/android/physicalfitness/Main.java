/*
 * Opens as a list of saved users built from the user table. onCreate opens the database through
 * InitDB. readUsers copies each row into a map holding the id, name, display sex label, birthday
 * and image Uri, and the database is closed before the list is shown. With no users, a notice is
 * shown and InputUserInfo opens for a first entry. Tapping a row sends that user's id, name and
 * birthday, with groupId 0, to TestItems and finishes this screen.
 */
package cn.tormedex.android.physicalfitness;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.physicalfitness.db.InitDB;
import cn.tormedex.android.physicalfitness.db.TUser;

import com.gfan.sdk.statistics.Collector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main extends ListActivity implements ICommon {
	
	/**
	 * Holds one map per user row, in cursor order; the list positions index into it.
	 */
	private List<Map<String, Object>> users;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Collector.onError(this);
		Collector.setAppClickCount(getResources().getString(R.string.app_name)
				+ ",Main Activity.");

		InitDB init = new InitDB(this);
		readUsers(init.getDb());
		Log.d("pf", "User count:" + users.size());
		// The database is closed right after reading, since the list works only from the copied
		// maps.
		init.getDb().close();
		
		if (users.size() > 0){
			Log.d("pf", "setContentView finished.");
			userList(users);
		}else{
			Toast.makeText(this.getApplicationContext(),
					R.string.str_user_not_exist, Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			// This screen is not finished on this path, so Back from the entry form returns to an
			// empty list.
			intent.setClass(this, InputUserInfo.class);
			startActivity(intent);
		}
	}

	/**
	 * 读取用户
	 * 
	 * @param db
	 */
	private void readUsers(SQLiteDatabase db) {
		users = new ArrayList<Map<String, Object>>();
		TUser t = new TUser(db);
		Cursor c = t.select();
		// The loop stops at isAfterLast, so an empty table gives an empty list and leads to the
		// notice path.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Map<String, Object> user = new HashMap<String, Object>();
			user.put("_id", c.getLong(c.getColumnIndex("_id")));
			user.put("name", c.getString(c.getColumnIndex("name")));
			// The stored sex code becomes a display string; any value other than SEX_MALE,
			// ignoring case, shows as female.
			if (c.getString(c.getColumnIndex("sex"))
					.equalsIgnoreCase(SEX_MALE)) {
				user.put("sex", getResources().getString(
						R.string.input_user_info_sex_male));
			} else {
				user.put("sex", getResources().getString(
						R.string.input_user_info_sex_female));
			}
			user.put("birthday", c.getString(c.getColumnIndex("birthday")));
			// The stored image string is parsed to a Uri. It is kept in the map but not bound to
			// the row layout.
			user.put("image",
					Uri.parse(c.getString(c.getColumnIndex("image"))));
			users.add(user);
			c.moveToNext();
		}
		c.close();
	}

	@Override
	protected void onResume() {
		Collector.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		Collector.onPause(this);
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.index, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Control control = new Control(this);
		control.parseMainMenu(this, item);
		return false;
	}

	/**
	 * 用户列表
	 */
	private void userList(List<Map<String, Object>> c) {
		ListView listview = (ListView) findViewById(android.R.id.list);
		// Only name, sex and birthday are bound; the birthday text goes into the R.id.age view.
		ListAdapter listAdapter = new SimpleAdapter(this, c, R.layout.user_row,
				new String[] { "name", "sex", "birthday" }, new int[] {
						R.id.name, R.id.sex, R.id.age });
		listview.setAdapter(listAdapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (position <= users.size()) {
			// The adapter was built from this same list, so the position picks the user that was
			// tapped.
			Map<String, Object> user = users.get(position);
			Bundle extras = new Bundle();
			extras.putLong("userid", (Long) user.get("_id"));
			extras.putString("username", (String) user.get("name"));
			extras.putString("birthday", (String) user.get("birthday"));
			// TestItems always gets groupId 0 from this screen.
			extras.putLong("groupId", 0);

			Intent in = new Intent();
			in.putExtras(extras);
			in.setClass(this, TestItems.class);
			startActivity(in);
			finish();
		}
	}
}
