/*
 * Converts the panel response beans from the home.adv API into the space API beans by walking each
 * nested structure with a matching trans() extension. SpacePanelInfo.trans is the entry point: it
 * maps the abilities and the template, and those in turn map areas, layout abilities, view data,
 * sub lists and mappings, down to watch entries and service params. Nullable child lists stay null
 * rather than becoming empty, and non-null ones are copied into new ArrayLists for the target
 * constructors. Numeric panel ids are turned into strings on the way.
 */
package com.calverex.smart.space.container.ext

import com.calverex.smart.home.adv.api.bean.SpacePanelAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2Dp
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2Service
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2ServiceParams
import com.calverex.smart.home.adv.api.bean.SpacePanelArea
import com.calverex.smart.home.adv.api.bean.SpacePanelDp2Ability
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelLayoutAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelMappings
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelSubList
import com.calverex.smart.home.adv.api.bean.SpacePanelTemplate
import com.calverex.smart.home.adv.api.bean.SpacePanelViewData
import com.calverex.smart.home.adv.api.bean.SpacePanelWatch
import com.calverex.smart.space.api.bean.Ability
import com.calverex.smart.space.api.bean.Ability2Dp
import com.calverex.smart.space.api.bean.Ability2Service
import com.calverex.smart.space.api.bean.Ability2ServiceParams
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.Dp2Ability
import com.calverex.smart.space.api.bean.LayoutAbility
import com.calverex.smart.space.api.bean.LinkAgeRule
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.SpaceBean
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.Template
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.bean.Watch

/**
 * Arguments are positional, so they must follow the SpaceBean constructor order; spacePanelId
 * becomes a String, or null when absent.
 */
fun SpacePanelInfo.trans() = SpaceBean(abilities?.let { list -> ArrayList(list.map { it.trans() }) },
    template?.trans(), order, ownerId, ownerType, spacePanelId?.toString(), roomId, spacePanelName, version)

/**
 * The abilities parameter shadows the receiver's own abilities property, so the resulting bean
 * holds the given list instead of the panel's. Passing null yields a bean with null abilities even
 * when the panel has some.
 */
fun SpacePanelInfo.transWithAbilities(abilities: List<SpacePanelAbility>?) = SpaceBean(abilities?.let { list -> ArrayList(list.map { it.trans() }) },
    template?.trans(), order, ownerId, ownerType, spacePanelId?.toString(), roomId, spacePanelName, version)

/**
 * The areas are converted one by one, so the template keeps its area order.
 */
fun SpacePanelTemplate.trans() = Template(spaceTemplateCode, spaceTemplateName, ArrayList(areas.map { it.trans() }))

/**
 * The third Area field is always passed as null; only the layout abilities are carried over.
 */
fun SpacePanelArea.trans() = Area(areaCode, areaName, null, abilities?.let { ArrayList(it.map { layout -> layout.trans() }) })

fun SpacePanelLayoutAbility.trans() = LayoutAbility(instantId, index)

/**
 * spacePanelId is turned into a string here as well, so abilities and their SpaceBean carry the id
 * in the same form. children and dataTypeSpec are passed through unchanged.
 */
fun SpacePanelAbility.trans() = Ability(abilityCategory, abilityCode, abilityName, abilityType, accessMode,
    children, dataTypeSpec, defaultValue, implementationMethod, devId, dpId, group, instanceId,
    mappings?.trans(), parentId, pid, spacePanelId?.toString(), viewData?.trans())

fun SpacePanelViewData.trans() = ViewData(color, bgColor, viewCode, text, icon, editable, subList?.let { ArrayList(it.map { list -> list.trans() }) })

fun SpacePanelSubList.trans() = SubList(key, text, editable, icon, color, bgColor)

/**
 * ability2Dp is a list mapped element by element, while dp2Ability and ability2Service are single
 * objects.
 */
fun SpacePanelMappings.trans() = Mappings(ability2Dp?.let { ArrayList(it.map { map -> map.trans() }) },
    dp2Ability?.trans(),
    ability2Service?.trans())

fun SpacePanelAbility2Dp.trans() = Ability2Dp(devId, dpCode, dpId, functionJsonStr, paramKey, pid)

fun SpacePanelDp2Ability.trans() = Dp2Ability(statusJsonStr, watch?.let {  ArrayList(it.map { map -> map.trans() })})

fun SpacePanelWatch.trans() = Watch(devId, dpCode, dpId, paramKey, pid)

fun SpacePanelAbility2Service.trans() = Ability2Service(serviceKey, version, params?.let { ArrayList(it.map { sv -> sv.trans() }) })

fun SpacePanelAbility2ServiceParams.trans() = Ability2ServiceParams(param, paramType, paramVal, defaultVal)

/**
 * Only the id, name, icon and background are copied; the three other LinkAgeRule fields are filled
 * with null.
 */
fun SpacePanelRuleInfo.trans() = LinkAgeRule(ruleId, ruleName, null, null, icon, background, null)
