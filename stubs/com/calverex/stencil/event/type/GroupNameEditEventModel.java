// Stand-in for the maker's framework event model of a group rename.
package com.calverex.stencil.event.type;

public class GroupNameEditEventModel {
}
