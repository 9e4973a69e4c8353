/*
 * Runs a chat screen with a support assistant. On start it loads the newest few history records,
 * then fetches recommended topics, which appends a greeting and a recommendation entry and starts
 * a fixed-rate background poll for newer records. Text and images the user sends are posted to the
 * server, and accepted sends may schedule a canned reply. Any call that gets the not-logged-in
 * code goes through login, which repeats that call according to an integer type. All list changes
 * go into mData and are applied on the main thread by the handler, which re-sorts by numeric id.
 * Two cursors drive paging: one for older records (pull-down) and one for newer records (pull-up
 * and polling).
 */
package com.ralsarex.xzs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.xzs.adapter.FaceListAdapter;
import com.ralsarex.xzs.adapter.MessageAdapter;
import com.ralsarex.xzs.app.AppWorkspaceManager;
import com.ralsarex.xzs.app.Const;
import com.ralsarex.xzs.data.Message;
import com.ralsarex.xzs.data.RecommendMessage;
import com.ralsarex.xzs.http.ParamItem;
import com.ralsarex.xzs.http.WDJsonObjectMultipartRequest;
import com.ralsarex.xzs.http.WDJsonObjectRequest;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsarex.xzs.ui.FacePanelView;
import com.ralsarex.xzs.ui.PasteEditText;
import com.ralsarex.xzs.ui.ProgressDialogUtils;
import com.ralsarex.xzs.ui.SoftKeyboardRelatLayout;
import com.ralsarex.ui.widget.PullToRefreshBase;
import com.ralsarex.ui.widget.PullToRefreshListView;
import com.ralsarex.xzs.utils.BitmapUtils;
import com.ralsarex.xzs.utils.FaceUtils;
import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.xzs.utils.MoblieUtils;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.xzs.utils.StringUtil;
import com.ralsarex.mobile72.sxhjy.utils.UIUtilities;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 在线客服
 */
public class TinyCsActivity extends Activity implements View.OnClickListener {
	/**
	 * Every request is queued under this tag, so onDestroy can cancel all pending ones with a
	 * single call.
	 */
	private static final String TAG = TinyCsActivity.class.getName();
	/** 复制图片地址 **/
	public static final String COPY_IMAGE = "EASEMOBIMG";
	
	/** 拉取记录页数，默认为：10条 **/
	private static final int PAGE_SIZE = 10;
	/** 拉取第一页数据记录页数 **/
	private static final int FIRST_PAGE_SIZE = 3;
	
	/** 清空消息历史的请求码 */
	private static final int REQUEST_CODE_EMPTY_HISTORY = 1000;
	/** 拍照的请求码 */
	private static final int REQUEST_CODE_CAMERA = 1001;
	/** 选择图片的请求码 */
	private static final int REQUEST_CODE_LOCAL = 1002;
	/** 调用系统拍照的请求码 */
	private static final int REQ_TAKE_PHOTO = 1003;
	/** 图片编辑 */
	private static final int REQ_EDIT_PHOTO = 1004;
	
    private SoftKeyboardRelatLayout rootView;
	/** 标题栏 **/
	private ImageButton titleBack;
	private TextView titleText;
	
	private String nickName;
	private String avatar;
	private String token;
	private InputMethodManager imm;
	private PasteEditText editText;
    private Button sendBtn;
	private Button addPicBtn;
	private Button emoiBtn;
	// 底部更多项布局
	private LinearLayout moreLayout;
	private LinearLayout ll_btn_container;
	private FacePanelView facePanelView;
	private GridView faceGridView;
	private ImageView takePhotoBtn;
	private ImageView selectPicBtn;
	private File cameraFile; // 照相机拍照得到的图片
	private TextView mEmpty;
	private PullToRefreshListView mListView;
	/**
	 * Cursor for loading older records (before=1). It starts high so the first request returns the
	 * newest records, and after each older page it becomes the id of that page's last, oldest
	 * entry.
	 */
	private long pulledDownRefreshFromId = 999999999;
	/**
	 * Cursor for newer records (before=0), used by pull-up and by polling. It is set from the
	 * first, newest entry of a page, or from the server's "object" value after a send succeeds.
	 */
	private long pulledUpRefreshFromId = 0;
	/**
	 * Local id counter. newAddData and newAddDatas(0, ...) overwrite message ids with values
	 * derived from it, so the id sort in the handler places new items after what is already shown.
	 */
	private long maxMessageId = 0;
	/**
	 * Set once the first-page request returns the success code, even if the page is empty.
	 * Reported to the caller as the "new" extra (1 or 0) when the screen closes.
	 */
	private boolean readFirstPageDataSuccess = false;
	private List<Message> mData;
	private MessageAdapter mAdapter;
	/**
	 * Created with the no-argument constructor, so it is bound to the thread that builds the
	 * activity and all list and view updates run there. Codes: -1 shows progress, 0 de-duplicates,
	 * sorts and scrolls to the bottom, 1 sorts only, and 2 posts a canned reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				ProgressDialogUtils.showProgressDialog(TinyCsActivity.this, true);
				break;
			case 0:
				ProgressDialogUtils.dismissProgressBar();
				pageReset();
				// The HashSet step drops entries that are equal under Message's equals and
				// hashCode, but it loses order. The sort on the next line restores ascending id
				// order before mData is refilled.
				List mDataList = removeDuplicate(mData);
				Collections.sort(mDataList, itemComparator);
				mData.clear();
				mData.addAll(mDataList);
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				scrollToBottom();
				break;
			// Used when an older page is added. It sorts but neither de-duplicates nor scrolls.
			case 1:
				ProgressDialogUtils.dismissProgressBar();
				pageReset();
				Collections.sort(mData, itemComparator);
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
				break;
			// Adds a reply from the other side (from 0). For autoReplyType 1 it also clears
			// isInAutoReplyDelay1, so the next accepted send can schedule another delayed reply.
			case 2:{
				Message rmessage = new Message();
				rmessage.setType(0);
				rmessage.setFrom(0);
				rmessage.setChatUserUrl("x");
				rmessage.setChatUserName("六一");
				String autoReplyWord = ""; 
				if(autoReplyType == 1) {
					autoReplyWord = Const.M_1;
					isInAutoReplyDelay1 = false;
				}else if(autoReplyType == 2 || autoReplyType == 3) {
					autoReplyWord = Const.M_2; 
				}
				rmessage.setChatContent(autoReplyWord);
				newAddData(rmessage);
				break;
			}
			default:
				break;
			}
		}
	};
	
	private Comparator<Message> itemComparator = new Comparator<Message>() {
		@Override
		public int compare(Message info1, Message info2) {
			// 按id升序排序
			long item1 = Long.valueOf(info1.getId());
			// Ids are parsed with Long.valueOf, so every message in mData must have a numeric id
			// string by the time a sort runs, or a NumberFormatException is thrown.
			long item2 = Long.valueOf(info2.getId());
			if(item1 < item2) {
				return -1;
			}
			
			return item1 == item2 ? 0 : 1;
		}
	};
	
	/** 存放选中的照片路径列表 **/
	private ArrayList<String> choosePics = new ArrayList<>();
	/**
	 * Set while a timer-driven poll is in flight, so polls do not overlap. Cleared on both the
	 * response path and the error path of fetchHistory.
	 */
	private boolean refresh = false;
	/**
	 * Poll period in milliseconds (20000 = 20 s), passed to scheduleAtFixedRate.
	 */
	private long refreshInterval = 20000; // 页面主动刷新时间间隔
	/**
	 * Runs on the scheduledPool thread, not the main thread. It only queues a request, and the
	 * response callbacks update the list.
	 */
	private TimerTask refreshTask = new TimerTask() {
		@Override
		public void run() {
			// Skips this tick while the previous poll has not finished. Manual pull refreshes are
			// not gated by this flag.
			if(!refresh) {
				fetchHistory(true, 0, pulledUpRefreshFromId);
			}
		}
	};
	private SharedPreferencesUtils spUtils;
	private ScheduledExecutorService scheduledPool;
	/**
	 * Filled by fetchRecommendData and attached to the type-2 recommendation message.
	 */
	private ArrayList<RecommendMessage> recommendMessageList;
	/** 自动回复类型，取自留言接口返回的code **/
	private int autoReplyType = 0;
	/** 是否处于在线自动回复的延迟消息1中 **/
	private boolean isInAutoReplyDelay1 = false;
	/** 主动模型消息1 延迟反馈，单位是：毫秒 **/
	private long autoReplyDelay1 = 30000; // 延迟发送消息，目前设定30s
	/** 主动模型消息2 延迟反馈，单位是：毫秒 **/
	private long autoReplyDelay2 = 100; // 延迟发送消息，目前设定100毫秒

	/**
	 * Loads token, avatar and nickname from preferences, binds views and listeners, then starts
	 * two independent requests: visit, and fetchFirstPage. fetchFirstPage leads on to
	 * fetchRecommendData, which starts polling.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzs_activity_tiny_cs);
		
		spUtils = new SharedPreferencesUtils(this,Const.XZS_CONFIG);
        // The same token is passed to every request this screen makes.
        token = spUtils.getObject(Const.SP_KEY_TOKEN, String.class);
        avatar = spUtils.getObject(Const.SP_KEY_AVATAR, String.class);
        nickName = spUtils.getObject(Const.SP_KEY_NICK, String.class);
		
		rootView = (SoftKeyboardRelatLayout)findViewById(R.id.root_layout);
		titleBack = (ImageButton)findViewById(R.id.title_back);
		titleText = (TextView)findViewById(R.id.title_text);

		mListView = (PullToRefreshListView)findViewById(R.id.listView);
		mEmpty = (TextView)findViewById(R.id.empty);
		mEmpty.setText("暂无数据");
	    editText = (PasteEditText)findViewById(R.id.et_sendmessage);
	    emoiBtn = (Button)findViewById(R.id.btn_biaoqing);
		addPicBtn = (Button)findViewById(R.id.btn_more);
		sendBtn = (Button)findViewById(R.id.btn_send);
		moreLayout = (LinearLayout)findViewById(R.id.more);
		ll_btn_container = (LinearLayout)findViewById(R.id.ll_btn_container);
		facePanelView = (FacePanelView)findViewById(R.id.face_panel);
		faceGridView = (GridView)findViewById(R.id.face_grid);
		takePhotoBtn = (ImageView)findViewById(R.id.btn_take_picture);
		selectPicBtn = (ImageView)findViewById(R.id.btn_picture);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		titleText.setText("小助手");
		
		// Each face chosen in the panel is converted by FaceUtils.replaceFace and appended to the
		// input field.
		FaceUtils.install(TinyCsActivity.this,new FacePanelView.OnFaceClickListener() {
			@Override
			public void onFaceClick(FaceListAdapter.Face face) {
				editText.append(FaceUtils.replaceFace(TinyCsActivity.this, face.text));
			}
		});
		
		
		// Tapping the input field brings up the keyboard, hides the bottom area and resets both
		// toggle button images.
		editText.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				imm.showSoftInput(editText, 0);
				emoiBtn.setBackgroundResource(R.drawable.xzs_chatting_biaoqing_btn_normal);
				addPicBtn.setBackgroundResource(R.drawable.xzs_type_select_btn_nor);
				moreLayout.setVisibility(View.GONE);
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			// Shows either the attach button or the send button, never both: attach when the field
			// is empty, send when it has text.
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					addPicBtn.setVisibility(View.VISIBLE);
					sendBtn.setVisibility(View.GONE);
				} else {
					addPicBtn.setVisibility(View.GONE);
					sendBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		
		rootView.setOnSoftKeyboardListener(new SoftKeyboardRelatLayout.OnSoftKeyboardListener() {
			
			@Override
			public void onShown() {
				// When the keyboard appears while the face panel is open, the panel and its
				// container are hidden so the two do not stack.
				if(facePanelView.getVisibility() == View.VISIBLE) {
					// 恢复编辑状态按钮
					emoiBtn.setBackgroundResource(R.drawable.xzs_chatting_biaoqing_btn_enable);
					moreLayout.setVisibility(View.GONE);
					facePanelView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onHidden() {
				
			}
		});
		
		
		titleBack.setOnClickListener(this);
		emoiBtn.setOnClickListener(this);
		addPicBtn.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
		selectPicBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		
		mData = new ArrayList<Message>(); 
		mAdapter = new MessageAdapter(TinyCsActivity.this, mData, avatar, nickName);
	    mListView.setAdapter(mAdapter);
	    // Pull-down asks for older records from the down cursor (before=1). Pull-up asks for newer
	    // records from the up cursor (before=0).
	    mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	        @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	        	// 下拉  下拉是加载更早的消息
	        	fetchHistory(false, 1, pulledDownRefreshFromId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// 上拉刷新 上拉刷新是获取最新的消息
            	fetchHistory(false, 0, pulledUpRefreshFromId);
            }
	    });
	    mListView.setMode(PullToRefreshBase.Mode.BOTH);
	    
	    // A single worker thread. Only refreshTask is scheduled on it, and onDestroy shuts it
	    // down.
	    scheduledPool = Executors.newScheduledThreadPool(1);
	    
	    // Reports the visit to the server. Its result does not affect the chat list.
	    visit(-2, "客服");
	    fetchFirstPage();
	}
	
	/**
	 * Back first closes an open bottom panel and clears the input, consuming the key. Otherwise
	 * default handling applies, which ends in onBackPressed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (moreLayout.getVisibility() == View.VISIBLE || facePanelView.getVisibility() == View.VISIBLE)) {
			pageReset();
			editText.setText("");
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Hides the shared bottom area and the face panel and resets the attach button image. The
	 * emoji button image is left as it is.
	 */
	private void pageReset() {
		addPicBtn.setBackgroundResource(R.drawable.xzs_type_select_btn_nor);
		moreLayout.setVisibility(View.GONE);
		facePanelView.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (R.id.title_back == v.getId()) {
			Intent intent = new Intent();
			// Same result as onBackPressed: RESULT_OK with "new" set to 1 only if the first page
			// loaded.
			int result = readFirstPageDataSuccess ? 1 : 0;  
			intent.putExtra("new", result);
			setResult(RESULT_OK, intent);
			finish();
		} else if (R.id.btn_biaoqing == v.getId()) {
            // 笑脸编辑
            if (moreLayout.getVisibility() == View.VISIBLE) {
            	// moreLayout holds both the face panel and the attach buttons. If it is open for
            	// either one, this tap closes it instead of switching to faces.
            	moreLayout.setVisibility(View.GONE);
                // 表情框消失，显示编辑状态状态按钮
                emoiBtn.setBackgroundResource(R.drawable.xzs_chatting_biaoqing_btn_normal);
                addPicBtn.setBackgroundResource(R.drawable.xzs_type_select_btn_nor);
            } else {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                // 显示表情框
                moreLayout.setVisibility(View.VISIBLE);
                // Faces and attach buttons share moreLayout: the button row is hidden and the face
                // panel shown inside it.
                ll_btn_container.setVisibility(View.GONE);
                facePanelView.setVisibility(View.VISIBLE);
                // 设置表情被按下
                emoiBtn.setBackgroundResource(R.drawable.xzs_chatting_biaoqing_btn_enable);
                addPicBtn.setBackgroundResource(R.drawable.xzs_type_select_btn_nor);
            }
		} else if (R.id.btn_more == v.getId()) {
            // 按议附加编辑
            if (moreLayout.getVisibility() == View.VISIBLE) {
            	// As with the emoji toggle, any open bottom area is closed here, whichever panel
            	// it was showing.
            	moreLayout.setVisibility(View.GONE);
                addPicBtn.setBackgroundResource(R.drawable.xzs_type_select_btn_nor);
                emoiBtn.setBackgroundResource(R.drawable.xzs_chatting_biaoqing_btn_normal);
            } else {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                // 显示附加编辑菜单
                moreLayout.setVisibility(View.VISIBLE);
                // The inverse of the emoji case: the face panel is hidden and the attach button
                // row is shown in the same container.
                facePanelView.setVisibility(View.GONE);
                ll_btn_container.setVisibility(View.VISIBLE);
                // 设置附加被按下
                addPicBtn.setBackgroundResource(R.drawable.xzs_type_select_btn_pressed);
                emoiBtn.setBackgroundResource(R.drawable.xzs_chatting_biaoqing_btn_normal);
            }
		} else if (R.id.btn_take_picture == v.getId()) {
			// Taking a photo requires external storage, because the camera writes to a workspace
			// file.
			if (!MoblieUtils.isSdPresent()) {
				UIUtilities.showToast(TinyCsActivity.this, "SD卡不可用");
				return;
			}
			
			// 调用系统拍照
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	        // The camera writes the full image to the workspace upload file. onTakePhotoSuccess
	        // reads the same path instead of relying on the returned intent.
	        intent.putExtra(MediaStore.EXTRA_OUTPUT,  
	        		Uri.fromFile(AppWorkspaceManager.getInstance().getUploadImageOutputFile(TinyCsActivity.this)));  
	        startActivityForResult(intent, REQ_TAKE_PHOTO);
		} else if (R.id.btn_picture == v.getId()) {
			Intent intent = null;  
            // Below KitKat a generic image picker is used, otherwise the media-store picker. Both
            // results come back under REQUEST_CODE_LOCAL.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  
                intent = new Intent(Intent.ACTION_GET_CONTENT);  
                intent.setType("image/*");  
            } else {  
                intent = new Intent(Intent.ACTION_PICK,  
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
            }  
            startActivityForResult(intent, REQUEST_CODE_LOCAL);
		} else if (R.id.btn_send == v.getId()) {
			send();
		}
	}
	
	/**
	 * 免登陆过程
	 */
	private void login(final int type, final Context context, final String content, final boolean isReqInterval, final int before, final long fromId) {
		// Posts to the login URL, which ends with the province read from preferences. On the
		// success code it repeats the interrupted call by type: 0 visit, 1 fetchFirstPage, 2
		// fetchRecommendData, 3 fetchHistory with the saved arguments, 4 sendText with content, 5
		// sendPic with content as a file path.
		HashMap<String, String> params = new HashMap<String, String>();
		WDJsonObjectRequest request = new WDJsonObjectRequest(TinyCsActivity.this, Const.LOGIN + spUtils.getObject(Const.SP_KEY_PROVINCE, String.class), Method.POST, token, params, true, new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	LogUtils.d("response="+response);
		    	if(response.optInt("code") == Const.CODE_SUCCESS) {
		    		if(type == 0) {
				    	visit(-2, "客服");
		    		}else if(type == 1) {
		    	    	fetchFirstPage();
		    		}else if(type == 2) {
		    	    	fetchRecommendData();
		    		}else if(type == 3) {
		    			fetchHistory(isReqInterval, before, fromId);
		    		}else if(type == 4) {
		    			sendText(content);
		    		}else if(type == 5) {
		    			sendPic(content);
		    		}
				}else {
					// A login that does not return the success code ends the retry; the status
					// helper handles it and the original call is not repeated.
					StatusUtils.handleStatus(response, context);
				}
		    }
		}, new Response.ErrorListener() {
		    @Override 
		    public void onErrorResponse(VolleyError error) {
		    	StatusUtils.handleError(error, context);
		    }
		});
		AppWorkspaceManager.getInstance().addToRequestQueue(context, request, TAG);
	}
	
	
	/**
	 * 访问记录接口
	 */
	private void visit(final int categoryId, final String categoryName) {
		// Only the not-logged-in code has an effect: login(0) then calls visit again. Other
		// failure codes and network errors are ignored without any message.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("categoryId", String.valueOf(categoryId));
		params.put("categoryName", categoryName);
		WDJsonObjectRequest request = new WDJsonObjectRequest(TinyCsActivity.this, Const.Url_Visit, Method.POST, token, params, true, new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	LogUtils.d("response="+response);
		    	if(response.optInt("code") == Const.CODE_SUCCESS) {
				}else {
					// token失效,重新exchanage免登陆
			    	if(response.optInt("code") == Const.CODE_NO_LOGIN) {
						login(0, TinyCsActivity.this, null, false, 0, 0);
			    	}
				}
		    }
		}, new Response.ErrorListener() {
		    @Override 
		    public void onErrorResponse(VolleyError error) {
		    }
		});
		AppWorkspaceManager.getInstance().addToRequestQueue(TinyCsActivity.this, request, TAG);
	}
	
	
	/**
	 * 获取第一页历史数据(刚进入页面时获取第一页)，加载第一页离线消息，前3条
	 */
	private void fetchFirstPage() {
		// Asks for FIRST_PAGE_SIZE (3) records older than the starting cursor, which gives the
		// newest three. The response lists them newest first.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("before", String.valueOf(1));
		params.put("fromId", String.valueOf(pulledDownRefreshFromId));
		params.put("count", String.valueOf(FIRST_PAGE_SIZE));
		WDJsonObjectRequest request = new WDJsonObjectRequest(TinyCsActivity.this, Const.Url_Record, Method.POST, token, params, true, new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	LogUtils.d("response="+response);
		    	
		    	if(response.optInt("code") == Const.CODE_SUCCESS) {
		    		readFirstPageDataSuccess = true;
		    		// 保存最新消息ID
		    	    ArrayList<Message> temp = Message.parseRecordJson(response.optJSONArray("object"));
		    	    if(temp != null && temp.size() > 0) {
		    	    	// 第一个数据是最新的
		    	    	maxMessageId = Long.valueOf(temp.get(0).getId());
		    	    	pulledUpRefreshFromId = maxMessageId;
		    	    	
		    	    	// 最后一个数据是最老的
		    	    	pulledDownRefreshFromId = Long.valueOf(temp.get(temp.size() - 1).getId());
			    	    spUtils.setObject(Const.SP_KEY_MAXID, String.valueOf(maxMessageId));
			    	    // Passed as an older page (before=1), so the server ids are kept and the
			    	    // handler sorts without scrolling.
			    	    newAddDatas(1, temp);
		    	    }
				}else {
					// token失效,重新exchanage免登陆
			    	if(response.optInt("code") == Const.CODE_NO_LOGIN) {
			    		login(1, TinyCsActivity.this, null, false, 0, 0);
			    		// Returning here leaves the call to fetchRecommendData to the retried
			    		// fetchFirstPage, so recommendations are not fetched twice.
			    		return; // the repeated fetchFirstPage fetches the recommended questions
			    	}else {
						StatusUtils.handleStatus(response,TinyCsActivity.this);
			    	}
				}
	    		
	    		// Reached on success and on non-login failures, so recommendations always follow
	    		// the first page.
	    		fetchRecommendData();
		    }
		}, new Response.ErrorListener() {
		    @Override 
		    public void onErrorResponse(VolleyError error) {
		    	// A network failure still ends any refresh animation and moves on to
		    	// recommendations.
		    	mListView.onRefreshComplete();
		    	StatusUtils.handleError(error, TinyCsActivity.this);
		    	fetchRecommendData();
		    }
		});
		AppWorkspaceManager.getInstance().addToRequestQueue(this, request, TAG);
	}
	
	
	/**
	 * 获取推荐信息，同时开启每20秒钟主动刷新在线消息
	 */
	public void fetchRecommendData() {
		HashMap<String, String> params = new HashMap<String, String>();
		// On success it appends a greeting and a recommendation entry, shows them through handler
		// code 0 after 3000 ms, and then starts the poll.
		WDJsonObjectRequest request = new WDJsonObjectRequest(TinyCsActivity.this, Const.Url_Recommend, Method.POST, token, params, true, new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	LogUtils.d("response="+response);
		    	if(response.optInt("code") == Const.CODE_SUCCESS) {
		    		recommendMessageList = RecommendMessage.parseJson(response.optJSONArray("object"));
		    			// build 欢迎消息  推荐消息
		    			Message message1 = new Message();
		    			// Example: with maxMessageId 57 the greeting gets id 59 and the
		    			// recommendation entry gets 60, leaving maxMessageId at 60.
		    			maxMessageId = maxMessageId + 2;
		    		    message1.setId(String.valueOf(maxMessageId)); 
		    		    message1.setChatContent("你好，" + nickName + "，下面是你了解的内容吗？");
		    		    message1.setChatId("");
		    		    message1.setFrom(0);
		    		    message1.setType(0);
		    			
		    			Message message2 = new Message();
		    		    message2.setId(String.valueOf(++maxMessageId)); 
		    		    message2.setChatId("");
		    		    // Type 2 marks the entry that carries the recommendation list instead of
		    		    // text.
		    		    message2.setType(2); 
		    		    message2.setRecommendMessageList(recommendMessageList);
		    		    
		    		    mData.add(message1);
		    		    mData.add(message2);
		    		    // Handler code 0 de-duplicates, sorts and scrolls, so the two new entries
		    		    // appear at the bottom.
		    		    handler.sendEmptyMessageDelayed(0, 3000);
				}else {
					// token失效,重新exchanage免登陆
			    	if(response.optInt("code") == Const.CODE_NO_LOGIN) {
						login(2, TinyCsActivity.this, null, false, 0, 0);
						return; // the repeated fetchRecommendData schedules the refresh
			    	}else {
						StatusUtils.handleStatus(response,TinyCsActivity.this);
			    	}
				}
		    	
		    	// 同时主动获取消息记录 20秒钟获取一次
		    	scheduledPool.scheduleAtFixedRate(refreshTask, 100, refreshInterval, TimeUnit.MILLISECONDS);
		    }
		}, new Response.ErrorListener() {
		    @Override 
		    public void onErrorResponse(VolleyError error) {
		    	// The poll is also started after a network error, so background refresh begins
		    	// even when no recommendations arrived.
		    	StatusUtils.handleError(error,TinyCsActivity.this);
		    	
		    	// 同时主动获取消息记录 20秒钟获取一次
		    	scheduledPool.scheduleAtFixedRate(refreshTask, 100, refreshInterval, TimeUnit.MILLISECONDS);
		    }
		});
		AppWorkspaceManager.getInstance().addToRequestQueue(this, request, TAG);
	}
	
	
	/**
	 * 获取在线聊天记录1-- 刷新每次定时刷新，包括上拉和下拉，只是before和fromId的参数不同
	 * @param isReqInterval 是否是定时主动请求，还是上、下拉行为引起的请求
	 * @param before 拉取方向  0：上拉，1：下拉
	 * @param fromId 分页拉取的上次拉取最后一条记录ID，传后台数据库记录id值
	 */
	private void fetchHistory(final boolean isReqInterval, final int before, final long fromId) {
		// Only timer-driven calls raise the in-flight flag; manual pulls run independently.
		if(isReqInterval) {
			refresh = true;
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("before", String.valueOf(before));
		params.put("fromId", String.valueOf(fromId));
		params.put("count", String.valueOf(PAGE_SIZE));
		WDJsonObjectRequest request = new WDJsonObjectRequest(TinyCsActivity.this, Const.Url_Record, Method.POST, token, params, true, new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	LogUtils.d("response="+response);
		    	// The flag is cleared before the code is checked, so any response at all allows
		    	// the next poll.
		    	if(isReqInterval) {
		    		refresh = false;
		    	}
		    	if(response.optInt("code") == Const.CODE_SUCCESS) {
		    		// 保存最新消息ID
		    	    ArrayList<Message> temp = Message.parseRecordJson(response.optJSONArray("object"));
		    	    // Pages are newest first. A newer page moves the up cursor to its first id; an
		    	    // older page moves the down cursor to its last id. Example: pulling down from
		    	    // 55 and receiving [54…45] sets the down cursor to 45.
		    	    if(temp != null && temp.size() > 0) {
		    	    	// 设置刷新最新的ID
		    	    	if(before == 0) {
		    				// 上拉刷新(刷新最新消息记录)
		    	    		pulledUpRefreshFromId = Long.valueOf(temp.get(0).getId());	
		    	    	}else if(before == 1) {
		    				// 下拉刷新(加载更早消息记录)
		    	    		pulledDownRefreshFromId = Long.valueOf(temp.get(temp.size() - 1).getId()); 
		    	    	}
		    	    	
		    	    	// Newer pages are renumbered from maxMessageId and scrolled to the bottom.
		    	    	// Older pages keep their server ids.
		    	    	newAddDatas(before, temp);
		    	    }else {
		    	    	// An empty page still ends the pull animation.
		    	    	mListView.onRefreshComplete(); // 上拉刷新或者下拉刷新
		    	    }
					
				}else {
					// token失效,重新exchanage免登陆
			    	if(response.optInt("code") == Const.CODE_NO_LOGIN) {
						// The retry keeps all three arguments, so it repeats the same page
						// request.
						login(3, TinyCsActivity.this, null, isReqInterval, before, fromId);
			    	}else {
			    		mListView.onRefreshComplete();
						StatusUtils.handleStatus(response,TinyCsActivity.this);
			    	}
				}
		    }
		}, new Response.ErrorListener() {
		    @Override 
		    public void onErrorResponse(VolleyError error) {
		    	// On a network error the animation ends and the poll flag is released, so polling
		    	// is not stuck.
		    	mListView.onRefreshComplete();
		    	if(isReqInterval) {
		    		refresh = false;
		    	}
		    	StatusUtils.handleError(error,TinyCsActivity.this);
		    }
		});
		AppWorkspaceManager.getInstance().addToRequestQueue(this, request, TAG);
	}
	
	/**
	 * 文本留言 （同时获取在线记录）
	 * @param content
	 */
	private void sendText(final String content) {
		// Shows progress through the handler. It is dismissed by handler code 0 once the message
		// is added, or directly on the failure paths.
		this.handler.sendEmptyMessage(-1);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		WDJsonObjectRequest request = new WDJsonObjectRequest(TinyCsActivity.this, Const.Url_SendText, Method.POST, token, params, true, new Response.Listener<JSONObject>() {
		    @Override
		    public void onResponse(JSONObject response) {
		    	LogUtils.d("response="+response);
		    	// Any code of 1 or more, except the not-logged-in code, counts as accepted, and
		    	// that code becomes autoReplyType and decides which canned reply follows.
		    	if(response.optInt("code") >= 1 && response.optInt("code") != Const.CODE_NO_LOGIN) {
		    		autoReplyType = response.optInt("code");
		    		// 清空内容并显示数据
		    		editText.setText("");
		    		Message rmessage = new Message();
		    		// This id is replaced by newAddData, which increments again. Example: with
		    		// maxMessageId 60 this sets 61, and the stored message ends up with id 62.
		    		rmessage.setId(String.valueOf(++maxMessageId));
		    	    rmessage.setChatContent(content);
		    	    rmessage.setChatId("");
		    	    rmessage.setFrom(1);
		    	    rmessage.setType(0);
			    	newAddData(rmessage);
			    	// 发送成功后，修改pulledUpRefreshFromId，防止自己发的消息漏了
			    	pulledUpRefreshFromId = response.optLong("object");
			    	
			    	// 根据autoReplyType的值发送不同的主动消息提醒
			    	if(autoReplyType == 1) {
			    		// 如果不在延迟区间内就发送，则等待延迟区间发送
			    		if(!isInAutoReplyDelay1) {
			    			// 30 秒延迟发送对方消息回复
			    			handler.sendEmptyMessageDelayed(2, autoReplyDelay1);
			    		}
			    		
			    		// 加入延迟区间
			    		isInAutoReplyDelay1 = true;
			    	}else if(autoReplyType == 2 || autoReplyType == 3) {
			    		// 直接发送
			    		handler.sendEmptyMessageDelayed(2, autoReplyDelay2);
			    	}
				}else {
					// Progress is dismissed here because handler code 0 is not reached on this
					// path.
					ProgressDialogUtils.dismissProgressBar();
					// token失效,重新exchanage免登陆
			    	if(response.optInt("code") == Const.CODE_NO_LOGIN) {
			    		login(4, TinyCsActivity.this, content, false, 0, 0);
			    	}else {
						StatusUtils.handleStatus(response,TinyCsActivity.this);
			    	}
				}
		    }
		}, new Response.ErrorListener() {
		    @Override 
		    public void onErrorResponse(VolleyError error) {
		    	ProgressDialogUtils.dismissProgressBar();
		    	StatusUtils.handleError(error, TinyCsActivity.this);
		    }
		});
		AppWorkspaceManager.getInstance().addToRequestQueue(this, request, TAG);
	}

	/**
	 * 图片留言 （同时获取在线记录）
	 * @param filePath
	 */
	private void sendPic(final String filePath) {
		// Uploads the file as a multipart request. On acceptance it appends a local image message
		// whose content is the file path, so the list can show the local file.
		File file = new File(filePath);
		LogUtils.e("filePath:"+filePath);
        List<ParamItem> params = new ArrayList<ParamItem>();
        params.add(new ParamItem("uploadimage", file, 2));  
        params.add(new ParamItem("token", "YOUR_TOKEN", 1));
        
        WDJsonObjectMultipartRequest request = new WDJsonObjectMultipartRequest(TinyCsActivity.this, Const.Url_SendPic, Method.POST, token, params, true, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            	LogUtils.d("response="+response);
            	// Same acceptance rule as sendText; the code also becomes autoReplyType here.
            	if(response.optInt("code") >= 1 && response.optInt("code") != Const.CODE_NO_LOGIN) {
		    		autoReplyType = response.optInt("code");
		    		pageReset();
		    		Message rmessage = new Message();
		    		rmessage.setId(String.valueOf(++maxMessageId));
		    	    rmessage.setChatContent(filePath); // 存放SD卡路径
		    	    rmessage.setChatId("");
		    	    rmessage.setFrom(1);
		    	    rmessage.setType(1); //  图片类型标识
			    	newAddData(rmessage);
			    	// As with text, the up cursor moves to the id the server returns, so the next
			    	// poll starts after the uploaded record.
			    	pulledUpRefreshFromId = response.optLong("object");
			    	// 根据autoReplyType的值发送不同的主动消息提醒
			    	if(autoReplyType == 1) {
			    		// 如果不在延迟区间内就发送，则等待延迟区间发送
			    		if(!isInAutoReplyDelay1) {
			    			// 30 秒延迟发送对方消息回复
			    			handler.sendEmptyMessageDelayed(2, autoReplyDelay1);
			    		}
			    		
			    		// 加入延迟区间
			    		isInAutoReplyDelay1 = true;
			    	}else if(autoReplyType == 2 || autoReplyType == 3) {
			    		// 直接发送
			    		handler.sendEmptyMessageDelayed(2, autoReplyDelay2);
			    	}
				}else {
					// token失效,重新exchanage免登陆
			    	if(response.optInt("code") == Const.CODE_NO_LOGIN) {
			    		// The retry re-uploads the same file path.
			    		login(5, TinyCsActivity.this, filePath, false, 0, 0);
			    	}else {
						StatusUtils.handleStatus(response,TinyCsActivity.this);
			    	}
				}
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
		    	// Only the error is reported; the progress dialog shown by HandleLocalBitmapTask
		    	// has already been dismissed in its onPostExecute.
		    	StatusUtils.handleError(error, TinyCsActivity.this);
            }
        });
        AppWorkspaceManager.getInstance().addToRequestQueue(TinyCsActivity.this, request, TAG);
	}
	
	
	/**
	 * 留言
	 */
	private void send() {
		// The input is cleared only inside sendText's success path, so a failed send leaves the
		// text in place.
		String content = editText.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			content = content.trim();
			sendText(content);
		}
	}
	
	/**
	 * Shows progress, gives the message the next local id (overwriting any id the caller set), and
	 * adds it to mData. Handler code 0 after 500 ms then de-duplicates, sorts and scrolls to it.
	 */
	public void newAddData(Message traceInfo) {
		this.handler.sendEmptyMessage(-1);
		maxMessageId = maxMessageId + 1;
	    traceInfo.setId(String.valueOf(maxMessageId)); 
		mData.add(traceInfo);
		handler.sendEmptyMessageDelayed(0, 500);
	}

	/**
	 * For newer pages (before 0), ids are rewritten so the oldest entry gets the lowest id above
	 * maxMessageId. Example: maxMessageId 62 and page [A, B, C] newest first gives A 65, B 64, C
	 * 63, and maxMessageId becomes 65.
	 */
	public void newAddDatas(int before, ArrayList<Message> traceInfoList) {
		this.handler.sendEmptyMessage(-1);
		if(before == 0) {
			if(traceInfoList != null && traceInfoList.size() > 0) {
				ArrayList<Message> temp = new ArrayList<Message>();
				for(Message item : traceInfoList) {
					// 最新的在前：最旧的编号最小
					item.setId(String.valueOf(maxMessageId + traceInfoList.size() - temp.size())); 
					temp.add(item);
				}
				maxMessageId = maxMessageId + temp.size();
				
				mData.addAll(temp);
			}
			
			// Handler code 0 is sent even for an empty list, which still dismisses progress and
			// ends the refresh.
			handler.sendEmptyMessage(0);
		}else {
			// Older pages are appended unchanged; handler code 1 sorts them into place by their
			// server ids.
			mData.addAll(traceInfoList);
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Equality comes from Message's equals and hashCode. The returned order is not defined, so the
	 * caller must sort afterward, as handler code 0 does.
	 */
	public List removeDuplicate(List list) {
		HashSet h = new HashSet(list);
		List result  = new ArrayList();
		result.addAll(h);   
		return result;
	}

	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendPicture(final String filePath) {
		LogUtils.d("------->sendPicture: filePath=" + filePath);
		// A null or empty path is only logged and nothing is sent.
		if (StringUtil.isNullOrEmpty(filePath)) {
			LogUtils.d("can not send empty picture msg!!");
		} else {
			try {
				File imgFile = new File(filePath);
				// The absolute path goes to sendPic. The list refresh right after it happens
				// before the server replies; the new message is added later, in the response.
				sendPic(imgFile.getAbsolutePath());
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送本地图片地址
	 */
	private void sendPicByUri(Uri selectedImage) {
		LogUtils.d("------->sendPicByUri: uri=" + selectedImage);
		// Content URIs are resolved through the "_data" column to a file path. If the query gives
		// no cursor, the URI's own path is treated as a file path. Either route compresses the
		// image in HandleLocalBitmapTask before sending.
		Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
		if (cursor != null) {
			boolean first = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex("_data");
			String picturePath = first && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			// A missing column, an empty cursor or the literal text "null" all count as image not
			// found.
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			LogUtils.d("------->sendPicByUri: path1=" + picturePath);

			ArrayList<String> rawPics = new ArrayList<String>();
			rawPics.add(picturePath);
			new HandleLocalBitmapTask(rawPics).execute();
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(TinyCsActivity.this, "找不到图片", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			}
			LogUtils.d("------->sendPicByUri: path2=" + file.getAbsolutePath());
			
			ArrayList<String> rawPics = new ArrayList<String>();
			rawPics.add(file.getAbsolutePath());
			new HandleLocalBitmapTask(rawPics).execute();
		}

	}
	
	/**
	 * 调用系统拍照api成功，进行图片编辑
	 * @param data
	 */
	private void onTakePhotoSuccess(Intent data) {
		// The returned intent is only logged. The photo is read from the same upload file the
		// camera intent was given, and is opened in the editor under REQ_EDIT_PHOTO.
		LogUtils.d("onTakePhotoSucced:" + data);
		String filePath = AppWorkspaceManager.getInstance().getUploadImageOutputFile(this).toString();
		LogUtils.d("filePath:"+filePath);
		startActivityForResult(BrowseImageActivity.getEditIntent(this, Uri.fromFile(new File(filePath))), REQ_EDIT_PHOTO);
	}
	
	/**
	 * 图片编辑成功，保存图片并发送
	 * @param data
	 */
	private void onEditImageSuccess(Intent data) {
		// The edited image URI is saved into the workspace image folder under a name made from a
		// second-resolution timestamp, then passed to HandleLocalBitmapTask to be compressed and
		// sent. A save failure shows a toast.
		if (data != null) {
			Uri uri = data.getData();
			// 以时间戳命名文件
			String ly_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
			String filePath = AppWorkspaceManager.getInstance().getWorkspaceImage(this).toString() + "/" + ly_time + ".jpeg";
			LogUtils.d("------->onEditImageSucced: filePath=" + filePath);
			try {
				BitmapUtils.savePictoFile(uri, filePath);
				
				ArrayList<String> rawPics = new ArrayList<String>();
				rawPics.add(filePath);
				new HandleLocalBitmapTask(rawPics).execute();
			} catch (IOException e) {
				e.printStackTrace();
				UIUtilities.showToast(TinyCsActivity.this, "图片保存失败");
			}
		}
	}
	
	/**
	 * 下拉滚动到底部
	 */
    private void scrollToBottom() {
    	// Posted so that the selection runs after the list has taken in the adapter's new count;
    	// it selects the last row.
    	mListView.post(new Runnable() {
             @Override
             public void run() {
            	 mListView.getRefreshableView().setSelection(mAdapter.getCount()-1);
             }
    	});
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode != REQUEST_CODE_EMPTY_HISTORY) { // 清空消息
				if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
					if (cameraFile != null && cameraFile.exists()) {
						sendPicture(cameraFile.getAbsolutePath());
					}
				} else if (requestCode == REQUEST_CODE_LOCAL) { // 本地图片
					if (data != null) {
						Uri selectedImage = data.getData();
						LogUtils.d("------->REQUEST_CODE_SELECT_FILE: uri=" + selectedImage);
						if (selectedImage != null) {
							sendPicByUri(selectedImage);
						}
					}

				} else if (requestCode == REQ_TAKE_PHOTO) { // 调用系统拍照api回调
					onTakePhotoSuccess(data);
				} else if (requestCode == REQ_EDIT_PHOTO) { // 图片编辑成功回调
					onEditImageSuccess(data);
				}
			}
		}
	}
    
    /**
     * Returns the same "new" extra as the title back button, so the caller gets a result however
     * the screen is left.
     */
    @Override
    public void onBackPressed() {
		Intent intent = new Intent();
		int result = readFirstPageDataSuccess ? 1 : 0;  
		intent.putExtra("new", result);
		setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    public void onDestroy() {
    	
    	// Stops future poll runs. Removing all handler callbacks and messages drops pending
    	// delayed work, such as canned replies and list refreshes, that would otherwise touch
    	// views after destroy.
    	if(scheduledPool != null) {
    		scheduledPool.shutdown();
    	}
    	handler.removeCallbacksAndMessages(null);
    	
        // Cancels every request still queued under this screen's tag.
        AppWorkspaceManager.getInstance().cancelPendingRequests(TAG); 
        super.onDestroy();
    }
	
	/**
	 * 用户选择后图片，进行本地图片处理，并发送时压缩处理
	 */
	@SuppressLint("NewApi")
	private class HandleLocalBitmapTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Source paths to process. Each caller passes exactly one.
		 */
		private ArrayList<String> mRawPics;
		/**
		 * Resolved when the task is constructed, which happens on the main thread before execute.
		 */
		private String tempDirPath = AppWorkspaceManager.getInstance().getWorkspaceImage(TinyCsActivity.this).getAbsolutePath();	

		public HandleLocalBitmapTask(ArrayList<String> rawpics) {
			mRawPics = rawpics;
			LogUtils.e("pic add 3, tempDirPath = " + tempDirPath + " mRawPics size =" + mRawPics.size());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Progress is shown here and dismissed in onPostExecute, whether or not an image was
			// produced.
			handler.sendEmptyMessage(-1);
			LogUtils.e("pic add 4, onPreExecute");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// choosePics is an activity field shared with onPostExecute. It is cleared at the
			// start of each run, so only this run's results are sent.
			choosePics.clear();
			for (int i = 0; i < mRawPics.size(); i++) {
				String temp = pressPic(mRawPics.get(i));
				if (!TextUtils.isEmpty(temp)) {
					choosePics.add(temp);
				}
				LogUtils.e("pic add 8, choosePics =" + String.valueOf(choosePics));
			}

			return null;
		}

		/** 对图片进行压缩处理 * */
		private String pressPic(String path) {
			LogUtils.e("pic add 5, resultFileName =" + path);
			// Only paths ending in png, jpg or jpeg, in all-lower or all-upper case, are
			// re-encoded. Any other path, for example "a.Jpg", is returned unchanged.
			if (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path
					.endsWith(".JPEG")) {
				String resultFileName = null;

				// A file that cannot be decoded returns null, and the caller drops it.
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) {
					// 时间戳 + 随机UUID
					String ly_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
					// A timestamp plus a random UUID keeps two images written in the same second
					// from sharing a name.
					File aimFile = new File(tempDirPath, ly_time + UUID.randomUUID() + ".jpg");
					String aimPath = aimFile.getAbsolutePath();
					// The new path is returned only if writeImageFile reports success; otherwise
					// null, and the image is skipped.
					resultFileName = BitmapUtils.writeImageFile(aimPath, bitmap) ? aimPath : null;
				} else {
					resultFileName = null;
				}
				return resultFileName;
			} else {
				LogUtils.e("pic add 7, resultFileName =" + path);
				return path;
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			ProgressDialogUtils.dismissProgressBar();
			// Only the first processed image is sent; if none survived, nothing is sent.
			if (choosePics != null && choosePics.size() > 0) {
				sendPicture(choosePics.get(0));
			}
		}
	}

}
