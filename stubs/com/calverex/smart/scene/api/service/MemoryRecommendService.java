// Stand-in for the scene SDK's recommendation service. The cloud that makes recommendations is
// absent, so it offers none of its own: its lists are empty, a recommendation asked for by id is
// not found, and dismissing one succeeds. The discover lists answer the sections of recommended
// scenes given to it for a home (putDiscoverSections). Keeping a scene saves it in the base
// service's store.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.RecommendScene;
import com.calverex.smart.scene.model.ext.ProductUrl;
import com.calverex.smart.scene.model.ext.PublicProductUrl;
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene;
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene;
import com.calverex.smart.scene.model.recommend.RecommendPlainScene;
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult;
import com.calverex.smart.scene.model.recommend.RecommendSceneV2;
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MemoryRecommendService implements IRecommendService {
    private static final String NOT_FOUND = "RECOMMEND_NOT_FOUND";

    private final IBaseService base;

    private final java.util.Map<Long, List<SectionRecommendSceneV2>> discover = new java.util.HashMap<>();

    /** The sections of scenes recommended to a home (relationId), as the cloud groups them; null forgets them. */
    public void putDiscoverSections(long relationId, List<SectionRecommendSceneV2> sections) {
        if (sections == null) discover.remove(relationId);
        else discover.put(relationId, sections);
    }

    /**
     * The home's sections, each with its scenes of ruleGenre (any genre when null or 0), at most
     * quantity of them when it is above 0; a section left with none is dropped.
     */
    private List<SectionRecommendSceneV2> sections(long relationId, Integer ruleGenre, Integer quantity) {
        List<SectionRecommendSceneV2> result = new ArrayList<>();
        for (SectionRecommendSceneV2 section : discover.getOrDefault(relationId, new ArrayList<>())) {
            if (section.getTemplates() == null) continue;
            List<RecommendSceneV2> templates = new ArrayList<>();
            for (RecommendSceneV2 template : section.getTemplates()) {
                if (quantity != null && quantity > 0 && templates.size() == quantity) break;
                if (ruleGenre == null || ruleGenre == 0 || template.getRuleGenre() == ruleGenre) templates.add(template);
            }
            if (templates.isEmpty()) continue;
            SectionRecommendSceneV2 copy = new SectionRecommendSceneV2();
            copy.setCategoryCode(section.getCategoryCode());
            copy.setName(section.getName());
            copy.setTemplates(templates);
            result.add(copy);
        }
        return result;
    }

    public MemoryRecommendService(IBaseService base) {
        this.base = base;
    }

    @Override
    public void handleRecommend(long relationId, String sceneId, String action, NormalScene sceneData,
            IResultCallback<Boolean> callback) {
        if ("save".equals(action) && sceneData != null) {
            base.saveScene(relationId, sceneData, new IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                    callback.onSuccess(true);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        } else {
            callback.onSuccess(true);
        }
    }

    @Override
    public void getRecomDiscoverList(long relationId, Integer ruleGenre, Integer quantity,
            IResultCallback<List<RecommendSceneV2>> callback) {
        List<RecommendSceneV2> scenes = new ArrayList<>();
        for (SectionRecommendSceneV2 section : sections(relationId, ruleGenre, null)) scenes.addAll(section.getTemplates());
        callback.onSuccess(quantity != null && quantity > 0 && scenes.size() > quantity ? new ArrayList<>(scenes.subList(0, quantity)) : scenes);
    }

    @Override
    public void getRecomDiscoverAllList(long relationId, Integer ruleGenre, Integer quantity,
            IResultCallback<List<SectionRecommendSceneV2>> callback) {
        callback.onSuccess(sections(relationId, ruleGenre, quantity));
    }

    @Override
    public void unlikeRecommend(long relationId, long recommendId, IResultCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void requestRecommendDetail(long relationId, String sceneId,
            IResultCallback<RecommendScene> callback) {
        callback.onError(NOT_FOUND, "no recommended scene " + sceneId);
    }

    @Override
    public void getOemProductUrl(long relationId, String productId, String countryCode,
            IResultCallback<ProductUrl> callback) {
        callback.onError(NOT_FOUND, "no product link for " + productId);
    }

    @Override
    public void getProductUrl(long relationId, String productId, String countryCode,
            IResultCallback<PublicProductUrl> callback) {
        callback.onError(NOT_FOUND, "no product link for " + productId);
    }

    @Override
    public void batchAddRecommendScenes(long relationId, String deviceId, String templateIds,
            IResultCallback<Boolean> callback) {
        callback.onError(NOT_FOUND, "no recommended scenes " + templateIds);
    }

    @Override
    public void dislikeRecommend(long relationId, String recommendId, String recommendSource,
            IResultCallback<Boolean> callback) {
        callback.onSuccess(true);
    }

    @Override
    public void getRecommendsByDevices(long relationId, String deviceIds, Integer size, String from,
            String recommendSource, IResultCallback<AIGCRecommendScene> callback) {
        callback.onSuccess(new AIGCRecommendScene(new LinkedHashMap<>()));
    }

    @Override
    public void getRecommendsByDevice(long relationId, String deviceId, int size,
            IResultCallback<List<RecommendScene>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void addRecommendScene(long relationId, String deviceId, String templateId,
            IResultCallback<AIGCRecommendSceneAddResult> callback) {
        callback.onError(NOT_FOUND, "no recommended scene " + templateId);
    }

    @Override
    public void getHomeRecommend(long relationId, IResultCallback<List<RecommendScene>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getRecommendAll(long relationId, IResultCallback<List<RecommendScene>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getUnifiedRecommendAll(long relationId, String source, int size, boolean withAdded,
            String devId, String types, IResultCallback<List<RecommendScene>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    /** No cloud hands out recommendations here: every device has none. */
    @Override
    public void requestRecommendSceneWithDevList(long relationId, String devIds, String from,
            IResultCallback<DeviceRecommendScene> callback) {
        callback.onSuccess(new DeviceRecommendScene());
    }

    @Override
    public void requestRecommendSceneWithDeviceIds(long relationId, String devIds, int size,
            IResultCallback<ArrayList<RecommendPlainScene>> callback) {
        callback.onSuccess(new ArrayList<>());
    }
}
