/*
 * Describes the running device for reporting: the OS type is fixed to "ANDROID", while the SDK
 * level and model come from android.os.Build; values are exposed read-only through getters and
 * toString.
 */
package kr.ixvalio.main.object;

import android.content.Context;
import android.os.Build;

/**
 * 단말기 객체
 * 
 */
public class DeviceInfo {
	private String phonNo;
	private String osType = "ANDROID";
	/**
	 * Read from Build once per instance when it is created; the SDK level is an integer API level,
	 * not a release name.
	 */
	private int osVersion = Build.VERSION.SDK_INT;
	private String deviceModel = Build.MODEL;
	private String networkOperator;
	
	public DeviceInfo(Context context) {
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}
	public String getNetworkOperator() {
		return networkOperator;
	}
	public String getOsType() {
		return osType;
	}
	public int getOsVersion() {
		return osVersion;
	}
	public String getPhonNo() {
		return phonNo;
	}
	
	@Override
	public String toString() {
		return "DeviceInfo [phonNo=" + phonNo + ", osType=" + osType
				+ ", osVersion=" + osVersion + ", deviceModel=" + deviceModel
				+ ", networkOperator=" + networkOperator + "]";
	}

	
}
