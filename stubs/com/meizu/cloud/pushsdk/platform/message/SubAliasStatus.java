// Stand-in for Meizu push's SubAliasStatus: the result of a Meizu push alias subscription (none is
// ever made here: there is no push channel).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
