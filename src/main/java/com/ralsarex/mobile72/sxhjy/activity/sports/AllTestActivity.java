/*
 * Loads the sports test items for one grade, lists them with a result footer, and tracks
 * completion through local broadcasts. getSportsList posts the grade id, then builds the adapter
 * with a zero-count ProjectScore per item, opens the first item, and registers the receiver for
 * one "receive"+name action per item plus "receive project count". Each per-item broadcast counts
 * a project name once and refreshes the progress text. The count broadcast calls SubmitResult,
 * whose success shows the total in the footer and makes the adapter checkable.
 */
package com.ralsarex.mobile72.sxhjy.activity.sports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.adapter.TestListAdapter;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.ProjectData;
import com.ralsarex.mobile72.sxhjy.data.ProjectScore;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AllTestActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = AllTestActivity.class.getSimpleName();
	private TextView testExtentText;
	private ListView listView;
	private TestListAdapter mAdapter;

	/**
	 * Number of distinct project names reported done; the remaining count shown is the adapter
	 * size minus this.
	 */
	private int allCount = 0;
	private double result;
	private RelativeLayout resultLayout;
	private TextView resultText;
	private static final String GRADE_ID = "grade_id";
	private long gradeId;
	private ProjectScore[] projectScores;
	private boolean receiverRegistered = false;
	/**
	 * Packs the grade id under GRADE_ID so onCreate can read it back from the extras.
	 */
	public static Intent getIntent(Context from, long gradeId) {
		Intent intent = new Intent(from, AllTestActivity.class);
		Bundle bunble = new Bundle();
		bunble.putLong(GRADE_ID, gradeId);
		intent.putExtras(bunble);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_test);
		setTitle(R.string.sports_title);
		findViewById(R.id.back).setOnClickListener(this);
		testExtentText = (TextView) findViewById(R.id.test_extent);
		listView = (ListView) findViewById(R.id.test_listview);
		// The footer is added before any adapter is set, since older ListView versions only
		// accepted footers added before setAdapter.
		View footer = View.inflate(this, R.layout.all_test_footer, null);
		listView.addFooterView(footer);
		listView.setDivider(null);
		resultLayout = (RelativeLayout) footer
				.findViewById(R.id.result_finished_layout);
		resultText = (TextView) footer.findViewById(R.id.result_text);
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			// Without extras, gradeId keeps its default 0 and that value is what gets requested.
			gradeId = (Long) bundle.get(GRADE_ID);
		}
		// The receiver is registered only after this request succeeds, so no broadcasts are
		// handled before the list exists.
		getSportsList(gradeId);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(br);
		}
	}

	/**
	 * Project names already counted, so a repeated broadcast for the same project does not raise
	 * allCount twice.
	 */
	private ArrayList<String> projectList = new ArrayList<String>();
	BroadcastReceiver br = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.e("收到一条消息---------------");
			// mAdapter is always set before the receiver is registered, so it is non-null here; an
			// item named "Run" matches the action "receiveRun".
			for (int i = 0; i < mAdapter.getCount(); i++) {
				if (("receive" + ((ProjectData) mAdapter.getItem(i)).getName()).equals(intent
						.getAction())) {
					String projectName = intent.getExtras().getString(
							"projectName");
					// Both branches record the name and count it, but only the non-empty branch
					// checks for duplicates and refreshes the list. With 5 items, the first report
					// gives allCount 1 and a text of 1 done and 4 remaining.
					if (projectList.size()!=0) {
						// ignore projects that have already been counted
						for (int j = 0; j < projectList.size(); j++) {
							if (projectList.get(j).equals(projectName)) {
								// The return leaves onReceive entirely, which also skips the count
								// check below; that is harmless because a per-project action never
								// equals "receive project count".
								return;
							}
						}
						mAdapter.notifyDataSetChanged();
						projectList.add(projectName);
						allCount++;
						testExtentText.setText("已完成" + allCount + "项测试，还有"
								+ (mAdapter.getCount() - allCount) + "项需要测试");
					}else {
						projectList.add(projectName);
						allCount++;
						testExtentText.setText("已完成" + allCount + "项测试，还有"
								+ (mAdapter.getCount() - allCount) + "项需要测试");
					}
				}
			}
			if ("receive project count".equals(intent.getAction())) {
				// The total score arrives as the "datas" double extra and is passed on for
				// submission.
				double allScore = intent.getExtras().getDouble("datas");
				SubmitResult(allScore);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	private void getSportsList(long gradeId) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", Consts.GET_SPORTITEM_LIST);
			params.put("gradeid", String.valueOf(gradeId));
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
					Consts.SERVER_URL_NEW + Consts.GET_SPORTITEM_LIST,
					Method.POST, params, true,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e("getSportItemList.response=" + response);
							// ret 0 means success; any other code is handed to StatusUtils for
							// display.
							if (response.optInt("ret") == 0) {
								final ArrayList<ProjectData> projects = ProjectData
										.parseFromJson(response
												.optJSONArray("data"));
								 // One ProjectScore per project, at the same index, each starting
								 // at 0.0.
								 projectScores = new ProjectScore[projects
										.size()];
								for (int i = 0; i < projectScores.length; i++) {
									ProjectScore projectScore = new ProjectScore();
									projectScore.setName(projects.get(i)
											.getName());
									projectScore.setCount(0.0);
									projectScores[i] = projectScore;
								}
								mAdapter = new TestListAdapter(
										AllTestActivity.this, projects,
										projectScores);
								listView.setAdapter(mAdapter);
								// Only the first project starts open, and it is also put into the
								// adapter's map under its id.
								if (!projects.isEmpty()) {
									projects.get(0).setOpen(true);
									mAdapter.map.put(projects.get(0).getId(),
											projects.get(0));
								}
								// Actions come from the same item names onReceive compares
								// against, so both stay in step.
								IntentFilter inFilter = new IntentFilter();
								for (int i = 0; i < mAdapter.getCount(); i++) {
									inFilter.addAction("receive"
											+ ((ProjectData) mAdapter.getItem(i)).getName());
								}
								inFilter.addAction("receive project count");
								// Registered with the app's LocalBroadcastManager, so on every API
								// level it only gets broadcasts sent from within this app.
								LocalBroadcastManager.getInstance(AllTestActivity.this)
										.registerReceiver(br, inFilter);
								// Lets onDestroy skip unregistering when the list never loaded.
								receiverRegistered = true;

								// At load allCount is normally 0, so the full item count is shown
								// as remaining.
								testExtentText.setText("已完成" + allCount
										+ "项测试，还有" + mAdapter.getCount()
										+ "项需要测试");
							} else {
								StatusUtils.handleMsg(response,
										AllTestActivity.this);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							StatusUtils.handleError(error, AllTestActivity.this);
						}
					});

			// Requests are tagged with TAG on the shared application queue.
			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the total as "position", with type 2 and an empty subject id; on success the footer is
	 * revealed.
	 */
	private void SubmitResult(final double result) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("commandtype", Consts.SUBMIT_RESULTS);
			params.put("subjectid", "");
			params.put("type", String.valueOf(2));
			params.put("position", String.valueOf(result));
			WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
					Consts.SERVER_URL_NEW + Consts.SUBMIT_RESULTS,
					Method.POST, params, true,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils.e("submitResults.response=" + response);
							if (response.optInt("ret") == 0) {
								// RESULT_OK lets the launching screen know the submission went
								// through.
								setResult(RESULT_OK);
								// The cast truncates toward zero, so a total of 87.6 is shown as
								// 87.
								resultText.setText("本次测试总分" + (int) result
										+ "分");
								resultLayout.setVisibility(View.VISIBLE);
								// Items only become checkable after a successful submission.
								mAdapter.setCheckable(true);
								mAdapter.notifyDataSetChanged();
							} else {
								StatusUtils.handleMsg(response,
										AllTestActivity.this);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							StatusUtils.handleError(error, AllTestActivity.this);
						}
					});

			BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
