package com.fenledex.cheetah.adapter;

import com.fenledex.cheetah.entity.UserMytgsItemEntity;

import java.util.List;

/**
 * The invited-user rows of the promotion screens are those of ShareListAdapter.
 */
public class Share2ListAdapter extends ShareListAdapter {
    public Share2ListAdapter(List<UserMytgsItemEntity> shareUserEntityList) {
        super(shareUserEntityList);
    }
}
