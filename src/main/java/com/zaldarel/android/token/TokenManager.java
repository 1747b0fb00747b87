/*
 * An empty public class in the token package, with no members.
 */
package com.zaldarel.android.token;

public class TokenManager {
}
