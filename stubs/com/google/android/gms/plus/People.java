/* Stand-in for Google+ people (the Google sign-in stand-in). */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Result;

public interface People {
	/**
	 * Unlike the Google+ result, this has no person buffer and no next page token.
	 */
	interface LoadPeopleResult extends Result {
	}
}
