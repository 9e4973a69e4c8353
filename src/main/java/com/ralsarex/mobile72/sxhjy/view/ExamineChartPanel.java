/*
 * Draws a bar chart of a DataSeries on a fixed 0–100 scale, one 10 px bar per series key with the
 * key's label below a baseline, sized to the full display width and 34% of its height.
 * onTouchEvent flags a bar in the shared text array while a finger is pressed inside that bar's
 * horizontal zone. onDraw then paints that bar yellow and writes its value with a "分" suffix above
 * it. After the bar checks, each event goes on to a GestureDetector, whose single taps reach the
 * item click listener only for a valid position.
 */
package com.ralsarex.mobile72.sxhjy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.R;

import java.text.NumberFormat;

public class ExamineChartPanel extends View{

	private GestureDetector mGestureDetector = null;
	private OnChartItemClickListener mOnChartItemClickListener = null;
	private DataSeries series;
	private PopupWindow popupWindow;
	private View popupWindowView;
	public static final int INVALID_POSITION = -1;
	// 1 marks a touched bar whose score label is drawn
	private int [] text = new int[] {0,0,0,0,0,0,0};
	public ExamineChartPanel(Context context) {
		super(context);
	}

	public ExamineChartPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		    // Only this constructor creates the detector, so views built with the other
		    // constructors skip bar touch handling and just return true from onTouchEvent.
		    mGestureDetector = new GestureDetector(context,new RangeBarChartOnGestureListener());
	  }
	public ExamineChartPanel(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);	
	}
	/**
	 * Ignores the measure specs and takes the whole display width and 34% of its height; a
	 * 1080x1920 display gives 1080x652.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		WindowManager wm = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = null;
		display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int hight = display.getHeight();
		setMeasuredDimension(width, (int)(hight *0.34));
	}

	public void setSeries(DataSeries series) {
		this.series = series;
	}	
	
	public static final int[] platterTable = new int[] { Color.RED,
		Color.BLUE,Color.GREEN,Color.YELLOW,Color.CYAN};
	
    @SuppressLint("ResourceAsColor")
	@Override
	public void onDraw(Canvas canvas) {
    	WindowManager wm = (WindowManager) getContext()
    			.getSystemService(Context.WINDOW_SERVICE);

    	Display display = null;
    	display = wm.getDefaultDisplay();
    	int width = display.getWidth();
    	// Recomputes the same height as onMeasure instead of reading the view size, so the two
    	// formulas must change together.
    	int height = (int) (display.getHeight() * 0.34);
    	
    	Paint myPaint = new Paint();       
    	// A fifth of the height is kept below the baseline for key labels; a height of 652 gives
    	// 130.
    	int dataSeriesLabelWidth = (int) (height *0.2);
    	
    	

        
    	myPaint.setColor(getResources().getColor(R.color.white_gray));
    	myPaint.setStrokeWidth(2);
    	myPaint.setTextSize(20.0f);
    	myPaint.setAntiAlias(true);
    	myPaint.setStyle(Paint.Style.FILL);
         
         if (series == null) {
        	 getMockUpSeries();
        	 invalidate(); 
         }
         if (series != null) {
        	 String[] seriesNames =series.getSeriesKeys();
        	 int xMarkerWidth = 0;
        	 if (seriesNames.length > 0) {
        		 // The baseline runs from x 50 to width-50 along the top of the label band.
        		 canvas.drawLine(50, height-1-dataSeriesLabelWidth, width-50,
        				 height-1-dataSeriesLabelWidth, myPaint);
        	 }
        	 
        	 
        	 
        	 // Keys are spread over width-100, and a single key gets the whole span so the
        	 // division never hits zero; 1080 px and 7 keys give a spacing of 980/6 = 163.
        	 if (seriesNames.length == 1) {
        		 xMarkerWidth = width-100;
        	 } else {
        		 xMarkerWidth = (width-100) / (seriesNames.length -1);
        	 }  
        	 
        	 for (int i = 0; i < seriesNames.length; i++) {
        		 canvas.drawText(seriesNames[i],
	                         30 + xMarkerWidth*i,
	                         (height - dataSeriesLabelWidth)+30,
	                         myPaint);    
        	 
        	 }
        	 
        	 float yAxisMinValue =0.0f;
        	 
        	 float yAxisMaxValue =100f;
        	 int yMarkerCount =10;
        	  // Gives the pixels per tenth of the scale; a height of 652 with a 130 px band gives
        	  // (652-100-130)/10 = 42.
        	  int yMarkerWidth = (height - 100 - dataSeriesLabelWidth) / yMarkerCount;
        	  myPaint.setStrokeWidth(2.0f);
              myPaint.setColor(Color.BLACK);
        	  float ymarkers = (yAxisMaxValue - yAxisMinValue) / yMarkerCount;
              NumberFormat nf = NumberFormat.getInstance();
            	nf.setMinimumFractionDigits(2);
            	nf.setMaximumFractionDigits(2);
              myPaint.setColor(Color.BLACK);
              myPaint.setStyle(Paint.Style.STROKE);
              myPaint.setStrokeWidth(0);
              myPaint.setPathEffect(null);
              myPaint.setStyle(Paint.Style.FILL);  
              myPaint.setStrokeWidth(0);
              // A separate black paint draws the score label, so the label stays black while
              // myPaint turns yellow for the bar.
              Paint paint =new Paint();
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(2.0f);
			paint.setTextSize(20.0f);

        	 for (int i = 0; i < seriesNames.length; i++) {
				// Expects getDataElements() to hold at least as many entries as there are series
				// keys.
				DataElement dataElement = series.getDataElements().get(i);
				
				int barWidth = 10;
				LogUtils.e("dataElement["+i+"]"+"-------------------"+dataElement.getValue());
				int initialX;
				if (seriesNames.length!=1) {
					// With a spacing of 163 and 7 keys, bar 2 starts at (163 - 10/6)*2 + 50 =
					// 162*2 + 50 = 374.
					initialX = (xMarkerWidth-(barWidth/(seriesNames.length-1)))*i+50;
				} else {
					initialX = 50;
				}
				int barlHeight = 0;
				
				int boffset =0;
				 // A value of 85 becomes (int)(85/10*42) = 357 px of bar height.
				 barlHeight = (int)(dataElement.getValue() / ymarkers * yMarkerWidth);
				  // The label's baseline sits 6 px above the bar top.
				  if (text[i]==1) {
						myPaint.setColor(getResources().getColor(R.color.yellow));
						canvas.drawText( String.valueOf(dataElement.getValue())+"分",
								 initialX-10+0,
								 (height -8)-dataSeriesLabelWidth-barlHeight,
								 paint);
				  }else{
					  myPaint.setColor(dataElement.getColor());
				  }
				  // Bars rise from one pixel above the baseline.
				  canvas.drawRect(initialX + 0 + boffset, (height - 2) - dataSeriesLabelWidth - barlHeight, initialX + 0 + boffset + barWidth,
							(height - 2) - dataSeriesLabelWidth, myPaint);
			}
        	 
        	
        	 
		}
         

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Without a detector, every event is consumed by returning true.
		if (mGestureDetector != null) {
			WindowManager wm = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);

			Display display = null;
			display = wm.getDefaultDisplay();
			int width = display.getWidth();
			int x = (int) event.getX();
			if (series!=null) {
				for (int i = 0; i < series.getSeriesCount(); i++) {
					// Hit zones are 50 px wide and start 30 px right of each key's position, using
					// the same spacing as onDraw; 1080 px and 7 keys put key 1 between x 193 and
					// 243, both excluded.
					if (series.getSeriesCount()==1) {
						if (x>30&& x< 80) {
							
							// Down sets the flag and an up inside the same zone clears it, so the
							// label shows while the bar is pressed.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								text[i]=1;
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								text[i]=0;
							}
							// invalidate is only allowed on the UI thread, so other threads use
							// postInvalidate.
							if (Looper.getMainLooper() == Looper.myLooper()) {
								invalidate();
							} else {
								postInvalidate();
							}
							
						}
					}else{
						if (x>30+ (width-100) / (series.getSeriesCount()-1) * i && x< 80+ (width-100) / (series.getSeriesCount()-1) * i) {
							
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								text[i]=1;
							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								text[i]=0;
							}
							if (Looper.getMainLooper() == Looper.myLooper()) {
								invalidate();
							} else {
								postInvalidate();
							}
							
						}
						
					}
				}
			}
		  
		  // Each event then goes to the detector, and the detector's result becomes this method's
		  // result.
		  return mGestureDetector.onTouchEvent(event);
	  }
		return true;
	}

	private int identifyWhickItemClick(float x, float y) {
		return INVALID_POSITION;
	}
	
  public OnChartItemClickListener getOnChartItemClickListener() {
		return mOnChartItemClickListener;
	}

	public void setOnChartItemClickListener(
			OnChartItemClickListener mOnChartItemClickListener) {
		this.mOnChartItemClickListener = mOnChartItemClickListener;
	}

	private class RangeBarChartOnGestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true here lets the detector go on to report later gestures such as single
			// taps.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// onItemClick is called only when the position is valid and a listener is set.
			int position = identifyWhickItemClick(e.getX(),e.getY());
			if (position != INVALID_POSITION) {
				if (mOnChartItemClickListener != null) {
					mOnChartItemClickListener.onItemClick(position);
				}
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

	}

	public DataSeries getMockUpSeries() {
			return series;
		}
	/**
	 * Inflates popup_reply_talk and shows it as a focusable, full-width popup anchored to the
	 * bottom of the window.
	 */
	private void showPop(){
		popupWindowView =View.inflate(getContext(),R.layout.popup_reply_talk, null);
		popupWindow=new PopupWindow(popupWindowView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		popupWindow.showAtLocation(this,Gravity.BOTTOM,0,0);
	}
}
