/*
 * Callback that hands back a list of time strings and a cycle code.
 */
package com.sydevex.baseframework.observer;

import java.util.ArrayList;

public interface CycleTimeCallBack {
	
	public void onCycleTimeCallBack(ArrayList<String> timeContents,int cycleCode);
}
