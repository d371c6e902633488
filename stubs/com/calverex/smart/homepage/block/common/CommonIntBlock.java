// Stand-in for the maker's homepage framework common block: a named event of the home page that
// carries a int value to its observers.
package com.calverex.smart.homepage.block.common;

import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.homepage.api.BaseLogicBlock;

public class CommonIntBlock extends BaseLogicBlock {
    public CommonIntBlock(LifecycleOwner lifecycleOwner, String blockName) {
        super(lifecycleOwner, blockName);
    }
}
