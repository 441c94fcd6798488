/*
 * Toggles a result TextView inside the parent view between showing the given content and hiding
 * it, when the user taps a name. Visible text shorter than 10 characters counts as a collapsed
 * placeholder, so that click expands it instead of hiding it.
 */
package cn.tormedex.android.physicalfitness;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 显示评价结果/按钮点击事件
 * 
 * @see View.OnClickListener
 * 
 */
class OnNameClickListener implements View.OnClickListener {

	/**
	 * Text shown each time the result expands.
	 */
	private String content;
	private Intent in;
	private View parent;
	private Context context;

	public OnNameClickListener(Context context, View parent, Intent in,
			String content) {
		this.context = context;
		this.parent = parent;
		this.in = in;
		this.content = content;
	}

	@Override
	public void onClick(View arg0) {
		TextView result = (TextView) parent.findViewById(R.id.result);
		String resultContent = result.getText().toString();
		Log.d("pf", "result content is:" + resultContent);
		Log.d("pf", "result Visibility is:" + result.getVisibility());
		// A short visible text is set invisible here, so the next branch treats it as collapsed
		// and expands it.
		if (resultContent.length() < 10 && result.getVisibility() == View.VISIBLE){
			result.setVisibility(View.INVISIBLE);
		}
		if (result.getVisibility() == View.INVISIBLE) {
			result.setText(this.content);
			ViewGroup.LayoutParams params = result.getLayoutParams();
			// The height is set to the line height times the line count; for example, 20 pixels
			// and 3 lines give a height of 60.
			params.height = result.getLineHeight()
					* result.getLineCount();
			result.setLayoutParams(params);
			result.setVisibility(View.VISIBLE);
		} else {
			// Collapsing clears the text and sets the height to 0, both directly and through the
			// layout params.
			result.setHeight(0);
			result.setText(null);
			result.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = result.getLayoutParams();
			params.height = 0;
			result.setLayoutParams(params);
		}
	}
}
