package com.fenledex.cheetah.ui;

/**
 * Constants that HttpClient uses. The address is PROTOCOL + currentServerDomain + path, the request
 * body is JSON, and the reply carries status / msg.
 */
public class Constant {

    public static final String PROTOCOL = "http://";
    public static final String POST_METHOD = "POST";
    public static final String APPLICATION_JSON = "application/json";
    public static final String CHARSET_UTF_8 = "UTF-8";

    public static final String GET_MAIL_VERIFY_CODE = "/client.php?p=apido&c=1&t=user_bd_email_code";
    public static final String BIND_MAIL_BY_VERIFY_CODE = "/client.php?p=apido&c=1&t=user_bd_email_bind";
    public static final String GET_MOBILE_VERIFY_CODE = "/client.php?p=apido&c=1&t=user_bd_mobile_code";
    public static final String BIND_MOBILE_BY_VERIFY_CODE = "/client.php?p=apido&c=1&t=user_bd_mobile_bind";
}
