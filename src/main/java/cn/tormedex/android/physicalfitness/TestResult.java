/*
 * Shows one saved test for a user as a table and a spider chart, with previous and next buttons
 * that step through the user's test ids. onCreate collects those ids into testIds and finds the
 * position of the intent's test id, or shows the first when the id is 0. If there are no ids, it
 * shows a notice and returns to TestItems. init(tid) opens the database if needed, loads the
 * results, fills the table and chart, wires the buttons, then closes the cursor and the handle. A
 * button click changes position and calls init again, so testIds and position are shared by
 * onCreate, init and the click handlers.
 */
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.physicalfitness.db.TResult;

import com.gfan.sdk.statistics.Collector;

import java.util.ArrayList;
import java.util.List;

public class TestResult extends Activity implements ICommon {

	/**
	 * Set to null at the end of onCreate, so init opens a fresh handle each time.
	 */
	private TResult tr;
	private List<Long> testIds;
	/**
	 * Index in testIds of the test shown. It stays 0 when the intent's id is not found.
	 */
	private int position;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_result);
		Collector.onError(this);
		Collector.setAppClickCount(this.getResources().getString(R.string.app_name) + ",TestResult Activity.");
		
		Bundle bd = getIntent().getExtras();
		long userid = bd.getLong("userid");
		// Reads as 0 when the extra is missing.
		long testId = bd.getLong("testId");
		tr = new TResult(openOrCreateDatabase(DB_NAME,
				Context.MODE_PRIVATE, null));
		Cursor c = tr.testIds(userid);
		if(c.getCount() > 0){
			testIds = new ArrayList<Long>();
			for(int i=0; i<c.getCount(); i++){
				c.moveToPosition(i);
				// With no incoming id, the first id becomes the one shown. For example, ids [7, 9,
				// 12] with testId 0 give testId 7 and position 0.
				if(testId == 0 && i==0) testId = c.getLong(0);
				testIds.add(c.getLong(0));
				if(c.getLong(0) == testId) this.position = i;
			}
			if(testId > 0){
				init(testId);
			}
		}else{
			Toast.makeText(this, R.string.str_no_data, Toast.LENGTH_LONG).show();
			Intent in = new Intent();
			in.putExtra("userid", userid);
			in.setClass(this, TestItems.class);
			startActivity(in);
			finish();
		}
		c.close();
		// init already closed the handle it used, so this only closes it when init did not run.
		if(tr.getDb().isOpen())
			tr.getDb().close();
		tr = null;
	}
	
	/**
	 * init this activity with test id
	 * 
	 * @param tid
	 */
	private void init(long tid){
		// Reached on each button click after the previous init closed the handle.
		if(this.tr == null || !this.tr.getDb().isOpen())
			this.tr = new TResult(openOrCreateDatabase(DB_NAME,
					Context.MODE_PRIVATE, null));
		Cursor results = tr.selectByTestId(tid);
		if(results.getCount() == 0){
			// no results for this test id, fall back to the first test
			this.position = 0;
			tid = this.testIds.get(0);
			results.close();
			results = tr.selectByTestId(tid);
			
		}
		Log.d("pf", "for test id " + tid + ",results count is:" + results.getCount());
		resultList(results);
		drawSpiderView(results);
		// pre /next
		Button b_pre = (Button) findViewById(R.id.list_pre);
		// The buttons are rewired on every call. At the first id previous is made unclickable, and
		// at the last id next is.
		if(this.position == 0){
			b_pre.setClickable(false);
		}else{
			b_pre.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position moves before init runs, so init reads the neighbouring id and
					// rewires both buttons for it.
					position--;
					init(testIds.get(position));					
				}
			});
		}
		Button b_next = (Button) findViewById(R.id.list_next);
		if(this.position == (this.testIds.size() - 1)){
			b_next.setClickable(false);
		}else{
			b_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					position++;
					init(testIds.get(position));					
				}
			});
		}
		// The table and chart hold copies of the rows, so the cursor is closed with its database.
		results.close();
		tr.getDb().close();
		
	}
	
	/**
	 * Each result row becomes a PointValue with pfr_code as its number and the item title as its
	 * name. Rows keep cursor order, so the first row goes on the upward spoke. setValues runs
	 * before init, as SpiderView needs.
	 */
	private void drawSpiderView(Cursor c) {
		SpiderView sv = (SpiderView) findViewById(R.id.result_spider_view);
		List<SpiderView.PointValue> values = new ArrayList<SpiderView.PointValue>();
		c.moveToFirst();
		while(!c.isAfterLast()){
			// pti_id minus 1 indexes the title array, so ids must start at 1.
			String name = resourceTitleString(c.getInt(c.getColumnIndex("pti_id")) - 1);
			SpiderView.PointValue pv = sv.new PointValue(c.getInt(c.getColumnIndex("pfr_code")), name);
			values.add(pv);
			c.moveToNext();
		}
		sv.setValues(values);
		sv.init();
	}
	
	private String resourceTitleString(int i) {
		String[] name = getResources().getStringArray(R.array.test_item_title);
		return name[i];
	}

	/**
	 * Clears the table so repeated init calls do not stack rows. It adds a header and then one row
	 * per result with the title, pfr_num and pfr_code.
	 */
	private void resultList(Cursor c){
		TableLayout listview = (TableLayout) findViewById(R.id.result_list);
		listview.removeAllViews();
		int num_index = c.getColumnIndex("pfr_num");
		int code_index = c.getColumnIndex("pfr_code");
		int testItemId_index = c.getColumnIndex("pti_id");
		
		TableRow tableRow = new TableRow(this);
		TextView tv = new TextView(this);
		tv.setText(getResources().getString(
				R.string.str_result_list_name));
		tableRow.addView(tv);
		TextView tv1 = new TextView(this);
		tv1.setText(getResources().getString(
				R.string.str_result_list_num));
		tableRow.addView(tv1);
		TextView tv2 = new TextView(this);
		tv2.setText(getResources().getString(
				R.string.str_result_list_code));
		tableRow.addView(tv2);
		listview.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		
		for(int i=0; i<c.getCount(); i++){
			c.moveToPosition(i);
			TableRow tableRow1 = new TableRow(this);
			TextView tv3 = new TextView(this);
			tv3.setText(getResources().getStringArray(R.array.test_item_title)[c.getInt(testItemId_index) - 1]);
			tableRow1.addView(tv3);
			TextView tv4 = new TextView(this);
			tv4.setText(c.getString(num_index));
			tableRow1.addView(tv4);
			TextView tv5 = new TextView(this);
			tv5.setText(c.getString(code_index));
			tableRow1.addView(tv5);
			listview.addView(tableRow1, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
		}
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
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Control c = new Control(this);
		c.parseMainMenu(this, item);
		return false;
	}
}
