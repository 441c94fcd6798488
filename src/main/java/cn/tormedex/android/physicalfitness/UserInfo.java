/*
 * Shows body indexes from the row TUserBody.getNewInfo returns. bmi is computed from length and
 * weight and paired with a level text, and yaotunbi is waist divided by hip, judged normal or
 * error with a cutoff that depends on the sex TUser reports. With no row, it shows a notice and
 * forwards to InputUserInfo with the same extras. One database handle serves both tables and is
 * closed on both paths.
 */
package cn.tormedex.android.physicalfitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.physicalfitness.db.TUser;
import cn.tormedex.android.physicalfitness.db.TUserBody;

import com.gfan.sdk.statistics.Collector;

public class UserInfo extends Activity implements ICommon {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_body_detail);
		Collector.onError(this);
		Collector.setAppClickCount(this.getResources().getString(R.string.app_name) + ",UserInfo Activity.");
		long userId = getIntent().getLongExtra("userid", 0);

		TUserBody ub = new TUserBody(openOrCreateDatabase(DB_NAME,
				Context.MODE_PRIVATE, null));
		Cursor result = ub.getNewInfo(userId);
		result.moveToFirst();
		if (result.getCount() == 0) {
			Toast.makeText(this, R.string.str_no_data, Toast.LENGTH_LONG)
					.show();
			Intent in = new Intent();
			in.putExtras(getIntent());
			in.setClass(this, InputUserInfo.class);
			startActivity(in);
			finish();
			// Cleanup still runs after finish, since finish only ends the screen once onCreate
			// returns.
			result.close();
			ub.getDb().close();
			return;
		}
		// calculate the bmi
		double bmi = bmi(result.getDouble(result
				.getColumnIndex("pub_lenght")), result.getDouble(result
				.getColumnIndex("pub_weigth")));
		String bmiLevel = String.valueOf(bmi) + ":" + bmiLevel(bmi);
		Log.d("pf", "bmi Level and bmi:" + bmiLevel);
		// calculate the yao tun bi
		double yaotunbi = yaotunbi(result
				.getDouble(result.getColumnIndex("pub_waist")), result
				.getDouble(result.getColumnIndex("pub_hip")));

		TextView bmiTV = (TextView) findViewById(R.id.shentizhishu);
		bmiTV.setText(bmiLevel);

		TextView ytb = (TextView) findViewById(R.id.yaotunbi);
		ytb.setText(String.valueOf(yaotunbi)
				+ "    "
				+ ytbLevel(ub.getDb(), userId, yaotunbi));
		result.close();
		ub.getDb().close();
	}

	/**
	 * BMI = w/h2 w: body weigth（kg） h: body lenght(cm, converted to m)
	 */
	public double bmi(double lenght, double weigth) {
		double result = 0;
		if (lenght == 0)
			return result;
		double d = weigth / Math.pow((lenght / 100), 2);
		result = Math.rint(d * 100) / 100.0;
		return result;
	}

	/**
	 * Six bands map to indexes 0 to 5 of the result array, so the array needs at least six
	 * entries. For example, 22.49 falls in band 1, and a 0 from a zero length falls in band 0.
	 */
	public String bmiLevel(double bmi) {
		int i = 0;
		if (bmi < 18.5) {
			i = 0;
		} else if (bmi >= 18.5 && bmi < 24.0) {
			i = 1;
		} else if (bmi >= 24.0 && bmi < 27.0) {
			i = 2;
		} else if (bmi >= 27.0 && bmi < 30.0) {
			i = 3;
		} else if (bmi >= 30.0 && bmi < 40.0) {
			i = 4;
		} else if (bmi >= 40.0) {
			i = 5;
		}
		String result = this.getResources().getStringArray(R.array.str_shentizhishu_result)[i];
		Log.d("pf", "bmi level:" + result);
		return result;
	}

	/**
	 * calculate yaotunbi
	 */
	public double yaotunbi(double waist, double hip) {
		double result = 0;
		if (hip == 0)
			return result;
		double d = waist / hip;

		result = Math.rint(d * 100) / 100.0;
		return result;
	}

	/**
	 * The cutoff is 1.03 when isMale is true and 0.9 otherwise, and a ratio equal to the cutoff
	 * counts as normal. For example, 0.95 is normal for a male and an error otherwise.
	 */
	public String ytbLevel(SQLiteDatabase db, long userId, double ytb) {
		String result;
		if (this.isMale(db, userId)) {
			if (ytb > 1.03) {
				result = this.getResources().getString(
						R.string.str_yaotunbi_error);
			} else {
				result = this.getResources().getString(
						R.string.str_yaotunbi_normal);
			}
		} else {
			if (ytb > 0.9) {
				result = this.getResources().getString(
						R.string.str_yaotunbi_error);
			} else {
				result = this.getResources().getString(
						R.string.str_yaotunbi_normal);
			}
		}
		return result;
	}

	/**
	 * TUser wraps the caller's handle and does not close it here.
	 */
	public boolean isMale(SQLiteDatabase db, long userId){
		TUser u = new TUser(db);
		return u.isMale(userId); 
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
