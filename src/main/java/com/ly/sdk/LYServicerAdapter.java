/*
 * Gives IServicer no-op defaults, so subclasses override only what they support.
 */
package com.ly.sdk;

public abstract class LYServicerAdapter implements IServicer {

	@Override
	public boolean supportServicer() {
		return false;
	}

	@Override
	public void showServicer(UserExtraData extraData) {

	}

	@Override
	public void showServicerFloat(UserExtraData extraData) {

	}

	@Override
	public void hidekffloat() {

	}

}
