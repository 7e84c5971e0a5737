/*
 * Response carrying one page of ReputationBean items in data.data, with paging fields such as
 * hasNext and pageNumber beside that list.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.reputation.ReputationBean;

import java.util.List;

public class KoubeiJsonBean extends ResponseBean {
    public Data data;
    public class Data {
        public int totalPageCount;
        public boolean hasNext;
        public int pageNumber;
        public int size;
        public int count;
        public List<ReputationBean> data;
    }
}
