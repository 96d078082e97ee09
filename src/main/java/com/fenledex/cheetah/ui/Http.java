package com.fenledex.cheetah.ui;

import com.fenledex.cheetah.MainApplication;

import java.util.AbstractList;
import java.util.List;

/**
 * Server address, paths and cookie of the old API, whose replies carry ret / msg / data, with ret
 * 200 for success.
 */
public class Http {

    /**
     * The server address list. Its only entry is the current serverDomain.
     */
    public static final List<String> domainList = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return MainApplication.instance.getServerDomain();
        }

        @Override
        public int size() {
            return 1;
        }
    };

    /**
     * The cookie sent with requests. An empty one is not sent.
     */
    public static String COOKIE = "";

    public static final String getOrderDetailList = "?p=apido&c=1&t=order_detail_list";
}
