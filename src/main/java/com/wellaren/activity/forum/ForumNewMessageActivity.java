package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BackgroundTask;
import com.fc.barca.hd.wallpaper.R;

/**
 * Writes a message to a forum user (ARG_MODULE_ID, ARG_USER_NAME, ARG_SUBJECT prefill it) and
 * sends it.
 */
public class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
	private EditText recipientInput;
	private EditText subjectInput;
	private EditText bodyInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_new_message);
		recipientInput = (EditText) findViewById(R.id.recipient);
		subjectInput = (EditText) findViewById(R.id.subject);
		bodyInput = (EditText) findViewById(R.id.body);
		recipientInput.setText(getIntent().getStringExtra("ARG_USER_NAME"));
		subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
		findViewById(R.id.send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final ApplicationContext appContext = (ApplicationContext) getApplicationContext();
		final Long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		final String recipient = recipientInput.getText().toString();
		final String subject = subjectInput.getText().toString();
		final String body = bodyInput.getText().toString();
		new BackgroundTask() {
			@Override
			protected Object doInBackground() {
				return appContext.forumManager.sendMessage(moduleId, recipient, subject, body);
			}

			@Override
			protected void onPostExecute(Object result) {
				ServiceResult<?> sent = (ServiceResult<?>) result;
				if (sent.success) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(ForumNewMessageActivity.this, TextUtils.isEmpty(sent.message)
							? getString(R.string.standard_error_message) : sent.message,
							Toast.LENGTH_LONG).show();
				}
			}
		}.execute(new Void[0]);
	}
}
