/*
 * Shows a banner of rotating ads above a pull-to-refresh, paged list of topics, with two radio
 * tabs above them that choose which topic type is listed. onCreate builds the views and the tabs,
 * then requests the ads and page 1 of the list. A tab change stores the chosen type and requests
 * page 1 and the ads again. Each ad response rebuilds the banner images and dots and restarts one
 * 6-second rotation task on a single-thread scheduler, which posts to a main-thread handler to
 * advance the pager. List responses replace or append topics and switch pull-up on or off.
 * onDestroy cancels the requests tagged with TAG, stops the scheduler and drops posted page
 * changes.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.adapter.TopicAdapter;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.ralsarex.mobile72.sxhjy.data.TopicType;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.AdActionUtils;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.mobile72.sxhjy.utils.T;
import com.ralsarex.mobile72.sxhjy.utils.UIUtilities;
import com.ralsarex.mobile72.sxhjy.utils.Utils;
import com.ralsarex.mobile72.sxhjy.widget.ScreenTools;
import com.ralsarex.ui.widget.PullToRefreshBase;
import com.ralsarex.ui.widget.PullToRefreshListView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuoDongNoticeActivity extends BaseActivity{
    private static final String TAG = HuoDongNoticeActivity.class.getSimpleName();
    /**
     * Of these four constants only HOT_RECOMMEND is read, as the starting value of type. It equals
     * the id that initTopLay gives the first tab, so the first fetch and a click on that tab send
     * the same topic type.
     */
    private static final int HOT_RECOMMEND = 1;
    private static final int GO_UP = 2;
    private static final int FAMILY_EDU = 3;
    private static final int PHILOSOPHY_STORY = 4;
    /**
     * Last page loaded with ret 0, starting at 1. Pull-up asks for the page after it.
     */
    private long curPageIndex = 1;
    /**
     * Sent as pageSize with every list request. It is also the per-page count that decides whether
     * pull-up stays enabled.
     */
    private final int pageSize = 20;
    private PullToRefreshListView mListView;
    private List<Topic> topicList;
    private TopicAdapter mAdapter;
    /**
     * Id of the checked radio button: 1 or 2 for the tabs from initTopLay, or a parsed topic type
     * for tabs built by getTopicTypeList.
     */
    private int type = HOT_RECOMMEND;
    private ViewPager mImageSwitcher;
    // 广告轮播指示点
    private ImageView[] indicators;
    /**
     * One thread runs the banner task. Because it is a single thread, two rotation runs never
     * overlap.
     */
    private ScheduledExecutorService scheduledExecutorService;
    // 当前的自动轮播任务
    private ScheduledFuture<?> rollTask;
    private ViewGroup indicatorLayout;
    /**
     * Index into adImgs of the banner image being shown. It is changed by the page listener and by
     * the handler, both on the main thread.
     */
    private int currentItem;
    private AdImgAdapter mAdImgAdapter;
    /**
     * The adapter holds this same list object, so clearing and refilling it in initRollAdView
     * changes the adapter's pages directly.
     */
    private List<NetworkImageView> adImgs;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout layout;
    /**
     * Half the screen width in pixels, so the two fixed tabs together span the screen.
     */
    private int subtabwidth;
    /**
     * Filled only by getTopicTypeList, and cleared there before each refill.
     */
    private List<TopicType> topicTypeList;
    private RadioGroup myRadioGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_notice);
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        initView();
        initTopLay();
        getRollAds();
        fetchTopicList(1, type);
    }

    /**
     * 动态生成子分类选项
     */
    private void initTopLay() {
        ScreenTools screenTools = ScreenTools.instance(this);
        // Integer division: a 1080-pixel-wide screen gives 540 for each tab.
        subtabwidth = screenTools.getScreenWidth() / 2;
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        layout = (LinearLayout) findViewById(R.id.lay);
        topicTypeList = new ArrayList<>();
        myRadioGroup = new RadioGroup(this);
        // Every change of the checked tab reloads page 1 of the new type and the ads. The null
        // check skips a checked id for which no view can be found in the activity.
        myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton b = (RadioButton) findViewById(radioButtonId);
                if (b != null) {
                    // The button id doubles as the topic type, so tab ids must match the values
                    // fetchTopicList maps.
                    type = b.getId();
                    fetchTopicList(1,type);
                    // The ads are requested again on each tab change, but getRollAds always sends
                    // the same ad type, so only a fresh copy of the same banner comes back.
                    getRollAds();
                }
            }
        });

        myRadioGroup.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT));
        myRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(myRadioGroup);
        // The group is new and has no children yet, so this leaves it empty before the two tabs
        // are added.
        myRadioGroup.removeAllViews();
        for (int i= 0;i<2;i++){
            final RadioButton radio = new RadioButton(this);
            radio.setBackgroundResource(R.drawable.top_item_bg_selector);
            radio.setButtonDrawable(android.R.color.transparent);
            // The width is fixed at subtabwidth. The weight of 17 only shares out space that is
            // left over inside the group.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(subtabwidth,
                    LinearLayout.LayoutParams.FILL_PARENT, 17);
            radio.setLayoutParams(l);
            radio.setGravity(Gravity.CENTER);
            // Ids 1 and 2 become the type when a tab is checked. fetchTopicList sends "9013" for 1
            // and "9014" for 2.
            radio.setId(i+1);

            ColorStateList colorStateList = getResources().getColorStateList(R.color.topic_type_text_bg);
            radio.setTextColor(colorStateList);
            radio.setTag(i+1);
            if (i == 0) {
                // The first tab is checked before it is added, so the group takes it as its
                // checked button when addView runs.
                radio.setChecked(true);
                radio.setText("热门活动");
            }else{
                radio.setText("专题活动");
            }
            myRadioGroup.addView(radio);
        }
    }
    /**
     * Requests the list of topic types and rebuilds the tab row from it. Each parsed TopicType
     * becomes one half-screen-wide tab, and the first tab is checked. A ret other than 0 shows the
     * server's msg instead, and a network failure is passed to StatusUtils.
     */
    private void getTopicTypeList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commandtype", "topicTypeList");
        params.put("userid", String.valueOf(getCurAccount().getUserId()));
        params.put("usertype",String.valueOf(getCurAccount().getUserType()));
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(Consts.SERVER_topicTypeList,
                com.android.volley.Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.i(TAG + "Huodong:response=" + response);
                        if (response.optInt("ret") == 0) {
                            // Both the buttons and the stored types are cleared first, so a
                            // repeated response replaces the tabs rather than adding to them.
                            myRadioGroup.removeAllViews();
                            topicTypeList.clear();
                            topicTypeList.addAll(TopicType.parseJson(response));
                            if (topicTypeList != null && topicTypeList.size() > 0) {
                                for (int i = 0; i < topicTypeList.size(); i++) {
                                    TopicType topicType = topicTypeList.get(i);
                                    final RadioButton radio = new RadioButton(HuoDongNoticeActivity.this);
                                    radio.setBackgroundResource(R.drawable.top_item_bg_selector);
                                    radio.setButtonDrawable(android.R.color.transparent);
                                    LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(subtabwidth,
                                            LinearLayout.LayoutParams.FILL_PARENT, 17);
                                    radio.setLayoutParams(l);
                                    radio.setGravity(Gravity.CENTER);
                                    // The topic type string must parse as an int, since it becomes
                                    // the button id and later the type. A non-numeric value throws
                                    // NumberFormatException inside this listener.
                                    radio.setId(Integer.parseInt(topicType.getTopictype()));
                                    radio.setText(topicType.getTopictypename());

                                    ColorStateList colorStateList = getResources().getColorStateList(R.color.topic_type_text_bg);
                                    radio.setTextColor(colorStateList);
                                    // Unlike the fixed tabs, which carry their index, these tabs
                                    // carry the whole TopicType as their tag.
                                    radio.setTag(topicType);
                                    if (i == 0) {
                                        radio.setChecked(true);
                                    }
                                    myRadioGroup.addView(radio);
                                }

                            }
                        } else {
                            T.showShort(HuoDongNoticeActivity.this, response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                StatusUtils.handleError(arg0, HuoDongNoticeActivity.this);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
    }

    /**
     * Wires the back button, the banner pager with its dot updates, and the topic list with its
     * refresh and click handlers. The pager and the list are both bound to lists that start empty
     * and are filled later by the responses.
     */
    private void initView() {
        setTitle("活动板报");
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        indicatorLayout = (ViewGroup)findViewById(R.id.tips);
        mImageSwitcher = (ViewPager) findViewById(R.id.today_topic_layout);
        adImgs = new ArrayList<NetworkImageView>();
        mAdImgAdapter = new AdImgAdapter(adImgs);
        mImageSwitcher.setAdapter(mAdImgAdapter);
        // Only onPageSelected acts. It keeps currentItem and the highlighted dot in step with the
        // page shown, whether the user swiped or the handler moved it.
        mImageSwitcher.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            @Override
            public void onPageSelected(int position) {
                // 设置底部小点选中状态
                currentItem = position % adImgs.size();
                setImageBackground(position % adImgs.size());
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The adapter has no pages yet at this point. The images arrive later in initRollAdView.
        mImageSwitcher.setCurrentItem(0);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // Both directions go through fetchTopicList with the current type. Only the page number
        // differs.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 clears the list when the response arrives, so pull-down replaces
                // everything already loaded.
                fetchTopicList( 1,type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last one loaded. Only a successful response sets
                // curPageIndex to it, so a failed pull-up asks for the same page again.
                fetchTopicList(curPageIndex + 1, type);
            }
        });
        topicList = new ArrayList<Topic>();
        mAdapter = new TopicAdapter(this,topicList,R.layout.adapter_topic_item);
        mListView.setAdapter(mAdapter);
        // Opens the detail screen for the tapped topic and then reports the view to the server.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Topic item = topicList.get(position);
                Intent mIntent = new Intent(HuoDongNoticeActivity.this,TopicDetailActivity.class);
                mIntent.putExtra("url", item.getDetailUrl());
                String title = "活动板报";
                mIntent.putExtra("title", title);
                mIntent.putExtra("id", item.getId());
                mIntent.putExtra("comment_url", item.getCommentUrl());
                // The comment count is passed already formatted, for example 12345 becomes "1.2万".
                mIntent.putExtra("comment_num", translateNum(Integer.valueOf(item.getCommentNum())));
                mIntent.putExtra("token", BaseApplication.getInstance().getAccessToken());
                Bundle mBundle = new Bundle();
                // The whole Topic also travels in the extras under "res", next to the single
                // fields put above.
                mBundle.putSerializable("res", item);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                // This is sent after startActivity. Its response and any error are ignored.
                topicView(item.getId());
            }
        });
    }

    /**
     * Requests one page of topics for a type and merges it into topicList. The type parameter
     * hides the field, so the value passed in is the one that is sent.
     */
    private void fetchTopicList(final long targetPage,int type) {
        // Any exception while building or queueing the request is printed and then dropped, so no
        // request is sent and the refresh indicator is not reset.
        try{
        StringBuffer urlPath = new StringBuffer(Consts.DEMO_SERVER_IP);
        urlPath.append("api/topic/getTypeTopicList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("commandtype", "getTypeTopicList");
        params.put("page", String.valueOf(targetPage));
        List<AccountChild> childs = getAccountChild();
        // The first child whose getDefaultChild() is 1 supplies the school and student. If none
        // matches, the freshly made AccountChild is used instead.
        AccountChild defaultChild = new AccountChild();
        for (AccountChild c : childs) {
            if (c.getDefaultChild() == 1) {
                defaultChild = c;
                break;
            }
        }
        // Without a school id, school -1 and student 0 are sent.
        if (defaultChild.getSchoolId()==null){
            params.put("schoolId", "-1");
            params.put("studentId", "0");
        }else{
            params.put("schoolId", defaultChild.getSchoolId());
            params.put("studentId", defaultChild.getId() + "");
        }
        params.put("userId", String.valueOf(getCurAccount().getUserId()));
        params.put("userType", String.valueOf(getCurAccount().getUserType()));
        params.put("pageSize", String.valueOf(pageSize));
        // Type 1 maps to "9013". Every other value, including 2 and any parsed topic type, maps to
        // "9014".
        params.put("topicType", type == 1?"9013" : "9014");
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(urlPath.toString(),
                com.android.volley.Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The refresh indicator is stopped before anything else, so it stops
                        // whatever the response holds.
                        mListView.onRefreshComplete();
                        try{
                        // The list is cleared before ret is checked, so any page-1 response,
                        // successful or not, empties the list.
                        if (targetPage == 1) {
                            topicList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (response.optInt("ret") == 0) {
                            // The page is recorded only on success. A failed or empty page
                            // therefore does not move the next pull-up forward.
                            curPageIndex = targetPage;
                            topicList.addAll(Topic.parseJson(response));
                            mAdapter.notifyDataSetChanged();
                            // Pull-up stays enabled only while every page loaded is full, i.e. the
                            // list holds targetPage * pageSize items. Any other count leaves
                            // pull-down only.
                            if(topicList != null && topicList.size() == targetPage * pageSize) {
                                // Example: after page 2 the list holds 40 items, so both
                                // directions stay on. With 35 items only pull-down stays on.
                                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                            }
                        } else if (response.optInt("ret") == 1){
                            if (targetPage > 1) {
                                UIUtilities.showToast(HuoDongNoticeActivity.this, "没有更多了。。。");
                            }else {
                                StatusUtils.handleStatus(response, HuoDongNoticeActivity.this);
                            }
                        } else {
                            // Any ret other than 0 or 1 goes to StatusUtils, and the list is left
                            // as it is.
                            StatusUtils.handleStatus(response, HuoDongNoticeActivity.this);
                        }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a network or server error the list keeps what it had and curPageIndex does
                // not change.
                mListView.onRefreshComplete();
                StatusUtils.handleError(arg0, HuoDongNoticeActivity.this);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts above 10000 are shown in units of 万 with one decimal: 12345 becomes 1.2345, which
     * formats as "1.2万". A count of exactly 10000 or less stays plain, for example "10000".
     */
    private String translateNum(int num) {
        String result = "";
        if (num > 10000) {
            double doubleNum = num / 10000.00;
            DecimalFormat df = new DecimalFormat(".0");
            result = df.format(doubleNum) + "万";
        } else {
            result = String.valueOf(num);
        }
        return result;
    }

    /**
     * Sends a view report for one topic id. Both the response and any error are ignored, and
     * exceptions while building the request are only printed.
     */
    public void topicView(String id) {
        try{
        Map<String, String> params = new HashMap<String, String>();
       params.put("commandtype", Consts.TOPICVIEW);
       params.put("userid", String.valueOf(getCurAccount().getUserId()));
       params.put("usertype", String.valueOf(getCurAccount().getUserType()));
        params.put("id", id);
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
                Consts.SERVER_URL_NEW + Consts.TOPICVIEW,
                com.android.volley.Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 滚动广告
     */
    private void getRollAds() {
        // Requests the banner ads for the default child's school. On ret 0 the data array is
        // passed to initRollAdView.
        Map<String, String> params = new HashMap<String, String>();
        params.put("commandtype", "getAdInfo");
        params.put("studentId", String.valueOf(BaseApplication.getInstance()
                .getDefaultAccountChild().getId()));
        // The ad type is fixed and does not follow the selected tab.
        params.put("type", "9014");
        List<AccountChild> childs = getAccountChild();
        AccountChild defaultChild = new AccountChild();
        for (AccountChild c : childs) {
            if (c.getDefaultChild() == 1) {
                defaultChild = c;
                break;
            }
        }
        // A missing school id sends "0" here, while the topic list sends "-1" in the same case.
        if (defaultChild.getSchoolId()==null) {
            params.put("schoolId", "0");
        }else {
            params.put("schoolId", defaultChild.getSchoolId());
        }
        // This puts the same studentId again, so the earlier value is overwritten with an equal
        // one.
        params.put("studentId", String.valueOf(BaseApplication.getInstance()
                .getDefaultAccountChild().getId()));
        params.put("userId", String.valueOf(getCurAccount().getUserId()));
        params.put("userType",String.valueOf(getCurAccount().getUserType()));
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
                Consts.DEMO_SERVER_IP + "api/ad/getAdInfo",
                com.android.volley.Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.i(TAG + ":getRollAds:response=" + response);
                        // A ret other than 0 is only logged, and the banner keeps its current
                        // images.
                        if (response.optInt("ret") == 0) {
                            JSONArray array = response.optJSONArray("data");
                            initRollAdView(array);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                StatusUtils.handleError(arg0, HuoDongNoticeActivity.this);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
    }

    /**
     * 滚动广告
     */
    private void initRollAdView(final JSONArray array) {
        // When there is no data array, the current images, dots and rotation task are kept.
        if (array == null) {
            return;
        }
        final int imgLen = array.length();
        // adImgs is the adapter's list, so the pager has to be told about the change, which
        // notifyDataSetChanged does below.
        adImgs.clear();
        // A new dot array sized to the ads. It stays parallel to adImgs, one dot per image.
        indicators = new ImageView[imgLen];
        for (int j = 0; j < imgLen; j++) {
            final JSONObject obj = array.optJSONObject(j);
            NetworkImageView img = new NetworkImageView(this);
            img.setDefaultImageResId(R.drawable.app_one);
            img.setImageUrl(obj.optString("url"), BaseApplication
                    .getInstance().getNetworkImageLoader());
            int width = Utils.getWindowWidth(this);// 获得屏幕的宽度
            // Example: a 1080-pixel-wide window gives 432-pixel-high images. The cast truncates
            // any fraction.
            int height = (int) (width * 0.4); // 高度取宽度的0.4倍
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
                    height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    params);
            img.setLayoutParams(layoutParams);
            img.setScaleType(ScaleType.CENTER_CROP);
            // Each image keeps its own JSON object, so a click opens that ad's action and reports
            // that ad's id.
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdActionUtils.open(HuoDongNoticeActivity.this,
                            obj.optString("action"),
                            obj.optString("monitorParam"));
                    // 广告点击统计
                    topicsadvopt(obj.optString("id"));
                }
            });
            adImgs.add(img);
        }

        // The old dots are removed, so the dot row always matches the new image count.
        indicatorLayout.removeAllViews();
        // 广告的小点
        for (int i = 0; i < imgLen; i++) {
            ImageView mDot = new ImageView(this);
            mDot.setBackgroundResource(R.drawable.dot);
            indicators[i] = mDot;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    params);
            layoutParams.rightMargin = 5;
            layoutParams.leftMargin = 5;
            layoutParams.bottomMargin = 5;
            // The dots are 17 by 17 with 5-pixel margins. These are raw pixels, not dp.
            layoutParams.width = 17;
            layoutParams.height = 17;
            indicatorLayout.addView(indicators[i], layoutParams);
        }
        // The first dot is highlighted to match the pager.
        setImageBackground(0);
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop its old
        // pages and build pages from the new images.
        mAdImgAdapter.notifyDataSetChanged();
        // 每隔6秒广告自动切换，只保留一个轮播任务
        if (rollTask != null) {
            rollTask.cancel(false);
        }
        // The first switch comes 6 seconds after the ads load. Later switches come 6 seconds after
        // the previous run ends, because the delay is fixed.
        rollTask = scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(),
                6, 6, TimeUnit.SECONDS);
    }

    /**
     * 设置轮播图选中状态
     */
    private void setImageBackground(int selectItems) {
        // Highlights the dot at selectItems and resets every other dot. An index outside the array
        // leaves all dots plain.
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectItems) {
                indicators[i].setBackgroundResource(R.drawable.dot_select);
            } else {
                indicators[i].setBackgroundResource(R.drawable.dot);
            }
        }
    }

    /**
     * 上报广告点击
     */
    public void topicsadvopt(String id) {
        try{
            Map<String, String> params = new HashMap<String, String>();
            params.put("commandtype", Consts.TOPICSADVOPT);
            params.put("userid", String.valueOf(getCurAccount()
                    .getUserId()));
            params.put("usertype",String.valueOf(getCurAccount().getUserType()));
            params.put("id", id);
            WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
                    Consts.SERVER_URL_NEW + Consts.TOPICSADVOPT,
                    com.android.volley.Request.Method.POST, params,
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Pager adapter over the banner images. Each page is the NetworkImageView at its position in
     * the list, added to the pager as is.
     */
    class AdImgAdapter extends PagerAdapter {
        List<NetworkImageView> views;
        public AdImgAdapter(List<NetworkImageView> imgs) {
            // The list is shared, not copied, so changes to adImgs reach the adapter directly.
            views = imgs;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view instance that instantiateItem added, which may be one of the
            // images replaced since.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is instantiated again after the images were replaced.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view added and the object returned are the same instance, which is what
            // isViewFromObject relies on.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison, since each page object is its own view.
            return arg0 == arg1;
        }
        @Override
        public int getCount() {
            return views.size();
        }
    }

    /**
     * 定时切换轮播图
     */
    private class ViewPagerTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread. The index and the images are only touched on the main
            // thread, so the whole page change is posted to the handler.
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, which is
     * the main thread. That is where the pager and currentItem can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances the index, wrapping from the last image to 0 (with 3 images, 2 becomes 0);
            // an empty ad list stays at 0.
            currentItem = adImgs.isEmpty() ? 0 : (currentItem + 1) % adImgs.size();
            // The pages are rebuilt on every tick, because getItemPosition reports every page as
            // changed.
            mAdImgAdapter.notifyDataSetChanged();
            // Moving the pager fires onPageSelected, which updates the highlighted dot.
            mImageSwitcher.setCurrentItem(currentItem);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消Request
        BaseApplication.getInstance().cancelPendingRequests(TAG);
        // Ends the banner rotation with its thread and drops a page change already posted.
        scheduledExecutorService.shutdownNow();
        handler.removeCallbacksAndMessages(null);
    }
}
