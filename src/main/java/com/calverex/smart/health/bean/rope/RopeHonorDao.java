package com.calverex.smart.health.bean.rope;

/**
 * Room access to the health database for the rope's honor records; RopeHonorDao_Impl carries it
 * out.
 */
public interface RopeHonorDao {
}
