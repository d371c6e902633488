/*
 * Defines string keys for exercise types and stage types, and the value of each key is spelled
 * exactly like its constant name. Every entry is a const val, so the compiler copies the literal
 * into each caller, and changing a value does not reach dependents until they are recompiled.
 */
package com.calverex.smart.health.connect.api

object DataTypeKey {
    /**
     * The exercise keys are in alphabetical order. A new key should keep that order and use its
     * own name as its value, as every other key here does.
     */
    const val EXERCISE_TYPE_BADMINTON = "EXERCISE_TYPE_BADMINTON"
    const val EXERCISE_TYPE_BASKETBALL = "EXERCISE_TYPE_BASKETBALL"
    const val EXERCISE_TYPE_BIKING_STATIONARY = "EXERCISE_TYPE_BIKING_STATIONARY"
    const val EXERCISE_TYPE_CYCLING = "EXERCISE_TYPE_CYCLING"
    const val EXERCISE_TYPE_FULL_MARATHON = "EXERCISE_TYPE_FULL_MARATHON"
    const val EXERCISE_TYPE_HALF_MARATHON = "EXERCISE_TYPE_HALF_MARATHON"
    const val EXERCISE_TYPE_HIKING = "EXERCISE_TYPE_HIKING"
    const val EXERCISE_TYPE_JUMP_ROPE = "EXERCISE_TYPE_JUMP_ROPE"
    const val EXERCISE_TYPE_RUNNING = "EXERCISE_TYPE_RUNNING"
    const val EXERCISE_TYPE_SEXUAL_ACTIVITY = "EXERCISE_TYPE_SEXUAL_ACTIVITY"
    const val EXERCISE_TYPE_SKATING = "EXERCISE_TYPE_SKATING"
    const val EXERCISE_TYPE_SOCCER = "EXERCISE_TYPE_SOCCER"
    const val EXERCISE_TYPE_STRENGTH_TRAINING = "EXERCISE_TYPE_STRENGTH_TRAINING"
    const val EXERCISE_TYPE_SWIMMING_POOL = "EXERCISE_TYPE_SWIMMING_POOL"
    const val EXERCISE_TYPE_TABLE_TENNIS = "EXERCISE_TYPE_TABLE_TENNIS"
    const val EXERCISE_TYPE_TENNIS = "EXERCISE_TYPE_TENNIS"
    const val EXERCISE_TYPE_TRAIL_RUNNING = "EXERCISE_TYPE_TRAIL_RUNNING"
    const val EXERCISE_TYPE_TREADMILL = "EXERCISE_TYPE_TREADMILL"
    const val EXERCISE_TYPE_WALKING = "EXERCISE_TYPE_WALKING"
    const val EXERCISE_TYPE_WALKING_TREADMILL = "EXERCISE_TYPE_WALKING_TREADMILL"
    const val EXERCISE_TYPE_WORKOUT = "EXERCISE_TYPE_WORKOUT"
    const val EXERCISE_TYPE_YOGA = "EXERCISE_TYPE_YOGA"

    /**
     * The stage keys, which include an explicit unknown stage, are kept apart from the exercise
     * keys by their prefix.
     */
    const val STAGE_TYPE_AWAKE = "STAGE_TYPE_AWAKE"
    const val STAGE_TYPE_DEEP = "STAGE_TYPE_DEEP"
    const val STAGE_TYPE_LIGHT = "STAGE_TYPE_LIGHT"
    const val STAGE_TYPE_REM = "STAGE_TYPE_REM"
    const val STAGE_TYPE_UNKNOWN = "STAGE_TYPE_UNKNOWN"
    /**
     * This key belongs to neither prefix group, and its value also equals its name.
     */
    const val UN_DEFINE = "UN_DEFINE"
}
