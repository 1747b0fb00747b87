// Stand-in for the BGAQRCode library: which kinds of codes a scan view looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL
}
