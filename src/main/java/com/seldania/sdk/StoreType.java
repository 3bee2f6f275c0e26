package com.seldania.sdk;

/**
 * The app store that carries the host app, sent as the c.store_type value of ad requests.
 */
public enum StoreType
{
	/**
	 * Each constant's value is sent as-is. getAdRequestParamMap leaves the param out only when the
	 * value is null.
	 */
	GOOGLE_PLAY("google_play");
	
	public final String parameterValue;
	
	private StoreType(String parameterValue)
	{
		this.parameterValue = parameterValue;
	}
}
