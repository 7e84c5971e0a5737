/*
 * One person who praised a product: member id, name, head image URL and product id.
 */
package com.zalnovex.yhglobal.manager.bean.product.member;

import java.io.Serializable;

//点赞用户信息
public class PraisePerson implements Serializable {

    public long memberId = 0l;
    public String memberName = "";
    public String memberHeadUrl = "";
    public long productId = 0l;


}
