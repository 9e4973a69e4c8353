/*
 * A drop-down popup that lists the student's recent messages and, on each pull-up, fetches one
 * more month of older messages and appends them. The constructor sizes the window and list from
 * the screen height and wires the cancel button and the pull-up listener. canyear and canmonth
 * hold the last month asked for, starting at the current month. getParentListFromNetwork steps
 * them back one month, sends a POST request, and maps each returned JXBean into a MyMsg for
 * ChatPopListAdapter. showPopupWindow toggles the window, and the cancel button closes it.
 */
package com.ralsarex.mobile72.sxhjy.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.http.JXBean;
import com.ralsarex.mobile72.sxhjy.data.http.MyMsg;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.widget.ScreenTools;
import com.ralsarex.ui.widget.PullToRefreshBase;
import com.ralsarex.ui.widget.PullToRefreshListView;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PopWindow extends PopupWindow implements View.OnClickListener{

	private Context context;
	private View conentView;
	private String type;
	private String name;
	private String content;
	
	private static final String TAG = "PopWindow";
	private TextView tx_type,tx_content;
	private ChatPopListAdapter mAdapter;
	private PullToRefreshListView mListView;
	/**
	 * The month most recently requested, 1 to 12, with its year; each pull-up moves it back one
	 * month.
	 */
	private int canyear,canmonth;
	private Time t;

	@SuppressWarnings("deprecation")
	public PopWindow(Activity context, List<MyMsg> mList) {
		this.context = context;
		
		t = new Time();
		t.setToNow();
		canmonth = t.month+1; //Time.month 从0开始
		canyear = t.year;
		

			int h = ScreenTools.instance(context).getScreenHeight();
			// Integer arithmetic multiplies first so little is lost: a screen height of 1920 gives
			// a popup height of 1600.
			int popupHeight = h * 5 / 6;
			
		LayoutInflater inflater = (LayoutInflater) context 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popup_dialog, null);
		conentView.setPadding(15, 0, 15, 0);
		// 设置SelectPicPopupWindow的View
		this.setContentView(conentView);

		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(popupHeight);

		this.setFocusable(true);

		this.setOutsideTouchable(true);
		this.update();

		// A fully transparent background, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00);
		this.setBackgroundDrawable(dw);

		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);

		// 取消按钮
		conentView.findViewById(R.id.canle).setOnClickListener(this);

		mListView = (PullToRefreshListView) conentView.findViewById(R.id.chat_pop_listview);
		
		
		android.view.ViewGroup.LayoutParams params = mListView.getLayoutParams();
		int ds;
		// The list height is taken from the screen height and the number of initial messages. With
		// a height of 1920, more than 3 messages give 1920*5/6-150 = 1450, and 3 or fewer give
		// 1920*3/6-150 = 810.
		if(mList.size()>3){
			ds = 5;
		}else{
			ds = 3;
		}
		int hh = ScreenTools.instance(context).getScreenHeight() * ds/6-150;
		
		
		
		params.height = hh;
		mListView.setLayoutParams(params);
		
		
		mAdapter = new ChatPopListAdapter(context, mList);
		mListView.setAdapter(mAdapter);
		// Only pulling from the end of the list starts a refresh, which is why the pull-down
		// callback is empty.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				System.out.println("onPullUpToRefresh");
				// The page is always 1. Each pull-up moves the requested month back instead.
				getParentListFromNetwork(1);
			}
		});
	}

	/**
	 * 显示popupWindow
	 */
	public void showPopupWindow(View parent) {
		// Acts as a toggle: a second call while the window is showing closes it. The offsets 48
		// and 1 are in pixels from the anchor view.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, 48, 1);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.canle:
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * mData is the caller's list itself, so appending here also grows the list passed to the
	 * constructor.
	 */
	class ChatPopListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<MyMsg> mData;
		private Context mContext;
		public ChatPopListAdapter(Context context, List<MyMsg> apps) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			mData = apps;
		}
		/**
		 * append true keeps the existing rows and adds the new ones at the end; false replaces
		 * them. If no list is held yet, the given list is adopted as it is.
		 */
		public void addAll(List<MyMsg> data, boolean append) {
			if (mData != null) {
				if (!append) {
					mData.clear();
				}
				mData.addAll(data);
			} else {
				mData = data;
			}
			notifyDataSetChanged();
		}

		public long getItemId(int position) {
			return 0;
		}

		public MyMsg getItem(int position) {
			return mData.get(position);
		}

		public int getCount() {
			return mData.size();
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_newchatmsg, null);
				viewHolder = new ViewHolder();
				viewHolder.msg_type = (TextView) convertView.findViewById(R.id.tx_type);
				viewHolder.msg_content = (TextView) convertView.findViewById(R.id.tx_content);
				viewHolder.msg_time = (TextView) convertView.findViewById(R.id.tx_time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			MyMsg bean = mData.get(position);
			
			if(bean.getId()==1){ //表示 有新消息！
			}
			
			// Only the first row gets the extra label and red text. The other rows are set back to
			// black because a recycled view would otherwise keep the red colour.
			String prefix = "";
			if(position == 0){
				prefix = "最新";
			}
			
			// The four type codes handled here are the same four that the request asks for in
			// smsMessageType.
			if(bean.getType().equals("2")){
				viewHolder.msg_type.setText(prefix + "通知");
			}else if(bean.getType().equals("14")){
				viewHolder.msg_type.setText(prefix + "作业");
			}else if(bean.getType().equals("3")){
				viewHolder.msg_type.setText(prefix + "点评");
			}else if(bean.getType().equals("4")){
				viewHolder.msg_type.setText(prefix + "成绩");
			}
			
			if(position == 0){
				viewHolder.msg_type.setTextColor(Color.RED);
			}else{
				viewHolder.msg_type.setTextColor(Color.BLACK);
			}
			
			viewHolder.msg_content.setText(bean.getSource() +":"+bean.getContent());
			viewHolder.msg_time.setText(bean.getCreateTime());
			
			return convertView;
		}

		class ViewHolder {
			private TextView  msg_type, msg_content,msg_time;
		}
	}
	  
	  /**
	   * Requests one page of messages for the month before the last one requested, and appends the
	   * result.
	   */
	  public void getParentListFromNetwork(final int targetPage) {
		  
		  // Requests queued under the same TAG are passed for cancelling before a new one is
		  // queued.
		  BaseApplication.getInstance().cancelPendingRequests(TAG);
		  
			
			// The month goes back before the request, so the first pull-up asks for the month before
			// the current one. Month 1 rolls back to month 12 of the year before.
			if(canmonth==1){
				// canmonth and canyear change before anything is sent. A request that fails or
				// returns nothing still leaves the next pull-up one more month back.
				canmonth = 12;
				canyear = canyear - 1;
			}else{
				canmonth = canmonth-1;
			}
			
			// YYYYMM
			String canyue;
			// Months below 10 get a leading zero, so year Y and month 3 give Y followed by "03",
			// always six characters.
			if(canmonth<10){
				canyue = canyear+"0"+String.valueOf(canmonth);
			}else{
				canyue = canyear+String.valueOf(canmonth);
			}

		  HashMap<String,String> params = new HashMap<String,String>();
		  params.put("commandtype", "getMessageList");
		  params.put("page", String.valueOf(targetPage));
		  params.put("pageSize", "20");
		  // Sends "0" when there is no default child account. Otherwise it sends that child's id.
		  params.put("studentid",  BaseApplication.getInstance().getDefaultAccountChild() == null ? "0" : BaseApplication.getInstance().getDefaultAccountChild().getId()+"");
		  params.put("type", String.valueOf(1));
		  params.put("time",canyue);
		  params.put("smsMessageType","2,3,4,14");
		  
		  WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
				  Consts.SERVER_getMessageList,Method.POST,params,true,
				  new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils.i(TAG+" response="+response);
						// The refresh indicator is stopped on success and on error, so the list
						// never stays in its loading state.
						mListView.onRefreshComplete();
						List<MyMsg> temp = new ArrayList<MyMsg>();
						// Only ret 0 is treated as success. Any other value leaves temp empty, and
						// nothing is added.
						if (response.optInt("ret") == 0) {
							List<JXBean> list = JXBean.parseFromJson(response.optJSONArray("data"), null);
							if (list!=null && list.size()>0) {
								for (int i=0;i<list.size();i++) {
									MyMsg msg = new MyMsg();
									msg.setContent(list.get(i).getMessageContent());
									msg.setType(list.get(i).getSmsMessageType());
									msg.setSource(list.get(i).getSendUserName());
									msg.setCreateTime(list.get(i).getRecvTime());
									// Each row built from the network gets id 2.
									msg.setId(2);
									temp.add(msg);
								}
							}
						}
						// Results are appended, never replacing rows, so older months accumulate
						// below the messages already shown.
						if (temp!=null&&temp.size()>0) {
							mAdapter.addAll(temp, true);
						}
					}
				  },new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					mListView.onRefreshComplete();
				}
			});
		  BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
	  }
	  
}
