/*
 * Drives the campus home screen: a pull-to-refresh page holding a rotating ad banner with dot
 * indicators, a strip with the latest home-school message for each child plus an unread dot, two
 * rows of shortcut tabs, and a paged topic list. Every load is a POST through WDJsonObjectRequest
 * queued on BaseApplication under TAG, and each reply refills a shared list, adapter or layout and
 * ends the pull animation. onCreateView builds the views; onActivityCreated then creates the
 * banner timer, topic adapter and tab listeners before a delayed fetch of topics and ads.
 * onResume, pull-down and FirstEvent reload the message strip.
 */
package com.ralsarex.mobile72.sxhjy.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.activity.JxHomeworkDetailActivity2;
import com.ralsarex.mobile72.sxhjy.activity.JxhdListActivity;
import com.ralsarex.mobile72.sxhjy.activity.PrincipalMailboxActivity;
import com.ralsarex.mobile72.sxhjy.activity.SchoolNoticeActivity;
import com.ralsarex.mobile72.sxhjy.activity.ScoreActivity;
import com.ralsarex.mobile72.sxhjy.activity.TopicDetailActivity;
import com.ralsarex.mobile72.sxhjy.activity.WebViewThActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.app.BaseFragment;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.ralsarex.mobile72.sxhjy.data.TopicType;
import com.ralsarex.mobile72.sxhjy.data.http.JXBean;
import com.ralsarex.mobile72.sxhjy.data.http.JXDataBean;
import com.ralsarex.mobile72.sxhjy.datasource.DataHelper;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.imol.service.IPushMessageService;
import com.ralsarex.mobile72.sxhjy.utils.AdActionUtils;
import com.ralsarex.mobile72.sxhjy.utils.CommonAdapter;
import com.ralsarex.mobile72.sxhjy.utils.FirstEvent;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.mobile72.sxhjy.utils.T;
import com.ralsarex.mobile72.sxhjy.utils.TopicEvent;
import com.ralsarex.mobile72.sxhjy.utils.UIUtilities;
import com.ralsarex.mobile72.sxhjy.utils.Utils;
import com.ralsarex.mobile72.sxhjy.utils.ViewHolder;
import com.ralsarex.mobile72.sxhjy.widget.ListViewForScrollView;
import com.ralsarex.ui.widget.PullToRefreshBase;
import com.ralsarex.ui.widget.PullToRefreshBase.Mode;
import com.ralsarex.ui.widget.PullToRefreshBase.OnRefreshListener2;
import com.ralsarex.ui.widget.PullToRefreshScrollView;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for all eight shortcut tabs and is stored in
 * BaseApplication.jxLisenter while its activity exists.
 */
public class TodayTopicFragment extends BaseFragment implements
		IPushMessageService, OnClickListener {

	private static final String TAG = "TodayTopicFragment";

	private ListViewForScrollView mListView_school;
	private CommonAdapter<Topic> mAdapter_school;
	private PullToRefreshScrollView scrollview;
	private ViewPager mImageSwitcher;
	/**
	 * Strip that holds one row per child's latest message; getMidList empties it before each
	 * reload.
	 */
	private LinearLayout menusLayout;
	/**
	 * Number of message requests from getMidList still awaiting a reply; getMidList does nothing
	 * while it is above zero, and every reply or error decrements it.
	 */
	private int flush_num = 0;
	/**
	 * Unread messages summed from replies that arrived while other message requests were still
	 * pending; read by the last reply to decide the unread dot.
	 */
	private int jxhd_num = 0;

	/**
	 * Page of the last successful topic load; a ret of 1 is shown as "no more" only when this is
	 * above 1.
	 */
	private long curPageIndex = 0;
	private final int pageSize = 20;
	/**
	 * Current topic category: set to 1..4 by the fixed tabs or to a server type number by the
	 * dynamic radio group, and reset to 1 in onResume.
	 */
	private int type = 1;
	/**
	 * Sent to the detail screen as topic_type and compared with a TopicEvent's type before its
	 * flag is written into the list.
	 */
	private int topic_type = 1;
	private RadioButton mTab1, mTab2, mTab3, mTab4;
	private ImageView unreaddot;

	/**
	 * Category codes assigned to type by the four fixed radio tabs, in tab order.
	 */
	private static final int HOT_RECOMMEND = 1;
	private static final int GO_UP = 2;
	private static final int FAMILY_EDU = 3;
	private static final int PHILOSOPHY_STORY = 4;

	private List<NetworkImageView> adImgs;
	// 轮播条广告位数据
	private ImageView[] indicators;// 新建图片数组，长度为轮换图片的数量
	/**
	 * Container for the banner dots, one per ad; emptied and refilled on every ad load.
	 */
	private ViewGroup indicatorLayout;
	private String curStudentid;

	/**
	 * Holds the same list object as adImgs, so clearing or adding to adImgs changes its pages once
	 * notifyDataSetChanged runs.
	 */
	private AdImgAdapter mAdImgAdapter;
	private LinearLayout new_tab_1, new_tab_2, new_tab_3, new_tab_4,new_top_tab_1, new_top_tab_2,new_top_tab_3,new_top_tab_4;

	/**
	 * Creates the fragment with an empty argument Bundle attached.
	 */
	public static TodayTopicFragment newInstance() {
		TodayTopicFragment fragment = new TodayTopicFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public TodayTopicFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_today_topic, container,
				false);
		setTitle(view, "校园");
		curStudentid = "";

		scrollview = (PullToRefreshScrollView) view
				.findViewById(R.id.scrollview);
		unreaddot = (ImageView) view.findViewById(R.id.unreaddot);
		// Only pull-down is enabled; a pull reloads topic page 0, the banner ads and the message
		// strip, and each of those replies calls onRefreshComplete.
		scrollview.setMode(Mode.PULL_FROM_START);
		scrollview.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				fetchTopicList(0, type);
				LogUtils.e("TodayTopicFragment======");
				getRollAds();
				getMidList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});
		indicatorLayout = (ViewGroup) view.findViewById(R.id.tips);
		mImageSwitcher = (ViewPager) view.findViewById(R.id.today_topic_layout);
		adImgs = new ArrayList<NetworkImageView>();
		// adImgs starts empty, so the banner shows no pages until getRollAds fills it.
		mAdImgAdapter = new AdImgAdapter(adImgs);
		mImageSwitcher.setAdapter(mAdImgAdapter);

		menusLayout = (LinearLayout) view.findViewById(R.id.jxtab);

		mImageSwitcher.setOnPageChangeListener(new OnPageChangeListener() {
			// The modulo maps the pager position to an ad index, so with 3 ads position 4 selects
			// dot 1; storing it in currentItem lets the timer continue from the page the user
			// swiped to.
			@Override
			public void onPageSelected(int position) {
				// 圆点背景变化//
				currentItem = position % adImgs.size();
				setImageBackground(position % adImgs.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		mImageSwitcher.setCurrentItem(0);

		// Bottom row of four tabs; each tap is routed to onClick.
		new_tab_1 = (LinearLayout) view.findViewById(R.id.new_tab_1);
		new_tab_2 = (LinearLayout) view.findViewById(R.id.new_tab_2);
		new_tab_3 = (LinearLayout) view.findViewById(R.id.new_tab_3);
		new_tab_4 = (LinearLayout) view.findViewById(R.id.new_tab_4);
		new_tab_1.setOnClickListener(this);
		new_tab_2.setOnClickListener(this);
		new_tab_3.setOnClickListener(this);
		new_tab_4.setOnClickListener(this);
		
		// Top row of four tabs, also handled by onClick and shown or hidden by the school check
		// below.
		new_top_tab_1 = (LinearLayout) view.findViewById(R.id.new_top_tab_1);
		new_top_tab_2 = (LinearLayout) view.findViewById(R.id.new_top_tab_2);
		new_top_tab_3 = (LinearLayout) view.findViewById(R.id.new_top_tab_3);
		new_top_tab_4 = (LinearLayout) view.findViewById(R.id.new_top_tab_4);
		new_top_tab_1.setOnClickListener(this);
		new_top_tab_2.setOnClickListener(this);
		new_top_tab_3.setOnClickListener(this);
		new_top_tab_4.setOnClickListener(this);
		
		// Picks the first child flagged as default; if none is flagged, the newly constructed
		// AccountChild is kept, so defaultChild is never null here and its school id alone decides
		// the next branch.
		List<AccountChild> childs = getAccountChild();
		AccountChild defaultChild = new AccountChild();
		for (AccountChild c : childs) {
			if (c.getDefaultChild() == 1) {
				defaultChild = c;
				break;
			}
		}
		// The top row is visible only for the three school ids listed, compared
		// case-insensitively; any other id hides it, and a missing id leaves the layout's own
		// visibility.
		if(defaultChild != null &&defaultChild.getSchoolId()!=null){
			if(!"400013168".equalsIgnoreCase(defaultChild.getSchoolId())&&
					!"400009724".equalsIgnoreCase(defaultChild.getSchoolId())&&
					!"400015320".equalsIgnoreCase(defaultChild.getSchoolId()))
			{
				view.findViewById(R.id.new_top_tab).setVisibility(View.GONE);
			}
			else{
				view.findViewById(R.id.new_top_tab).setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen resets the category to 1 without changing the checked tab,
		// then reloads the message strip unless an earlier load is still pending.
		type = 1;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
			}
		}, 500);
		getMidList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers this fragment with BaseApplication.jxLisenter and with EventBus. Both are
		// removed, and the timer shut down, in onDestroy.
		BaseApplication.jxLisenter = this;
		// 轮播初始化实例化timer
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// Reports the current user id to the analytics library as the signed-in profile.
		String userId = String.valueOf(getCurAccount().getUserId());
		MobclickAgent.onProfileSignIn(userId);
		mListView_school = (ListViewForScrollView) findViewById(R.id.list);
		// Keeps the list nested inside the scroll view from taking focus.
		mListView_school.setFocusable(false);
		// topicList must exist before the adapter below wraps it and before EventBus registration
		// lets a TopicEvent index into it.
		topicList = new ArrayList<Topic>();
		EventBus.getDefault().register(this);

		mAdapter_school = new CommonAdapter<Topic>(getActivity(),
				topicList, R.layout.adapter_topic_item) {
			@Override
			public void convert(ViewHolder helper, Topic item) {
				helper.setText(R.id.item_title, item.getTitle());
				helper.setText(R.id.item_date, item.getDate());

				// Content longer than 60 characters is cut to its first 60 plus "...", so a
				// 75-character text shows 60 characters and an ellipsis; null content becomes
				// empty.
				String content = item.getContent();

				if (content != null) {
					if (content.length() > 60) {
						content = content.substring(0, 60) + "...";
					}
				} else {
					content = "";
				}
				// A missing tag is stored back on the item as "0", which picks the first badge
				// colour below.
				if (item.getTag() == null) {
					item.setTag("0");
				}
				TextView item_type_name = (TextView) helper
						.getView(R.id.item_type_name);
				// mutate() gives this row's badge its own drawable state, so setting its colour
				// does not recolour badges in other rows that share the same background.
				GradientDrawable myGrad = (GradientDrawable) item_type_name
						.getBackground().mutate();
				// Tags "0" to "7" each have a badge colour; any other tag falls to the default
				// blue, the same colour as "3".
				switch (item.getTag()) {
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
				default:
					myGrad.setColor(Color.parseColor("#0099FF"));
					break;
				}
				// The badge text defaults to 新闻 when the tag label is null or the literal string
				// "null".
				String strTag = "新闻";
				if (item.getTag_str() != null
						&&!"null".equalsIgnoreCase(item.getTag_str())) {
					strTag = item.getTag_str();
				}
				((TextView) helper.getView(R.id.item_type_name)).setText(strTag);
				
				helper.setText(R.id.item_content, content);
				// Counts are parsed to int and shortened by translateNum, with a leading space;
				// 15000 shows as " 1.5万".
				helper.setText(
						R.id.item_commentNum,
						" "
								+ translateNum(Integer.valueOf(item
										.getCommentNum())));
				helper.setText(
						R.id.item_readNum,
						" "
								+ translateNum(Integer.valueOf(item
										.getReadNum())));
				((NetworkImageView) helper.getView(R.id.item_pic))
						.setDefaultImageResId(R.drawable.default_today_topic_item);
				// The default drawable set just above shows while the image loads.
				helper.setImageUrl(R.id.item_pic, item.getPicUrl());

			}
		};
		mListView_school.setAdapter(mAdapter_school);
		mListView_school.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Topic item = topicList.get(position);
				// Opens the detail screen with the detail URL, topic id, comment URL, formatted
				// comment count, access token and the whole Topic as a Serializable extra.
				Intent mIntent = new Intent(getActivity(),
						TopicDetailActivity.class);
				mIntent.putExtra("url", item.getDetailUrl());
				String title = "教育头条";
				// "topic_id" carries the list position, not the topic id. onEventMainThread uses it to
				// find the item again.
				mIntent.putExtra("topic_id", position);
				mIntent.putExtra("topic_type", topic_type);

				mIntent.putExtra("title", title);
				mIntent.putExtra("id", item.getId());
				mIntent.putExtra("comment_url", item.getCommentUrl());
				mIntent.putExtra(
						"comment_num",
						translateNum(Integer.valueOf(item.getCommentNum())));
				mIntent.putExtra("token", BaseApplication.getInstance()
						.getAccessToken());
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("res", item);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);

				// Reports the view to the server after the detail screen is started; the reply is
				// not used.
				topicView(item.getId());
			}
		});

		mTab1 = (RadioButton) findViewById(R.id.radiobtn1);
		mTab2 = (RadioButton) findViewById(R.id.radiobtn2);
		mTab3 = (RadioButton) findViewById(R.id.radiobtn3);
		mTab4 = (RadioButton) findViewById(R.id.radiobtn4);

		// All four fixed tabs share mCheckedChangeListener, which underlines the checked one and
		// reloads page 0 for its category.
		mTab1.setOnCheckedChangeListener(mCheckedChangeListener);
		mTab2.setOnCheckedChangeListener(mCheckedChangeListener);
		mTab3.setOnCheckedChangeListener(mCheckedChangeListener);
		mTab4.setOnCheckedChangeListener(mCheckedChangeListener);

		// Checks the first tab, which runs the listener's fetch when that tab was not already
		// checked.
		mTab1.performClick();

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		layout = (LinearLayout) findViewById(R.id.lay);
		mImageView = (ImageView) findViewById(R.id.imageView);

		topicTypeList = new ArrayList<TopicType>();
		// Radio group built in code inside the horizontal strip; getTopicTypeList adds its
		// buttons, one per topic type from the server.
		myRadioGroup = new RadioGroup(getActivity());
		myRadioGroup.setLayoutParams(new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);

		layout.addView(myRadioGroup);
		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Looks the checked button up by id within the fragment's view; a null result
				// skips the whole update.
				int radioButtonId = group.getCheckedRadioButtonId();

				RadioButton radio = (RadioButton) findViewById(radioButtonId);

				if (radio != null) {
					// Slides the underline image from the previous button's left edge to the new
					// one over 300 ms, and fill-after holds it at the end position.
					AnimationSet animationSet = new AnimationSet(true);
					TranslateAnimation translateAnimation = new TranslateAnimation(
							mCurrentCheckedRadioLeft, radio.getLeft(), 0, 0);
					animationSet.addAnimation(translateAnimation);
					animationSet.setFillBefore(true);
					animationSet.setFillAfter(true);
					animationSet.setDuration(300);

					mImageView.startAnimation(animationSet);
					// Remembered as the start point of the next slide.
					mCurrentCheckedRadioLeft = radio.getLeft();
					// Scrolls the strip so the chosen button sits one rdo2 dimension from the left
					// edge; a button at left 300 with rdo2 of 40 scrolls to x 260.
					mHorizontalScrollView
							.smoothScrollTo(
									(int) mCurrentCheckedRadioLeft
											- (int) getResources()
													.getDimension(R.dimen.rdo2),
									0);

					// The underline matches the button's text area: a 120 px button with 15 px
					// padding on each side gives a 90 px by 2 px line.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							radio.getRight() - radio.getLeft()
									- radio.getPaddingLeft()
									- radio.getPaddingRight(), 2);
					params.setMargins(15, 0, 15, 0);
					mImageView.setLayoutParams(params);
					// Button ids are the server's topic type numbers, so the id becomes the
					// category and page 0 is reloaded.
					type = radio.getId();

					fetchTopicList(0, type);
				}
			}
		});
		// Half a second after setup, loads topic page 0 for the current category and the banner
		// ads.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				fetchTopicList(0, type);
				LogUtils.e("TodayTopicFragment======");
				getRollAds();
			}
		}, 500);
	}

	private List<TopicType> topicTypeList;
	private RadioGroup myRadioGroup;

	/**
	 * Loads the topic categories and rebuilds myRadioGroup: on ret 0 it clears the group and
	 * topicTypeList, then adds one white, centred button without a radio circle per type, with the
	 * type number as its id and the TopicType as its tag, checking the first. Other ret values
	 * show the server's msg as a toast; network errors go to StatusUtils.
	 */
	private void getTopicTypeList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("commandtype", "topicTypeList");
		params.put("userid", String.valueOf(getCurAccount().getUserId()));
		params.put("usertype", String.valueOf(getCurAccount().getUserType()));
		WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
				Consts.SERVER_topicTypeList, Method.POST, params, true,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.optInt("ret") == 0) {
							myRadioGroup.removeAllViews();
							topicTypeList.clear();
							topicTypeList.addAll(TopicType.parseJson(response));
							if (topicTypeList != null && topicTypeList.size() > 0) {
								for (int i = 0; i < topicTypeList.size(); i++) {
									TopicType topicType = topicTypeList.get(i);
									RadioButton radio = new RadioButton(
											getActivity());
									radio.setBackgroundColor(Color.WHITE);
									radio.setButtonDrawable(android.R.color.transparent);
									LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.MATCH_PARENT, 17);
									radio.setLayoutParams(l);
									radio.setGravity(Gravity.CENTER);
									radio.setPadding(15, 0, 15, 0);
									// The type must parse as an integer; the group listener later
									// reads this id back as the category.
									radio.setId(Integer.parseInt(topicType
											.getTopictype()));
									radio.setText(topicType.getTopictypename());
									ColorStateList colorStateList = getResources()
											.getColorStateList(
													R.color.topic_type_text_bg);
									radio.setTextColor(colorStateList);
									radio.setTag(topicType);
									if (i == 0) {
										radio.setChecked(true);
										// For the first button the underline is sized to the
										// measured width of its label, with 15 px margins on each
										// side.
										int itemWidth = (int) radio
												.getPaint()
												.measureText(
														topicType
																.getTopictypename());
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												itemWidth, 2);
										params.setMargins(15, 0, 15, 0);
										mImageView.setLayoutParams(params);
									}
									myRadioGroup.addView(radio);
								}
							}
						} else {
							T.showShort(getActivity(), response.optString("msg"));
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						StatusUtils.handleError(arg0, getActivity());
					}
				});
		BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
	}

	private List<Topic> topicList;

	/**
	 * Requests one page of topics for the default child's school and student (schoolId -1 and
	 * studentId 0 when the child has no school id), with pageSize 20 and topicType 9001. Page 0
	 * empties topicList before the reply is applied; ret 0 appends the parsed topics and refreshes
	 * the adapter.
	 */
	private void fetchTopicList(final long targetPage, final int type) {
		try {
			List<AccountChild> childs = getAccountChild();
			AccountChild defaultChild = new AccountChild();
			for (AccountChild c : childs) {
				if (c.getDefaultChild() == 1) {
					defaultChild = c;
					break;
				}
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", "getTypeTopicList");
			params.put("page", String.valueOf(targetPage));
			params.put("pageSize", String.valueOf(pageSize));
			params.put("userId", String.valueOf(getCurAccount().getUserId()));
			params.put("userType",
					String.valueOf(getCurAccount().getUserType()));
			if (defaultChild.getSchoolId() == null) {
				params.put("schoolId", "-1");
				params.put("studentId", "0");
			} else {
				params.put("schoolId", defaultChild.getSchoolId());
				params.put("studentId", defaultChild.getId()+"");
			}
			params.put("topicType", "9001");
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
					Consts.DEMO_SERVER_IP + "api/topic/getTypeTopicList",
					Method.POST, params, true,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								// Ends the pull animation first, so it stops even if parsing below
								// throws.
								scrollview.onRefreshComplete();
								// The clear happens before ret is checked, so a page-0 reply with
								// any ret drops the old topics.
								if (targetPage == 0) {
									topicList.clear();
								}
								if (response.optInt("ret") == 0) {
									curPageIndex = targetPage;
									// Appended in server order after any earlier pages.
									topicList.addAll(Topic.parseJson(response));
									mAdapter_school.notifyDataSetChanged();
									if (topicList != null
											&& topicList.size() == Integer
													.parseInt(pageSize + "")) {
									}
									new TimeThread().start();
								} else if (response.optInt("ret") == 1) {
									if (curPageIndex > 1) {
										UIUtilities
												.showToast(getActivity(),
														"没有更多了。。。");
									} else {
										StatusUtils.handleStatus(response,
												getActivity());
									}
								} else {
									StatusUtils.handleStatus(response,
											getActivity());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							// A network failure also ends the pull animation before it is
							// reported.
							scrollview.onRefreshComplete();
							StatusUtils.handleError(arg0, getActivity());
						}
					});
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Builds the same topic request as fetchTopicList, except studentId comes from
	 * BaseApplication's default child, falling back to 0 when there is none.
	 */
	private void fetchTopicListType(final long targetPage, final int type) {
		try {
			List<AccountChild> childs = getAccountChild();
			AccountChild defaultChild = new AccountChild();
			for (AccountChild c : childs) {
				if (c.getDefaultChild() == 1) {
					defaultChild = c;
					break;
				}
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", "getTypeTopicList");
			params.put("page", String.valueOf(targetPage));
			params.put("pageSize", String.valueOf(pageSize));
			params.put("userId", String.valueOf(getCurAccount().getUserId()));
			params.put("userType",
					String.valueOf(getCurAccount().getUserType()));
			if (BaseApplication.getInstance().getDefaultAccountChild() == null)
				params.put("studentId", "0");
			else
				params.put("studentId", String.valueOf(BaseApplication.getInstance().getDefaultAccountChild().getId()));
			if (defaultChild.getSchoolId() == null) {
				params.put("schoolId", "-1");
			} else {
				params.put("schoolId", defaultChild.getSchoolId());
			}
			params.put("topicType", "9001");
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
					Consts.DEMO_SERVER_IP + "api/topic/getTypeTopicList",
					Method.POST, params, true,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							StatusUtils.handleError(arg0, getActivity());
						}
					});
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Values above 10000 become tens of thousands with one decimal and 万: 12345 gives 1.2345,
	 * formatted as "1.2万". Exactly 10000 and anything smaller stays as plain digits.
	 */
	private String translateNum(int num) {
		String result = "";
		if (num > 10000) {
			double doubleNum = num / 10000d;
			DecimalFormat df = new DecimalFormat(".0");
			result = df.format(doubleNum) + "万";
		} else {
			result = String.valueOf(num);
		}
		return result;
	}

	/**
	 * Requests banner ads of type 9001 for the default child's school (0 without one) and
	 * BaseApplication's default student (0 without one). On ret 0 the data array goes to
	 * initRollAdView; any other ret only ends the pull animation.
	 */
	private void getRollAds() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("commandtype", "getAdInfo");
		params.put("type", "9001");
		List<AccountChild> childs = getAccountChild();
		AccountChild defaultChild = new AccountChild();
		for (AccountChild c : childs) {
			if (c.getDefaultChild() == 1) {
				defaultChild = c;
				break;
			}
		}
		if (defaultChild.getSchoolId() == null) {
			params.put("schoolId", "0");
		} else {
			params.put("schoolId", defaultChild.getSchoolId());
		}
		params.put("userId", String.valueOf(getCurAccount().getUserId()));
		if (BaseApplication.getInstance().getDefaultAccountChild() != null)
			params.put("studentId", String.valueOf(BaseApplication
					.getInstance().getDefaultAccountChild().getId()));
		else
			params.put("studentId", "0");
		params.put("userType", String.valueOf(getCurAccount().getUserType()));
		WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
				Consts.DEMO_SERVER_IP + "api/ad/getAdInfo", Method.POST, params,
				true, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						scrollview.onRefreshComplete();
						LogUtils.i(TAG + ":getRollAds:response=" + response);
						if (response.optInt("ret") == 0) {
							JSONArray array = response.optJSONArray("data");
							initRollAdView(array);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						scrollview.onRefreshComplete();
						StatusUtils.handleError(arg0, getActivity());
					}
				});

		BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
	}

	/**
	 * Rebuilds the banner from the ads array: one full-width NetworkImageView per entry, 40% as
	 * tall as the screen is wide (1080 wide gives 432), then one 17 px dot per ad. A detached
	 * fragment or a null array leaves the banner unchanged.
	 */
	private void initRollAdView(JSONArray array) {
		if (getActivity() == null || array == null) {
			return;
		}
		// Clearing and notifying first lets the pager drop its old pages before the new views are
		// added.
		adImgs.clear();
		mAdImgAdapter.notifyDataSetChanged();
		indicatorLayout.removeAllViews();
		int imgLen = array.length();
		indicators = new ImageView[imgLen];

		int i = 0;
		for (; i < imgLen; i++) {
			final JSONObject obj = array.optJSONObject(i);
			final FragmentActivity activity = getActivity();
			NetworkImageView img = new NetworkImageView(activity);
			img.setDefaultImageResId(R.drawable.app_one);
			img.setImageUrl(obj.optString("url"),
					BaseApplication.getInstance().getNetworkImageLoader());
			int width = Utils.getWindowWidth(getActivity());
			int height = (int) (width * 0.4);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
					height);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					params);
			img.setLayoutParams(layoutParams);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A click opens the ad's action with its monitor parameter and reports the ad id to
			// the server.
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AdActionUtils.open(getActivity(), obj.optString("action"),
							obj.optString("monitorParam"));
					topicsadvopt(obj.optString("id"));
				}
			});
			adImgs.add(img);
		}
		
		
		mAdImgAdapter.notifyDataSetChanged();
		for (i = 0; i < imgLen; i++) {
			// 新建小圆点ImageView对象
			FragmentActivity activity = getActivity();
			ImageView mDot = new ImageView(activity);
			mDot.setBackgroundResource(R.drawable.dot);
			// 将圆点图片加载到圆点ImageView数组中
			indicators[i] = mDot;
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					params);
			layoutParams.rightMargin = 5;
			layoutParams.leftMargin = 5;
			layoutParams.bottomMargin = 5;
			layoutParams.width = 17;
			layoutParams.height = 17;

			// 将圆点图片添加到圆点布局容器中
			indicatorLayout.addView(indicators[i], layoutParams);
		}
		mAdImgAdapter.notifyDataSetChanged();
		// The first load starts the timer: ViewPagerTask runs 6 s after scheduling and then 6 s
		// after each run ends. Later loads keep that timer and clamp currentItem into the new
		// range, so index 4 with 3 new ads restarts at 0.
		if (scheduleFlag) {
			scheduleFlag = false;
			scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(),
					6, 6, TimeUnit.SECONDS);
			setImageBackground(0);
		} else {
			if (currentItem >= adImgs.size()) {
				currentItem = 0;
			}
			setImageBackground(currentItem);
			
		}
		new TimeThread().start();

	}

	/**
	 * 设置选中的底部引导背景
	 */
	private void setImageBackground(int selectItems) {
		// Marks only the dot at selectItems as selected; an index outside the array leaves every
		// dot unselected.
		for (int i = 0; i < indicators.length; i++) {
			if (i == selectItems) {
				indicators[i].setBackgroundResource(R.drawable.dot_select);
			} else {
				indicators[i].setBackgroundResource(R.drawable.dot);
			}
		}
	}

	@Override
	public void updatePushMessage(int type) {
	}

	/**
	 * Posts a view record for the topic id; the reply and any error are ignored, and build
	 * failures are printed.
	 */
	public void topicView(String id) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", Consts.TOPICVIEW);
			params.put("userid", String.valueOf(getCurAccount().getUserId()));
			params.put("usertype",
					String.valueOf(getCurAccount().getUserType()));
			params.put("id", id);
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
					Consts.SERVER_URL_NEW + Consts.TOPICVIEW, Method.POST, params,
					true, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same fire-and-forget post as topicView, sent for an ad click with the ad's id.
	 */
	public void topicsadvopt(String id) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", Consts.TOPICSADVOPT);
			params.put("userid", String.valueOf(getCurAccount().getUserId()));
			params.put("usertype",
					String.valueOf(getCurAccount().getUserType()));
			params.put("id", id);
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
					Consts.SERVER_URL_NEW + Consts.TOPICSADVOPT, Method.POST, params,
					true, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Banner index written by the swipe listener on the main thread and by ViewPagerTask on the
	 * timer thread, and read by handler.
	 */
	private int currentItem;

	/**
	 * Pages the ad image views from a shared list, one page per view.
	 */
	class AdImgAdapter extends PagerAdapter {
		List<NetworkImageView> views;
		private int mChildCount = 0;

		public AdImgAdapter(List<NetworkImageView> imgs) {
			views = imgs;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// adImgs can be cleared while the pager still holds old pages, so the page object itself
			// is removed rather than the view at its position.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A position past the end of the list, possible after it shrinks, gets no page.
			if (position < views.size()) {
				container.addView(views.get(position));
				return views.get(position);
			}
			return null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * 通知刷新
		 */
		@Override
		public void notifyDataSetChanged() {
			// Records how many pages to invalidate; the next that many calls to getItemPosition
			// answer POSITION_NONE, so ViewPager destroys and re-instantiates each current page.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// With 3 pages, the first 3 calls after a notify return POSITION_NONE; later calls
			// fall back to the default POSITION_UNCHANGED.
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}

	/**
	 * True until the first ad load schedules the timer, so ViewPagerTask is scheduled at most once
	 * per fragment.
	 */
	private Boolean scheduleFlag = true;

	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// Runs on the scheduler thread and only advances the index, wrapping to 0 after the
			// last ad. With 3 ads, 2 becomes 0; with none it waits for the next run. The page change
			// itself is posted to handler so the ViewPager is touched on the main thread.
			int size = adImgs.size();
			if (size > 0) {
				currentItem = (currentItem + 1) % size;
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Single-thread timer created in onActivityCreated and shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that constructs the fragment; each message rebuilds the pages and shows currentItem.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			mAdImgAdapter.notifyDataSetChanged();
			mImageSwitcher.setCurrentItem(currentItem);// 切换当前显示的图片

		};
	};

	private LinearLayout layout;
	private HorizontalScrollView mHorizontalScrollView;
	private ImageView mImageView;
	/**
	 * Left edge of the last checked dynamic button, used as the start of the next underline slide;
	 * starts at 0.
	 */
	private float mCurrentCheckedRadioLeft;

	/**
	 * Unchecked events are ignored, so each change runs once, for the newly checked tab.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {

				switch (buttonView.getId()) {
				case R.id.radiobtn1: {

					// setFlags replaces every paint flag, so the checked tab gets underline plus
					// anti-alias while the others are set to 0, clearing both.
					mTab1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

					mTab1.getPaint().setAntiAlias(true);

					mTab2.getPaint().setFlags(0);

					mTab3.getPaint().setFlags(0);

					mTab4.getPaint().setFlags(0);
					// Each case sets type to its category and reloads page 0.
					type = TodayTopicFragment.HOT_RECOMMEND;
					fetchTopicList(0, type);
					break;
				}
				case R.id.radiobtn2: {

					mTab2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					mTab2.getPaint().setAntiAlias(true);

					mTab1.getPaint().setFlags(0);

					mTab3.getPaint().setFlags(0);

					mTab4.getPaint().setFlags(0);
					type = GO_UP;
					fetchTopicList(0, type);
					break;
				}
				case R.id.radiobtn3: {

					mTab3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

					mTab3.getPaint().setAntiAlias(true);

					mTab1.getPaint().setFlags(0);

					mTab2.getPaint().setFlags(0);

					mTab4.getPaint().setFlags(0);
					type = FAMILY_EDU;
					fetchTopicList(0, type);
					break;
				}
				case R.id.radiobtn4: {

					mTab4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

					mTab4.getPaint().setAntiAlias(true);

					mTab1.getPaint().setFlags(0);

					mTab3.getPaint().setFlags(0);

					mTab2.getPaint().setFlags(0);
					type = PHILOSOPHY_STORY;
					fetchTopicList(0, type);
					break;
				}
				}
			}
		}
	};

	/**
	 * Sleeps 500 ms off the main thread, then sends a msgKey1 message to mHandler1.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				sleep(500);
				Message msg = new Message();
				msg.what = msgKey1;
				mHandler1.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private static final int msgKey1 = 1;
	private Handler mHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	};

	/**
	 * Resolves schoolId and userId from the default child (both "0" when it has no school id),
	 * then dispatches on the tapped tab: the bottom row opens native screens, the top row opens
	 * WebViewThActivity with a title, the school id as sub_org_code, the child id as sub and a
	 * fixed URL.
	 */
	@Override
	public void onClick(View v) {

		List<AccountChild> childs = getAccountChild();
		AccountChild defaultChild = new AccountChild();
		for (AccountChild c : childs) {
			if (c.getDefaultChild() == 1) {
				defaultChild = c;
				break;
			}
		}
		String schoolId ="";
		String userId="";
		if (defaultChild.getSchoolId() == null) {
			schoolId = "0";
			userId = "0";
		}
		else{ schoolId =defaultChild.getSchoolId();
			userId = defaultChild.getId()+"";
		}
		switch (v.getId()) {
		case R.id.new_tab_1:
			
			 // Opens the message list, passing whether the account is a teacher.
			 JxhdListActivity.actionStart(getActivity(), isTeacher());
			 break;
		case R.id.new_tab_2:
			startActivity(new Intent(getActivity() , SchoolNoticeActivity.class));
			 break;
		case R.id.new_tab_3:
			Intent mIntent = new Intent(getActivity(), ScoreActivity.class);
			// Without a default child stuId is 0.
			mIntent.putExtra("stuId", defaultChild
					.getId());
			startActivity(mIntent);
			break;
		case R.id.new_tab_4:
			Intent mIntent4= new Intent(getActivity() ,  PrincipalMailboxActivity.class);
			startActivity(mIntent4);
			break;
		case R.id.new_top_tab_1:
			Intent timetableIntent = new Intent(getActivity(),WebViewThActivity.class);
			timetableIntent.putExtra("title", "课程表");
			timetableIntent.putExtra("sub_org_code", schoolId);
			timetableIntent.putExtra("sub",userId);
			timetableIntent.putExtra("url", "https://app.iyeeke.com/mobile/timetable/roles");
			getActivity().startActivity(timetableIntent);
			break;
		case R.id.new_top_tab_2:
			Intent attendanceIntent = new Intent(getActivity(),WebViewThActivity.class);
			attendanceIntent.putExtra("title", "考勤");
			attendanceIntent.putExtra("sub_org_code", schoolId);
			attendanceIntent.putExtra("sub",userId);
			attendanceIntent.putExtra("url", "https://console.roomis.com.cn/third-part/attendance-report");
			getActivity().startActivity(attendanceIntent);
			break;
		case R.id.new_top_tab_3:
			Intent electiveIntent= new Intent(getActivity() ,  WebViewThActivity.class);
			electiveIntent.putExtra("title", "选课");
			electiveIntent.putExtra("sub_org_code", schoolId);
			electiveIntent.putExtra("sub",userId);
			electiveIntent.putExtra("url", "https://app.iyeeke.com/mobile/selection/announce");
			getActivity().startActivity(electiveIntent);
			break;
		case R.id.new_top_tab_4:
			Intent leaveIntent = new Intent(getActivity() , WebViewThActivity.class);
			leaveIntent.putExtra("title", "请假");
			leaveIntent.putExtra("sub_org_code", schoolId);
			leaveIntent.putExtra("sub",userId);
			leaveIntent.putExtra("url", "https://console.roomis.com.cn/third-part/leave");
			getActivity().startActivity(leaveIntent);
			break;
		}
		
	}

	/**
	 * Fills the message strip with the newest message for each child. While earlier requests are
	 * pending it returns at once; otherwise it resets the unread total, clears the strip and sends
	 * one getMidListSub request per child, counting each in flush_num. A child that is null, has
	 * id 0 or has no class name ends the loop, so children after it get no request.
	 */
	private void getMidList() {
		if (flush_num > 0)
			return;
		jxhd_num = 0;
		List<AccountChild> accountChildList = BaseApplication.getInstance()
				.getAccountChild();
		menusLayout.removeAllViews();
		for (int i = 0; i < accountChildList.size(); i++) {
			AccountChild accountChild = accountChildList.get(i);
			if (accountChild == null || accountChild.getId() == 0
					|| accountChild.getClassName() == null)
				return;

			flush_num++;
			final String curStudentid = accountChild.getId() + "";
			final String curClassName = accountChild.getClassName();
			getMidListSub(curStudentid, curClassName);
		}
	}

	/**
	 * Requests page 1 (20 items) of the child's messages for the current month, types 2, 3, 4, 10
	 * and 14. Each reply decrements flush_num; the last reply to arrive decides the unread dot,
	 * and each reply with messages adds one row to the strip.
	 */
	private void getMidListSub(final String curStudentid, final String curClassName) {
		HashMap<String, String> params = new HashMap<String, String>();
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month;
		String time;
		// 月份补零为两位，格式 yyyyMM
		if (month < 9) {
			// Time.month is 0-based: month 2 gives the suffix 03 and month 11 gives 12.
			time = (year) + "0" + String.valueOf(month + 1);
		} else {
			time = (year) + String.valueOf(month + 1);
		}
		params.put("commandtype", "getMessageList");
		params.put("page",
				"1");
		params.put("pageSize", String.valueOf(20));
		params.put("time", time);
		params.put("type", "1");
		params.put("keyValue", "");
		params.put("studentid", curStudentid);
		params.put("smsMessageType", "2,3,4,10,14");
		WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
				Consts.SERVER_getMessageList, Method.POST, params, true,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Decremented before anything else, so flush_num reaches 0 on whichever
						// reply arrives last.
						flush_num--;
						scrollview.onRefreshComplete();
						LogUtils.i(TAG + ":getRollAds:response=" + response);
						if (response.optInt("ret") == 0) {
							JSONArray array = response.optJSONArray("data");
							List<JXBean> list = JXBean.parseFromJson(array,null);
							// A ret 0 reply whose parsed list is null or empty takes the else
							// branch below.
							if (list != null && list.size() > 0) {
								int num = 1;
								if (list.size() < 1)
									num = list.size();
								// Starts from the list size and subtracts each message whose id is
								// already stored in the local JXDataBean table, leaving the unread
								// count; a lookup that throws leaves that message counted.
								int jxhd_num_list = list.size();
								int q = 0;
								for (q = 0; q < list.size(); q++) {
									try {
										final JXBean obj = list.get(q);
										List<JXDataBean> list_JXDataBean = DataHelper
												.getHelper(getActivity())
												.getJXDataBeanDao()
												.queryForEq("msgId", obj.getId());
										if (list_JXDataBean != null
												&& list_JXDataBean.size() > 0) {
											jxhd_num_list--;
										}
									}catch(Exception ex)
									{
										
									}
								}

								// Only the last reply sets the dot, combining jxhd_num from
								// earlier replies with its own count; earlier replies only add to
								// jxhd_num. With two children at 2 and 0 unread, if the 0 reply
								// arrives last the dot still shows.
								if (flush_num == 0) {
									if (jxhd_num == 0
											&& jxhd_num_list == 0)
										unreaddot.setVisibility(View.GONE);
									else
										unreaddot.setVisibility(View.VISIBLE);
								} else {
									jxhd_num = jxhd_num + jxhd_num_list;
								}

								// num is 1 here, so only the first message of each reply becomes a
								// row.
								for (q = 0; q < num; q++) {
									try {
										final JXBean obj = list.get(q);
										LinearLayout rootLayout = (LinearLayout) LayoutInflater
												.from(getActivity()).inflate(
														R.layout.item_school_mid,
														null);
										TextView item_type_name = ((TextView) rootLayout
												.findViewById(R.id.item_type_name));
										TextView content = ((TextView) rootLayout
												.findViewById(R.id.content));
										TextView title = ((TextView) rootLayout
												.findViewById(R.id.title));

										TextView date = ((TextView) rootLayout
												.findViewById(R.id.date));
										content.setText(obj.getMessageContent());
										// Keeps the text after the first '-' and before the last
										// ':', so a value shaped like yyyy-MM-dd HH:mm:ss shows as
										// MM-dd HH:mm; a time without ':' throws and that row is
										// skipped.
										String time = obj.getRecvTime();
										int timenum = time.indexOf("-");
										 time =time.substring(timenum+1);
										timenum = time.lastIndexOf(":");
										time =time.substring(0,timenum);
										
										date.setText(time);
										String title_sub = "";
										// Types map to labels: 3 is a review, 2 and 10 are
										// notices, 4 is a score; anything else, type 14 included,
										// is homework labelled with its subject when one is
										// present.
										if (String.valueOf(3).equals(
												obj.getSmsMessageType())) {
											title_sub = "点评公告";
											item_type_name.setText("点评");
										} else if (String.valueOf(2).equals(
												obj.getSmsMessageType())) {
											title_sub = "通知公告";
											item_type_name.setText("通知");
										} else if (String.valueOf(10).equals(
												obj.getSmsMessageType())) {
											title_sub = "通知公告";
											item_type_name.setText("通知");
										} else if (String.valueOf(4).equals(
												obj.getSmsMessageType())) {
											title_sub = "成绩公告";
											item_type_name.setText("成绩");
										} else{
											title_sub = "作业公告";
											if (TextUtils.isEmpty(obj.getSubjectName()))
												item_type_name.setText("作业");
											else
												item_type_name.setText(obj.getSubjectName());
										}
										title.setText(curClassName+"【" + title_sub + "】");
										rootLayout
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												// Tapping the row opens the detail screen with the
												// whole JXBean as an extra.
												Intent i = new Intent(
														getActivity(),
														JxHomeworkDetailActivity2.class);
												i.putExtra("jxbean", obj);
												startActivity(i);
											}
										});
										menusLayout.addView(rootLayout);
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									new TimeThread().start();
								}

							} else {

								// A reply with no messages adds no row; if it is the last, the dot
								// follows jxhd_num alone.
								if (flush_num == 0) {
									if (jxhd_num == 0)
										unreaddot.setVisibility(View.GONE);
									else
										unreaddot.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed request still counts as answered; if it is the last, the dot is
						// hidden when nothing unread was summed and otherwise left as it is.
						flush_num--;
						if (flush_num == 0) {
							if (jxhd_num == 0)
								unreaddot.setVisibility(View.GONE);
						}
						scrollview.onRefreshComplete();
						StatusUtils.handleError(arg0, getActivity());
					}
				});
		BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
	}
	/**
	 * On FirstEvent, re-applies the top-row school check from onCreateView against the current
	 * default child and reloads the message strip.
	 */
	public void onEventMainThread(FirstEvent event) {
		new TimeThread().start();
		List<AccountChild> childs = getAccountChild();
		AccountChild defaultChild = new AccountChild();
		for (AccountChild c : childs) {
			if (c.getDefaultChild() == 1) {
				defaultChild = c;
				break;
			}
		}
		if(defaultChild != null &&defaultChild.getSchoolId()!=null){
			if(!"400013168".equalsIgnoreCase(defaultChild.getSchoolId())&&
					!"400009724".equalsIgnoreCase(defaultChild.getSchoolId())&&
					!"400015320".equalsIgnoreCase(defaultChild.getSchoolId()))
			{
				findViewById(R.id.new_top_tab).setVisibility(View.GONE);
			}
			else{
				findViewById(R.id.new_top_tab).setVisibility(View.VISIBLE);
			}
		}
		getMidList();
	}

	/**
	 * Delivered on the main thread, which also refills topicList. The flag is changed only when the
	 * event's topic type matches topic_type; a pos or topic type of -1 means no update.
	 */
	public void onEventMainThread(TopicEvent event) {
		int pos = event.getPos();
		int flag = event.getFlag();
		int mTopicType = event.getTopicType();
		
		// pos is the list position sent as topic_id when the detail screen was opened; the size
		// check covers a list that has since been refilled shorter.
		if (pos != -1 && pos < topicList.size()) {
			if (mTopicType != -1) {
				if (topic_type == mTopicType)
					topicList.get(pos).setFlag(flag);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus and jxLisenter and stops the timer, all set up in onActivityCreated.
		EventBus.getDefault().unregister(this);
		BaseApplication.jxLisenter = null;
		// shutdownNow stops further ViewPagerTask runs, so nothing posts to handler after the
		// fragment is destroyed.
		scheduledExecutorService.shutdownNow();
	}

}
