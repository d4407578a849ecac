/*
 * Request event that carries one AddrResult, fixed at construction and returned unchanged by
 * getAddrResult.
 */
package app.event;

import com.baidu.platform.comapi.search.AddrResult;

public class AddressResultEvent extends RequestEvent {

	private AddrResult addrResult;
	public AddressResultEvent(AddrResult addrResult) {
		this.addrResult = addrResult;
	}

	public AddrResult getAddrResult() {
		return addrResult;
	}
}
