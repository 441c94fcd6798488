/*
 * When a result field loses focus, TLevel turns the typed value into a count for this row's item
 * within the intent's group. The count is shown in the row's result label, and TResult saves the
 * value and the count under the intent's user, group and test ids. One database handle is opened
 * for each focus loss, shared by TLevel and TResult, and closed after the save.
 */
package cn.tormedex.android.physicalfitness;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.physicalfitness.db.TLevel;
import cn.tormedex.android.physicalfitness.db.TResult;

class OnResultFocusChangeListener implements View.OnFocusChangeListener {

	private Context context;
	private View parent;
	private Intent in;

	public OnResultFocusChangeListener(Context context, View parent, Intent in) {
		super();
		this.context = context;
		this.parent = parent;
		this.in = in;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus does nothing. Only leaving the field computes and saves, which is why the
		// TestItems end button clears focus first.
		if (!hasFocus) {
			EditText net = (EditText) v;
			String result = net.getText().toString();

			// parent is the row view the adapter filled, so this reads the item id written there
			// for the row's position.
			CharSequence _id = ((TextView) parent.findViewById(R.id._id))
					.getText();

			// Missing extras read as 0.
			long userId = in.getLongExtra("userid", 0);
			long groupId = in.getLongExtra("groupId", 0);
			TLevel tl = new TLevel(context.openOrCreateDatabase(ICommon.DB_NAME,
					Context.MODE_PRIVATE, null));
			int count = tl.count(groupId, _id.toString(), result);
			Log.d("pf", "current count is:" + count);
			TextView tv = (TextView) parent.findViewById(R.id.result);
			tv.setVisibility(View.VISIBLE);
			tv.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			tv.setText(context.getResources().getString(R.string.str_result_count) + String.valueOf(count));

			//Save the result
			TResult tr = new TResult(tl.getDb());
			tr.insertOrUpdate(userId, groupId, _id.toString(), in
					.getLongExtra("testId", 0), result, count);
			tl.getDb().close();
		}
	}
}
