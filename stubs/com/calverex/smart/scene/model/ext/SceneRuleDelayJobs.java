// Stand-in for the scene SDK bean SceneRuleDelayJobs: the delayed runs of scenes.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class SceneRuleDelayJobs implements Serializable {
}
