/*
 * Action names sent as the t parameter: the message list and message detail, and the two steps of
 * finding a password by mobile (request a code, then confirm).
 */
package com.fenledex.cheetah.utils;

/**
 * API actions (client.php?p=apido&c=1&t=action, with replies of response_code / msg / data).
 */
public class Constant {

    public static final String ACTION_MESSAGE = "message_list";
    public static final String ACTION_MESSAGE_DETAIL = "message_detail";
    public static final String ACTION_BYMOBILE_FINDPASSWORD_CODE = "bymobile_findpassword_code";
    public static final String ACTION_BYMOBILE_FINDPASSWORD_CONFIRM = "bymobile_findpassword_confirm";
}
