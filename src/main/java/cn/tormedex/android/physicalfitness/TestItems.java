package cn.tormedex.android.physicalfitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.physicalfitness.db.TTestItem;

import com.gfan.sdk.statistics.Collector;

/**
 * The Test Items Activity.
 */
public class TestItems extends Activity implements ICommon {

	private Cursor items;
	private TTestItem ti;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("pf", "Starting test items's list...");
		setContentView(R.layout.test_items);
		Collector.onError(this);
		Collector.setAppClickCount(this.getResources().getString(R.string.app_name) + ",TestItems Activity.");
		
		ti = new TTestItem(openOrCreateDatabase(DB_NAME,
				Context.MODE_PRIVATE, null));
		// Written into this activity's own intent because the adapter, its focus listeners and the
		// end button all read their extras from it. It must be set before the adapter is built.
		getIntent().putExtra("testId", ti.testId());
		Log.d("pf", "test id in intent:" + getIntent().getLongExtra("testId", 0));
		long userid = getIntent().getLongExtra("userid", 0);
		items = ti.select(userid);
		startManagingCursor(items);
		items.moveToFirst();
		// current group id
		long groupId = items.getLong(items.getColumnIndex("pfg_id"));
		// OnResultFocusChangeListener reads groupId from this intent when it saves a result.
		getIntent().putExtra("groupId", groupId);
		Log.d("pf", "group id in intent:" + getIntent().getLongExtra("groupId", 0));
		Log.d("pf", "user " + userid + "'s test item count is:"	+ items.getCount());

		ListView listview = (ListView) findViewById(android.R.id.list);
		ListAdapter listAdapter = new TestItemsAdapter(items, this, getIntent());
		listview.setAdapter(listAdapter);
		
		Button end_input_result = (Button) findViewById(R.id.end_input_result);
		end_input_result.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The button takes no focus, so the field being edited is cleared here to have its
				// listener save the result before the result screen reads it.
				View edited = getWindow().getDecorView().findFocus();
				if (edited != null) edited.clearFocus();
				Intent in = new Intent();
				// Passes userid, testId and groupId on to the result screen. finish() removes this
				// screen, so Back does not return to it.
				in.putExtras(getIntent());
				in.setClass(getApplicationContext(), TestResult.class);
				startActivity(in);
				finish();
			}
		});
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
	protected void onDestroy() {
		super.onDestroy();
		// Each focus listener opens its own database handle. This one stays open while the screen
		// lives, because the managed items cursor is requeried on it when the screen comes back.
		ti.getDb().close();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Control c = new Control(this);
		c.parseMainMenu(this, item);
		// Returns false even after parseMainMenu has handled the item.
		return false;
	}
}
