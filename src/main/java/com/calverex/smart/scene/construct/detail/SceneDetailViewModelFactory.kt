/*
 * Picks which scene detail view model to obtain for a scheme, using the supplied store, factory
 * and extras.
 */
package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

fun createViewModel(
    operateSchema: OperateSceneSchemeEnum,
    viewModelStore: ViewModelStore,
    factory: ViewModelProvider.Factory,
    creationExtras: CreationExtras
) : NormalSceneDetailViewModel {
    // Only SCHEME_WITHOUT_GATEWAY gets WithoutGatewaySceneDetailViewModel; every other scheme gets
    // NormalSceneDetailViewModel, and the shared return type means the former extends the latter.
    return when (operateSchema) {
        OperateSceneSchemeEnum.SCHEME_WITHOUT_GATEWAY -> {
            // Reading value resolves the model at once from the store, so a model of this class
            // already held there is reused rather than created again.
            ViewModelLazy(
                WithoutGatewaySceneDetailViewModel::class,
                storeProducer = { viewModelStore },
                factoryProducer = { factory },
                extrasProducer = { creationExtras }
            ).value
        }

        else -> {
            ViewModelLazy(
                NormalSceneDetailViewModel::class,
                storeProducer = { viewModelStore },
                factoryProducer = { factory },
                extrasProducer = { creationExtras }
            ).value
        }
    }
}
