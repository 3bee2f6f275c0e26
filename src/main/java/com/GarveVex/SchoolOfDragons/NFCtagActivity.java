/*
 * Tells Unity whenever a new intent, such as a tag scan, arrives at the running activity.
 */
package com.GarveVex.SchoolOfDragons;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class NFCtagActivity extends UnityPlayerNativeActivity 
{

	@Override
	public void onNewIntent(Intent intent) 	{
	    super.onNewIntent(intent);
	    // Makes later getIntent calls return this intent instead of the launch intent.
	    setIntent(intent);
	    
	    UnityPlayer.UnitySendMessage("NFCtags", "OnNFCtagDetected", "");	    
	}
}
