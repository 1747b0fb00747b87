// Stand-in for the Aliyun live pusher's AlivcLivePushError: an error the pusher reports (the
// stand-in pusher reports none).
package com.alivc.live.pusher;

public class AlivcLivePushError {
}
