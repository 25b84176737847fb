/*
 * Lazily creates and returns two process-wide singletons, the SDK entry object and its platform
 * object. Each is built on first request inside its own lock, and the null check is repeated
 * inside the lock so a second caller racing the first reuses the object the first one built.
 */
package com.dalterio.msdk;

import com.dalterio.msdk.control.MsdkCore;
import com.dalterio.msdk.control.PlatformCore;
import com.dalterio.msdk.platform.SJoyPlatform;

public class SJoyMSDK extends MsdkCore {

	/**
	 * These empty arrays serve only as monitors for the two synchronized blocks below.
	 */
	protected static byte[] instanceLock = new byte[0];
	protected static byte[] platformLock = new byte[0];

	public static SJoyMSDK instance = null;
	public static PlatformCore platform = null;

	public static SJoyMSDK getInstance(){
		if(instance == null){
			synchronized (instanceLock) {
				if(instance == null){
					instance = new SJoyMSDK();
				}
			}
		}
		return instance;
	}

	public static PlatformCore getPlatform(){
		if(platform == null){
			synchronized (platformLock) {
				if(platform == null){
					platform = new SJoyPlatform();
				}
			}
		}
		return platform;
	}


	
}
