// Stand-in for the scene SDK's ILinkageRule type: a linkage rule (a scene or an automation).
package com.calverex.scene.core.model;

public interface ILinkageRule {
}
