// Stand-in for Meizu push's SubTagsStatus: the result of a Meizu push tag subscription (none is
// ever made here: there is no push channel).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
