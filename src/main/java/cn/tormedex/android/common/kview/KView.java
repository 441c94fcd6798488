/*
 * Draws a candlestick chart with a volume bar chart below it, from a list of Stock records and a
 * map that must hold "max", "min" and "stockName". The constructor works out every region of the
 * layout from the given width and height. A background thread calls postInvalidate about every 100
 * ms, so draw repaints continually. Horizontal touch moves set x and n, which snap a cursor line
 * to a candle's center and pick the candle whose prices the title and date label show. The thread
 * is interrupted on detach and started again on reattach.
 */
package cn.tormedex.android.common.kview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

public class KView extends View implements Runnable{
	public DrawDate dd=null;
	private Paint mPaint=null;
	/**
	 * Replaced in the constructor by the list size, giving one candle per entry.
	 */
	private int days = 38;
	private DecimalFormat df2=new DecimalFormat(".00");
	private DecimalFormat df0=new DecimalFormat("");
	
	/**
	 * -1 means no cursor yet, and moveDate skips the date label while it holds.
	 */
	public float x=-1;
	public ArrayList<Stock> ls=null;
	public Map<String, String> map=null;
	private float width, height,maxH, leftWhite, rightWhite, topWhite, midHeight, kHeight, tradeHeight, tableHeight;
	private float minH,tableWidth, interval, maxPrice, minPrice, maxTradeVolume, kRight, kButton;
	private String beginDay, endDay,stockName;
	/**
	 * Index of the selected candle; drawTitle reads ls.get(n) on every draw, so with the start
	 * value 1 the list needs at least two entries before the first touch.
	 */
	private int n=1;
	private Thread redraw;

	public int getN() {
		return n;
	}

	public void setN(int n) {
		this.n = n;
	}

	public KView(Context context, DrawDate dd, float w, float h) {
		super(context);
		mPaint = new Paint();
		this.dd=dd;
		ls=dd.ls;
		map=dd.map;
		days=ls.size();
		width = w;
		height = h;
		maxH = height - 10;
		leftWhite = 10;
		rightWhite = 40;
		topWhite = 15;
		midHeight = 15;
		// Example: h = 410 gives maxH 400, kHeight (400 - 15) * 0.7 = 269.5, and tradeHeight 400 -
		// 269.5 - 15 - 15 = 100.5.
		kHeight = (maxH - topWhite) * 0.7f;
		tradeHeight = maxH - kHeight - topWhite - midHeight;
		tableWidth = width - rightWhite - leftWhite;
		// Example: width 450 gives tableWidth 400, and 40 entries give 10 px per candle.
		interval = tableWidth / days;
		// Float.parseFloat throws if the key is missing or the text is not a number.
		maxPrice = Float.parseFloat(map.get("max"));
		minPrice =Float.parseFloat(map.get("min"));
		maxTradeVolume =49446;
		beginDay = "2010-04-08";
		endDay = "2010-06-07";
		stockName = map.get("stockName");
		setBackgroundColor(Color.WHITE);
		redraw = new Thread(this);
		redraw.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A view put back after being removed gets a new redraw thread.
		if (redraw == null) {
			redraw = new Thread(this);
			redraw.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The redraw thread would otherwise loop for good and keep the removed view alive.
		redraw.interrupt();
		redraw = null;
		super.onDetachedFromWindow();
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(Color.RED);
		// chart border
		canvas.drawLine(leftWhite, maxH, width - rightWhite, maxH,mPaint);
		canvas.drawLine(leftWhite, topWhite, width - rightWhite, topWhite,mPaint);
		canvas.drawLine(leftWhite, maxH, leftWhite, topWhite,mPaint);
		canvas.drawLine(width - rightWhite, maxH, width - rightWhite, topWhite,mPaint);
		// Pixels per price unit: a price p maps to y = topWhite + kHeight - (p - minPrice) * rul,
		// so minPrice sits on the bottom edge of the candle area and maxPrice on its top.
		double rul=kHeight/(maxPrice-minPrice);
		float trul =tradeHeight/maxTradeVolume;
		mPaint.setStrokeWidth(0.3f);
		mPaint.setColor(Color.WHITE);
		// Four inner lines split the candle area into fifths.
		for (int i = 1; i < 5; i++) {
			canvas.drawLine(leftWhite, topWhite + kHeight * i / 5, width - rightWhite, topWhite + kHeight * i / 5, mPaint);
		}
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(13);
		// The 13 px stroke fills the gap between the candle area and the volume area.
		canvas.drawLine(leftWhite, topWhite + kHeight + midHeight / 2, width - rightWhite, topWhite +kHeight+midHeight/2, mPaint);
		// price and volume scale labels
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(1);
		// Six labels, one per border or grid line, run from maxPrice down to minPrice; max 12 and
		// min 10 give 12.00, 11.60, 11.20, 10.80, 10.40, 10.00.
		for (int i = 0; i < 6; i++) {
			canvas.drawText(df2.format(maxPrice - (maxPrice - minPrice) * i / 5), width - rightWhite + 2,topWhite + 2 + kHeight * i / 5, mPaint);
		}
		canvas.drawText(String.valueOf((int)maxTradeVolume), width - rightWhite + 2,topWhite + 2 + kHeight + midHeight, mPaint);
		canvas.drawText(String.valueOf((int)(maxTradeVolume/2)), width - rightWhite + 2,topWhite + 2 + kHeight+tradeHeight/2 + midHeight, mPaint);
		moveDate(canvas);
		canvas.drawText(stockName,leftWhite,topWhite-3, mPaint);
		// separator lines between candle and volume areas
		mPaint.setColor(Color.RED);
		canvas.drawLine(leftWhite, topWhite + kHeight, width - rightWhite, topWhite + kHeight, mPaint);
		canvas.drawLine(leftWhite, topWhite + kHeight + midHeight, width - rightWhite, topWhite + kHeight + midHeight, mPaint);

		for (int i = 0; i < days; i++) {
			Stock s = ls.get(i);// open, close, max, min, trade volume
			float open =s.getOpenPrice();
			float close =s.getClosePrice();
			// A close above the open is red; a fall or an equal close is green.
			if (open-close<0) {
				mPaint.setColor(Color.RED);
				
			} else {
				mPaint.setColor(Color.GREEN);
			
			}
			mPaint.setStrokeWidth(1);
			// The wick runs from the high to the low at the candle's center x, leftWhite +
			// interval * i + interval / 2.
			canvas.drawLine(leftWhite + (interval * i + interval / 2), (float) (topWhite + kHeight - (s.getMaxPrice() - minPrice) * rul),
					leftWhite + (interval * i + interval / 2), (float) (topWhite + kHeight - (s.getMinPrice() - minPrice) * rul), mPaint);
			// A width of interval - 2 leaves a 2 px gap between neighbouring bodies; the line from
			// open to close forms the body.
			mPaint.setStrokeWidth(interval-2);
			canvas.drawLine(leftWhite + (interval * i + interval / 2), (float) (topWhite + kHeight - (s.getOpenPrice() - minPrice) * rul),
					leftWhite + (interval * i + interval / 2), (float) (topWhite + kHeight - (s.getClosePrice() - minPrice) * rul), mPaint);

			// The volume bar rises from the bottom border by volume * trul, in the candle's color
			// and width.
			canvas.drawLine(leftWhite + (interval * i + interval / 2), maxH, leftWhite + (interval * i + interval / 2), maxH - s.getTradeVolume()
					* trul, mPaint);
		}
		// Drawn last so the title and cursor sit above the candles.
		drawTitle(canvas);
		moveLine(canvas);
	}
	public void drawTitle(Canvas canvas){
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(1);
		Stock s = ls.get(n);
		String text="开盘："+s.getOpenPrice()+" 收盘："+s.getClosePrice()+" 最高："+s.getMaxPrice()+" 最低："+s.getMinPrice();
		canvas.drawText(text, leftWhite+55,topWhite-3, mPaint);
	}
	public void moveLine(Canvas canvas){
		// Two segments cover the candle and volume areas but skip the gap between them; they use
		// the white 1 px paint left by drawTitle.
		canvas.drawLine(x, topWhite, x, topWhite + kHeight, mPaint);
		canvas.drawLine(x, maxH-tradeHeight, x, maxH, mPaint);
	}
	public void moveDate(Canvas canvas) {
		if (x != -1) {
			float date=0;
			// On the right half, the label moves 55 px further left so it stays inside the chart.
			if(x>=leftWhite+tableWidth/2){
				date=x-interval/2-55;
			}else{
				date=x-interval/2;
			}
			canvas.drawText(ls.get(n).getDate(),date+1,maxH-tradeHeight-3, mPaint);
		}
	}
	public void setX(float x) {
		this.x = x;
	}

	public float getX() {
		return x;
	}
	public void run() {
		// sleep clears the interrupt flag when it throws, so the catch sets it again; the loop
		// then ends after one more postInvalidate.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			postInvalidate();
		}
	}
	public boolean onTouchEvent(MotionEvent event) {
		float f=event.getX();
		try {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE: {
					// snap the cursor line to the center of a candle
					if ((f-leftWhite - interval / 2) <= 0) {
						f=leftWhite + interval / 2;
						setN(0);
					}else if(f>width - rightWhite - interval / 2){
						f=width - rightWhite - interval / 2;
						setN(days - 1);
					}else{
						n=(int)((f-leftWhite)/interval);
						f=leftWhite+n*interval+interval / 2;
						setN(n);
					}
					setX(f);
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returning true for every action, including the down event, keeps the following move
		// events of the gesture coming to this view.
		return true;
	}
}
