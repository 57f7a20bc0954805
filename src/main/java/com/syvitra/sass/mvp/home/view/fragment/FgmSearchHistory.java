/*
 * Shows the saved search keywords from the local SQLite table history in a list, lets the user
 * delete all of them, and passes a tapped keyword on to other screens. initData opens the database
 * into sdb and calls readHistory. readHistory queries on an IO thread, fills searchHistoryList,
 * then hands that list to the adapter on the main thread. sdb is shared by cleanHistory,
 * readHistory and onDestroy, which closes it, so the first two need initData to have run first.
 * Tapping a row posts a TitleEvent carrying its keyword over EventBus.
 */
package com.syvitra.sass.mvp.home.view.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseFragment;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.adapter.SearchHistoryAdapter;
import com.syvitra.sass.search.SearchHistoryOpenHelper;
import com.syvitra.sass.widget.line.DividerLine;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * search的History
 */
public class FgmSearchHistory extends BaseFragment implements View.OnClickListener{

	private ImageView fgm_search_history_iv_clean;
	private SearchHistoryAdapter searchHistoryAdapter;
	/**
	 * Refilled by readHistory on the IO thread and only given to the adapter afterwards, on the
	 * main thread.
	 */
	private List<String> searchHistoryList = new ArrayList<>();
	/**
	 * Stays null until initData opens it.
	 */
	private SQLiteDatabase sdb;

	public static FgmSearchHistory newInstance() {
		return new FgmSearchHistory();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fgm_search_history;
	}

	@Override
	public void initViews(View view) {
		fgm_search_history_iv_clean = (ImageView) view.findViewById(R.id
				.fgm_search_history_iv_clean);
		RecyclerView fgm_search_history_rv = (RecyclerView) view
				.findViewById(R.id.fgm_search_history_rv);
		fgm_search_history_rv.setLayoutManager(new LinearLayoutManager
				(mContext));
		fgm_search_history_rv.addItemDecoration(new DividerLine());
		fgm_search_history_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		searchHistoryAdapter = new SearchHistoryAdapter();
		fgm_search_history_rv.setAdapter(searchHistoryAdapter);
	}
	@Override
	public void initListener() {
		fgm_search_history_iv_clean.setOnClickListener(this);
		searchHistoryAdapter.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.fgm_search_history_iv_clean: // 清除搜索历史
				cleanHistory();
				MobclickAgent.onEvent(mContext,"2017010");
				break;
		}
	}

	private void cleanHistory() {
		// Removes every stored keyword and then empties the adapter, so the list and the table
		// agree without another query.
		sdb.execSQL("DELETE FROM history");
		searchHistoryAdapter.clearHistory();
	}

	/**
	 * 查询数据库得到所有的历史记录显示在列表上
	 */
	@Override
	public void initData() {
		// The helper gives access to the database that holds the history table.
		SearchHistoryOpenHelper openHelper = new SearchHistoryOpenHelper(mContext);
		sdb = openHelper.getReadableDatabase();
		readHistory();
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	public void readHistory() {
		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws Exception {
				// The query has no ORDER BY, so rows come back in whatever order SQLite returns
				// them.
				Cursor cursor = sdb.rawQuery("select * from history", null);
				// Clearing first means a second call to readHistory replaces the entries instead
				// of adding duplicates.
				searchHistoryList.clear();
				while (cursor.moveToNext()) {
					String searchWord = cursor.getString(cursor.getColumnIndex("searchWord"));
					searchHistoryList.add(searchWord);
				}
				// The emitted string is only a signal that loading has finished; the data itself
				// travels through searchHistoryList.
				emitter.onNext("");
				cursor.close();
			}//创建一个上游 Observable
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<String>(){

					@Override
					public void accept(String s) throws Exception {
						// 接收发来的事件，这里是onNext事件
						onHistoryLoaded(s);
					}
					public void onHistoryLoaded(String s) throws Exception {
						// The string argument is ignored.
						searchHistoryAdapter.setHistory(searchHistoryList);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						// e.g. the fragment was destroyed and closed the database before the query ran
						e.printStackTrace();
					}
				});
	}

	private SearchHistoryAdapter.OnSearchItemClickListener itemClickListener = new SearchHistoryAdapter
			.OnSearchItemClickListener() {
		@Override
		public void onItemClick(String keyword, int position) {
			MobclickAgent.onEvent(mContext,"2017009");
			// Only the keyword is sent; any screen subscribed to TitleEvent decides what to do
			// with it.
			EventBus.getDefault().post(new MessageEvents.TitleEvent(keyword));
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment that is destroyed before initData opened the database.
		if (sdb != null) {
			sdb.close();
		}
	}
}
