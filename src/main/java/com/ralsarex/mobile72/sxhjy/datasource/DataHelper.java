/*
 * Opens the sxhjy.db SQLite file through ORMLite, creates the account, child and read-marker
 * tables when the file is first made, and hands out one lazily made DAO per table. getHelper
 * reaches the single instance through BaseApplication, so the helper and its DAOs are shared
 * across the whole app.
 */
package com.ralsarex.mobile72.sxhjy.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.Account;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;
import com.ralsarex.mobile72.sxhjy.data.http.JXDataBean;

import java.sql.SQLException;

/**
 * 本地数据库，由 BaseApplication 持有
 */
public class DataHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "sxhjy.db";
	/**
	 * Raising this makes Android call onUpgrade instead of onCreate on devices that already have
	 * the file.
	 */
	private static final int DATABASE_VERSION = 1;

	private Dao<Account, Long> accountDao;
	private Dao<AccountChild, Long> accountChildDao;
	private Dao<JXDataBean, Long> jxDataBeanDao;

	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DataHelper getHelper(Context context) {
		// Works only when the application object is BaseApplication; otherwise the cast fails.
		return ((BaseApplication) context.getApplicationContext()).getDataHelper();
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Runs only when the database file is first created, so on an existing file these tables
		// are not created again.
		try {
			TableUtils.createTable(connectionSource, Account.class);
			TableUtils.createTable(connectionSource, AccountChild.class);
			TableUtils.createTable(connectionSource, JXDataBean.class);
		} catch (SQLException e) {
			// Wraps the checked exception because this callback cannot throw SQLException; the
			// failure then stops the database from opening.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<Account, Long> getAccountDao() throws SQLException {
		// Cached after the first call; ORMLite's getDao creates the DAO.
		if (accountDao == null) {
			accountDao = getDao(Account.class);
		}
		return accountDao;
	}

	public Dao<AccountChild, Long> getAccountChildDao() throws SQLException {
		if (accountChildDao == null) {
			accountChildDao = getDao(AccountChild.class);
		}
		return accountChildDao;
	}

	public Dao<JXDataBean, Long> getJXDataBeanDao() throws SQLException {
		if (jxDataBeanDao == null) {
			jxDataBeanDao = getDao(JXDataBean.class);
		}
		return jxDataBeanDao;
	}
}
