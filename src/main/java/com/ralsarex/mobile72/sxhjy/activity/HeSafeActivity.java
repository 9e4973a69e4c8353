/*
 * Screen that lists attendance records for one child, identified by a remote id taken from the
 * launching intent or, failing that, from the default account's child. onCreate wires the views
 * and adapter, then calls getListFromNetwork, which posts a request and fills the adapter from its
 * response or reveals an empty-state layout. Requests are queued and cancelled under the same TAG,
 * and onDestroy cancels them with that tag.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.adapter.PhotoKaoqinAdapter;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.http.PhotoKaoqinBean;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.ralsarex.mobile72.sxhjy.utils.T;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeSafeActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = HeSafeActivity.class.getName();
    private long remoteId;
    public String stuName;
    private List<PhotoKaoqinBean> mData;
    private ListView mRecordList;
    private PhotoKaoqinAdapter mAdapter;
    private RelativeLayout nohesafelLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hesafe);
        // getLongExtra returns 0 when the extra is absent, so 0 means no id was passed.
        remoteId = getIntent().getLongExtra("remoteId",0);
        stuName = getIntent().getStringExtra("stuName");
        if (remoteId == 0) {
            remoteId = getDefaultAccountChild().getRemoteId();
        }
        setTitle("和安全");
        findViewById(R.id.back).setOnClickListener(this);
        mData = new ArrayList<PhotoKaoqinBean>();
        mAdapter = new PhotoKaoqinAdapter(this);
        mRecordList = (ListView) findViewById(R.id.recordList);
        nohesafelLayout = (RelativeLayout)findViewById(R.id.no_hesafe_layout);
        // The adapter is attached before the request starts, so rows added in onResponse show
        // without further wiring.
        mRecordList.setAdapter(mAdapter);
        getListFromNetwork();
    }
    
    private void getListFromNetwork() {
        // Uses the same TAG the new request is queued under, so it targets any earlier request
        // from this screen.
        BaseApplication.getInstance().cancelPendingRequests(TAG);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("commandtype", "attendanceRecords");
        // The id is sent as text, for example 12345 becomes "12345".
        hashMap.put("remote_id", "" + remoteId);
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(Consts.SERVER_getAttendanceRecordsList,
                Method.POST, hashMap,
                true, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.i("response==" + response.toString());
                // optInt yields 0 when "ret" is missing, so such a response takes the success
                // branch too.
                if (response.optInt("ret") == 0) {
                    JSONArray array = response.optJSONArray("data");
                    List<PhotoKaoqinBean> list = PhotoKaoqinBean.parseFromJson(array);
                    // With no records the empty-state layout is shown; the list keeps whatever
                    // rows the adapter already held.
                    if (list.size() > 0) {
                        mAdapter.add(list);
                    } else {
                        nohesafelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // optString gives an empty string when "msg" is absent.
                    T.showShort(HeSafeActivity.this, response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                StatusUtils.handleError(arg0, HeSafeActivity.this);
            }
        });
        // Tagging with TAG lets getListFromNetwork and onDestroy cancel this request.
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still pending under TAG are cancelled together with the screen.
        BaseApplication.getInstance().cancelPendingRequests(TAG);
    }
}
