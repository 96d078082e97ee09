/*
 * A total count parsed on its own, beside the list of invite rows.
 */
package com.fenledex.cheetah.entity;

import java.util.List;

public class UserMytgsEntity {

    public int count;
    public List<UserMytgsItemEntity> list;
}
