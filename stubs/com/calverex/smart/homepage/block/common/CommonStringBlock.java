// Stand-in for the maker's homepage framework common block: a named event of the home page that
// carries the string value under a key of its bundle to its observers.
package com.calverex.smart.homepage.block.common;

import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.homepage.api.BaseLogicBlock;

public class CommonStringBlock extends BaseLogicBlock {
    private final String key;

    public CommonStringBlock(LifecycleOwner lifecycleOwner, String blockName, String key) {
        super(lifecycleOwner, blockName);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
