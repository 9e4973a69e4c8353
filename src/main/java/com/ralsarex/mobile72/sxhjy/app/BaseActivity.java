/*
 * Gives every screen a title setter that also fills the layout's title text, plus shortcuts that
 * read the logged-in account and its children from BaseApplication.
 */
package com.ralsarex.mobile72.sxhjy.app;

import android.app.Activity;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.Account;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;

import java.util.List;

/**
 * 界面的基类：标题栏（布局里的 back 与 title_text）、图片加载和登录账号
 */
public class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Must run after setContentView; before that, or with a layout lacking title_text, only
		// the window title changes.
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	/**
	 * Each call queries the database again; nothing is cached here.
	 */
	public Account getCurAccount() {
		return BaseApplication.getInstance().getDefaultAccount();
	}

	public List<AccountChild> getAccountChild() {
		return BaseApplication.getInstance().getAccountChild();
	}

	public AccountChild getDefaultAccountChild() {
		return BaseApplication.getInstance().getDefaultAccountChild();
	}
}
