/*
 * Hosts the explore search screen, made of a query box, a search button and a result list.
 * onCreate takes the application context, runs AppSetupManager.init and records the current
 * module. onViewCreated then binds the views, colours the query box by the configured
 * PrimaryBgColor, attaches the button, keyboard-action and item-click listeners, and creates the
 * ExploreAdapter. hideKeyboardAndSearch closes the soft keyboard and starts a SearchTask. The
 * package-private fields stay reachable from the helper classes in this package that are given
 * this fragment.
 */
package com.wellaren.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.util.AppLogger;
import com.wellaren.manager.AppSetupManager;
import com.fc.barca.hd.wallpaper.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {
	/**
	 * Set in onCreate and read by onViewCreated and by ExploreAdapter, so both rely on onCreate
	 * having run first.
	 */
	ApplicationContext appContext;

	private TextView emptyView;
	ExploreAdapter adapter;
	ListView feedList;
	ProgressDialog progressDialog;
	AutoCompleteTextView queryInput;
	private FButton searchButton;
	private ProgressBar progressBar;
	Hashtable<String, Module> modules;

	private List<Module> modulesList = null;
	
	private Module selectedModule = null;
	ITunesSearchResponse searchResponse;
	boolean searchDone = false;
	/**
	 * Created when the field is initialised, before any view exists, and attached to the list only
	 * in onViewCreated.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);
	boolean loading = false;

	// Hides the keyboard and starts the search
	void hideKeyboardAndSearch() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(queryInput.getWindowToken(), 0);
		// The task is given this fragment and an empty argument array.
		new SearchTask(this).execute(new Void[0]);
	}

	/**
	 * Does nothing when no dialog was ever created, and logs any exception from dismiss instead of
	 * rethrowing it.
	 */
	void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			AppLogger.log(e);
		}
	}

	/**
	 * Creates a new dialog on every call and overwrites progressDialog, so dismissProgressDialog
	 * can only dismiss the most recent one.
	 */
	void showProgressDialog() {
		try {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back may cancel the spinner, but touches outside it may not.
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.progress_title));
			progressDialog.show();
		} catch (Exception e) {
			AppLogger.log(e);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get Context
		appContext = (ApplicationContext) getActivity().getApplicationContext();

		// Setup Manager
		AppSetupManager.init(appContext);

		// Save module
		selectedModule = appContext.moduleManager.getCurrentModule();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout params are not resolved against
		// the container.
		return inflater.inflate(R.layout.explore_feed, null);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Init view
		this.emptyView = (TextView) view.findViewById(R.id.empty);
		this.feedList = (ListView) view.findViewById(R.id.list);
		this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
		this.searchButton = (FButton) view.findViewById(R.id.search);
		this.queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);
		
		// Only the exact value DARK gets light text and hint colours; any other value gets the
		// dark-on-light colours.
		if (this.appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
			this.queryInput.setTextColor(this.getActivity().getResources().getColor(R.color.white));
			this.queryInput.setHintTextColor(this.getActivity().getResources().getColor(R.color.gray));
		}
		else {
			this.queryInput.setTextColor(this.getActivity().getResources().getColor(R.color.black));
			this.queryInput.setHintTextColor(this.getActivity().getResources().getColor(R.color.dark_gray));
		}
		
		
		this.searchButton.setOnClickListener(new SearchClickListener(this));
		this.queryInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Set search cache hint and divider
		feedList.setCacheColorHint(Color.TRANSPARENT);
		// Built with the application context, while the adapter takes its title colours from this
		// fragment's resources.
		this.adapter = new ExploreAdapter(this, this.appContext);
		feedList.setDividerHeight(0);
		feedList.setOnItemClickListener(itemClickListener);

		appContext.tracker.track("ExploreSource");
	}


}
