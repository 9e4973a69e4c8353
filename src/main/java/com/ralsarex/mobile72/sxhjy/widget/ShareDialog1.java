/*
 * Bottom-anchored share sheet for one article, built from either a Topic or a WonderExercise. The
 * constructor used sets type to 1 or 2, and every later branch reads only the matching field,
 * leaving the other one null. Each constructor stores the share strings, then init builds the
 * window, sets up ShareSDK and binds five buttons to onClick. onClick sends each button to a
 * WeChat share through showShare, an SMS compose screen, an in-app share activity, or dismissal.
 */
package com.ralsarex.mobile72.sxhjy.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.theme.OnekeyShare;
import cn.sharesdk.onekeyshare.theme.OnekeyShareTheme;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.activity.TopicShareActivity;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.ralsarex.mobile72.sxhjy.data.WonderExercise;
import com.mob.tools.utils.UIHandler;

@SuppressLint("Instantiatable")
public class ShareDialog1 extends Dialog implements Handler.Callback,
		View.OnClickListener {
	private Context myContext;
	private String imageurl;
	private String url;
	private String textContent;
	private Topic curTopicInfo;
	private WonderExercise wonTopicInfo;
	/**
	 * 1 means curTopicInfo holds the article and 2 means wonTopicInfo does; it is assigned after
	 * init returns, but init never reads it.
	 */
	private int type;

	public ShareDialog1(Context context, String imageurl, String url,
			String textContent, Topic topic) {
		super(context, R.style.dialog);
		myContext = context;
		this.imageurl = imageurl;
		this.url = url;
		this.textContent = textContent;
		curTopicInfo = topic;
		init(context);
		type = 1;
	}

	public ShareDialog1(Context context, String imageurl, String url,
			String textContent, WonderExercise topic) {
		super(context, R.style.dialog);
		myContext = context;
		this.imageurl = imageurl;
		this.url = url;
		this.textContent = textContent;
		wonTopicInfo = topic;
		init(context);
		type = 2;
	}

	/**
	 * The window feature must be requested before setContentView, and the layout must be set
	 * before findViewById can find the buttons. The window fills the screen width, wraps its
	 * content height and sits on the bottom edge.
	 */
	private void init(Context context) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share1_demo);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.BOTTOM);
		ShareSDK.initSDK(context);
		// Both timeouts are in milliseconds, so connecting and reading are each allowed 20
		// seconds.
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);

		// A background thread posts a message with what 1 after 100 ms, with this dialog as the
		// callback; handleMessage acts only on what 2, so it does nothing with what 1.
		Thread t = new Thread() {
			@Override
			public void run() {
				UIHandler.sendEmptyMessageDelayed(1, 100, ShareDialog1.this);
			}
		};

		t.start();

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		findViewById(R.id.button4).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	/**
	 * For what 2, shows a short toast built from the receive_rewards string formatted with arg1,
	 * so an arg1 of 5 fills the string with 5. Returns false for every message.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			String text = myContext
					.getString(R.string.receive_rewards, msg.arg1);
			Toast.makeText(myContext, text, Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Maps a share action code to its name; codes 3 and 4, and any other value not listed, give
	 * UNKNOWN.
	 */
	public static String actionToString(int action) {
		String ret;
		switch (action) {
		case 1:
			ret = "ACTION_AUTHORIZING";
			break;
		case 2:
			ret = "ACTION_GETTING_FRIEND_LIST";
			break;
		case 5:
			ret = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case 6:
			ret = "ACTION_FOLLOWING_USER";
			break;
		case 7:
			ret = "ACTION_TIMELINE";
			break;
		case 8:
			ret = "ACTION_USER_INFOR";
			break;
		case 9:
			ret = "ACTION_SHARE";
			break;
		default:
			ret = "UNKNOWN";
			break;
		}
		return ret;
	}

	/**
	 * captureView true sets the article link with setUrl, and false sets it with setTitleUrl; both
	 * branches also set the text, the image URL and the article title. A null platform leaves the
	 * platform unset. After silent is passed through, the share opens in the classic theme and
	 * dialog mode over myContext.
	 */
	private void showShare(boolean silent, String platform, boolean captureView) {
		final OnekeyShare oks = new OnekeyShare();
		if (captureView) {
			if (type == 1)
				oks.setTitle(curTopicInfo.getTitle());
			else if (type == 2)
				oks.setTitle(wonTopicInfo.getTitle());
			oks.setUrl(url);
			oks.setText(textContent);
			oks.setImageUrl(imageurl);
		} else {
			oks.setText(textContent);
			oks.setImageUrl(imageurl);
			oks.setTitleUrl(url);
			if (type == 1)
				oks.setTitle(curTopicInfo.getTitle());
			else if (type == 2)
				oks.setTitle(wonTopicInfo.getTitle());
		}
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setSilent(silent);
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setEditPageBackground(null);

		oks.show(myContext);
	}

	public void onClick(View v) {
		// The two WeChat buttons both pass true for silent and captureView and differ only in the
		// platform name.
		switch (v.getId()) {
		case R.id.button1: {
			// 微信分享具体实现
			showShare(true, Wechat.NAME, true);
			break;
		}
		case R.id.button2: {
			// 微信朋友圈
			showShare(true, WechatMoments.NAME, true);
			break;
		}
		case R.id.button3: {
			// An smsto: URI with no number opens an SMS composer with no recipient. sms_body
			// prefills the message with a fixed Chinese recommendation followed by the article's
			// detail URL.
			Uri uri = Uri.parse("smsto:");
			Intent intent=new Intent(Intent.ACTION_SENDTO,uri);
			if (type == 1)
				intent.putExtra("sms_body", "我在和教育客户端看到一个很好的文章推荐给你："+curTopicInfo.getDetailUrl());
			else if (type == 2)
				intent.putExtra("sms_body", "我在和教育客户端看到一个很好的文章推荐给你："+wonTopicInfo.getDetailUrl());
			myContext.startActivity(intent);
			break;
		}
		case R.id.button4: {
			// Both branches send the same extras: the id, picture URL, title, detail URL and type
			// code. TopicShareActivity therefore gets the same fields for either kind of article.
			if (type == 1) {
				Intent intent = new Intent(myContext,
						TopicShareActivity.class);
				intent.putExtra("id", curTopicInfo.getId());
				intent.putExtra("picurl", curTopicInfo.getPicUrl());
				intent.putExtra("title", curTopicInfo.getTitle());
				intent.putExtra("durl", curTopicInfo.getDetailUrl());
				intent.putExtra("type", 1);
				myContext.startActivity(intent);
			} else if (type == 2) {
				Intent intent = new Intent(myContext,
						TopicShareActivity.class);
				intent.putExtra("id", wonTopicInfo.getId());
				intent.putExtra("picurl", wonTopicInfo.getPicUrl());
				intent.putExtra("title", wonTopicInfo.getTitle());
				intent.putExtra("durl", wonTopicInfo.getDetailUrl());
				intent.putExtra("type", 2);
				myContext.startActivity(intent);
			}
			break;
		}
		case R.id.cancel: {
			// Only the cancel button dismisses the dialog; the other buttons leave it open.
			this.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
