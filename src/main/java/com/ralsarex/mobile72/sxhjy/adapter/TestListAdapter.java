/*
 * Shows a list of test projects in which each row can be expanded to enter a result, either typed
 * into a numeric field or timed with a chronometer, and posts that result to the server. The
 * public map, keyed by project id, holds the open state, returned score and last submitted value
 * of each project the user has expanded. getView reads the map to restore rows, and the click and
 * response handlers write to it before calling refresh to rebind every row. After a successful
 * submission the adapter sends a per-project local broadcast. Once the number of scored entries
 * equals the list size, it also sends a second broadcast carrying the scale-weighted total from
 * chechNum.
 */
package com.ralsarex.mobile72.sxhjy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.ProjectData;
import com.ralsarex.mobile72.sxhjy.data.ProjectScore;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.mobile72.sxhjy.widget.CircularImage;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each binding looks up the row's children again and attaches fresh listeners that capture that
 * row's project and views, so a recycled row never keeps handlers for its previous project.
 */
public class TestListAdapter extends BaseAdapter {
    private static final String TAG = TestListAdapter.class.getSimpleName();
    private ArrayList<ProjectData> lists = new ArrayList<ProjectData>();
    private Context mContext;
    /**
     * Score from the latest successful timed submission, read back when itemCount is computed.
     */
    private int count;
    /**
     * Rebuilt from zero on each chechNum call as the sum of scale × count / 100 over scored map
     * entries.
     */
    private double allCount;
    /**
     * Weighted score of the most recently submitted project; scale 40 and count 85 give 40 × 85 /
     * 100 = 34.0. It stays 0 until the first success.
     */
    private double itemCount;
    /**
     * When true, every row's expand box is disabled and its checked state is not restored from the
     * map.
     */
    private boolean checkable;
    /**
     * 秒的记数
     */
    private int miss = 0;

    /**
     * Wall-clock start and end of a timing, in milliseconds. They are single fields shared by
     * every row, so they hold only one timing at a time.
     */
    private long startTime;
    private long endTime;
    private boolean isSucceed = false;

    private ArrayList<Map<String, Double>> countList = new ArrayList<Map<String, Double>>();

    /**
     * A count of -1 is treated as "not scored yet" by getView and chechNum. Entries are added the
     * first time a row is expanded or collapsed, and both submit handlers expect an entry for
     * their id.
     */
    public Map<Long, ProjectData> map = new HashMap<Long, ProjectData>();

    public boolean getIsSucceed() {
        return isSucceed;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes the caller makes
     * to it show after refresh.
     */
    public TestListAdapter(Context mContext, ArrayList<ProjectData> lists, ProjectScore[] mScoreArr) {
        this.mContext = mContext;
        this.lists = lists;
    }

    public double getItemCount() {
        return itemCount;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    /**
     * Every position reports id 0; rows are told apart by ProjectData id through the map instead.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is given; a recycled row keeps the
        // layout visibilities it had, which the checkbox handler and restore logic below set
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.all_test_item, null);
        }

        CircularImage projectImg = ViewHolder.get(convertView, R.id.project_img);
        TextView projectName = ViewHolder.get(convertView, R.id.project_name);
        TextView projectStatus = ViewHolder.get(convertView, R.id.project_status);
        TextView projectScore = ViewHolder.get(convertView, R.id.project_score);
        TextView projectResult = ViewHolder.get(convertView, R.id.project_result);
        final TextView checkboxStatusText = ViewHolder.get(convertView, R.id.checkbox_status_text);
        CheckBox isUnfoldBox = ViewHolder.get(convertView, R.id.checkbox_unfold);
        final RelativeLayout mainlLayout = ViewHolder.get(convertView, R.id.main_layout);
        final RelativeLayout edtLayout = ViewHolder.get(convertView, R.id.edt_layout);
        final RelativeLayout timeLayout = ViewHolder.get(convertView, R.id.time_layout);
        TextView uniText = ViewHolder.get(convertView, R.id.project_unit_text);
        Button submitBtn = ViewHolder.get(convertView, R.id.submit_btn);
        final Button startBtn = ViewHolder.get(convertView, R.id.time_start);
        final Button endBtn = ViewHolder.get(convertView, R.id.time_end);
        final Chronometer chronometer = ViewHolder.get(convertView, R.id.chronometer);
        final EditText resultEdt = ViewHolder.get(convertView, R.id.project_type_edt);

        final ProjectData project = lists.get(position);
        projectImg.setBackgroundResource(R.drawable.sports_img);
        projectName.setText(project.getName());

        // Attached before the checked state is restored further down. If restoring changes the
        // state of a recycled box, this handler runs and sets this row's layout visibility.
        isUnfoldBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // clearOther closes every entry in the map before this project is marked open, so
                // at most one map entry is open after this branch. The refresh that follows
                // rebinds the other rows collapsed.
                if (buttonView.isChecked()) {
                    clearOther();
                    project.setOpen(true);
                    map.put(project.getId(), project);
                    checkboxStatusText.setText("收起");
                    refresh();
                    mainlLayout.setBackgroundColor(mContext.getResources().getColor(R.color.common_bg_color));
                    // Type 1 shows the timer panel, and types 2 and 3 show the typed-result panel.
                    // Any other type hides both.
                    if (project.getType() == 1) {
                        timeLayout.setVisibility(View.VISIBLE);
                    } else if (project.getType() == 3 || project.getType() == 2) {
                        edtLayout.setVisibility(View.VISIBLE);
                    } else {
                        timeLayout.setVisibility(View.GONE);
                        edtLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Collapsing resets the start and end buttons and zeroes the chronometer, so
                    // an unfinished timing on this row is dropped.
                    project.setOpen(false);
                    map.put(project.getId(), project);
                    startBtn.setEnabled(true);
                    endBtn.setEnabled(false);
                    stopTime(chronometer);
                    refresh();
                    checkboxStatusText.setText("展开");
                    mainlLayout.setBackground(mContext.getResources().getDrawable(R.drawable.listview_item_normal));
                    timeLayout.setVisibility(View.GONE);
                    edtLayout.setVisibility(View.GONE);
                }
            }
        });

        if (isCheckable()) {
            isUnfoldBox.setEnabled(false);
        } else {
            // Restores the checked state from the map's open flag; projects not yet in the map
            // start collapsed.
            if (map.containsKey(project.getId()) && map.get(project.getId()).isOpen()) {
                isUnfoldBox.setChecked(true);
            } else {
                isUnfoldBox.setChecked(false);
            }
        }
        // Only type 3 accepts fractions.
        if (project.getType() == 3) {
            uniText.setText(project.getUnit() + "   ");
            resultEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            uniText.setText(project.getUnit() + "   ");
            resultEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Captures this row's project and edit field so the typed value is read when the button is
        // pressed, not at bind time.
        MyOnClickListener mOnClickListener = new MyOnClickListener(project, resultEdt, projectStatus, projectResult, projectScore, isUnfoldBox, project.getId());
        submitBtn.setOnClickListener(mOnClickListener);


        // Shows the score with "分" and the last submitted value with the unit only once the
        // project has a count other than -1.
        if (map.containsKey(project.getId()) && map.get(project.getId()).getCount() != -1) {
            projectStatus.setVisibility(View.VISIBLE);
            projectScore.setText(map.get(project.getId()).getCount() + "分");
            projectResult.setText(map.get(project.getId()).getUpdateValue() + project.getUnit());
        } else {
            projectStatus.setVisibility(View.GONE);
            projectScore.setText("");
            projectResult.setText("");
        }
        chronometer.setText("00:00:00");
        chronometer
                .setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        chronometer.setText(FormatMiss(miss));
                        miss++;
                    }
                });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is reset and the chronometer is stopped and zeroed before it starts,
                // so pressing start on any row begins a fresh timing.
                miss = 0;
                stopTime(chronometer);
                chronometer.start();
                startBtn.setEnabled(false);
                endBtn.setEnabled(true);
                startTime = System.currentTimeMillis();
            }
        });
        // The end button is enabled only while a timing runs, that is while start is disabled.
        endBtn.setEnabled(!startBtn.isEnabled());

        // The end button stops the timing and submits the elapsed seconds for this row's project.
        SubmitOnClickListener mOnClickListener2 = new SubmitOnClickListener(project, projectStatus, projectResult, projectScore, isUnfoldBox, startBtn, endBtn, chronometer, project.getId());
        endBtn.setOnClickListener(mOnClickListener2);


        return convertView;
    }

    /**
     * Does not reset miss; only the start button clears that counter.
     */
    public void stopTime(Chronometer chronometer) {

        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());// 计时器清零
        chronometer.setText("00:00:00");

    }

    /**
     * Returns true when the number of map entries with a count other than -1 equals the list size.
     * For two projects with scale 60 / count 80 and scale 40 / count 90, allCount becomes 48 + 36
     * = 84.0 and the method returns true.
     */
    public boolean chechNum() {
        allCount = 0;
        int i = 0;
        ProjectData tmProjectData;
        for (Long key : map.keySet()) {

            tmProjectData = map.get(key);
            if (tmProjectData.getCount() != -1) {
                allCount += tmProjectData.getScale() * tmProjectData.getCount() / 100.0;
                i++;
            }
        }
        if (i == lists.size()) {
            return true;
        }
        return false;
    }

    /**
     * Splits a second count into zero-padded hours, minutes and seconds: 3725 gives 3725 / 3600 =
     * 1, 125 / 60 = 2 and 125 % 60 = 5, which makes "01:02:05". Hours above 99 print with more
     * digits.
     */
    public static String FormatMiss(int miss) {
        String hh = miss / 3600 > 9 ? miss / 3600 + "" : "0" + miss
                / 3600;
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + ""
                : "0" + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + ""
                : "0" + (miss % 3600) % 60;
        return hh + ":" + mm + ":" + ss;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Only touches projects already in the map; its caller then marks the chosen project open
     * again.
     */
    private void clearOther() {
        for (Long key : map.keySet()) {
            map.get(key).setOpen(false);
        }
    }

    /**
     * Submits the value typed into a row's edit field for that row's project.
     */
    @SuppressWarnings("deprecation")
    private class MyOnClickListener implements View.OnClickListener {
        public EditText resultEdt;
        private ProjectData project;
        public long id;

        public MyOnClickListener(ProjectData project, EditText resultEdt, TextView projectStatus, TextView projectResult, TextView projectScore, CheckBox isUnfoldBox, Long id) {
            this.resultEdt = resultEdt;
            this.project = project;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // Read when the button is pressed and sent as the "position" parameter even when
            // empty.
            String result = String.valueOf(resultEdt.getText());

            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("commandtype", Consts.CALCULATION_RESULTS);
                params.put("subjectid", String.valueOf(project.getId()));
                params.put("position", String.valueOf(result));
                WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
                        Consts.SERVER_URL_NEW
                                + Consts.CALCULATION_RESULTS, Method.POST, params,
                        true, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.e("calculationResults.response=" + response);
                        int ret = response.optInt("ret");
                        // A ret of 0 is the success path; any other value is passed to
                        // StatusUtils.handleMsg and leaves the map unchanged.
                        if (ret == 0) {

                            map.get(id).setCount(response.optInt("count"));
                            // The stored value is replaced only when the field is not empty. It is
                            // read before the field is cleared two steps later.
                            if (!(resultEdt.getEditableText().toString().isEmpty())) {
                                map.get(id).setUpdateValue(
                                        resultEdt.getEditableText().toString());
                            }
                            map.get(id).setOpen(false);
                            resultEdt.setText("");
                            refresh();
                            itemCount = (double) project.getScale() * (double) response.optInt("count") / (double) 100;

                            // The action name is "receive" followed by the project name, so only
                            // receivers registered for that exact name get it.
                            Intent mIntent = new Intent("receive" + project.getName());
                            Bundle bundle = new Bundle();
                            bundle.putString("projectName", project.getName());
                            mIntent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                            // chechNum also recomputes allCount, so the total must be read after
                            // this call.
                            if (chechNum()) {
                                Intent intent = new Intent("receive project count");
                                Bundle bundle1 = new Bundle();
                                bundle1.putDouble("datas", allCount);
                                intent.putExtras(bundle1);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                            }
                        } else {
                            StatusUtils.handleMsg(response, mContext);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StatusUtils.handleError(error, mContext);
                    }
                });
                BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Ends a timing on a type 1 row and submits the elapsed whole seconds as the result.
     */
    @SuppressWarnings("deprecation")
    private class SubmitOnClickListener implements View.OnClickListener {
        public TextView projectStatus;
        public CheckBox isUnfoldBox;
        public ProjectData project;
        public Button startBtn;
        public Button endBtn;
        public Chronometer chronometer;
        public long id;

        public SubmitOnClickListener(ProjectData project, TextView projectStatus, TextView projectResult, TextView projectScore, CheckBox isUnfoldBox, Button startBtn, Button endBtn, Chronometer chronometer, long id) {
            this.projectStatus = projectStatus;
            this.isUnfoldBox = isUnfoldBox;
            this.project = project;
            this.startBtn = startBtn;
            this.endBtn = endBtn;
            this.chronometer = chronometer;
            this.id = id;
        }

        @Override
        public void onClick(View v) {

            endTime = System.currentTimeMillis();
            // Integer division truncates and then adds one: 4500 ms gives 4 + 1 = 5 and 3000 ms
            // gives 3 + 1 = 4.
            final long resultTime = (endTime - startTime) / 1000 + 1;

            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("commandtype", Consts.CALCULATION_RESULTS);
                params.put("subjectid", String.valueOf(project.getId()));
                params.put("position", String.valueOf(resultTime));
                WDJsonObjectRequest mRequest = new WDJsonObjectRequest(
                        Consts.SERVER_URL_NEW
                                + Consts.CALCULATION_RESULTS, Method.POST, params,
                        true, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.e("calculationResults.response=" + response);
                        int ret = response.optInt("ret");
                        if (ret == 0) {
                            // Stored in the adapter field because itemCount below is computed from
                            // it.
                            count = response.optInt("count");
                            projectStatus.setVisibility(View.VISIBLE);

                            // If the box was checked, unchecking it runs the collapse branch of
                            // the row's checkbox handler.
                            isUnfoldBox.setChecked(false);
                            chronometer.stop();
                            startBtn.setEnabled(true);
                            endBtn.setEnabled(false);
                            map.get(id).setCount(response.optInt("count"));
                            if (!(("" + resultTime).isEmpty())) {
                                map.get(id).setUpdateValue(
                                        "" + resultTime);
                            }
                            map.get(id).setOpen(false);
                            itemCount = (double) project.getScale() * (double) TestListAdapter.this.count / (double) 100;
                            refresh();
                            Intent mIntent = new Intent("receive" + project.getName());
                            Bundle bundle = new Bundle();
                            bundle.putString("projectName", project.getName());
                            mIntent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                            if (chechNum()) {
                                Intent intent = new Intent("receive project count");
                                Bundle bundle1 = new Bundle();
                                bundle1.putDouble("datas", allCount);
                                intent.putExtras(bundle1);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                            }

                        } else {
                            // On a failed ret, the timer is zeroed and start is enabled again so
                            // the user can time the project once more.
                            StatusUtils.handleMsg(response, mContext);
                            stopTime(chronometer);
                            startBtn.setEnabled(true);
                            endBtn.setEnabled(false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StatusUtils.handleError(error, mContext);
                    }
                });
                BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
