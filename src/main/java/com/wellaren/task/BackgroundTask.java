/*
 * Lets subclasses write a no-argument doInBackground(). The final override forwards the AsyncTask
 * call to it and ignores params, and its Object result reaches onPostExecute, where subclasses
 * cast it.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * An AsyncTask that takes no parameters; subclasses do their work in doInBackground() and get its
 * result in onPostExecute(Object).
 */
public abstract class BackgroundTask extends AsyncTask<Void, Void, Object> {

	protected abstract Object doInBackground();

	@Override
	protected final Object doInBackground(Void... params) {
		return doInBackground();
	}
}
