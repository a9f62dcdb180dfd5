/*
 * Callbacks through which PayBase reports the current purchase's outcome together with its bean.
 */
package com.EvmeNex.Pay;

public interface IPayListener {

	public void paySuccess(PayBean pl);

	public void payError(PayBean pl, String reason);
}
