package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * A home card's changed style data, held by {@link HomeDiyCardStyleResult}. Nothing reads its
 * fields yet, so it holds none.
 */
public class HomeDiyCardStyle implements Serializable {
}
