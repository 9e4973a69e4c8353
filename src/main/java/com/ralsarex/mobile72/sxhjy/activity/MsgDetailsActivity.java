/*
 * Shows one message's details and lets the user comment on it. The poster's image, name, type,
 * content and time come from the launching Intent's extras, and the message id ("msgid") keys
 * every server call. On creation, two POST requests run independently: one loads the users who
 * liked the message into a joined text line, and the other loads the first page of comments into a
 * list whose footer opens the full comment list. Submitting a comment posts it and, on success,
 * reloads the first comment page, clearing the shown rows before refilling them.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsarex.lib.util.LogUtils;
import com.ralsarex.mobile72.sxhjy.Consts;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.adapter.MsgDetailsAdapter;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.http.MsgDetails;
import com.ralsarex.mobile72.sxhjy.http.WDJsonObjectRequest;
import com.ralsarex.mobile72.sxhjy.utils.StatusUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the back button and submit button through its own onClick; the footer text gets a
 * separate anonymous listener.
 */
public class MsgDetailsActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "MsgDetailsActivity";
    private ImageView user_image;
    private TextView tx_name, tx_time, tx_type, tx_content, tx_dz_list;
    private EditText edit_content;
    private Button btn_sumbit;
    private MsgDetailsAdapter detailsAdapter;
    /**
     * Rows backing detailsAdapter; the response handlers change this list and then call
     * notifyDataSetChanged so the ListView redraws.
     */
    private List<MsgDetails> details;
    private ListView listview;
    /**
     * Holds the joined liker names built in getDzList's response handler, which appends to
     * whatever it already holds.
     */
    private String name = "";
    private JSONArray data;
    private View view;
    private TextView textview1;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout must be set before initView looks up views by id, or findViewById would
        // return null.
        setContentView(R.layout.msg_details);
        findViewById(R.id.back).setOnClickListener(this);
        setTitle("详情");
        initView();
    }

    private void initView() {
        // The list is created before the adapter, which is given it, so later changes to details
        // are what the adapter shows.
        details = new ArrayList<MsgDetails>();
        user_image = (ImageView) findViewById(R.id.user_image);
        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_time = (TextView) findViewById(R.id.tx_time);
        tx_type = (TextView) findViewById(R.id.tx_type);
        tx_content = (TextView) findViewById(R.id.tx_content);
        tx_dz_list = (TextView) findViewById(R.id.tx_dz_list);
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_sumbit = (Button) findViewById(R.id.btn_sumbit);
        btn_sumbit.setOnClickListener(this);
        detailsAdapter = new MsgDetailsAdapter(this, details);
        listview = (ListView) findViewById(R.id.listview);
        // Inflated with no parent; the footer holds textview1, which gets the comment count and
        // opens the full list.
        view = LayoutInflater.from(this).inflate(R.layout.msg_list_footer, null);
        textview1 = (TextView) view.findViewById(R.id.textview1);
        textview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsgDetailsActivity.this, MsgDetailsListActivity.class);
                // The message id travels under the key "id" to MsgDetailsListActivity, not under
                // "msgid".
                intent.putExtra("id", getIntent().getExtras().getInt("msgid"));
                MsgDetailsActivity.this.startActivity(intent);
            }
        });
        // The footer is added before setAdapter; older Android versions throw if a footer is added
        // after an adapter is set.
        listview.addFooterView(view);
        listview.setAdapter(detailsAdapter);
        // Header fields are filled straight from the extras; getExtras() is assumed to be
        // non-null, since its result is used without a check.
        imageLoader.displayImage(getIntent().getExtras().getString("imgurl"), user_image);
        tx_name.setText(getIntent().getExtras().getString("name"));
        tx_type.setText(getIntent().getExtras().getString("type1"));
        tx_content.setText(getIntent().getExtras().getString("content"));
        tx_time.setText(getIntent().getExtras().getString("time"));
        getDzList();
        // An empty type appends rows without clearing, which matches the first load when the list
        // is still empty.
        getMessageList("");
    }

    /**
     * Fetches page 1 with page size 5 of the comments. Type "1" empties the list first, as after a
     * new comment; any other value appends. The footer text shows the server's total count, not
     * the number of rows loaded.
     */
    private void getMessageList(final String type) {
        String url = Consts.SERVER_URL_NEW + "commentMessageList";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commandtype", "commentMessageList");
        params.put("id", getIntent().getExtras().getInt("msgid") + "");
        params.put("page", "1");
        params.put("pageSize", "5");
        LogUtils.i(params + "");
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(url, Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Callers pass only string literals here, so type is never null.
                        if (type.equals("1")) {
                            details.clear();
                            detailsAdapter.notifyDataSetChanged();
                        }
                        // optInt gives 0 when "count" is missing, so the footer then reads a total
                        // of zero.
                        textview1.setText("共" + response.optInt("count") + "条评论,点击查看更多");
                        JSONArray jsonArray = response.optJSONArray("data");
                        // A missing or empty "data" array leaves the list as it is, apart from any
                        // clearing above.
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
            public void onErrorResponse(VolleyError error) {
                StatusUtils.handleError(error, MsgDetailsActivity.this);
            }
        });
        // Requests are tagged with TAG, so Volley can cancel all of this screen's requests
        // together by that tag.
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
    }

    /**
     * 点赞列表
     */
    private void getDzList() {
        String url = Consts.SERVER_URL_NEW + "praiseMessageList";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commandtype", "praiseMessageList");
        params.put("id", getIntent().getExtras().getInt("msgid") + "");
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(url, Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.i("response=" + response);
                        // The likers array is kept in the field data; a missing array skips all
                        // text updates, leaving tx_dz_list unchanged.
                        data = response.optJSONArray("data");
                        if (data != null) {
                            // At most ten names are joined with "、". For example, three users A,
                            // B, C with count "3" give "A、B、C共3个人点赞". Twelve users show the first
                            // ten, then "...", then the server's count; exactly ten show no "...".
                            int length = 0;
                            // For example, 15 entries give length 10 and 4 entries give length 4;
                            // only the first length entries are joined.
                            if (data.length() > 10) {
                                length = 10;
                            } else {
                                length = data.length();
                            }
                            for (int i = 0; i < length; i++) {
                                if (i != 0) {
                                    name = name + "、";
                                }
                                name = name + data.optJSONObject(i).optString("userName");
                            }
                            // More than ten entries: the "..." marks names left out.
                            if (data.length() > 10) {
                                tx_dz_list.setText(name + "..." + "共" + response.optString("count") + "个人点赞");
                            } else if (length == 0) {
                                tx_dz_list.setVisibility(View.GONE);
                            } else {
                                // The count text comes from the server's "count" field, not from
                                // data.length(), so the two can differ.
                                tx_dz_list.setText(name + "共" + response.optString("count") + "个人点赞");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StatusUtils.handleError(error, MsgDetailsActivity.this);
            }
        });
        BaseApplication.getInstance().addToRequestQueue(mRequest, TAG);
    }

    /**
     * 评论
     */
    private void Comments() {
        // Sends the typed text with the message id. The text is read here, at the time of the
        // call, before onClick clears the field.
        String url = Consts.SERVER_URL_NEW + "commentMessage";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("commandtype", "commentMessage");
        params.put("id", getIntent().getExtras().getInt("msgid") + "");
        params.put("content", edit_content.getText().toString());
        WDJsonObjectRequest mRequest = new WDJsonObjectRequest(url, Request.Method.POST, params, true,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.i("response=" + response);
                        // A "ret" of 0 means success; on success and on failure the server's "msg"
                        // is shown as a toast.
                        if (response.optInt("ret") == 0) {
                            Toast.makeText(MsgDetailsActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            // Type "1" makes getMessageList clear the current rows, so the
                            // refreshed first page replaces them and is not appended.
                            getMessageList("1");
                        } else {
                            Toast.makeText(MsgDetailsActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StatusUtils.handleError(error, MsgDetailsActivity.this);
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
            case R.id.btn_sumbit:
                // TextUtils.isEmpty checks only for null or zero length, so whitespace-only input
                // still counts as content and gets posted.
                if (TextUtils.isEmpty(edit_content.getText().toString())) {
                    Toast.makeText(MsgDetailsActivity.this, "请输入要评论的内容", Toast.LENGTH_SHORT).show();
                } else {
                    Comments();
                    // Clearing right after Comments() does not change the request, because the
                    // content was already copied into its params.
                    edit_content.setText("");
                }
                break;
        }
    }
}
