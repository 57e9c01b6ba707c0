package com.wellaren.forum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.fragment.BaseFragment;
import com.fc.barca.hd.wallpaper.R;

/**
 * A forum's message box, loaded a page at a time: the next page loads when the list reaches its
 * end, until a short page marks the last one.
 */
public final class ForumMessageBoxFragment extends BaseFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ApplicationContext appContext;
	Long moduleId;
	String boxId;
	// The last page loaded; the first request asks for page 0.
	int currentPage = -1;
	int pageSize = 20;
	boolean hasMore = true;
	private boolean loading;
	ListView listView;
	View emptyView;
	View footerView;
	private ProgressBar progressBar;
	MessageBoxAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		boxId = getArguments().getString("ARG_BOX_ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_message_box, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list);
		emptyView = view.findViewById(R.id.empty);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);

		TextView loadingMore = new TextView(getActivity());
		loadingMore.setText(R.string.loading_more);
		loadingMore.setPadding(24, 24, 24, 24);
		footerView = loadingMore;
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		load();
	}

	private void load() {
		new MessageLoadTask(this).execute(new Void[0]);
	}

	void markLastPage() {
		hasMore = false;
	}

	void onMessagesLoaded() {
		adapter.notifyDataSetChanged();
	}

	void showLoading() {
		loading = true;
		if (adapter == null)
			progressBar.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (hasMore && !loading && adapter != null
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			load();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		args.putLong("ARG_MODULE_ID", moduleId);
		args.putString("ARG_BOX_ID", boxId);
		args.putString("ARG_MESSAGE_ID", adapter.getItem(position).id);
		ForumMessageFragment message = new ForumMessageFragment();
		message.setArguments(args);
		open(message);
	}
}
