// Stand-in for JMessage's JMFileSizeExceedException: a file too large to be sent.
package cn.jpush.im.android.api.exceptions;

public class JMFileSizeExceedException extends Exception {
}
