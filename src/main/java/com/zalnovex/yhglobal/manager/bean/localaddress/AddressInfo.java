/*
 * Holds a list of AddressItem entries and can render them as one string.
 */
package com.zalnovex.yhglobal.manager.bean.localaddress;

import java.io.Serializable;
import java.util.List;

public class AddressInfo implements Serializable{

    public List<AddressItem> data;

    @Override
    public String toString() {
        String tmp = "";
        if (data != null) {
            for (AddressItem item:data) {
                tmp += ",address=" + item.address + "," + item.collName;
            }
        } else {
            tmp = "no address";
        }
        return tmp;

    }


}
