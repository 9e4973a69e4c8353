/*
 * Declares two no-argument callbacks, onStep and passValue, without return values.
 */
package com.ralsarex.mobile72.sxhjy.utils.pedometer;

public interface StepListener {

	public void onStep();
	
	public void passValue();

}
