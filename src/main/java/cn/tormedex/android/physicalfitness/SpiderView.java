/*
 * Paints a five-spoke chart into a bitmap and shows it. initSpiderView copies the spider drawable
 * into a mutable bitmap and draws five spokes 72 degrees apart from a centre point. It plots up to
 * five PointValues along those spokes, at distances set by their numbers, labels each point with
 * its name and joins the points with yellow lines. onDraw only copies that bitmap to the screen.
 * setValues must be called before init, because the drawing reads values.
 */
package cn.tormedex.android.physicalfitness;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

public class SpiderView extends View {
	/**
	 * A number of 0 is stored as 1, which puts its point at the centre. The log line prints the
	 * argument, so it still shows 0.
	 */
	public class PointValue {
		public int number;
		public String name;
		public PointValue(int number, String name){
			this.number = number;
			if(this.number == 0) this.number = 1;
			this.name = name;
			Log.d("pf", "Point Value's number:" + number + ";name:" + name);
		}
	}
	
	/**
	 * Stays null until the posted drawing runs. onDraw skips it until then.
	 */
	private Bitmap bitmap = null;
	private Paint mPaint;
	
	/**
	 * Read only by initSpiderView and must be set before init.
	 */
	private List<PointValue> values;
	public SpiderView(Context context) {
		super(context);
		
		mPaint = new Paint();
	}

	public SpiderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
	}
	
    public SpiderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint();
    }

    /**
     * The Handler binds to the looper of the thread that calls init, so the worker thread only
     * posts back. The drawing and invalidate then run on the calling thread as a queued message,
     * and invalidate makes onDraw show the new bitmap.
     */
    public void init(){
		final Handler handler = new Handler();
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						initSpiderView();
						invalidate();
					}
				});
			}
		});
		th.start();
    }
    
	/**
	 * Always returns true. It rebuilds the bitmap from the drawable on each call, so earlier plots
	 * are discarded.
	 */
	public boolean initSpiderView() {		
		bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.spider)
				.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		Paint p = new Paint();
		p.setColor(Color.BLUE);
		p.setStrokeWidth(1.0f);
		
		Paint cPaint = new Paint();
		cPaint.setColor(Color.YELLOW);
		
		// cl is both the centre coordinate on each axis and the spoke length, taken from the width
		// alone. For example, a width of 200 gives cl 96 and a centre at (96, 96).
		int cl = bitmap.getWidth() / 2 - 4;
		// 18度
		int x1 = (int) (cl * Math.cos(Math.toRadians(18)));
		int y1 = (int) (cl * Math.sin(Math.toRadians(18)));
		Log.d("pf", "x1:" + x1 + ";y1:" + y1);
		
		// 54度
		int x2 = (int) (cl * Math.cos(Math.toRadians(54)));
		int y2 = (int) (cl * Math.sin(Math.toRadians(54)));
		Log.d("pf", "x2:" + x2 + ";y2:" + y2);
		
		// draw line
		Point p0 = new Point(cl, cl);
		Point p1 = new Point(cl, 0);
		Point p2 = new Point(cl + x1, cl - y1);
		Point p3 = new Point(cl + x2, cl + y2);
		Point p4 = new Point(cl - x2, cl + y2);
		Point p5 = new Point(cl - x1, cl - y1);
		canvas.drawLine(p0.x, p0.y, p1.x, p1.y, p);
		canvas.drawLine(p0.x, p0.y, p2.x, p2.y, p);
		canvas.drawLine(p0.x, p0.y, p3.x, p3.y, p);
		canvas.drawLine(p0.x, p0.y, p4.x, p4.y, p);
		canvas.drawLine(p0.x, p0.y, p5.x, p5.y, p);
		
		// temp holds the previous plotted point, as the start of each joining line, and tempc
		// holds the current one.
		Point temp = new Point();
		Point tempc = new Point();
		// calculate point1
		int j = (cl / 4 * (values.get(0).number - 1));
		int j1 = j;
		if(values.size() > 0){
			temp.set(cl, cl - j);
			tempc.set(cl, cl - j);
			canvas.drawCircle(tempc.x, tempc.y, 2, mPaint);
			canvas.drawText(values.get(0).name, tempc.x, tempc.y, mPaint);
		}
		// calculate point2
		if(values.size() > 1){
			j = (cl / 4 * (values.get(1).number - 1));
			tempc.set((int) (j * Math.cos(Math.toRadians(18))) + cl, cl
					- (int) (j * Math.sin(Math.toRadians(18))));
			canvas.drawCircle(tempc.x, tempc.y, 2, mPaint);
			canvas.drawLine(temp.x, temp.y, tempc.x, tempc.y, cPaint);
			canvas.drawText(values.get(1).name, tempc.x, tempc.y, mPaint);
			temp.set(tempc.x, tempc.y);
		}
		// calculate point3
		if(values.size() > 2){
			j = (cl / 4 * (values.get(2).number - 1));
			tempc.set((int) (j * Math.cos(Math.toRadians(54))) + cl,
					(int) (j * Math.sin(Math.toRadians(54))) + cl);
			canvas.drawCircle(tempc.x, tempc.y, 2, mPaint);
			canvas.drawLine(temp.x, temp.y, tempc.x, tempc.y, cPaint);
			canvas.drawText(values.get(2).name, tempc.x, tempc.y, mPaint);
			temp.set(tempc.x, tempc.y);
		}
		//calculate point4
		if(values.size() > 3){
			j = (cl / 4 * (values.get(3).number - 1));
			tempc.set((cl - (int) (j * Math.cos(Math.toRadians(54)))),
					(int) (j * Math.sin(Math.toRadians(54))) + cl);

			canvas.drawCircle(tempc.x, tempc.y, 2, mPaint);
			canvas.drawLine(temp.x, temp.y, tempc.x, tempc.y, cPaint);
			canvas.drawText(values.get(3).name, tempc.x, tempc.y, mPaint);
			temp.set(tempc.x, tempc.y);
		}
		//calculate point5
		if(values.size() > 4){
			j = (cl / 4 * (values.get(4).number - 1));
			tempc.set((cl - (int) (j * Math.cos(Math.toRadians(18)))),
					cl - (int) (j * Math.sin(Math.toRadians(18))));
			canvas.drawCircle(tempc.x, tempc.y, 2, mPaint);
			canvas.drawLine(temp.x, temp.y, tempc.x, tempc.y, cPaint);
			canvas.drawText(values.get(4).name, tempc.x, tempc.y, mPaint);
			temp.set(tempc.x, tempc.y);
		}
		// Closes the outline from the last plotted point back to the first point on the upward
		// spoke.
		canvas.drawLine(tempc.x, tempc.y, cl, cl - j1, cPaint);
		
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Log.d("pf", "draw spider view by OnDraw...");		
		// The picture exists only once the runnable that init posts has run.
		if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, mPaint);
	}
	
	public List<PointValue> getValues() {
		return values;
	}
	public void setValues(List<PointValue> values) {
		this.values = values;
	}
}
