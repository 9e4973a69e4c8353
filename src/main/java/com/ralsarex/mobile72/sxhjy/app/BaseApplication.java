/*
 * Holds app-wide objects: the application instance, the Volley request queue and image loader, the
 * local database helper and the push listener. Universal Image Loader is set up in onCreate.
 * Account data is never cached: each account or child query goes to the database, and the child
 * queries build on the account query, so the first stored account defines the logged-in user.
 */
package com.ralsarex.mobile72.sxhjy.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralsarex.mobile72.sxhjy.data.Account;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;
import com.ralsarex.mobile72.sxhjy.datasource.DataHelper;
import com.ralsarex.mobile72.sxhjy.imol.service.IPushMessageService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

	public static final String TAG = BaseApplication.class.getName();

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static BaseApplication instance;

	/** 收到推送消息时通知的界面 */
	public static IPushMessageService jxLisenter;

	/**
	 * Created lazily by getRequestQueue; cancelPendingRequests does nothing while it has not been
	 * created.
	 */
	private RequestQueue mRequestQueue;
	private ImageLoader mNetworkImageLoader;
	private DataHelper dataHelper;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public DataHelper getDataHelper() {
		if (dataHelper == null) {
			dataHelper = new DataHelper(this);
		}
		return dataHelper;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(this);
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// An empty or null tag falls back to the class name, so cancelPendingRequests(TAG) cancels
		// all requests added without a tag.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	public ImageLoader getNetworkImageLoader() {
		if (mNetworkImageLoader == null) {
			// The cache holds at most 20 bitmaps, counted by entry and not by byte size; the least
			// recently used URL is evicted first.
			mNetworkImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mNetworkImageLoader;
	}

	/** 登录的账号，未登录时为 null */
	public Account getDefaultAccount() {
		try {
			List<Account> accounts = getDataHelper().getAccountDao().queryForAll();
			// Only the first row counts; with several stored accounts the rest are ignored.
			return accounts.isEmpty() ? null : accounts.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
			// A database error is treated like being logged out.
			return null;
		}
	}

	public String getAccessToken() {
		Account account = getDefaultAccount();
		// Null when nobody is logged in; WDJsonObjectRequest then sends no access_token.
		return account == null ? null : account.getAccessToken();
	}

	public List<AccountChild> getAccountChild() {
		Account account = getDefaultAccount();
		if (account == null) {
			// A fresh empty list, so callers can iterate without a null check.
			return new ArrayList<AccountChild>();
		}
		try {
			// Matches children whose userId column equals the account's id.
			return getDataHelper().getAccountChildDao().queryForEq("userId", account.getUserId());
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<AccountChild>();
		}
	}

	/** 默认的孩子（defaultChild 为 1），没有时为 null */
	public AccountChild getDefaultAccountChild() {
		for (AccountChild child : getAccountChild()) {
			// The first child flagged 1 wins; for flags 0, 1, 1 the second child is returned.
			if (child.getDefaultChild() == 1) {
				return child;
			}
		}
		return null;
	}
}
