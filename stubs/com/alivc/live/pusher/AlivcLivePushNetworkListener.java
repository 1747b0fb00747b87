// Stand-in for the Aliyun live pusher's AlivcLivePushNetworkListener: network and connection state
// (the stand-in pusher has no network: it only ever reports a failed connection).
package com.alivc.live.pusher;

public interface AlivcLivePushNetworkListener {

    void onNetworkPoor(AlivcLivePusher pusher);

    void onNetworkRecovery(AlivcLivePusher pusher);

    void onReconnectStart(AlivcLivePusher pusher);

    void onReconnectFail(AlivcLivePusher pusher);

    void onReconnectSucceed(AlivcLivePusher pusher);

    void onSendDataTimeout(AlivcLivePusher pusher);

    void onConnectFail(AlivcLivePusher pusher);

    void onConnectionLost(AlivcLivePusher pusher);

    void onPacketsLost(AlivcLivePusher pusher);

    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    void onSendMessage(AlivcLivePusher pusher);
}
