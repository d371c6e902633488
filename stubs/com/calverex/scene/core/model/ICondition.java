// Stand-in for the scene SDK's ICondition type: a condition of a linkage rule.
package com.calverex.scene.core.model;

public interface ICondition {
}
