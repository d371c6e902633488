// Stand-in for the scene SDK's IAction type: an action of a linkage rule.
package com.calverex.scene.core.model;

public interface IAction {
}
