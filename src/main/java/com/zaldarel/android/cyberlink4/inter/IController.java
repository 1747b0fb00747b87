/*
 * Declares mute, volume and transport control for a UPnP Device from the CyberLink library; every
 * call names its target device. Mute state travels as a String, volume as an int, and commands
 * return a boolean.
 */
package com.zaldarel.android.cyberlink4.inter;

import org.cybergarage.upnp.Device;

/**
 * 控制接口
 */
public interface IController {
	/**
	 * 是否静音
	 */
	public String getMute(Device device);
	
	/**
	 * 设置静音
	 */
	public boolean setMute(Device device,String Mute);
	
	/**
	 * 当前音量
	 */
	public int getVoice(Device device);
	
	/**
	 * 设置音量
	 */
	public boolean setVoice(Device device,int value);
	
	/**
	 * 播放位置信息
	 */
	public String getPositionInfo(Device device);
	
	/**
	 * 播放状态
	 */
	public String getTransportState(Device device);
	
	/**
	 * 播放
	 */
	public boolean play(Device device, String uri);

	/**
	 * 暂停
	 */
	public boolean pause(Device device);

	/**
	 * 停止
	 */
	public boolean stop(Device device);
	
	/**
	 * 更新进度
	 */
	public boolean seek(Device device,String seek);
	
	/**
	 * 继续播放
	 */
	public boolean goon(Device device,String uri);

	/**
	 * Returns the duration as a String, like the other position queries.
	 */
	public String getMediaDuration(Device dev);

	public int getMaxVolumeValue(Device dev);

	public int getMinVolumeValue(Device dev);
}
