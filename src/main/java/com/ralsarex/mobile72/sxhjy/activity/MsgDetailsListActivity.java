/*
 * Shows a paged list of comment messages for the item whose int "id" arrives in the launching
 * intent's extras. initView binds an adapter to the shared details list and asks for the first
 * page. Each pull-up advances page and posts another request. The Volley response appends parsed
 * rows, notifies the adapter and decides from the server's "count" whether pull-up stays enabled.
 * The page field is shared between these callbacks, so load-more and the error handler must keep
 * it in step with what is shown.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.adapter.MsgDetailsAdapter;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.http.MsgDetails;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.mobile72.sxhjy.widget.pullToRefreshView.PullToRefreshLayout;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgDetailsListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener {
	private static final String TAG = "MsgDetailsActivity";

	private List<MsgDetails> details;
	private ListView listview;
	private PullToRefreshLayout mRefreshLayout;
	private MsgDetailsAdapter detailsAdapter;
	/**
	 * 1-based page number sent as "page"; onLoadMore advances it before each request, a failed
	 * request takes it back.
	 */
	private int page = 1;
	/**
	 * Total number of messages the server reports in "count", replaced on each successful
	 * response.
	 */
	private int all;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.msg_details_list);

		findViewById(R.id.back).setOnClickListener(this);

		setTitle("评论列表");
		initView();
	}

	private void initView() {
		// The adapter holds this same list, so adding to details and then notifying the adapter is
		// what updates the screen.
		details = new ArrayList<MsgDetails>();
		detailsAdapter = new MsgDetailsAdapter(this, details);
		listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(detailsAdapter);
		mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh);
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setCanPullUp(true);

		// An empty type keeps the existing rows; only a type of "1" would clear them before new
		// rows are added.
		getMessageList("");
	}

	private void getMessageList(final String type) {
		String url = Consts.SERVER_URL_NEW + "commentMessageList";
		HashMap<String, String> params = new HashMap<>();
		params.put("commandtype", "commentMessageList");
		params.put("id", "" + getIntent().getExtras().getInt("id"));

		params.put("page", "" + page);
		params.put("pageSize", "10");
		System.out.println("params==========" + params);
		WDJsonObjectRequest mRequest = new WDJsonObjectRequest(url, Method.POST, params, true,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						if (type.equals("1")) {
							details.clear();
						}
						all = response.optInt("count");
						// Pull-up is turned off once the loaded pages cover the count. With count
						// 25, page 2 gives 20 < 25 and pull-up stays on, while page 3 gives 30 >=
						// 25 and turns it off. A count of 0 or a missing count leaves pull-up on.
						if (page * 10 >= all && all > 0) {
							mRefreshLayout.setCanPullUp(false);
						} else {
							mRefreshLayout.setCanPullUp(true);
						}
						// Status 0 ends the pull-up animation as a success; the error path passes
						// 1.
						mRefreshLayout.refreshFinish(0);

						JSONArray jsonArray = response.optJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								MsgDetails msgDetails = MsgDetails.parseFromJson(jsonArray.optJSONObject(i));
								details.add(msgDetails);
								detailsAdapter.notifyDataSetChanged();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The page asked for did not load: the next pull-up asks for it again.
						page--;
						mRefreshLayout.refreshFinish(1);
						StatusUtils.handleError(arg0, MsgDetailsListActivity.this);
					}
				});
		BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		page++;
		getMessageList("");
	}

}
