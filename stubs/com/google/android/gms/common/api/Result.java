/* Stand-in for Google Play services' API result (the Google sign-in stand-in). */
package com.google.android.gms.common.api;

/**
 * Unlike Play services' Result, this has no getStatus().
 */
public interface Result {
}
