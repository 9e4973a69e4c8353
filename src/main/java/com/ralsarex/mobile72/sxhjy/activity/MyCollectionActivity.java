/*
 * Lists the current user's favourite topics, fetched in pages of 20 through Volley and shown by a
 * CommonAdapter over topicList. Each onResume and each pull-down asks for page 0, whose response
 * empties the list and then fills it again; pull-up has no handler. A tap opens
 * TopicDetailActivity with the topic's data and sends a separate view report to the server, whose
 * result is ignored. translateNum formats the comment and read counts for both the list rows and
 * the detail screen.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.CommonAdapter;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.mobile72.sxhjy.utils.UIUtilities;
import com.ralsarex.mobile72.sxhjy.utils.ViewHolder;
import com.ralsarex.ui.widget.PullToRefreshBase;
import com.ralsarex.ui.widget.PullToRefreshListView;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity {
	private static final String TAG = "MyCollectionActivity";
	private PullToRefreshListView mListView;
	private List<Topic> topicList;
	private CommonAdapter<Topic> mAdapter;
	private int type = 9001;
	/**
	 * Page of the last response whose ret was 0; it decides whether a ret of 1 is shown as a "no
	 * more" toast or passed to the status handler.
	 */
	private long curPageIndex = 0;
	/**
	 * Used both as the request size and in the test for whether a full page arrived, which
	 * switches the list into pull-both mode.
	 */
	private final int pageSize = 20;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		setTitle("我的收藏");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	private void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				fetchTopicList(0, type);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		topicList = new ArrayList<Topic>();
		mAdapter = new CommonAdapter<Topic>(this, topicList, R.layout.adapter_topic_item) {
			@Override
			public void convert(ViewHolder helper, Topic item) {

				helper.setText(R.id.item_title, item.getTitle());
				helper.setText(R.id.item_date, item.getDate());
				String content = item.getContent();
				// Previews longer than 60 characters are cut and marked, so a 75-character text
				// shows its first 60 characters followed by "...". A null content becomes empty.
				if (content != null) {
					content = content.length() > 60 ? content.substring(0, 60) + "..." : content;
				} else {
					content = "";
				}

				// A missing tag is written back to the item as "0", so the colour switch below
				// never sees null.
				if (item.getTag() == null) {
					item.setTag("0");
				}
				// 设置topic_type for title right display
				TextView item_type_name = (TextView) helper.getView(R.id.item_type_name);
				GradientDrawable myGrad = (GradientDrawable) item_type_name.getBackground();

				String tag = item.getTag();
				switch (tag) {
				case "0":
					myGrad.setColor(Color.parseColor("#DC88FF"));
					break;
				case "1":
					myGrad.setColor(Color.parseColor("#33CC00"));
					break;
				case "2":
					myGrad.setColor(Color.parseColor("#FF9900"));
					break;
				case "3":
					myGrad.setColor(Color.parseColor("#0099FF"));
					break;
				case "4":
					myGrad.setColor(Color.parseColor("#CC99FF"));
					break;
				case "5":
					myGrad.setColor(Color.parseColor("#CC9900"));
					break;
				case "6":
					myGrad.setColor(Color.parseColor("#FF66FF"));
					break;
				case "7":
					myGrad.setColor(Color.parseColor("#9999FF"));
					break;
				// Any other tag falls back to the same blue as tag "3".
				default:
					myGrad.setColor(Color.parseColor("#0099FF"));
					break;
				}
				// A tag label that is null, or the text "null" in any letter case, is shown as the
				// default label instead.
				String strTag = (item.getTag_str() != null && !"null".equalsIgnoreCase(item.getTag_str())) ? item
						.getTag_str() : "新闻";
				((TextView) helper.getView(R.id.item_type_name)).setText(strTag);
				// 设置topic_type for title right display end
				helper.setText(R.id.item_content, content);
				// The counts arrive as strings and are parsed here, so a non-numeric value throws
				// a NumberFormatException.
				helper.setText(R.id.item_commentNum, " " + translateNum(Integer.valueOf(item.getCommentNum())));
				helper.setText(R.id.item_readNum, " " + translateNum(Integer.valueOf(item.getReadNum())));
				NetworkImageView niv = (NetworkImageView) helper.getView(R.id.item_pic);
				niv.setDefaultImageResId(R.drawable.default_today_topic_item);
				helper.setImageUrl(R.id.item_pic, item.getPicUrl());
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Topic item = topicList.get(position);
				Intent mIntent = new Intent(MyCollectionActivity.this, TopicDetailActivity.class);
				mIntent.putExtra("url", item.getDetailUrl());
				String title = item.getTopic_type();
				mIntent.putExtra("title", title);
				mIntent.putExtra("id", item.getId());
				mIntent.putExtra("comment_url", item.getCommentUrl());
				mIntent.putExtra("comment_num", translateNum(Integer.valueOf(item.getCommentNum())));
				mIntent.putExtra("token", BaseApplication.getInstance().getAccessToken());

				Bundle mBundle = new Bundle();
				// The flag is set on the same Topic object that stays in topicList, before it is
				// serialised under "res".
				item.setFlag(1);
				mBundle.putSerializable("res", item);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
				// The view report is sent after the detail screen is started and does not wait for
				// or depend on its reply.
				topicView(item.getId());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		fetchTopicList(0, type);
	}

	/**
	 * Posts a view record for the topic under the current account. Both listeners are empty, so
	 * neither success nor failure reaches the user, and exceptions while building the request are
	 * only printed.
	 */
	public void topicView(String id) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", Consts.TOPICVIEW);
			params.put("userid", String.valueOf(getCurAccount().getUserId()));
			params.put("usertype", String.valueOf(getCurAccount().getUserType()));
			params.put("id", id);

			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(Consts.SERVER_URL_NEW + Consts.TOPICVIEW,
					Method.POST, params, true, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts above 10000 are shown in units of 万 with one decimal, so 12345 becomes 1.2345 and
	 * formats as "1.2万". Values of 10000 and below are shown as plain digits.
	 */
	private String translateNum(int num) {

		String result = "";
		if (num > 10000) {
			double doubleNum = num / 10000.0;
			DecimalFormat df = new DecimalFormat(".0");
			result = df.format(doubleNum) + "万";
		} else {
			result = String.valueOf(num);
		}
		return result;
	}

	private void fetchTopicList(final long targetPage, final int type) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", "getFavs");
			params.put("page", String.valueOf(targetPage));
			params.put("pageSize", String.valueOf(pageSize));
			// A default account of user type 1 sends studentId 0; any other type sends the id of
			// the default account's child.
			params.put("studentId", (BaseApplication.getInstance().getDefaultAccount().getUserType() == 1 ? 0
					: getDefaultAccountChild().getId()) + "");
			params.put("userId", String.valueOf(getCurAccount().getUserId()));
			params.put("userType", String.valueOf(getCurAccount().getUserType()));
			params.put("topicType", "9200");
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(Consts.DEMO_SERVER_IP + "api/fav/getFavs",
					Method.POST, params, true, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							// The refresh indicator is stopped first, so it ends whatever the
							// response holds.
							mListView.onRefreshComplete();
							try {
								// Page 0 empties the list before ret is checked, so a page-0 reply
								// with a nonzero ret leaves the list empty.
								if (targetPage == 0) {
									topicList.clear();
									mAdapter.notifyDataSetChanged();
								}
								if (response.optInt("ret") == 0) {
									curPageIndex = targetPage;
									topicList.addAll(Topic.parseJson(response));
									mAdapter.notifyDataSetChanged();
									// Pull-up is enabled as well only when the whole list holds
									// exactly pageSize items; fewer or more leaves only pull-down.
									if (topicList != null && topicList.size() == pageSize) {
										mListView.setMode(PullToRefreshBase.Mode.BOTH);
									} else {
										mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
									}
								} else if (response.optInt("ret") == 1) {
									// Here ret is 1, read as no further data. It shows a toast if
									// a page beyond 1 was loaded earlier; otherwise the status
									// handler reports it.
									if (curPageIndex > 1) {
										UIUtilities.showToast(MyCollectionActivity.this, "没有更多了。。。");
									} else {
										StatusUtils.handleStatus(response, MyCollectionActivity.this);
									}
								} else {
									StatusUtils.handleStatus(response, MyCollectionActivity.this);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// Network failures also stop the refresh indicator before the error is
							// reported.
							mListView.onRefreshComplete();
							StatusUtils.handleError(arg0, MyCollectionActivity.this);
						}
					});
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
