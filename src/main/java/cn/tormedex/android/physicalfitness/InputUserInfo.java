/*
 * Shows a form that creates a user or, when started with a positive "userid" extra, loads that
 * user's saved name, sex, birthday and body measurements so they can be edited or deleted. init
 * opens the database, fills the fields and sets up the date picker, whose listener keeps myear,
 * mmonthOfYear and mdayOfMonth current. onCreate then closes the database, so submit and delUser
 * reopen it through checkDB before they touch any table. submit saves the user and a
 * body-measurement row, then passes the user's details to TestItems; delUser removes the user's
 * rows and returns to Main. The thumbnail cursor and columnIndex are shared with ImageAdapter, so
 * initTakePhoto must fill them before the adapter is used.
 */
package cn.tormedex.android.physicalfitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.tormedex.android.common.ICommon;
import cn.tormedex.android.physicalfitness.db.TResult;
import cn.tormedex.android.physicalfitness.db.TUser;
import cn.tormedex.android.physicalfitness.db.TUserBody;

import com.gfan.sdk.statistics.Collector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InputUserInfo extends Activity implements ICommon{
	
	private DatePicker dp;
	/**
	 * Birthday the form will save, as the picker last reported it; the month is counted from 0, so
	 * submit adds 1 when it builds the stored string.
	 */
	private int myear;
	private int mmonthOfYear;
	private int mdayOfMonth;
	/**
	 * Thumbnail query result that initTakePhoto sets and ImageAdapter reads; columnIndex is the
	 * position of the _ID column in it.
	 */
	private Cursor cursor;
	private int columnIndex;
	private List<String> imagePaths = new ArrayList<String>();
	private TUser user;
	/**
	 * 0 means a new user. It is read from the "userid" extra and decides between insert and
	 * update, whether the delete action is added and which menu is shown.
	 */
	private long userId;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_user_info);
		Collector.onError(this);
		Collector.setAppClickCount(getResources().getString(R.string.app_name)
				+ ",InputUserInf Activity.");
		// init must run before the buttons are set up, because it sets the userId they check.
		init();
		Button Button_login_submit = (Button) findViewById(R.id.Button_login_submit);
		Button_login_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				submit();
			}
		});
		Button Button_login_reset = (Button) findViewById(R.id.Button_login_reset);
		// Only an existing user gets the delete action; for a new user this button keeps its
		// layout text and gets no listener here.
		if (userId > 0){
			Button_login_reset.setText(getResources().getString(R.string.str_delete));
			Button_login_reset.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					delUser();
				}
			});
		}

		// The database opened in init is closed once the form is filled, so every later write
		// depends on checkDB reopening it.
		user.getDb().close();
	}

	private void init(){
		user = new TUser(this.openOrCreateDatabase(DB_NAME,
				MODE_PRIVATE, null));
		// Defaults to 0 when the extra is absent, which selects the new-user path.
		userId = getIntent().getLongExtra("userid", 0);
		dp = (DatePicker) findViewById(R.id.input_user_info_birthday);
		if (userId > 0) {
			Cursor userInfo = user.getInfo(userId);
			// The move is not checked, so the id must match a stored user row.
			userInfo.moveToFirst();
			String birth = userInfo.getString(userInfo.getColumnIndex("pfu_birthday"));
			// The stored birthday is split on "/" into year, month and day, the form submit
			// writes, with the month counted from 1 where the picker counts from 0. A value
			// without three numeric parts throws here.
			String[] birthday = birth.split("/");
			myear = Integer.parseInt(birthday[0]);
			mmonthOfYear = Integer.parseInt(birthday[1]) - 1;
			mdayOfMonth = Integer.parseInt(birthday[2]);
			// 移动到用户信息的输入位置
			EditText username = (EditText) findViewById(R.id.input_user_info_name);
			RadioButton sex_female = (RadioButton) findViewById(R.id.sex_female);
			RadioButton sex_male = (RadioButton) findViewById(R.id.sex_male);

			username.setText(userInfo.getString(userInfo.getColumnIndex("pfu_name")));
			String sex = userInfo.getString(userInfo.getColumnIndex("pfu_sex"));
			// Any stored value other than SEX_MALE, ignoring case, is shown as female.
			if (sex.equalsIgnoreCase(SEX_MALE)) {
				sex_female.setChecked(false);
				sex_male.setChecked(true);
			} else {
				sex_female.setChecked(true);
				sex_male.setChecked(false);
			}
			userInfo.close();

			TUserBody userBody = new TUserBody(user.getDb());
			Cursor bodyInfo = userBody.getNewInfo(userId);
			// The measurement fields are filled only when a body row exists; otherwise they keep
			// their layout contents.
			if (bodyInfo.getCount() > 0) {
				bodyInfo.moveToFirst();
				EditText input_user_info_weigth = (EditText) findViewById(R.id.input_user_info_weigth);
				input_user_info_weigth.setText(bodyInfo.getString(bodyInfo.getColumnIndex("pub_weigth")));
				EditText input_user_info_lenght = (EditText) findViewById(R.id.input_user_info_lenght);
				input_user_info_lenght.setText(bodyInfo.getString(bodyInfo.getColumnIndex("pub_lenght")));
				EditText input_user_info_waist = (EditText) findViewById(R.id.input_user_info_waist);
				input_user_info_waist.setText(bodyInfo.getString(bodyInfo.getColumnIndex("pub_waist")));
				EditText input_user_info_hip = (EditText) findViewById(R.id.input_user_info_hip);
				input_user_info_hip.setText(bodyInfo.getString(bodyInfo.getColumnIndex("pub_hip")));
			}
			bodyInfo.close();
		} else {
			final Calendar c = Calendar.getInstance();
			// A new user's picker opens on today's month and day, 40 years back, so the birth year
			// starts as the current year minus 40.
			myear = c.get(Calendar.YEAR) - 40;
			mmonthOfYear = c.get(Calendar.MONTH);
			mdayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		}

		// submit reads the three fields, not the picker, so this listener is what carries the
		// user's choice to the saved birthday.
		dp.init(myear, mmonthOfYear, mdayOfMonth, new DatePicker.OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				myear = year;
				mmonthOfYear = monthOfYear;
				mdayOfMonth = dayOfMonth;
			}
		});
	}

	/**
	 * 用户信息删除
	 */
	public void delUser(){
		// onCreate closed the database, so it is reopened before the deletes.
		checkDB();
		
		// 删除用户答题记录
		TResult result = new TResult(user.getDb());
		// The result rows and body rows are removed by user id before the user row itself.
		result.deleteByUserId(userId);
		// 删除用户体检信息记录
		TUserBody userBodyTable = new TUserBody(user.getDb());
		userBodyTable.deleteByUserId(userId);
		// 删除用户信息
		TUser userTable = new TUser(user.getDb());
		userTable.deleteUserId(userId);
		
		Toast.makeText(this, R.string.str_delete_ok, Toast.LENGTH_LONG).show();
		// The database is closed, and this screen is finished after starting Main, so the deleted
		// user's form is not left on the back stack.
		user.getDb().close();
		Intent in = new Intent();
		in.setClass(this, Main.class);
		startActivity(in);
		finish();
	}
	
	/**
	 * 确保数据库已经打开
	 */
	private void checkDB(){
		if (!user.getDb().isOpen()) {
			user.setDb(InputUserInfo.this.openOrCreateDatabase(
					DB_NAME, MODE_PRIVATE, null));
		}
	}
	
	public void submit() {
		String input_user_info_name = inputText(R.id.input_user_info_name);
		String input_user_info_sex;
		// Only the female button is checked; any other state, including neither button checked,
		// saves as male.
		if (((RadioButton) findViewById(R.id.sex_female)).isChecked()) {
			input_user_info_sex = SEX_FEMALE;
		} else {
			input_user_info_sex = SEX_MALE;
		}
		// For example, month index 2 and day 9 are saved as "<year>/3/9". This is the form that
		// init later splits on "/".
		String input_user_info_birthday = myear + "/" + (mmonthOfYear + 1) + "/" + mdayOfMonth;
		Log.d("pf", "input user's birthday:" + input_user_info_birthday);
		String input_user_info_image = getIntent().getStringExtra("selectedUserImage");
		// When the extra is missing or empty, the entry name of the icon drawable is stored as the
		// image.
		if (input_user_info_image == null || input_user_info_image.length() <= 0) {
			input_user_info_image = getResources().getResourceEntryName(R.drawable.icon);
		}
		// Each measurement falls back to 0 if its field is empty or not a whole number; for
		// example, "65.5" fails to parse, so 0 is stored.
		long input_user_info_weigth = 0;
		try {
			input_user_info_weigth = Long.parseLong(inputText(R.id.input_user_info_weigth));
		} catch (NumberFormatException ex) {
		}
		long input_user_info_lenght = 0;
		try {
			input_user_info_lenght = Long.parseLong(inputText(R.id.input_user_info_lenght));
		} catch (NumberFormatException ex) {
		}
		long input_user_info_waist = 0;
		try {
			input_user_info_waist = Long.parseLong(inputText(R.id.input_user_info_waist));
		} catch (NumberFormatException ex) {
		}
		long input_user_info_hip = 0;
		try {
			input_user_info_hip = Long.parseLong(inputText(R.id.input_user_info_hip));
		} catch (NumberFormatException ex) {
		}
		
		checkDB();
		
		long resultUserId = 0;

		// A new user is inserted with the image. An existing user is updated without it, so the
		// image is set only when the user is created.
		if (userId == 0) {
			// 录入用户信息
			resultUserId = user.insert(input_user_info_name, input_user_info_sex,
					input_user_info_birthday, input_user_info_image);
		} else {
			resultUserId = userId;
			// 更新用户信息
			user.update(input_user_info_name, input_user_info_sex, input_user_info_birthday);
		}
		
		// Only a positive id leads on to TestItems; otherwise the database is closed and the form
		// stays open.
		if (resultUserId > 0){
			// 录入仪器测量信息
			checkDB();
			TUserBody userBody = new TUserBody(user.getDb());
			// A new body row is inserted on every successful submit, edits included.
			userBody.insert(resultUserId, input_user_info_weigth, input_user_info_lenght,
					input_user_info_waist, input_user_info_hip);
			user.getDb().close();
			Toast.makeText(
					this,
					getResources().getString(R.string.input_user_success) + resultUserId,
					Toast.LENGTH_LONG).show();
			// 拼接用户信息
			Intent in = new Intent();
			// Carries the same keys Main sends to TestItems, plus "usersex"; no "groupId" is set
			// here.
			Bundle extras = new Bundle();
			extras.putLong("userid", resultUserId);
			extras.putString("username", input_user_info_name);
			extras.putString("usersex", input_user_info_sex);
			extras.putString("birthday", input_user_info_birthday);
			in.putExtras(extras);

			// 进入问卷信息填写页面
			in.setClass(InputUserInfo.this, TestItems.class);
			// Unlike delUser, this screen is not finished, so Back returns to the form.
			startActivity(in);
		} else {
			user.getDb().close();
		}
	}

	private void initTakePhoto() {
		String[] thumbColumns = new String[] {
				"_size",
				"_display_name" };

		// Queries mini-kind thumbnails on external storage; the cursor stays open in the field for
		// the adapter to use.
		Uri tc = MediaStore.Images.Thumbnails.getContentUri("external");
		cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
				getContentResolver(), tc, MediaStore.Images.Thumbnails.MINI_KIND, null);
		
		Log.d("pf", "count of the Thumbnails Image ID:" + cursor.getCount());
		// Throws if the thumbnail cursor has no _ID column.
		columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
		Log.d("pf", "column index of the Thumbnails Image ID:" + columnIndex);
		
	}

	/**
	 * Gallery adapter with one ImageView per row of the shared thumbnail cursor; each item's id is
	 * simply its position.
	 */
	private class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context context;

		public ImageAdapter(Context localContext) {
			context = localContext;
			TypedArray typedArray = localContext
					.obtainStyledAttributes(R.styleable.Gallery);
			// Reads the theme's gallery item background, using 0 when it is not set; the
			// TypedArray must be recycled after reading.
			mGalleryItemBackground = typedArray.getResourceId(
					R.styleable.Gallery_android_galleryItemBackground, 0);
			typedArray.recycle();
		}

		public int getCount() {
			return cursor.getCount();
		}

		public Object getItem(int i) {
			return i;
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int i, View view, ViewGroup viewgroup) {
			ImageView picturesView;
			if (view == null) {
				picturesView = new ImageView(context);
				cursor.moveToPosition(i);
				int imageID = cursor.getInt(columnIndex);
				// Builds the thumbnail URI by appending the row's _ID to the external thumbnails
				// content URI.
				picturesView.setImageURI(Uri.withAppendedPath(
						MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
						"" + imageID));
				picturesView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				picturesView.setPadding(8, 8, 8, 8);
				// Items have a fixed 136 by 88 pixel size with 8 pixels of padding on each side.
				picturesView.setLayoutParams(new Gallery.LayoutParams(136, 88));
				picturesView
						.setBackgroundResource(mGalleryItemBackground);
			} else {
				picturesView = (ImageView) view;
			}

			return picturesView;
		}
	}

	private String inputText(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	public boolean reset() {
		return false;
	}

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
		if (userId > 0){
			getMenuInflater().inflate(R.menu.main, menu);
		}else{
			getMenuInflater().inflate(R.menu.index, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Every menu choice is handled by Control, and false is returned.
		Control control = new Control(this);
		control.parseMainMenu(this, item);
		return false;
	}
}
