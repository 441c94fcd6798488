package cn.tormedex.android.common.kview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KViewTest {

	@Test
	public void drawsTheCallersCandlesAndMovesTheCursorOntoOne() {
		DrawDate dd = new DrawDate();
		dd.ls = new ArrayList<Stock>();
		dd.ls.add(new Stock("2010-04-08", 10.2f, 10.8f, 11f, 10f, 30000));
		dd.ls.add(new Stock("2010-04-09", 10.8f, 10.5f, 11.2f, 10.4f, 20000));
		dd.ls.add(new Stock("2010-04-12", 10.5f, 11.5f, 12f, 10.5f, 45000));
		dd.map = new HashMap<String, String>();
		dd.map.put("max", "12");
		dd.map.put("min", "10");
		dd.map.put("stockName", "示例");
		KView view = new KView(RuntimeEnvironment.getApplication(), dd, 480, 410);
		view.draw(new Canvas(Bitmap.createBitmap(480, 410, Bitmap.Config.ARGB_8888)));

		// 430 px of chart for three candles: the third one's slot starts at 10 + 2 * 143.33
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100, 0));
		assertEquals(2, view.getN());
		assertEquals(10 + 2.5f * 430 / 3, view.getX(), 0.01);
		view.draw(new Canvas(Bitmap.createBitmap(480, 410, Bitmap.Config.ARGB_8888)));
	}
}
