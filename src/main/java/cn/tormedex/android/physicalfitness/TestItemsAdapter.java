/*
 * Binds each cursor row to a row view. The view shows the item id, its unit, and a content text
 * and a title looked up in string arrays by item id minus 1. It also holds a numeric field whose
 * focus listener saves the typed result. getView moves the cursor to the requested position on
 * every call. All listeners get the same intent, so they share its user, group and test ids.
 */
package cn.tormedex.android.physicalfitness;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Test Items List's BaseAdapter
 */
class TestItemsAdapter extends BaseAdapter {

	/**
	 * TestItems registers this cursor with startManagingCursor, so its lifetime follows that
	 * activity, not this adapter.
	 */
	private Cursor cursor;

	private LayoutInflater myInflater;
	private Context context;
	private Intent intent;
	
	public TestItemsAdapter(Cursor c, Context context, Intent intent) {
		this.cursor = c;
		this.context = context;
		this.intent = intent;

		myInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.cursor.getCount();
	}
	
	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position: there is no item object, and the id is the position
		// itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the count returns convertView unchanged, which may be null.
		if (position < this.getCount()) {
			cursor.moveToPosition(position);
			int index_id = cursor.getColumnIndex("_id");
			// Only a missing row is inflated. A recycled convertView is refilled for this position,
			// and the input it held for another item is cleared.
			if(convertView == null){
				convertView = myInflater.inflate(R.layout.test_items_row,
						null);
			}

				((TextView) convertView.findViewById(R.id._id))
						.setText(cursor.getString(index_id));

				((TextView) convertView.findViewById(R.id.unit))
						.setText(cursor.getString(cursor
								.getColumnIndex("unit")));

				((TextView) convertView.findViewById(R.id.result))
						.setText(context.getResources().getStringArray(
								R.array.test_item_content)[cursor
								.getInt(index_id) - 1]);

				EditText et = ((EditText) convertView
						.findViewById(R.id.result_number));
				// Restricts the field to number input.
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				et.setText(null);
				
				// Each bind attaches a new listener tied to this row view, replacing the one from
				// a reused view, so a save reads the _id just written above.
				et.setOnFocusChangeListener(new OnResultFocusChangeListener(context, convertView, intent));

				TextView name = (TextView) convertView.findViewById(R.id.name);
				name.setText(context.getResources().getStringArray(
						R.array.test_item_title)[cursor.getInt(index_id) - 1]);
				// The name click listener receives this item's content string, taken from the same
				// array index as the result label.
				name.setOnClickListener(new OnNameClickListener(context, convertView, intent, context.getResources().getStringArray(
								R.array.test_item_content)[cursor.getInt(index_id) - 1]));
		}
		return convertView;
	}
	
	

}
