package com.wellaren.fragment.auth;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BackgroundTask;
import com.fc.barca.hd.wallpaper.R;

import java.util.concurrent.Callable;

/**
 * The sign-in forms' base: toasts, the host's loading state, and forum calls off the main thread.
 */
public class AuthBaseFragment extends Fragment {
	protected AuthLoadingListener loadingListener;

	protected void showToast(int id) {
		showToast(getString(id));
	}

	protected void showToast(CharSequence message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	protected void startLoading() {
		loadingListener.onLoadingStart(true);
	}

	protected void stopLoading() {
		loadingListener.onLoadingFinish();
	}

	ForumManager forumManager() {
		return ((ApplicationContext) getActivity().getApplicationContext()).forumManager;
	}

	/**
	 * Runs the call in the background, then stops the loading that the caller started; on success
	 * runs onSuccess, else shows the server's message or the standard one.
	 */
	void callForum(final Callable<ServiceResult<?>> call, final Runnable onSuccess) {
		new BackgroundTask() {
			@Override
			protected Object doInBackground() {
				try {
					return call.call();
				} catch (Exception ex) {
					return new ServiceResult<Object>();
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				ServiceResult<?> answer = (ServiceResult<?>) result;
				stopLoading();
				if (answer.success)
					onSuccess.run();
				else
					showToast(TextUtils.isEmpty(answer.message) ? getString(
							R.string.standard_error_message) : answer.message);
			}
		}.execute(new Void[0]);
	}
}
