/*
 * Adapts a Kotlin one-argument function so each ActionExecuteResult passed in is mapped to its
 * identity id by the view-model helper.
 */
package com.calverex.smart.scene.home.execute;

import com.calverex.smart.scene.execute.model.ActionExecuteResult;

import kotlin.jvm.functions.Function1;

public final class CollectExecuteResultFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ExecuteResultViewModel$collectExecuteResult$1.identityIdOf((ActionExecuteResult) obj);
    }
}
