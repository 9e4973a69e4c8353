/*
 * Displays one home-school message passed in the intent and then stores its id in the local
 * database, marking it as read.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.data.http.JXBean;
import com.ralsarex.mobile72.sxhjy.data.http.JXDataBean;
import com.ralsarex.mobile72.sxhjy.datasource.DataHelper;

import java.sql.SQLException;

/**
 * 家校互动消息的详情（extra jxbean）；打开即记为已读
 */
public class JxHomeworkDetailActivity2 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jx_detail);
		setTitle("消息详情");
		// Back only finishes this screen.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The extra must hold a JXBean; its fields fill the four text views below.
		JXBean bean = (JXBean) getIntent().getSerializableExtra("jxbean");
		((TextView) findViewById(R.id.sender)).setText(bean.getSendUserName());
		((TextView) findViewById(R.id.time)).setText(bean.getRecvTime());
		((TextView) findViewById(R.id.subject)).setText(bean.getSubjectName());
		((TextView) findViewById(R.id.content)).setText(bean.getMessageContent());
		// Each visit inserts a new row for this id, and JXDataBean has no key field, so opening
		// the same message twice stores two rows.
		try {
			DataHelper.getHelper(this).getJXDataBeanDao().create(new JXDataBean(bean.getId()));
		} catch (SQLException e) {
			// A failed insert is only printed; the details still show, but no read marker is
			// stored.
			e.printStackTrace();
		}
	}
}
