package com.ralsarex.xzs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsarex.mobile72.sxhjy.utils.CommonAdapter;
import com.ralsarex.mobile72.sxhjy.utils.ViewHolder;
import com.ralsarex.xzs.app.Const;
import com.ralsarex.xzs.data.MenuInfo;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 主菜单
 */
public class MenuActivity extends Activity {

	private ArrayList<MenuInfo.Category> categoryList = new ArrayList<MenuInfo.Category>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzs_activity_menu);

		MenuInfo menuInfo = new SharedPreferencesUtils(this, Const.XZS_CONFIG).getObject(Const.SP_KEY_MENUINFO, MenuInfo.class);
		if (menuInfo != null && menuInfo.getCategoryList() != null) {
			categoryList = menuInfo.getCategoryList();
		}

		GridView gridView = (GridView) findViewById(R.id.index_home_gridView);
		gridView.setAdapter(new CommonAdapter<MenuInfo.Category>(this, categoryList, R.layout.xzs_index_home_grid_item) {

			@Override
			public void convert(ViewHolder helper, MenuInfo.Category item) {
				((ImageView) helper.getView(R.id.index_home_iv_navsort)).setImageResource(R.drawable.xzs_default_image);
				helper.setText(R.id.index_home_tv_navsort, item.getName());
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuInfo.Category category = categoryList.get(position);
				if (!TextUtils.isEmpty(category.getUrl())) {
					Intent intent = new Intent(MenuActivity.this, NewWebViewActivity.class);
					intent.putExtra("title", category.getName());
					intent.putExtra("url", category.getUrl());
					intent.putExtra("method", "get");
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(MenuActivity.this, TinyCsActivity.class), 0);
				}
			}
		});
	}
}
