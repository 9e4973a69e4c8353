/*
 * Mirrors BaseActivity for fragments: setting a title on a given view, looking up views in the
 * fragment's own root, and account shortcuts through BaseApplication.
 */
package com.ralsarex.mobile72.sxhjy.app;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.Account;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;

import java.util.List;

/**
 * 页面片段的基类：标题栏（title_text）、控件查找和登录账号
 */
public class BaseFragment extends Fragment {

	/**
	 * Unlike BaseActivity.setTitle, this requires the view to contain title_text.
	 */
	public void setTitle(View view, String title) {
		((TextView) view.findViewById(R.id.title_text)).setText(title);
	}

	public View findViewById(int id) {
		// Only valid once onCreateView has returned a view, since getView is null before that.
		return getView().findViewById(id);
	}

	public Account getCurAccount() {
		return BaseApplication.getInstance().getDefaultAccount();
	}

	public List<AccountChild> getAccountChild() {
		return BaseApplication.getInstance().getAccountChild();
	}

	public AccountChild getDefaultAccountChild() {
		return BaseApplication.getInstance().getDefaultAccountChild();
	}

	/** 用户类型 1 是老师（没有孩子），其余是家长 */
	public boolean isTeacher() {
		// Requires a logged-in account, because getCurAccount returns null otherwise.
		return getCurAccount().getUserType() == 1;
	}
}
