package com.fenledex.cheetah.ui;

import com.fenledex.cheetah.MainApplication;

import java.util.AbstractList;
import java.util.List;

/**
 * 旧接口（回复含 ret / msg / data，ret 200 为成功）：服务器地址、路径与 cookie。
 */
public class Http {

    /** 服务器地址列表，只有当前的 serverDomain 一项 */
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

    /** 请求附带的 cookie，空时不发送 */
    public static String COOKIE = "";

    public static final String getOrderDetailList = "?p=apido&c=1&t=order_detail_list";
}
