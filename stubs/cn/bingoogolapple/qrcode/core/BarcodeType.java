package cn.bingoogolapple.qrcode.core;

/**
 * Stand-in for the BGAQRCode library: which kinds of codes a scan view looks for.
 */
public enum BarcodeType {
    ALL
}
