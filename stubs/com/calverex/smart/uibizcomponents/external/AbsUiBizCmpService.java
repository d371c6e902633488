// Stand-in for the maker's UI component service: lets a host rewrite the UI template config, read a
// component's feature bean, ask whether a component is templated, create and register template
// implementations, and keep the rules that keep a component native.
package com.calverex.smart.uibizcomponents.external;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public abstract class AbsUiBizCmpService extends MicroService implements SpecialNativeRuleProvider {
    public abstract java.util.Map<String, String> getAllTemplateCustomConfig(java.util.Map<String, String> config);

    public abstract <T extends FeatureBaseBean> T getFeatureBean(Context context, String componentName, Class<T> featureClz);

    public abstract boolean isTemplateImpl(Context context, String componentName);

    public abstract <T> T newUiBizComponent(Context context, String componentName, Class<T> interfaceClz);

    public abstract void registerUiBizComponent(String componentName, String componentClz);

    public abstract void registerUiBizComponent(String componentName, Class<?> componentClz);

    // The provider's default members, which a Java class must forward itself.
    @Override
    public boolean isSpecialNativeRule(String componentName, Integer templateNo) {
        return SpecialNativeRuleProvider.DefaultImpls.isSpecialNativeRule(this, componentName, templateNo);
    }

    @Override
    public void registerSpecialNativeRule(SpecialNativeRule rule) {
        SpecialNativeRuleProvider.DefaultImpls.registerSpecialNativeRule(this, rule);
    }

    @Override
    public void unregisterSpecialNativeRule(SpecialNativeRule rule) {
        SpecialNativeRuleProvider.DefaultImpls.unregisterSpecialNativeRule(this, rule);
    }
}
