package com.wellaren.forum.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.manager.AppSetupManager;
import com.wellaren.model.forum.Forum;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

/**
 * Shows the account card of the forum named by ARG_MODULE_ID, rebuilt on resume, and runs the
 * action of the row that is clicked.
 */
public final class ForumAccountFragment extends BaseFragment implements CardWithList.OnRowClickListener {
	ApplicationContext appContext;
	Forum forum;
	private Long moduleId;
	private ScrollView cardFrame;

	public static ForumAccountFragment newInstance(Long moduleId) {
		ForumAccountFragment fragment = new ForumAccountFragment();
		Bundle args = new Bundle();
		args.putLong("ARG_MODULE_ID", moduleId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		forum = appContext.forumManager.getForum(moduleId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		cardFrame = new ScrollView(getActivity());
		return cardFrame;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppSetupManager.setup(getActivity());
		showCard();
	}

	private void showCard() {
		ForumAccountCard card = new ForumAccountCard(this, getActivity());
		card.setOnRowClickListener(this);
		cardFrame.removeAllViews();
		cardFrame.addView(card.buildView(cardFrame));
	}

	@Override
	public void onRowClick(CardWithList.DefaultListObject row) {
		String action = ((ForumAccountItem) row).action;
		switch (action) {
		case "SIGNIN":
		case "SIGNUP":
			Intent intent = new Intent(getActivity(), ForumSignInActivity.class);
			intent.putExtra("ARG_MODULE_ID", moduleId);
			intent.putExtra("ARG_SIGNUP", action.equals("SIGNUP"));
			startActivity(intent);
			break;
		case "MESSAGE":
		case "CONVERSATION":
			Bundle args = new Bundle();
			args.putLong("ARG_MODULE_ID", moduleId);
			args.putString("ARG_BOX_ID", action.equals("MESSAGE") ? "inbox" : "conversations");
			ForumMessageBoxFragment box = new ForumMessageBoxFragment();
			box.setArguments(args);
			open(box);
			break;
		case "PROFILE":
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(forum.user.profileUrl)));
			break;
		case "SIGNOUT":
			appContext.forumManager.signOut(moduleId);
			showCard();
			break;
		}
	}
}
