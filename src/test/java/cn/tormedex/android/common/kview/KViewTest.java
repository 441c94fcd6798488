/*
 * Exercises KView, a candle chart view built from a DrawDate that holds a list of Stock rows and a
 * map with max, min and stockName. The first test draws three candles onto a bitmap canvas, moves
 * the touch cursor, and checks which candle index and x position the cursor lands on. The second
 * test puts the view in an activity and counts threads whose stacks pass through KView. This shows
 * that a redraw thread starts when the view is attached and ends after it is removed.
 */
package cn.tormedex.android.common.kview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KViewTest {

	/**
	 * Three fixed candles; the map's max of 12 and min of 10 bracket every price in them, so no
	 * candle falls outside the chart's vertical range.
	 */
	private static DrawDate candles() {
		DrawDate dd = new DrawDate();
		dd.ls = new ArrayList<Stock>();
		dd.ls.add(new Stock("2010-04-08", 10.2f, 10.8f, 11f, 10f, 30000));
		dd.ls.add(new Stock("2010-04-09", 10.8f, 10.5f, 11.2f, 10.4f, 20000));
		dd.ls.add(new Stock("2010-04-12", 10.5f, 11.5f, 12f, 10.5f, 45000));
		dd.map = new HashMap<String, String>();
		dd.map.put("max", "12");
		dd.map.put("min", "10");
		dd.map.put("stockName", "示例");
		return dd;
	}

	/** Threads now running KView's redraw loop. */
	private static int redrawThreads() {
		// The break makes a thread count once however many KView frames its stack holds; threads
		// that existed before the test are counted separately by the caller.
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(KView.class.getName())) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	@Test
	public void drawsTheCallersCandlesAndMovesTheCursorOntoOne() {
		KView view = new KView(RuntimeEnvironment.getApplication(), candles(), 480, 410);
		view.draw(new Canvas(Bitmap.createBitmap(480, 410, Bitmap.Config.ARGB_8888)));

		// 430 px of chart for three candles: the third one's slot starts at 10 + 2 * 143.33
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100, 0));
		// x = 300 is past the third slot's start at 296.67, so index 2 is chosen and the cursor x
		// moves to that slot's centre, 10 + 2.5 * 143.33 = 368.33.
		assertEquals(2, view.getN());
		assertEquals(10 + 2.5f * 430 / 3, view.getX(), 0.01);
		// Drawing again after the move runs the drawing path with a selected candle and its
		// cursor.
		view.draw(new Canvas(Bitmap.createBitmap(480, 410, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void removingTheViewStopsItsRedrawThread() throws InterruptedException {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		int before = redrawThreads();
		KView view = new KView(screen, candles(), 480, 410);
		screen.setContentView(view);
		// The pause gives the view time to start its thread once it is attached to the window.
		Thread.sleep(300);
		assertEquals(before + 1, redrawThreads());

		((ViewGroup) view.getParent()).removeView(view);
		// Polls up to 20 times at 100 ms, about two seconds in all, for the thread to exit after
		// the view is detached.
		for (int i = 0; i < 20 && redrawThreads() > before; i++) Thread.sleep(100);
		assertEquals(before, redrawThreads());
	}
}
