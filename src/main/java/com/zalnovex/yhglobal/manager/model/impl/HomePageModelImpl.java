/*
 * Fetches home page data and normal product data through HomePageBusiness. Each result goes to its
 * own listener type, IHomePageListener or INormalProductsListener. Neither error path logs; only a
 * message string is passed to onFailure.
 */
package com.zalnovex.yhglobal.manager.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.manager.bean.homepage.NormalProductBean;
import com.zalnovex.yhglobal.manager.business.homepage.HomePageBusiness;
import com.zalnovex.yhglobal.manager.listener.IHomePageListener;
import com.zalnovex.yhglobal.manager.listener.INormalProductsListener;
import com.zalnovex.yhglobal.manager.model.IHomePageModel;

public class HomePageModelImpl implements IHomePageModel{
	@Override
	public void getHomePageData(String url, final IHomePageListener listener) {
		HomePageBusiness.loadHomePageData(url, new Response.Listener<HomePageBean>() {

			@Override
			public void onResponse(HomePageBean response) {
				listener.onSucess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Prefixing "" turns a null message into the text "null", so onFailure never
				// receives null from this path.
				String msg = "" + error.getMessage();
				listener.onFailure(msg);
			}
		});
	}
	@Override
	public void getNormalProductsData(String itemsIdStringUrl,final INormalProductsListener listener) {
		HomePageBusiness.loadNormalProductData(itemsIdStringUrl, new Response.Listener<NormalProductBean>() {
			@Override
			public void onResponse(NormalProductBean response) {
				listener.onSucess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The message is passed as is, so a VolleyError without a message arrives at
				// onFailure as null, unlike the home page request.
				listener.onFailure(error.getMessage());
			}
		});
	}
}
