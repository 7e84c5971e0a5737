/*
 * Wraps member address and certification calls as static methods that each build one request the
 * same way: base parameters from NetCenter, a method name placed in both the URL and the map, and
 * the caller's string as "params". Nothing is kept between calls, and since each method returns
 * void, results reach the caller only through the listeners passed in.
 */
package com.zalnovex.yhglobal.manager.business.usercenter;

import com.android.volley.Response;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddOrUpdateAddressBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.AddressListBean;
import com.zalnovex.yhglobal.manager.bean.addresslist.GetIdCardBean;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;

import java.util.Map;

public class AddressBusiness {

	/**
	 * Sends memberId unchanged as the request payload; the reply is parsed as AddressListBean.
	 */
	public static void getAddressList(String memberId,Response.Listener<AddressListBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.address.getlist";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		// The URL is built from the same API_USER_LOGIN constant as every other call here; only
		// the method name tells the requests apart.
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		params.put("params", memberId);

		NetCenter.getInstance().gson(1, url, AddressListBean.class, null, params, listener, errorListener);
	
	}
	
	/**
	 * addressParams must already be in the form the server expects; this method only forwards it
	 * under the params key.
	 */
	public static void addAddressMethod(String addressParams,Response.Listener<AddOrUpdateAddressBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.address.add";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		params.put("params", addressParams);

		NetCenter.getInstance().gson(1, url, AddOrUpdateAddressBean.class, null, params, listener, errorListener);
	
	}
	
	/**
	 * Deleting parses its reply as AddressListBean, like getAddressList, rather than the
	 * AddOrUpdateAddressBean used by add and update.
	 */
	public static void deleteAddress(String addressParams,Response.Listener<AddressListBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.address.del";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		params.put("params", addressParams);

		NetCenter.getInstance().gson(1, url, AddressListBean.class, null, params, listener, errorListener);
	
	}
	
	/**
	 * Marking an address as default also expects an AddressListBean reply, so the same listener
	 * type serves the list, delete and default calls.
	 */
	public static void setAddressDefault(String addressParams,Response.Listener<AddressListBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.address.setDefault";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		params.put("params", addressParams);

		NetCenter.getInstance().gson(1, url, AddressListBean.class, null, params, listener, errorListener);
		
	}
	
	public static void updateAddress(String addressParams,Response.Listener<AddOrUpdateAddressBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.address.update";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		params.put("params", addressParams);

		NetCenter.getInstance().gson(1, url, AddOrUpdateAddressBean.class, null, params, listener, errorListener);
		
	}	
	
	/**
	 * Looks up certification data by a person's name; the name is the whole payload and is put
	 * into the map unchanged.
	 */
	public static void getIdCardByName(String name,Response.Listener<GetIdCardBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.address.getCertifiByName";
		Map<String, String> params = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		params.put("method", method);
		params.put("params", name);

		NetCenter.getInstance().gson(1, url, GetIdCardBean.class, null, params, listener, errorListener);
	
	}

	/**
	 * Updates certification records through the member.certification namespace but shares
	 * AddOrUpdateAddressBean as its reply type; the map is named urlParams because params is taken
	 * by the argument.
	 */
	public static void updateCertification(String params,Response.Listener<AddOrUpdateAddressBean> listener, Response.ErrorListener errorListener){

		String method = "zalnovex.mobile.global.member.certification.update";
		Map<String, String> urlParams = NetCenter.getInstance().getBaseParams();
		String url = URLs.getURL(URLs.API_USER_LOGIN, method);
		urlParams.put("method", method);
		urlParams.put("params", params);

		NetCenter.getInstance().gson(1, url, AddOrUpdateAddressBean.class, null, urlParams, listener, errorListener);
	
	}
}
