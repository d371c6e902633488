package com.calverex.smart.family.event;

/** Posted on the event bus once the user has joined a home, so home lists reload. */
public class FamilyJoinEventModel {
}
