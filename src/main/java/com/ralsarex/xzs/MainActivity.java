/*
 * Shows a web page and, once menu data is loaded, a draggable floating logo that opens the menu
 * screen when tapped. onCreate loads the page and starts fetchData, whose worker thread parses a
 * fixed JSON response, saves the MenuInfo to shared preferences and posts happy to the UI thread.
 * happy builds the logo, and a delayed message attaches it and shows a self-closing title popup.
 * onTouch drags the logo, opens MenuActivity on a near-stationary tap, and otherwise schedules a
 * snap back to the right edge through the shared handler.
 */
package com.ralsarex.xzs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.xzs.app.Const;
import com.ralsarex.xzs.data.MenuInfo;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MainActivity extends Activity implements View.OnTouchListener{

	/** Debugging tag */
	private static final String TAG = MainActivity.class.getName();
	
	/** 欢迎页面根 layout */
	private ViewGroup _root;
	
	private WebView webView;
	
	/** 开始指引*/
	private ImageView imageView;
	
	/** 开始指引的点击POPLayout */
	private PopupWindow popupWindow;
	
	/** 初始横坐标 */
	private int startX;
	
	/** 初始纵坐标 */
	private int startY;
	
	/** 手指触摸时横坐标 */
	private int touchX;
	
	/** 手指触摸时纵坐标 */
	private int touchY;
	
	/** 距离左边界距离 */
	private int touchLeft;
	
	/** 距离上边界距离 */
	private int touchTop;
	
	/** 触摸时为true,curr为false */
	private boolean touch;
	
	/** 开始指引默认状态 */
	private boolean sleep = true;
	
	/** 窗口宽度 */
	private int screenWidth;
	
	/** 窗口高度 */
	private int screenHeight;
	
	private SharedPreferencesUtils spUtils;
	
	private MenuInfo menuInfo;
	
	/**
	 * The handler is created on the UI thread during field initialisation, so its messages and
	 * posts run there. Code 1 snaps the logo back to its docked size and right-edge spot, 2
	 * attaches the logo and shows the title popup, 3 closes the popup, and 4 attaches the logo
	 * alone.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (imageView != null) {
					// The snap is skipped while touch is true; the rebuilt params repeat the
					// 136×106 size and margins used in happy.
					if (!touch) {
						sleep = true;
						imageView.setImageResource(R.drawable.xzs_default_logo);
						imageView.setClickable(true);
						RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(136, 106);
						lParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lParams1.topMargin = 100;
						lParams1.rightMargin = -10;
						imageView.setLayoutParams(lParams1);
					}
				}

			} else if (msg.what == 2) {
				_root.addView(imageView);
				popRankDialog();

			} else if (msg.what == 3) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}

			} else if (msg.what == 4) {
				_root.addView(imageView);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzs_activity_main);
		
		_root = (ViewGroup) findViewById(R.id.root);
		webView = (WebView) findViewById(R.id.webView);
		
		// 获取屏宽高
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// The usable height for dragging is the display height minus 50 px, and ACTION_MOVE clamps
		// the logo's bottom edge to it.
		screenHeight = dm.heightPixels - 50;

		spUtils = new SharedPreferencesUtils(this, Const.XZS_CONFIG);
		
		String url = "http://i.meituan.com/firework/android?f=android&utm_term=AandroidBgroupC6.8.1DqqEtopicG20160525222555300932BD1146EADF5029AC8425276A8748FB9C84180FA24848366E76CBA58459014&utm_source=appshare&utm_medium=androidweb";
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				if (url != null && url.startsWith("http://")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		webView.loadUrl(url);
		
		fetchData();
	}
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case  MotionEvent.ACTION_DOWN:
			
			// 取消自动贴边消息
			handler.removeMessages(1);
			
			// 获取手指的初始位置
			touchX = (int) event.getRawX();
			touchY = (int) event.getRawY();
			// 获取手指的初始坐标
			startX = touchX;
			startY = touchY;
			touchLeft = v.getLeft();
			touchTop = v.getTop();
			
			// 获取开始指引参数
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
			if (!touch) {// 非触摸状态时
				if (sleep) {// 如果准备好了
					ImageView imageView = (ImageView) v;
					imageView.setImageResource(R.drawable.xzs_default_logo);
					imageView.setClickable(true);
					// When the logo is docked, switching it to WRAP_CONTENT lets it take the
					// drawable's own size while it is being dragged.
					layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
					layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT; // 准备好之后，宽高自适应
					imageView.setLayoutParams(layoutParams);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 获取手指移动后的位置
			int offsetX = (int) event.getRawX() - touchX;
			int offsetY = (int) event.getRawY() - touchY;
			touchLeft = v.getLeft() + offsetX;
			touchTop = v.getTop() + offsetY;
			int touchRight = v.getRight() + offsetX;
			int touchBottom = v.getBottom() + offsetY;
			
			// 限制在屏幕横向范围内
			if (touchLeft < 0) {
				touchLeft = 0;
				touchRight = touchLeft + v.getWidth();
			}
			if (touchRight > screenWidth) {
				touchRight = screenWidth;
				touchLeft = touchRight - v.getWidth();
			}
			
			// 限制在屏幕纵向范围内
			if (touchTop < 0) {
				touchTop = 0;
				touchBottom = touchTop + v.getHeight();
			}
			if (touchBottom > screenHeight) {
				touchBottom = screenHeight;
				touchTop = touchBottom - v.getHeight();
			}
			// layout() moves the view at once but is overwritten by the next layout pass, so
			// ACTION_UP copies the position into margins to make it stick.
			v.layout(touchLeft, touchTop, touchRight, touchBottom);	// 位置移动

			// 重新初始化手指的坐标，实现连续的位置变化
			touchX = (int) event.getRawX();
			touchY = (int) event.getRawY();

			break;

		case MotionEvent.ACTION_UP:
			touch = false;
			// 获取手指离开时的坐标
			int LastX = (int) event.getRawX();
			int LastY = (int) event.getRawY();
			// 获取开始指引参数
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) v.getLayoutParams();
			layoutParams1.leftMargin = touchLeft;
			layoutParams1.topMargin = touchTop;
			layoutParams1.rightMargin = -250;
			layoutParams1.bottomMargin = -250;
			// removeRule exists only from API 17; on older versions ALIGN_PARENT_RIGHT stays in
			// the params.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			v.setLayoutParams(layoutParams1);

			// The finger moved less than 10 px in all.
			if ((startX - LastX) * (startX - LastX) + (startY - LastY) * (startY - LastY) < 100) {// 当手指移动距离较小时，自动弹出主菜单
				popupMenu();
			} else {// 否则，五秒后自动贴右边
				handler.sendEmptyMessageDelayed(1, 5 * 1000);
			}
			break;

		default:
			break;
		}

		// Returning false lets the clickable ImageView's own touch handling run; because it is
		// clickable it claims the down event, so the move and up events keep arriving here.
		return false;
	}

	/**
	 * 主界面弹出
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void popupMenu() {

		if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
			// The logo is hidden while MenuActivity is in front, and onResume makes it visible
			// again.
			imageView.setVisibility(View.INVISIBLE);
		}
		Intent i = new Intent(MainActivity.this, MenuActivity.class);
		startActivity(i);
		// 缩放动画切换
		overridePendingTransition(R.anim.xzs_zoomin, R.anim.xzs_zoomout);
	}
	
	public void fetchData() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// This runs off the UI thread; menuInfo is assigned here and read later by
				// popRankDialog, after happy is posted to the handler.
				JSONObject jsonResponse = getData();
				menuInfo = MenuInfo.parseJson(jsonResponse.optJSONObject("object"));
				spUtils.setObject(Const.SP_KEY_MENUINFO, menuInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						happy();
					}
				});
			}
		}).start();
	}

	/**
	 * 欢迎页面
	 */
	private void happy() {

		// Runs on the UI thread, posted by the worker. The view is only attached by message 2, one second later.
		imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.xzs_default_logo);
		imageView.setClickable(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(136, 106);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.topMargin = 100;
		params.rightMargin = -10;
		imageView.setLayoutParams(params);

		imageView.setOnTouchListener(this);

		handler.sendEmptyMessageDelayed(2, 1 * 1000);
	}
	
	/**
	 * 欢迎点击POPLayout
	 */
	private void popRankDialog() {

		TextView textView = new TextView(this);
		textView.setText(menuInfo.getTitle());
		textView.setBackgroundResource(R.drawable.xzs_message_sent_images_pressed);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		// The final true makes the popup focusable, so while it is shown it takes key input such
		// as back.
		popupWindow = new PopupWindow(textView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// On older platform versions a PopupWindow needs a background drawable to close on outside
		// touches and back presses.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// With RIGHT|TOP gravity the offsets are measured from the top-right corner: x is the logo
		// width (136) and y is 106/2 + 100 = 153, which places the popup beside the middle of the
		// docked logo.
		popupWindow.showAtLocation(_root, Gravity.RIGHT | Gravity.TOP,  imageView.getLayoutParams().width, imageView.getLayoutParams().height/2 + 100);
		
		// The popup closes itself five seconds later through message 3 unless it has already been
		// dismissed.
		handler.sendEmptyMessageDelayed(3, 5 * 1000);
	}
	
	
	/**
	 * Parses a fixed JSON literal rather than contacting a server; on a parse error it prints the
	 * stack trace and returns null.
	 */
	private JSONObject getData() {
		
		String string = "{\n    \"code\": 1,\n    \"desc\": \"1\",\n    \"object\": {\n        \"id\": 47,\n        \"regionId\": 100,\n        \"imageUrl\": \"http://192.168.30.90:8080/blackboard/upload/startpoint/d13264fa-5f38-43a6-918f-f4a4868c0b53.png\",\n        \"title\": \"荔枝新闻2\",\n        \"categoryList\": [\n            {\n                \"id\": 3,\n                \"name\": \"音乐\",\n                \"alias\": \"音乐\",\n                \"describe\": \"音乐\",\n                \"imageUrl\": \"http://192.168.30.90:8080/blackboard/upload/category/4947859d-291d-49e7-86bf-f5aeca8cade1.JPEG\",\n                \"url\": \"http://192.168.30.90:8080/blackboard/jjjjj.jsp?category=3\"\n            },\n            {\n                \"id\": 2,\n                \"name\": \"旅游\",\n                \"alias\": \"旅游\",\n                \"describe\": \"旅游\",\n                \"imageUrl\": \"http://192.168.30.90:8080/blackboard/upload/category/7459fcec-c8ac-40e2-86a4-056482b3ecfe.JPEG\",\n                \"url\": \"http://192.168.30.90:8080/blackboard/jjjjj.jsp?category=2\"\n            },\n            {\n                \"id\": 89,\n                \"name\": \"成长\",\n                \"alias\": \"成长\",\n                \"describe\": \"成长\",\n                \"imageUrl\": \"http://192.168.30.90:8080/blackboard/upload/category/6349d11b-7eb1-4378-89e9-2225b73e4d14.png\",\n                \"url\": \"http://192.168.30.90:8080/blackboard/jjjjj.jsp?category=89\"\n            },\n            {\n                \"name\": \"客服\",\n                \"imageUrl\": \"http://192.168.30.90:8080/blackboard/resources/images/startpoint.jpg\"\n            }\n        ]\n    }\n}";
		JSONObject jsonResponse = null;
		try {
			jsonResponse = new JSONObject(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonResponse;
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Restores the logo that popupMenu hid and, 200 ms later, returns it to its docked spot
		// through message 1.
		if (imageView != null) {
			if (imageView.getVisibility() != View.VISIBLE) {
				imageView.setVisibility(View.VISIBLE);
			}
		}
		// Removing any pending message 1 first ensures that only one snap is scheduled.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 200);
	}

	@Override
	protected void onDestroy() {
		// Clearing every pending message and post stops delayed steps from touching views after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
}
